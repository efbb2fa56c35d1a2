/*
 * Holds the video details screen's views, with one final field for each view used, including the
 * nested binding of the custom file size sheet. The constructor is the only place the fields are
 * set, so a binding keeps the same views for its whole life.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talrator.hritik.video.compressor.customviews.ButtonPrimary;
import com.talrator.hritik.video.compressor.customviews.ButtonSecondary;

/**
 * The views of layout/fragment_video_details that the details screen uses. bottomSheet holds the
 * custom file size sheet inside the layout.
 */
public final class FragmentBinding {
    public final ConstraintLayout root;
    public final ImageView audioHelp;
    /**
     * bottomSheet is a nested binding, not a view; the sheet's own views are reached through its
     * fields.
     */
    public final BottomSheetBinding bottomSheet;
    public final ImageView close;
    public final ButtonPrimary compress;
    public final TextView duration;
    public final ImageView faq;
    public final TextView fileSize;
    public final LinearLayoutCompat metaContainer;
    public final ImageView metaHelp;
    public final AppCompatCheckBox metadata;
    public final TextView outputFileName;
    public final ButtonSecondary preview;
    public final RecyclerView recyclerView;
    public final AppCompatCheckBox removeAudio;
    public final TextView resolution;
    public final CardView thumbContainer;
    public final FrameLayout unsupportedOverlay;
    public final ImageView videoThumbnail;
    public final TextView volume;
    public final TextView volumeReset;
    public final AppCompatSeekBar volumeSeekbar;

    /**
     * Arguments are positional and several share a type (ImageView, TextView, AppCompatCheckBox),
     * so two passed in the wrong order compile but wire the wrong views; the order matches the
     * fields, root first and the rest sorted by name.
     */
    public FragmentBinding(ConstraintLayout root, ImageView audioHelp, BottomSheetBinding bottomSheet,
                           ImageView close, ButtonPrimary compress, TextView duration, ImageView faq,
                           TextView fileSize, LinearLayoutCompat metaContainer, ImageView metaHelp,
                           AppCompatCheckBox metadata, TextView outputFileName, ButtonSecondary preview,
                           RecyclerView recyclerView, AppCompatCheckBox removeAudio, TextView resolution,
                           CardView thumbContainer, FrameLayout unsupportedOverlay, ImageView videoThumbnail,
                           TextView volume, TextView volumeReset, AppCompatSeekBar volumeSeekbar) {
        // Each field is assigned exactly once and nothing here checks for null, so a null argument
        // is stored as null.
        this.root = root;
        this.audioHelp = audioHelp;
        this.bottomSheet = bottomSheet;
        this.close = close;
        this.compress = compress;
        this.duration = duration;
        this.faq = faq;
        this.fileSize = fileSize;
        this.metaContainer = metaContainer;
        this.metaHelp = metaHelp;
        this.metadata = metadata;
        this.outputFileName = outputFileName;
        this.preview = preview;
        this.recyclerView = recyclerView;
        this.removeAudio = removeAudio;
        this.resolution = resolution;
        this.thumbContainer = thumbContainer;
        this.unsupportedOverlay = unsupportedOverlay;
        this.videoThumbnail = videoThumbnail;
        this.volume = volume;
        this.volumeReset = volumeReset;
        this.volumeSeekbar = volumeSeekbar;
    }
}
