package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row that is shown as inflated and never bound. */
public final class PlainHolder extends RecyclerView.ViewHolder {
    public PlainHolder(View root) {
        super(root);
    }
}
