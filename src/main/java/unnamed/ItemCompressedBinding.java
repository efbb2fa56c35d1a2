/*
 * Looks up each view of one results row by id once, at bind time, so the adapter can reach them as
 * fields. Each lookup goes through find, which passes a message naming the missing id's resource
 * name to ErrorLog.fail when an id is not found under the root.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrator.hritik.proton.video.compressor.R;

/** The views of item_compressed_video_v2, one results row. */
public final class ItemCompressedBinding {
    public final View root;
    public final ImageView thumbView;
    public final ImageView thumbButton;
    public final TextView sizeView;
    public final TextView dimensionsView;
    public final TextView statsView;
    public final View successGroup;
    public final TextView nameView;
    public final TextView compressedSizeView;
    public final TextView compressedDimensionsView;
    public final View stopView;
    public final View errorGroup;
    public final TextView errorView;
    public final View deleteGroup;
    public final View shareButton;
    public final View progressView;

    private ItemCompressedBinding(View root) {
        this.root = root;
        this.thumbView = find(root, R.id.thumbnail);
        this.thumbButton = find(root, R.id.playButton);
        this.sizeView = find(root, R.id.originalSize);
        this.dimensionsView = find(root, R.id.originalResolution);
        // statsView is bound to the cancelledLabel id.
        this.statsView = find(root, R.id.cancelledLabel);
        this.successGroup = find(root, R.id.successGroup);
        this.nameView = find(root, R.id.compressedName);
        this.compressedSizeView = find(root, R.id.compressedSize);
        this.compressedDimensionsView = find(root, R.id.compressedResolution);
        // stopView is bound to the arrow id.
        this.stopView = find(root, R.id.arrow);
        this.errorGroup = find(root, R.id.errorGroup);
        this.errorView = find(root, R.id.errorMessage);
        // deleteGroup is bound to the deleteCompressedButton id.
        this.deleteGroup = find(root, R.id.deleteCompressedButton);
        this.shareButton = find(root, R.id.shareCompressedButton);
        // progressView is bound to the moreButton id.
        this.progressView = find(root, R.id.moreButton);
    }

    public static ItemCompressedBinding bind(View root) {
        return new ItemCompressedBinding(root);
    }

    /**
     * The cast to T is unchecked: a view of another class under an id fails with
     * ClassCastException only where the constructor assigns the field.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            ErrorLog.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return (T) view;
    }
}
