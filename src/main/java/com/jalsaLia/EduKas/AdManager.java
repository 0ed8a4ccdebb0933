package com.jalsaLia.EduKas;

import android.app.Activity;

import com.adnetwork.InterstitialAd;

/**
 * Shows one interstitial ad for the given activity name, unless TrialChecker finds the app
 * ad-free.
 */
public class AdManager {

    private Activity activity;
    private String activityName;

    public AdManager(Activity activity, String activityName) {
        this.activity = activity;
        this.activityName = activityName;
    }

    public void show() {
        if (new TrialChecker(activity).canShowInterstitial(activityName)) {
            InterstitialAd.show(activity);
        }
    }
}
