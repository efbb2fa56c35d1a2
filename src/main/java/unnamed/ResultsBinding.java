/*
 * Holds the results screen's views as mutable fields that the fragment assigns after inflating:
 * share, feedback, ad and loader views alongside the results list.
 */
package unnamed;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.talrator.hritik.video.compressor.customviews.ButtonPrimary;
import com.talrator.hritik.video.compressor.customviews.ButtonSecondary;

/** The views of fragment_compression_results, filled by CompressionResultsFragment.onCreateView. */
public final class ResultsBinding {
    /**
     * The fields are not final, so each stays null until the fragment assigns it.
     */
    public ButtonPrimary close;
    public FeedbackViews feedbackViews;
    public LinearLayout feedbackContainer;
    public EditText feedbackEditText;
    public FrameLayout fullScreenLoader;
    public NativeAdViews nativeAd;
    public RecyclerView recyclerView;
    public ButtonPrimary shareButton;
    public LinearLayout shareContainer;
    public ButtonSecondary submitFeedback;
}
