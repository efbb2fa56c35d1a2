package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.talrator.hritik.video.compressor.customviews.AnimatedGradientBackground;
import com.talrator.hritik.video.compressor.customviews.CircularProgressBar;

/**
 * Copies an animator's current value into a custom view's progress and redraws it: kind 0 for
 * AnimatedGradientBackground, kind 1 for CircularProgressBar.
 */
public final class ViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final View view;

    public ViewUpdateListener(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        if (kind == 0) {
            ((AnimatedGradientBackground) view).progress = value;
        } else {
            ((CircularProgressBar) view).progress = value;
        }
        view.invalidate();
    }
}
