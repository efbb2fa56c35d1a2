/*
 * Reacts to lifecycle events for one activity, with behaviour chosen by the action fixed at
 * construction. Action 0 handles only ON_STOP; any other action handles only ON_DESTROY and
 * releases state the activity holds, and every other event does nothing.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.Window;

public final class LifecycleObserverAdapter implements a31 {
    public final int action;
    public final BaseActivity activity;

    public LifecycleObserverAdapter(BaseActivity baseActivity, int i) {
        this.action = i;
        this.activity = baseActivity;
    }

    @Override
    public final void a(e31 owner, LifecycleEvent lifecycleEvent) {
        BaseActivity baseActivity;
        Window window;
        View peekDecorView;
        switch (this.action) {
            case 0:
                baseActivity = this.activity;
                // peekDecorView returns null rather than creating a decor view, so a window that
                // never built one is left untouched.
                if (lifecycleEvent == LifecycleEvent.ON_STOP && (window = baseActivity.getWindow()) != null && (peekDecorView = window.peekDecorView()) != null) {
                    peekDecorView.cancelPendingInputEvents();
                    return;
                }
                return;
            default:
                baseActivity = this.activity;
                if (lifecycleEvent == LifecycleEvent.ON_DESTROY) {
                    // Clears the stored context before the other cleanup steps run.
                    baseActivity.contextAwareHelper.context = null;
                    // Stored models are cleared only on a real finish; when the destroy comes from
                    // a configuration change the store is left as is.
                    if (!baseActivity.isChangingConfigurations()) {
                        baseActivity.getModelStore().clearAll();
                    }
                    DecorCleanup cleanup = baseActivity.decorCleanup;
                    Activity hostActivity = cleanup.activity;
                    // The cleanup object is removed both as a posted callback and as a draw
                    // listener on the host's decor view, so neither can fire after destroy.
                    hostActivity.getWindow().getDecorView().removeCallbacks(cleanup);
                    hostActivity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(cleanup);
                    return;
                }
                return;
        }
    }
}
