/*
 * Drives MainActivity, and through it VishnuActivity, under Robolectric the way a user would: it
 * launches through the manifest's launcher intent, reads the list, taps a row, picks menu items
 * and presses back. Each test asserts only on what can be observed, such as started intents,
 * toasts, dialogs and laid-out views. launch() is static so that other tests in the package can
 * start the app the same way.
 */
package com.jalsaLia.EduKas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;


import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Both the rate item and the quit dialog's neutral button must open this address, and it is
     * also the text that the share item sends.
     */
    static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.jalsaLia.EduKas";

    /** Starts the activity that the manifest names as the launcher, as the launcher does. */
    static MainActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Resolving the class from the launch intent ties the tests to the manifest. If no
        // launcher is declared, the intent is null and this line throws. If the launcher is not
        // MainActivity, the cast on the next line throws.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so its layout and
        // menu exist before any test touches them.
        return (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void startListsTheNinePartsWithTheLogoAndSetsTheDrawerWidth() throws Exception {
        MainActivity activity = launch();
        ListView list = activity.findViewById(R.id.listview1);
        String digits = "१२३४५६७८९";
        assertEquals(9, list.getAdapter().getCount());
        for (int i = 0; i < 9; i++) {
            // A null convertView makes the adapter build a fresh row each time, so all nine rows
            // are checked without the list having to lay them out.
            View row = list.getAdapter().getView(i, null, list);
            // Each title is the fixed prefix followed by the character of digits at the same
            // index.
            assertEquals("विष्णु पुराण भाग " + digits.charAt(i),
                    ((TextView) row.findViewById(R.id.textview1)).getText().toString());
            ImageView logo = row.findViewById(R.id.imageview1);
            // The logo is matched by the resource id that Robolectric records for the drawable,
            // not by object identity.
            assertEquals(R.drawable.drawer_logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
        }
        // The drawer panel's layout width must equal dpToPx(250) cut to an int.
        assertEquals((int) activity.dpToPx(250), activity.findViewById(R.id._nav_view).getLayoutParams().width);
    }

    @Test
    public void tappingARowOpensThatPartOnTheReadingScreen() throws Exception {
        MainActivity activity = launch();
        ListView list = activity.findViewById(R.id.listview1);
        // Position 4 is the fifth row, so the expected T extra ends in the fifth digit and C is
        // entry 4 of R.array.parts.
        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VishnuActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("विष्णु पुराण भाग ५", started.getStringExtra("T"));
        assertEquals(activity.getResources().getStringArray(R.array.parts)[4], started.getStringExtra("C"));

        // The intent that was started is handed to a new VishnuActivity, so the receiving side is
        // checked against the same extras.
        VishnuActivity reading = Robolectric.buildActivity(VishnuActivity.class, started).setup().get();
        assertEquals("विष्णु पुराण भाग ५", reading.getTitle().toString());
        assertEquals("Text of part 5.", ((TextView) reading.findViewById(R.id.textview1)).getText().toString());
    }

    @Test
    public void menuRateOpensTheStorePage() throws Exception {
        MainActivity activity = launch();
        // clickMenuItem passes this item id to the activity; the rate and share items are expected
        // to carry ids 0 and 1.
        shadowOf(activity).clickMenuItem(0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(STORE_LINK, started.getDataString());
    }

    @Test
    public void menuShareOffersTheLinkInAChooser() throws Exception {
        MainActivity activity = launch();
        shadowOf(activity).clickMenuItem(1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share to Your Friends", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The share intent travels inside the chooser as EXTRA_INTENT, so its action, type and
        // extras are read from there.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(STORE_LINK, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Download Shiva Puran", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void homeItemShowsAToast() throws Exception {
        MainActivity activity = launch();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals("Home Button Clicked", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeQuittingAndClosesTheDrawer() throws Exception {
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id._drawer);
        // The drawer opens without animation, so it is fully open at once and the check that
        // follows does not depend on frame timing.
        drawer.openDrawer(Gravity.START, false);
        ShadowLooper.idleMainLooper();
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Do you want to Quit ? ", shadowOf(dialog).getTitle().toString());
        // The drawer slides shut only while the window is drawn.
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Each pass moves the clock by one 16 ms frame and draws the decor, which lets the drawer
        // step shut; the cap of 100 frames ends the loop if it never closes.
        for (int frame = 0; frame < 100 && drawer.isDrawerVisible(Gravity.START); frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            decor.draw(canvas);
        }
        ShadowLooper.idleMainLooper();
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        // The negative button only dismisses: the activity keeps running and starts nothing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onBackPressed();
        // Each back press shows a new dialog, so the latest one is fetched again. Its neutral
        // button opens the store page but leaves the activity running.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(STORE_LINK, started.getDataString());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Of the three buttons, only the positive one finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
