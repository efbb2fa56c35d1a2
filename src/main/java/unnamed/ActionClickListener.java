package unnamed;

import android.view.View;

/** Kind 5: the results row's "more" button opens the row's menu. */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        ((CompressedViewHolder) target).menuHolder.show();
    }
}
