package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads a screen's root by the system bars, for the activities laid out edge to edge (the insets kind of
 * the merged StatelessTaskDispatcher, which is kept out of the build).
 */
public final class InsetsPadding implements OnApplyWindowInsetsListener {
   @Override
   public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      // Replaces top and bottom padding with the bar insets, keeps left and right as they are, and
      // consumes the insets so nothing passes further down.
      Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
      view.setPadding(view.getPaddingLeft(), bars.top, view.getPaddingRight(), bars.bottom);
      return WindowInsetsCompat.CONSUMED;
   }
}
