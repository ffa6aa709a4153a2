// Stand-in for the Google Mobile Ads SDK, an ad service that is not served here: the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /** Reports completion on the main thread; there are no ad networks to start. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The status passed here holds no adapter map, unlike the SDK's.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }
}
