/*
 * Runs a delayed transition on a view group: it records the start state now, lets the caller
 * change the views, and on the next pre-draw records the end state and plays the transition.
 * beginDelayedTransition clones the given or default transition, pauses transitions already
 * running on the root, captures start values and exits the current scene. It then attaches one
 * listener for both pre-draw and detach. Whichever of those fires first removes both registrations
 * and takes the root out of the static pending list, which is shared by all threads. The running
 * transitions live in a per-thread map.
 */
package androidx.transition;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.collection.ArrayMap;
import androidx.core.view.ViewCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Starts delayed transitions on scene roots. A root stays in pendingTransitions from the call
 * until its first pre-draw or detach. The per-thread map lists the started transitions for each
 * root.
 */
public class o {
  /**
   * Used when the caller passes null; only clones of it are started, so its own captured values
   * stay unused.
   */
  private static Transition defaultTransition = new AutoTransition();
  /**
   * The weak reference lets the map be collected once nothing else holds it, after which
   * getRunningTransitions makes a fresh empty one.
   */
  private static ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>>
      sceneTransitions = new ThreadLocal<>();
  static ArrayList<ViewGroup> pendingTransitions = new ArrayList<>();
  /**
   * Ignored when the root is already pending or not yet laid out; for example, two calls before
   * the next frame leave only the first transition to play.
   */
  public static void beginDelayedTransition(final ViewGroup sceneRoot, Transition transition) {
    if (!pendingTransitions.contains(sceneRoot) && ViewCompat.isLaidOut(sceneRoot)) {
      pendingTransitions.add(sceneRoot);
      if (transition == null) {
        transition = defaultTransition;
      }
      // Each call works on its own copy, so the caller's instance or the default one can be passed
      // again.
      transition = transition.clone();
      startTransition(sceneRoot, transition);
      Scene.setCurrentScene(sceneRoot, null);
      addListeners(sceneRoot ,transition);
    }
  }
  /**
   * Returns this thread's map, creating and storing a new one when none was set or the weak
   * reference was cleared.
   */
  static ArrayMap<ViewGroup, ArrayList<Transition>> getRunningTransitions() {
    WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>> runningTransitions = sceneTransitions.get();
    ArrayMap<ViewGroup, ArrayList<Transition>> transitions;
    if (runningTransitions != null) {
      transitions = runningTransitions.get();
      if (transitions != null) {
        return transitions;
      }
    }
    transitions = new ArrayMap<>();
    runningTransitions = new WeakReference<>(transitions);
    sceneTransitions.set(runningTransitions);
    return transitions;
  }
  private static void addListeners(ViewGroup sceneRoot, Transition transition) {
    if (transition != null && sceneRoot != null) {
      AttachPreDrawListener  listener = new AttachPreDrawListener (transition, sceneRoot);
      sceneRoot.addOnAttachStateChangeListener(listener);
      sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
    }
  }
  /**
   * Transitions already running on the root are paused before the start values are captured; the
   * matching resume happens in onPreDraw or on detach.
   */
  private static void startTransition(ViewGroup sceneRoot, Transition transition) {
    final ArrayList<Transition> runningTransitions = getRunningTransitions().get(sceneRoot);
    if (runningTransitions != null && runningTransitions.size() > 0) {
      for (Transition runningTransition : runningTransitions) {
        runningTransition.pause(sceneRoot);
      }
    }
    if (transition != null) {
      transition.captureValues(sceneRoot, true);
    }
    Scene s = Scene.getCurrentScene(sceneRoot);
    if (s != null) {
      s.exit();
    }
  }
  private static class AttachPreDrawListener  implements ViewTreeObserver.OnPreDrawListener,
      View.OnAttachStateChangeListener {
    Transition transition;
    ViewGroup  sceneRoot;
    AttachPreDrawListener (Transition t, ViewGroup root) {
      transition = t;
      sceneRoot = root;
    }
    /**
     * Both registrations go, so the listener acts once, on whichever of pre-draw or detach comes
     * first.
     */
    private void removeListeners() {
      sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
      sceneRoot.removeOnAttachStateChangeListener(this);
    }
    @Override
    public boolean onPreDraw() {
      removeListeners();
      // If the root is no longer pending, for example because detach already ran, nothing more is
      // done and the frame still draws.
      if (!pendingTransitions.remove(sceneRoot)) {
        return true;
      }
      final ArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions = getRunningTransitions();
      ArrayList<Transition> transitions = runningTransitions.get(sceneRoot);
      ArrayList<Transition> previousRunningTransitions = null;
      if (transitions == null) {
        transitions = new ArrayList<Transition>();
        runningTransitions.put(sceneRoot, transitions);
      } else if (transitions.size() > 0) {
        // The snapshot is taken before the new transition is added, so only the earlier, paused
        // transitions get resumed below.
        previousRunningTransitions = new ArrayList<Transition>(transitions);
      }
      transitions.add(transition);
      // Dropping a finished transition from the root's list stops later calls from pausing or
      // resuming it.
      transition.addListener(new TransitionListenerAdapter() {
        @Override
        public void onTransitionEnd(Transition transition) {
          ArrayList<Transition> currentTransitions = runningTransitions.get(sceneRoot);
          currentTransitions.remove(transition);
        }
      });
      // End values are captured here, after the caller's changes, but before the paused
      // transitions resume and move views again.
      transition.captureValues(sceneRoot, false);
      if (previousRunningTransitions != null) {
        for (Transition previousTransition : previousRunningTransitions) {
          previousTransition.resume(sceneRoot);
        }
      }
      // Returning true lets the current frame draw.
      transition.playTransition(sceneRoot);
      return true;
    }
    @Override
    public void onViewAttachedToWindow(View v) {
    }
    @Override
    public void onViewDetachedFromWindow(View v) {
      // A detached root never reaches pre-draw, so this path undoes the pending entry, resumes the
      // paused transitions and clears the values captured at the start.
      removeListeners();
      pendingTransitions.remove(sceneRoot);
      final ArrayList<Transition> currentTransitions = getRunningTransitions().get(sceneRoot);
      if (currentTransitions != null && currentTransitions.size() > 0) {
        for (Transition t : currentTransitions) {
          t.resume(sceneRoot);
        }
      }
      transition.clearValues(true);
    }
  }
}
