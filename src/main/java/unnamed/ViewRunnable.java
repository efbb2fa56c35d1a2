package unnamed;

import android.view.View;

/** Kind 0: the end of the progress ring's pulse: scales the view back to its size. */
public final class ViewRunnable implements Runnable {
    public final View view;
    public final int kind;

    public ViewRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(850L).start();
    }
}
