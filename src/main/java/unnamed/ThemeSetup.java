package unnamed;

import android.app.Activity;

import androidx.core.view.WindowCompat;

/**
 * Lays the activity out edge to edge; each caller then pads its root by the system bar insets.
 */
public final class ThemeSetup {
    private ThemeSetup() {
    }

    public static void applyTheme(Activity activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
    }
}
