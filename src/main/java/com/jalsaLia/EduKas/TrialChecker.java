/*
 * Decides whether ads may be shown, from an ad-free end time stored under the "AdFreeEnd"
 * preference. For "MainActivity", both checks return true only when that time is already past or
 * cannot be read. They return false for any other name. They also write the outcome into the
 * static adsChecked flag, which is shared by all instances.
 */
package com.jalsaLia.EduKas;

import android.content.Context;

public class TrialChecker {

    static boolean adsChecked = true;
    private Context context;
    /**
     * A missing key gives an empty string, which fails to parse; the exception is caught and the
     * result stays false.
     */
    private boolean isAdFreeActive(){
        boolean isActive = false;
        try {
            PrefsReader prefsReader = new PrefsReader(context);
            double freeEndMillis =
                    Double.parseDouble(prefsReader.getValue("AdFreeEnd"));
            double currentMillis = System.currentTimeMillis();
            // With an end time of 1000 and a current time of 900 the period is still active; equal
            // times also count as active.
            if ((freeEndMillis - currentMillis)>=0)isActive = true;
        } catch (Exception e) {
        }
        return isActive;
    }
    public TrialChecker(Context context) {
        this.context = context;
    }

    /**
     * Matched by exact name; a null name throws from the switch before any check runs.
     */
    boolean canShowAd(String activityName) {
        switch (activityName) {
            case "MainActivity":
                                if(isAdFreeActive()) {
                                    adsChecked = false;
                                    return false;
                                }else{
                                    adsChecked = true;
                                    return true;
                                }
        }
        return false;
    }

    boolean canShowInterstitial(String activityName) {
        switch (activityName) {
            case "MainActivity":
                                if(isAdFreeActive()) {
                                    adsChecked = false;
                                    return false;
                                }else{
                                    adsChecked = true;
                                    return true;
                                }
        }
        return false;
    }
}
