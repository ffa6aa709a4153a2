/*
 * Application class that, when the process starts, stores itself in the static context field for
 * code that has no Context of its own. It then starts Mobile Ads initialization with a callback
 * that does nothing, and creates and keeps an AppOpenManager bound to this application.
 */
package com.welrozo.filerecovery.ui;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.welrozo.filerecovery.AppOpenManager;

public class App extends MultiDexApplication {

    AppOpenManager mAppOpenManager;
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAppOpenManager = new AppOpenManager(this);
    }

}
