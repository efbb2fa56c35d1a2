package unnamed;

import android.os.Bundle;
import android.widget.EditText;

import com.talrator.hritik.video.compressor.ui.fragments.CompressionResultsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Parameters of the results screen's feedback events. Kinds 1 to 5 are the emoji ratings
 * (excellent, okok, good, bad, very_bad); kind 0 is the submitted form and kind 6 the text left in
 * the form when the screen is closed.
 */
public final class FeedbackEventParams implements Function1<Bundle, Unit> {
    public final CompressionResultsFragment fragment;
    public final int kind;

    public FeedbackEventParams(CompressionResultsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Bundle bundle) {
        bundle.putInt("compression_ratio", (int) (fragment.ratingScore * 100.0f));
        switch (kind) {
            case 1:
                bundle.putString("emoji", "excellent");
                break;
            case 2:
                bundle.putString("emoji", "okok");
                break;
            case 3:
                bundle.putString("emoji", "good");
                break;
            case 4:
                bundle.putString("emoji", "bad");
                break;
            case 5:
                bundle.putString("emoji", "very_bad");
                break;
            default: {
                // The form: its text and, when the form was opened by a low rating, that rating.
                ResultsBinding binding = fragment.binding;
                if (binding != null) {
                    bundle.putString("feedback", StringsKt.trim((CharSequence) ((EditText) binding.feedbackEditText).getText().toString()).toString());
                }
                if (fragment.errorMessage != null) {
                    bundle.putString("emoji", fragment.errorMessage);
                }
                bundle.putString("source", kind == 0 ? "submit" : "close");
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
