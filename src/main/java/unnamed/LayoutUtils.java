package unnamed;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

/**
 * Static utility methods for dealing with layout objects.
 */
public final class LayoutUtils {

    /** Match-parent layout params with zero margins. */
    public static final ViewGroup.MarginLayoutParams DEFAULT_MARGINS =
            new ViewGroup.MarginLayoutParams(
                    ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT);

    static {
        // This single shared instance is used by every caller; changing its margins or size
        // affects them all.
        DEFAULT_MARGINS.setMargins(0, 0, 0, 0);
    }

    /**
     * Returns {@code true} if the view is a {@link ViewGroup} and it or any of its descendants has a
     * transition with a changing layout. Otherwise, returns {@code false}.
     */
    public static boolean hasChangingLayout(View view) {
        // Views that are not a ViewGroup always return false.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            LayoutTransition layoutTransition = viewGroup.getLayoutTransition();
            if (layoutTransition != null && layoutTransition.isChangingLayout()) {
                return true;
            }
            // Depth-first search that stops at the first match. Recursion depth equals the depth
            // of the view tree.
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (hasChangingLayout(viewGroup.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

}
