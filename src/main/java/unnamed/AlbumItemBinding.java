/*
 * Finds item_album's title, count and thumbnail views under a row root and keeps them, with the
 * root cast to ConstraintLayout, in one holder whose fields never change.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrator.hritik.proton.video.compressor.R;

/** View binding of item_album. */
public final class AlbumItemBinding {
    public final ConstraintLayout root;
    public final TextView titleText;
    public final TextView countText;
    public final ImageView thumbnail;

    public AlbumItemBinding(ConstraintLayout root, TextView titleText, TextView countText, ImageView thumbnail) {
        this.root = root;
        this.titleText = titleText;
        this.countText = countText;
        this.thumbnail = thumbnail;
    }

    public static AlbumItemBinding bind(View view) {
        // id is reassigned before each lookup, so the exception names the first view that is
        // missing; a row without a count view reports R.id.count.
        int id = R.id.title;
        TextView title = (TextView) ViewBindings.findChildViewById(view, id);
        if (title != null) {
            id = R.id.count;
            TextView count = (TextView) ViewBindings.findChildViewById(view, id);
            if (count != null) {
                id = R.id.thumbnail;
                ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(view, id);
                if (thumbnail != null) {
                    // Throws ClassCastException if the row root is not a ConstraintLayout.
                    return new AlbumItemBinding((ConstraintLayout) view, title, count, thumbnail);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
