/*
 * Keeps a Popup in step with its adapter data: a change refreshes it only while its window is
 * showing, and invalidation dismisses it.
 */
package unnamed;

import android.database.DataSetObserver;

public final class PopupDataSetObserver extends DataSetObserver {
    public final Popup popup;

    public PopupDataSetObserver(Popup listPopupWindow) {
        popup = listPopupWindow;
    }

    @Override
    public final void onChanged() {
        if (popup.window.isShowing()) {
            popup.refresh();
        }
    }

    @Override
    public final void onInvalidated() {
        popup.dismiss();
    }
}
