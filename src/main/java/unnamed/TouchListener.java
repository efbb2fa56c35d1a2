package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback for buttons (kind 1): the view shrinks slightly while pressed. It never consumes
 * the touch, so clicks still happen.
 */
public final class TouchListener implements View.OnTouchListener {
    public final int kind;

    public TouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            view.animate().scaleX(0.96f).scaleY(0.96f).setDuration(80L).start();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(80L).start();
        }
        return false;
    }
}
