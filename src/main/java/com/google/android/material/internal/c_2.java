/*
 * Lays out children like a LinearLayoutCompat and draws a foreground drawable on top of them. The
 * drawable and its gravity come from styled attributes in the constructor or from the setters.
 * Layout and size changes only set a flag. The next draw uses it to recompute the drawable's
 * bounds with Gravity.apply, inside either the whole view or its padded area. State, hotspot,
 * jump-to-state and verifyDrawable overrides keep the drawable in step with the view.
 */
package com.google.android.material.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.R;

public class c_2 extends LinearLayoutCompat {

    private Drawable foreground;
    /**
     * Reused on every bounds update, so draw allocates no rectangles.
     */
    private final Rect selfBounds = new Rect();
    private final Rect drawBounds = new Rect();
    /**
     * By default the foreground covers its whole bounds.
     */
    private int foregroundGravity = Gravity.FILL;
    /**
     * When true the foreground spans the whole view, 0,0 to width,height; when false it is inset
     * by the padding.
     */
    protected boolean foregroundInsidePadding = true;

    /**
     * Set by onLayout and onSizeChanged, cleared by draw once it has recomputed the bounds.
     */
    boolean foregroundBoundsChanged = false;

    public c_2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public c_2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a =
                ThemeEnforcement.obtainStyledAttributes(
                        context, attrs, R.styleable.ForegroundLinearLayout, defStyle, 0);
        // The FILL default stays when the attribute is absent.
        foregroundGravity = a.getInt(R.styleable.ForegroundLinearLayout_android_foregroundGravity, foregroundGravity);

        Drawable d = a.getDrawable(R.styleable.ForegroundLinearLayout_android_foreground);
        if (d != null) {
            setForeground(d);
        }
        // Defaults to true when the attribute is missing.
        foregroundInsidePadding = a.getBoolean(R.styleable.ForegroundLinearLayout_foregroundInsidePadding, true);
        a.recycle();
    }

    @Override
    public int getForegroundGravity() {
        return foregroundGravity;
    }

    @Override
    public void setForegroundGravity(int foregroundGravity) {
        // A missing horizontal part becomes START and a missing vertical part becomes TOP; for
        // example BOTTOM alone is stored as BOTTOM|START.
        if (this.foregroundGravity != foregroundGravity) {
            if ((foregroundGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.START;
            }

            if ((foregroundGravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.TOP;
            }

            this.foregroundGravity = foregroundGravity;

            if (this.foregroundGravity == Gravity.FILL && foreground != null) {
                Rect padding = new Rect();
                foreground.getPadding(padding);
            }

            requestLayout();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without this, invalidation requests from the foreground's callback would not be accepted
        // for this view.
        return super.verifyDrawable(who) || (who == foreground);
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (foreground != null) foreground.jumpToCurrentState();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (foreground != null && foreground.isStateful()) {
            foreground.setState(getDrawableState());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        final Drawable foreground = this.foreground;
        if (foreground != null) {
            if (foregroundBoundsChanged) {
                foregroundBoundsChanged = false;

                final Rect selfBounds = this.selfBounds;
                final Rect overlayBounds = this.drawBounds;

                // The size comes from the view's edges, so the bounds are in the view's own
                // coordinates.
                final int w = getRight() - getLeft();
                final int h = getBottom() - getTop();

                if (foregroundInsidePadding) {
                    selfBounds.set(0, 0, w, h);
                } else {
                    selfBounds.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
                }

                // With FILL the result equals selfBounds; with CENTER, a 20x20 drawable in a
                // 100x60 area gets 40,20 to 60,40.
                Gravity.apply(foregroundGravity, foreground.getIntrinsicWidth(),
                        foreground.getIntrinsicHeight(), selfBounds, overlayBounds);
                foreground.setBounds(overlayBounds);
            }

            // Drawn after super.draw, so it sits over the background and the children.
            foreground.draw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // OR keeps a flag already set by onSizeChanged when this layout reports no change.
        foregroundBoundsChanged |= changed;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        foregroundBoundsChanged = true;
    }

    @Override
    public void setForeground(Drawable drawable) {
        if (foreground != drawable) {
            if (foreground != null) {
                // The old drawable is detached and its scheduled frames cancelled, so it no longer
                // invalidates or animates this view.
                foreground.setCallback(null);
                unscheduleDrawable(foreground);
            }

            foreground = drawable;

            if (drawable != null) {
                // Turns drawing on so draw runs even when the layout has no background; it is
                // turned off again when the foreground is cleared.
                setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    // Brings the new drawable to the view's current state straight away instead of
                    // waiting for the next state change.
                    drawable.setState(getDrawableState());
                }
                if (foregroundGravity == Gravity.FILL) {
                    Rect padding = new Rect();
                    drawable.getPadding(padding);
                }
            } else {
                setWillNotDraw(true);
            }
            requestLayout();
            invalidate();
        }
    }

    @Override
    public Drawable getForeground() {
        return foreground;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (foreground != null) {
            // Passes the touch point on, for drawables that use a hotspot.
            foreground.setHotspot(x, y);
        }
    }
}
