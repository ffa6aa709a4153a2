/*
 * Holds at most one app-open ad and shows it each time the count of started activities rises from
 * zero. The constructor registers for lifecycle callbacks and starts the first load. The start and
 * stop callbacks keep the count. A show hands the ad out and clears the field, and its dismissal
 * starts the next load. mLoading and mAppOpenAd together allow one load in flight and one ad held.
 */
package com.welrozo.filerecovery;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.welrozo.filerecovery.ui.App;

/**
 * App-open ads: keeps one ad loaded and shows it when the app comes to the foreground, then loads
 * the next.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private final App mApp;
    private AppOpenAd mAppOpenAd;
    private boolean mLoading;
    /**
     * Started minus stopped activities. Counting must begin before the first activity starts, or
     * every later foreground check runs one off.
     */
    private int mStartedActivities;

    public AppOpenManager(App app) {
        this.mApp = app;
        app.registerActivityLifecycleCallbacks(this);
        loadAd();
    }

    private void loadAd() {
        // With a load in flight or an ad already held, a second request would only duplicate it.
        if (mLoading || mAppOpenAd != null) {
            return;
        }
        mLoading = true;
        AppOpenAd.load(mApp, mApp.getString(R.string.admob_app_open_ad), new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                mLoading = false;
                mAppOpenAd = appOpenAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // There is no retry here: the next attempt comes at the next foreground with no ad
                // held.
                mLoading = false;
            }
        });
    }

    /**
     * The first activity started from none means the app came to the foreground.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        // This compares the value from before the increment, so 0 means the first start from none.
        // For example, a second activity opening over the first sees 1 and returns.
        if (mStartedActivities++ > 0) {
            return;
        }
        if (mAppOpenAd == null) {
            loadAd();
            return;
        }
        AppOpenAd appOpenAd = mAppOpenAd;
        // The field is cleared before the show so the same ad is never shown twice, and so
        // loadAd's guard lets the next load through.
        mAppOpenAd = null;
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                loadAd();
            }
        });
        appOpenAd.show(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
