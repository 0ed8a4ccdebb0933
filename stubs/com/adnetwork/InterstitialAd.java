// Stand-in for the ad network, which is not rebuilt here: it shows one plain dialog that says it
// is an ad, and the dialog closes on a tap.
package com.adnetwork;

import android.app.Activity;
import android.app.AlertDialog;

public class InterstitialAd {

    public static void show(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("Ad").create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // A tap on the ad itself closes it too.
        dialog.getWindow().getDecorView().setOnClickListener(v -> dialog.dismiss());
    }
}
