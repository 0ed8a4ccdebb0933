/*
 * Checks the reading screen and the ad gate in TrialChecker under Robolectric. open() starts the
 * screen with a fixed title and text in the T and C extras. setAdFreeEnd() writes the AdFreeEnd
 * preference, so a test can move the end of the ad-free period into the future or the past. Tests
 * assert on the toolbar, the menu icons, the text colours, the ad dialog and the static
 * TrialChecker.adsChecked flag.
 */
package com.jalsaLia.EduKas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VishnuActivityTest {

    static VishnuActivity open() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, VishnuActivity.class).putExtra("T", "Part 2").putExtra("C", "Text of part 2.");
        return Robolectric.buildActivity(VishnuActivity.class, intent).setup().get();
    }

    static void setAdFreeEnd(String value) {
        // The preference file and key here must be the ones TrialChecker reads. commit() writes
        // synchronously, so the very next check sees the new value.
        RuntimeEnvironment.getApplication().getSharedPreferences("yourConfigFileName", 0)
                .edit().putString("AdFreeEnd", value).commit();
    }

    @Test
    public void showsTitleAndTextUnderItsToolbarWhoseArrowGoesBack() {
        VishnuActivity activity = open();
        TextView text = activity.findViewById(R.id.textview1);
        Toolbar toolbar = activity.findViewById(R.id._toolbar);
        assertEquals("Text of part 2.", text.getText().toString());
        assertEquals("Part 2", activity.getTitle().toString());
        assertEquals("Part 2", toolbar.getTitle().toString());
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertNotNull(toolbar.getNavigationIcon());

        // The navigation button has no direct handle, so it is found as the toolbar's ImageButton
        // whose drawable is the navigation icon, and clicked like a tap.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                child.performClick();
            }
        }
        // Tapping the up arrow is expected to finish the screen rather than start another one.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuItemsSwitchTheTextColours() {
        VishnuActivity activity = open();
        TextView text = activity.findViewById(R.id.textview1);
        Toolbar toolbar = activity.findViewById(R.id._toolbar);
        // Idling the looper lets the toolbar menu fill in before its icons are read.
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.onn, shadowOf(toolbar.getMenu().findItem(0).getIcon()).getCreatedFromResId());
        assertEquals(R.drawable.off, shadowOf(toolbar.getMenu().findItem(1).getIcon()).getCreatedFromResId());

        // Item 0 sets black text on a light grey background and item 1 sets the reverse; colours
        // are compared as ARGB ints.
        shadowOf(activity).clickMenuItem(0);
        assertEquals(0xff000000, text.getCurrentTextColor());
        assertEquals(0xffeeeeee, ((ColorDrawable) text.getBackground()).getColor());

        shadowOf(activity).clickMenuItem(1);
        assertEquals(0xffffffff, text.getCurrentTextColor());
        assertEquals(0xff000000, ((ColorDrawable) text.getBackground()).getColor());
    }

    @Test
    public void homeItemShowsAToast() {
        VishnuActivity activity = open();
        // The home id is passed straight to onOptionsItemSelected through a fake menu item.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals("Home Button Clicked", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensWithOneAdThatClosesOnATapUnlessAdFree() {
        open();
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ad.isShowing());
        assertEquals("Ad", shadowOf(ad).getMessage().toString());
        // Exactly one dialog has been shown, so opening the screen asks for a single ad.
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());

        ad.getWindow().getDecorView().performClick();
        assertFalse(ad.isShowing());

        // reset() clears the recorded dialogs, so the null check below sees only what the second
        // open shows.
        ShadowAlertDialog.reset();
        // An end one minute ahead makes the app ad-free, so the second open must show no dialog.
        setAdFreeEnd(Long.toString(System.currentTimeMillis() + 60_000));
        open();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void adFreeRules() {
        Context context = RuntimeEnvironment.getApplication();
        TrialChecker checker = new TrialChecker(context);
        // With no AdFreeEnd stored, ads are allowed and adsChecked is set.
        assertTrue("no AdFreeEnd", checker.canShowInterstitial("MainActivity"));
        assertTrue(TrialChecker.adsChecked);

        setAdFreeEnd(Long.toString(System.currentTimeMillis() + 60_000));
        assertFalse("a future AdFreeEnd", checker.canShowInterstitial("MainActivity"));
        assertFalse(TrialChecker.adsChecked);
        // The activity name does not change the answer, and a refused check leaves adsChecked
        // false.
        assertFalse("another activity name", checker.canShowInterstitial("VishnuActivity"));
        assertFalse("adsChecked left as it was", TrialChecker.adsChecked);

        // An end one minute in the past no longer blocks ads.
        setAdFreeEnd(Long.toString(System.currentTimeMillis() - 60_000));
        assertTrue("a past AdFreeEnd", checker.canShowInterstitial("MainActivity"));

        // A value that does not parse as a time counts as no ad-free period, so ads show and
        // adsChecked is true again.
        setAdFreeEnd("not a time");
        assertTrue("an unparsable AdFreeEnd", checker.canShowInterstitial("MainActivity"));
        assertTrue(TrialChecker.adsChecked);
    }
}
