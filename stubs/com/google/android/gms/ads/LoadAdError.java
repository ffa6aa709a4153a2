// Stand-in for the Google Mobile Ads SDK, an ad service that is not served here: the members the app calls.
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;
    private final String message;

    /**
     * Unlike the SDK's class, this stub exposes no getters.
     */
    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
