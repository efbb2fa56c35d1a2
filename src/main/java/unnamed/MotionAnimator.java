/*
 * Base for view animations that reads its easing and three durations from the view's theme once,
 * at construction, so subclasses can reuse them.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;

import com.talrator.hritik.proton.video.compressor.R;

public abstract class MotionAnimator {

    public final TimeInterpolator interpolator;

    public final View view;

    /**
     * Not set by the constructor, so it stays null until a subclass or caller assigns it.
     */
    public BackProgress animator;

    public final int mediumDuration;

    public final int shortDuration;

    public final int shortDuration2;

    public MotionAnimator(View view) {
        this.view = view;
        Context context = view.getContext();

        // The decelerating cubic Bezier (0, 0, 0, 1) is passed as the default for when the theme
        // attribute does not resolve.
        this.interpolator =
                ThemeMotion.resolveInterpolator(
                        context,
                        R.attr.motionEasingStandardDecelerateInterpolator,
                        Easing.cubicBezier(0.0f, 0.0f, 0.0f, 1.0f));

        // Each duration is read from a theme attribute. 300, 150 and 100 are passed as the
        // defaults.
        this.mediumDuration = ThemeMotion.resolveDuration(context, R.attr.motionDurationMedium2, 300);

        this.shortDuration = ThemeMotion.resolveDuration(context, R.attr.motionDurationShort3, 150);

        this.shortDuration2 = ThemeMotion.resolveDuration(context, R.attr.motionDurationShort2, 100);
    }
}
