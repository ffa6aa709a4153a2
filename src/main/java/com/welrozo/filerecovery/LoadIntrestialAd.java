/*
 * Callers subclass LoadIntrestialAd with onAdClose and pass it to Builder.showAds. showAds shows a
 * LoadingDialog, requests an interstitial for the Builder's ad unit, and then either shows the ad
 * or gives up. Either way the dialog is dismissed before the caller's onAdClose runs, so onAdClose
 * is where the caller picks up its own flow.
 */
package com.welrozo.filerecovery;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.welrozo.filerecovery.ui.activity.LoadingDialog;

/**
 * Shows an interstitial ad; onAdClose runs once the ad is dismissed, or at once when none loads.
 */
public abstract class LoadIntrestialAd {

    public abstract void onAdClose();

    public static class Builder {
        private final Activity mActivity;
        private final String mAdUnitId;

        private Builder(Activity activity, String adUnitId) {
            this.mActivity = activity;
            this.mAdUnitId = adUnitId;
        }

        /**
         * The ad unit id is read from the string resource right away, so a bad resource id throws
         * here rather than at load time.
         */
        public static Builder build(int adUnitRes, Activity activity) {
            return new Builder(activity, activity.getString(adUnitRes));
        }

        /**
         * Keeps the loading dialog up while the ad loads.
         */
        public void showAds(final LoadIntrestialAd listener) {
            final LoadingDialog loadingDialog = new LoadingDialog(mActivity);
            loadingDialog.show();
            InterstitialAd.load(mActivity, mAdUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // The dialog is dismissed before the show so it is not left behind the ad.
                    loadingDialog.dismiss();
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            listener.onAdClose();
                        }
                    });
                    interstitialAd.show(mActivity);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    loadingDialog.dismiss();
                    // A failed load still calls onAdClose, so the caller's flow goes on without an
                    // ad.
                    listener.onAdClose();
                }
            });
        }
    }
}
