/*
 * When a slide animation ends, returns the controller's view to zero horizontal translation and
 * applies a zero offset with the direction and delay given at construction.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class SlideAnimatorListener extends AnimatorListenerAdapter {

    public final SlideController host;
    public final boolean reverse;
    public final int startDelay;


    public SlideAnimatorListener(SlideController host, boolean reverse, int startDelay) {
        this.host = host;
        this.reverse = reverse;
        this.startDelay = startDelay;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        SlideController host = this.host;
        // Translation is reset before applyOffset, so the offset is applied to a view at its rest
        // position.
        host.view.setTranslationX(0.0F);
        host.applyOffset(0.0F, reverse, startDelay);
    }

}
