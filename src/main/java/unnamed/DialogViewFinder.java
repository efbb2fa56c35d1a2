/*
 * View lookup that asks the delegate container first and falls back to the dialog fragment's
 * dialog. It reports itself active when either the delegate is active or the fragment's dialog has
 * been created.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class DialogViewFinder extends ViewContainer {
    public final HostedDialogFragment dialogFragment;
    public final ParentContainer delegate;

    public DialogViewFinder(HostedDialogFragment dialogFragment, ParentContainer delegate) {
        this.dialogFragment = dialogFragment;
        this.delegate = delegate;
    }

    @Override
    public final View findChildView(int i) {
        ParentContainer delegate = this.delegate;
        if (delegate.isDialogOrHostActive()) {
            // While the delegate is active, its answer is returned even when it is null.
            return delegate.findChildView(i);
        }
        // Fall back to the dialog's own view hierarchy.
        Dialog dialog = dialogFragment.dialog;
        if (dialog != null) {
            return dialog.findViewById(i);
        }
        // Null when the delegate is inactive and the fragment holds no dialog.
        return null;
    }

    @Override
    public final boolean isDialogOrHostActive() {
        return delegate.isDialogOrHostActive() || dialogFragment.dialogCreated;
    }
}
