package unnamed;

import android.view.View;
import android.view.Window;

public final class WindowFullscreenHelper extends WindowDialogBase {
   @Override
   public final void setFullscreen(boolean enabled) {
      if (enabled) {
         Window window = this.window;
         // Clears FLAG_TRANSLUCENT_NAVIGATION and adds FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. 0x10 is
         // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.
         window.clearFlags(134217728);
         window.addFlags(Integer.MIN_VALUE);
         View decorView = window.getDecorView();
         decorView.setSystemUiVisibility(0x10 | decorView.getSystemUiVisibility());
      } else {
         // Only the UI flag is cleared, and the window flags stay as set.
         this.clearSystemUiFlags(16);
      }

   }

   public WindowFullscreenHelper(Window window, SettingsHolder settings) {
      super(window, settings);
   }
}
