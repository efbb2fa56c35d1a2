/*
 * Switches a window's light navigation bar appearance. Enabling clears translucent navigation,
 * lets the window draw system bar backgrounds, and ORs the light flag into the decor view's
 * current system UI flags so others stay set; disabling passes that flag to clearSystemUiFlags.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class WindowFullscreenHelper extends WindowDialogBase {
   @Override
   public final void setFullscreen(boolean enabled) {
      if (enabled) {
         Window window = this.window;
         window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
         window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
         View decorView = window.getDecorView();
         decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | decorView.getSystemUiVisibility());
      } else {
         this.clearSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
      }

   }

   public WindowFullscreenHelper(Window window, SettingsHolder settings) {
      super(window, settings);
   }
}
