/*
 * Settles a FloatingAnimator once its show/hide animator finishes. A cancelled run is skipped;
 * otherwise the final animated value decides whether the sheet goes back to state 0 or stays shown
 * as animationState 2.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final FloatingAnimator sheet;
    public boolean cancelled = false;

    public AnimationEndListener(FloatingAnimator sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // A cancelled animation still gets an end callback after onAnimationCancel, so the flag
        // swallows that one end call and then clears itself for the next run.
        if (cancelled) {
            cancelled = false;
            return;
        }
        FloatingAnimator sheet = this.sheet;
        // An animated value of exactly 0.0 means the sheet finished hidden, so both the animation
        // state and the sheet state return to 0. Any other end value leaves it visible and redraws
        // the list.
        if (((Float) sheet.showHideAnimator.getAnimatedValue()).floatValue() == 0.0f) {
            sheet.animationState = 0;
            sheet.setState(0);
            return;
        }
        sheet.animationState = 2;
        sheet.recyclerView.invalidate();
    }
}
