package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Lets touches on a grid cell through (returns false), so the click still fires. */
public final class ItemTouchListener implements View.OnTouchListener {
    public final int kind;

    public ItemTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
