/*
 * Checks, under Robolectric and on a laid-out view tree in a started activity, the state that
 * o.pendingTransitions and o.getRunningTransitions() expose for one scene root. One test makes two
 * delayed-transition calls before a layout change and expects a single animation, which starts at
 * the old width. The other expects a detach to clear the pending mark and a later call to set it
 * again.
 */
package androidx.transition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class oTest {

    /** A laid-out root with one child, inside a started activity. */
    static FrameLayout root(Activity activity) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(new View(activity), 40, 40);
        // The root sits inside its own container so that the second test can take it off a parent
        // and put it back.
        FrameLayout container = new FrameLayout(activity);
        container.addView(root);
        activity.setContentView(container);
        // Idling the main looper runs the first layout, so the child measures 40 by 40 before any
        // test changes it.
        ShadowLooper.idleMainLooper();
        return root;
    }

    @Test
    public void animatesTheNextChangeWithACloneOnce() {
        final FrameLayout root = root(Robolectric.buildActivity(Activity.class).setup().get());
        final View child = root.getChildAt(0);
        final List<Transition> started = new ArrayList<>();
        final List<Transition> ended = new ArrayList<>();
        final List<Integer> widthsAtStart = new ArrayList<>();
        Transition given = new ChangeBounds().addListener(new TransitionListenerAdapter() {
            @Override public void onTransitionStart(Transition t) {
                started.add(t);
                // This is checked inside the callback because, once the run is over, the test
                // expects the running list for this root to be empty.
                assertTrue(o.getRunningTransitions().get(root).contains(t));
                widthsAtStart.add(child.getWidth());
            }
            @Override public void onTransitionEnd(Transition t) { ended.add(t); }
        });

        o.beginDelayedTransition(root, given);
        // A second call while the root is still pending should not start a second run, so
        // widthsAtStart must end up holding a single 40.
        o.beginDelayedTransition(root, new Fade());
        assertTrue(o.pendingTransitions.contains(root));
        child.getLayoutParams().width = 80;
        child.requestLayout();
        // The layout pass and the pre-draw, then the animation's frames.
        ShadowLooper.idleMainLooper();

        assertFalse(o.pendingTransitions.contains(root));
        // One transition ran, and it animated the child from its old width to the new one.
        assertEquals(Arrays.asList(40), widthsAtStart);
        // The started transition must be a different object from the one passed in, yet it still
        // carries the listener.
        assertNotSame(given, started.get(0));
        assertEquals(started, ended);
        assertEquals(80, child.getWidth());
        assertTrue(o.getRunningTransitions().get(root).isEmpty());
    }

    @Test
    public void aDetachClearsThePendingState() {
        FrameLayout root = root(Robolectric.buildActivity(Activity.class).setup().get());
        FrameLayout container = (FrameLayout) root.getParent();
        // A null transition is passed here, and only the pending mark is checked: removing the
        // root from its parent must clear it.
        o.beginDelayedTransition(root, null);
        container.removeView(root);
        assertFalse(o.pendingTransitions.contains(root));

        container.addView(root);
        ShadowLooper.idleMainLooper();
        o.beginDelayedTransition(root, null);
        assertTrue(o.pendingTransitions.contains(root));
    }
}
