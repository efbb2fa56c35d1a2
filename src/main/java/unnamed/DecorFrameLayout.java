package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

public final class DecorFrameLayout extends ContentFrameLayout {

    public final CompatDelegate delegate;

    public DecorFrameLayout(CompatDelegate delegate, ThemedContext context) {
        super(context, null);
        this.delegate = delegate;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // The delegate sees key events first. Normal view dispatch runs only when the delegate
        // returns false.
        return this.delegate.dispatchKeyEvent(keyEvent) || super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Only the first touch of a gesture is checked. For a width of 100, x from -5 to 105 counts
        // as inside.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // A touch down outside the bounds (with a 5px slop) closes the panel.
            if (x < -5 || y < -5 || x > (getWidth() + 5) || y > (getHeight() + 5)) {
                CompatDelegate delegate = this.delegate;
                delegate.closePanel(delegate.getPanelState(0), true);
                // Returning true intercepts the whole gesture, so children never receive it.
                return true;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final void setBackgroundResource(int resid) {
        // The drawable is resolved through ResourceLoader with this view's context instead of the
        // framework lookup.
        setBackgroundDrawable(ResourceLoader.getDrawable(getContext(), resid));
    }
}
