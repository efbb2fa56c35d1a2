/*
 * Finishes an action bar host's animation when it ends, choosing the cleanup by the mode given at
 * construction. Mode 0 resets both translations if offset animation is on, hides the container,
 * ends its transitioning state, clears the current animation and animator fields, and asks the
 * overlay layout to reapply insets. Any other mode only clears the current animation and requests
 * a new layout of the container.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class HideAnimationListener extends AnimationCallback {
   public final int mode;
   public final ActionBarHost host;

   public HideAnimationListener(ActionBarHost host, int mode) {
      super();
      this.mode = mode;
      this.host = host;
   }

   @Override
   public final void onAnimationEnd() {
      int mode = this.mode;
      ActionBarHost host = this.host;
      switch(mode) {
      case 0:
         if (host.animateOffset && host.offsetView != null) {
            host.offsetView.setTranslationY(0.0F);
            host.container.setTranslationY(0.0F);
         }

         host.container.setVisibility(View.GONE);
         host.container.setTransitioning(false);
         host.currentAnimation = null;
         // The stored listener is set on the animator before both fields are cleared.
         if (host.animator != null) {
            host.animator.setListener(host.animatorListener);
            host.animatorListener = null;
            host.animator = null;
         }

         if (host.overlayLayout != null) {
            // Reading the map makes sure the helper's static state is initialized.
            WeakHashMap views = ViewRegistry.views;
            ViewInsetsHelper.requestApplyInsets(host.overlayLayout);
         }
         break;
      default:
         host.currentAnimation = null;
         host.container.requestLayout();
      }

   }
}
