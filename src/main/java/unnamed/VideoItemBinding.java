/*
 * Binds a grid cell's layout to its four child views, looking each one up by id below the root
 * with ViewBindings and stopping at the first that is missing. The root itself is cast to
 * SquareConstraintLayout, so bind needs an inflated item view of that type.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.customviews.SquareConstraintLayout;

/** View binding of item_video. */
public final class VideoItemBinding {
    public final SquareConstraintLayout root;
    public final ImageView thumbView;
    public final TextView durationView;
    public final TextView sizeView;
    public final CardView cardView;

    public VideoItemBinding(SquareConstraintLayout root, ImageView thumbView, TextView durationView, TextView sizeView, CardView cardView) {
        this.root = root;
        this.thumbView = thumbView;
        this.durationView = durationView;
        this.sizeView = sizeView;
        this.cardView = cardView;
    }

    public static VideoItemBinding bind(View view) {
        // id is reassigned before each lookup so that, when one fails, it still holds the id that
        // was not found, which the exception message then names.
        int id = R.id.thumb;
        ImageView thumb = (ImageView) ViewBindings.findChildViewById(view, id);
        if (thumb != null) {
            id = R.id.duration;
            TextView duration = (TextView) ViewBindings.findChildViewById(view, id);
            if (duration != null) {
                id = R.id.size;
                TextView size = (TextView) ViewBindings.findChildViewById(view, id);
                if (size != null) {
                    id = R.id.badge;
                    CardView badge = (CardView) ViewBindings.findChildViewById(view, id);
                    if (badge != null) {
                        // The view with id badge fills the cardView field.
                        return new VideoItemBinding((SquareConstraintLayout) view, thumb, duration, size, badge);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the failing id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
