package c.p;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Starts delayed transitions on scene roots. A root stays in runningTransitions from the call
 * until its first pre-draw or detach. The per-thread map lists the started transitions for each
 * root.
 */
public class o {
  private static m defaultTransition = new b();
  /**
   * Held weakly per thread. Once collected, getRunningTransitions builds a new empty map, so
   * entries are not guaranteed to outlive their users.
   */
  private static ThreadLocal<WeakReference<c.d.a<ViewGroup, ArrayList<m>>>>
      sceneTransitions = new ThreadLocal<>();
  static ArrayList<ViewGroup> runningTransitions = new ArrayList<>();
  public static void beginDelayedTransition(final ViewGroup sceneRoot, m transition) {
    // A second call for the same root before its next pre-draw is ignored, along with its
    // transition argument.
    if (!runningTransitions.contains(sceneRoot) && c.g.l.t.I(sceneRoot)) {
      runningTransitions.add(sceneRoot);
      if (transition == null) {
        transition = defaultTransition;
      }
      // Only the clone gets listeners and is registered, so the shared default instance itself is
      // never added to a root's list.
      transition = transition.clone();
      startTransition(sceneRoot, transition);
      l.c(sceneRoot, null);
      addListeners(sceneRoot ,transition);
    }
  }
  static c.d.a<ViewGroup, ArrayList<m>> getRunningTransitions() {
    WeakReference<c.d.a<ViewGroup, ArrayList<m>>> runningTransitions = sceneTransitions.get();
    c.d.a<ViewGroup, ArrayList<m>> transitions;
    if (runningTransitions != null) {
      transitions = runningTransitions.get();
      if (transitions != null) {
        return transitions;
      }
    }
    transitions = new c.d.a<>();
    runningTransitions = new WeakReference<>(transitions);
    sceneTransitions.set(runningTransitions);
    return transitions;
  }
  private static void addListeners(ViewGroup sceneRoot, m transition) {
    if (transition != null && sceneRoot != null) {
      // One object serves both listeners, so whichever fires first removes both.
      AttachPreDrawListener  listener = new AttachPreDrawListener (transition, sceneRoot);
      sceneRoot.addOnAttachStateChangeListener(listener);
      sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
    }
  }
  private static void startTransition(ViewGroup sceneRoot, m transition) {
    final ArrayList<m> runningTransitions = getRunningTransitions().get(sceneRoot);
    if (runningTransitions != null && runningTransitions.size() > 0) {
      for (m runningTransition : runningTransitions) {
        runningTransition.M(sceneRoot);
      }
    }
    if (transition != null) {
      transition.j(sceneRoot, true);
    }
    l s = l.b(sceneRoot);
    if (s != null) {
      s.a();
    }
  }
  private static class AttachPreDrawListener  implements ViewTreeObserver.OnPreDrawListener,
      View.OnAttachStateChangeListener {
    m transition;
    ViewGroup  sceneRoot;
    AttachPreDrawListener (m t, ViewGroup root) {
      transition = t;
      sceneRoot = root;
    }
    private void removeListeners() {
      sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
      sceneRoot.removeOnAttachStateChangeListener(this);
    }
    @Override
    public boolean onPreDraw() {
      // Removing first makes this run once per call. Returning true lets the frame draw.
      removeListeners();
      // False when a detach already removed the root; nothing is started then.
      if (!runningTransitions.remove(sceneRoot)) {
        return true;
      }
      final c.d.a<ViewGroup, ArrayList<m>> runningTransitions = getRunningTransitions();
      ArrayList<m> transitions = runningTransitions.get(sceneRoot);
      ArrayList<m> previousRunningTransitions = null;
      if (transitions == null) {
        transitions = new ArrayList<m>();
        runningTransitions.put(sceneRoot, transitions);
      } else if (transitions.size() > 0) {
        // Copied before the new transition is added, so the loop below covers only earlier
        // transitions.
        previousRunningTransitions = new ArrayList<m>(transitions);
      }
      transitions.add(transition);
      // Drops the transition from this root's list through the map captured here, not a fresh
      // lookup.
      transition.a(new n() {
        @Override
        public void d(m transition) {
          ArrayList<m> currentTransitions = runningTransitions.get(sceneRoot);
          currentTransitions.remove(transition);
        }
      });
      transition.j(sceneRoot, false);
      if (previousRunningTransitions != null) {
        for (m previousTransition : previousRunningTransitions) {
          previousTransition.Q(sceneRoot);
        }
      }
      transition.N(sceneRoot);
      return true;
    }
    @Override
    public void onViewAttachedToWindow(View v) {
    }
    @Override
    public void onViewDetachedFromWindow(View v) {
      // Clears the pending state so a later call on this root can start again.
      removeListeners();
      runningTransitions.remove(sceneRoot);
      final ArrayList<m> currentTransitions = getRunningTransitions().get(sceneRoot);
      if (currentTransitions != null && currentTransitions.size() > 0) {
        for (m t : currentTransitions) {
          t.Q(sceneRoot);
        }
      }
      transition.k(true);
    }
  }
}
