/*
 * Inflates c_2 from an attribute set with a black foreground and fill gravity, then reads where
 * the foreground ends up after a real measure, layout and draw at 100 by 50. It also checks the
 * gravity the view reports once only one axis has been set.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ContextThemeWrapper;

import com.google.android.material.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class c_2Test {

    static c_2 inflate(String insidePadding) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.foreground, "@android:color/black")
                .addAttribute(android.R.attr.foregroundGravity, "fill")
                .addAttribute(R.attr.foregroundInsidePadding, insidePadding)
                .build();
        return new c_2(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light), attrs);
    }

    static Rect drawnBounds(c_2 view) {
        // With 8 pixels of padding on each side of a 100 by 50 frame, an inset foreground spans
        // 8,8 to 92,42. The foregroundInsidePadding value decides whether the expected bounds are
        // inset or cover the whole frame.
        view.setPadding(8, 8, 8, 8);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 50);
        view.draw(new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        return view.getForeground().getBounds();
    }

    @Test
    public void drawsTheForegroundWhereGravityAndPaddingPutIt() {
        c_2 view = inflate("false");
        assertFalse(view.willNotDraw());
        assertEquals(new Rect(8, 8, 92, 42), drawnBounds(view));
        // The same view type inflated with "true" is expected to draw over the full 0,0 to 100,50
        // frame.
        assertEquals(new Rect(0, 0, 100, 50), drawnBounds(inflate("true")));

        // Removing the foreground is expected to switch willNotDraw back on, since nothing is left
        // to draw.
        view.setForeground(null);
        assertTrue(view.willNotDraw());
    }

    @Test
    public void gravityGetsTheMissingAxis() {
        c_2 view = inflate("false");
        // Gravity given on one axis only is expected to be completed with START horizontally or
        // TOP vertically.
        view.setForegroundGravity(Gravity.CENTER_VERTICAL);
        assertEquals(Gravity.CENTER_VERTICAL | Gravity.START, view.getForegroundGravity());
        view.setForegroundGravity(Gravity.END);
        assertEquals(Gravity.END | Gravity.TOP, view.getForegroundGravity());
    }
}
