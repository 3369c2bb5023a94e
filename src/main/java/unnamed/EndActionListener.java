/*
 * Every transition callback except end does nothing, so onTransitionCancel itself never runs the
 * action.
 */
package unnamed;

import androidx.transition.Transition;

/**
 * Transition listener that runs its action when the transition ends.
 */
public final class EndActionListener implements TransitionListener {
   public final PendingAction action;

   public EndActionListener(PendingAction action) {
      this.action = action;
   }

   @Override
   public final void onTransitionPause() {}

   @Override
   public final void onTransitionResume() {}

   @Override
   public final void onTransitionStart(Transition transition) {}

   @Override
   public final void onTransitionEnd(Transition transition) {
      action.run();
   }

   @Override
   public final void onTransitionCancel(Transition transition) {}
}
