/*
 * Handles the buttons on the compression results screen with one listener class, where the action
 * code fixed at construction picks the branch. The emoji ratings log an event, hide the emoji row
 * and record a FeedbackRating. The low ratings also open the feedback form. Other codes send
 * written feedback, close the activity, or share the app.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talrator.hritik.video.compressor.App;
import com.talrator.hritik.video.compressor.ui.fragments.CompressionResultsFragment;

import kotlin.text.StringsKt;

public final class FeedbackClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 6 have their own cases, and any other value falls through to the default Good
     * rating branch.
     */
    public final int action;
    public final CompressionResultsFragment fragment;

    public FeedbackClickListener(CompressionResultsFragment compressionResultsFragment, int action) {
        this.action = action;
        this.fragment = compressionResultsFragment;
    }

    @Override
    public final void onClick(View view) {
        final CompressionResultsFragment compressionResultsFragment = this.fragment;
        switch (this.action) {
            // Excellent rating: it thanks the user and does not open the feedback form.
            case 0:
                Analytics.getInstance().logEvent("emoji_feedback_shared", new FeedbackEventParams(compressionResultsFragment, 1));
                Toast.makeText(compressionResultsFragment.requireContext(), "Thanks for your feedback!", Toast.LENGTH_SHORT).show();
                // The emoji row goes GONE, so it also gives up its layout space after one rating.
                ResultsBinding resultsBinding = compressionResultsFragment.binding;
                ((LinearLayout) ((FeedbackViews) resultsBinding.feedbackViews).emojiFeedback).setVisibility(View.GONE);
                FeedbackTracker.logRating(FeedbackRating.EXCELLENT);
                return;
            // Close: feedback_submitted is logged only when the box holds text and case 2 has not
            // already sent it. The activity finishes either way.
            case 1:
                ResultsBinding resultsBinding2 = compressionResultsFragment.binding;
                CharSequence text = ((EditText) resultsBinding2.feedbackEditText).getText();
                // The length is checked untrimmed, so "   " (length 3) is logged here even though
                // case 2 would reject it.
                if (text.length() > 0 && !compressionResultsFragment.isReviewRequested) {
                    Analytics.getInstance().logEvent("feedback_submitted", new FeedbackEventParams(compressionResultsFragment, 6));
                }
                compressionResultsFragment.requireActivity().finish();
                return;
            case 2:
                ResultsBinding resultsBinding3 = compressionResultsFragment.binding;
                // The text is trimmed first, so whitespace-only input such as "  " becomes "",
                // length 0, and only shows the prompt toast without logging.
                if (StringsKt.trim((CharSequence) ((EditText) resultsBinding3.feedbackEditText).getText().toString()).toString().length() == 0) {
                    Toast.makeText(compressionResultsFragment.requireContext(), "Please write something", Toast.LENGTH_SHORT).show();
                    return;
                }
                Analytics.getInstance().logEvent("feedback_submitted", new FeedbackEventParams(compressionResultsFragment, 0));
                // Setting this flag stops case 1 from logging a second feedback_submitted event
                // for the same text when the user then closes.
                compressionResultsFragment.isReviewRequested = true;
                Toast.makeText(compressionResultsFragment.requireContext(), "Thanks for your feedback!", Toast.LENGTH_SHORT).show();
                Analytics.flush();
                // The persisted flag is written with apply(), which commits to disk
                // asynchronously.
                App.getPreferences().edit().putBoolean("feedback_submitted", true).apply();
                ResultsBinding resultsBinding4 = compressionResultsFragment.binding;
                ((LinearLayout) resultsBinding4.feedbackContainer).setVisibility(View.GONE);
                return;
            // Share: builds an ACTION_SEND plain-text intent and starts it directly, without
            // wrapping it in a chooser.
            case 3:
                Analytics.getInstance().logEvent("share_app_clicked", new ShareEventParams(3));
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", "Try Proton Video Compressor\n\nMost powerful and fast video compressor to easily compress large video files without loosing quality\n\nhttps://play.google.com/store/apps/details?id=com.example.videocompressor&referrer=utm_source%3Dapp_share%26utm_medium%3Dresults_screen");
                intent.setType("text/plain");
                compressionResultsFragment.startActivity(intent);
                return;
            // Very bad rating: unlike the positive ratings, it opens the feedback form with
            // showFeedback(true).
            case 4:
                Analytics.getInstance().logEvent("emoji_feedback_shared", new FeedbackEventParams(compressionResultsFragment, 5));
                compressionResultsFragment.showFeedback(true);
                Toast.makeText(compressionResultsFragment.requireContext(), "Sorry to hear that. Please share your feedback with us", Toast.LENGTH_SHORT).show();
                ResultsBinding resultsBinding5 = compressionResultsFragment.binding;
                ((LinearLayout) ((FeedbackViews) resultsBinding5.feedbackViews).emojiFeedback).setVisibility(View.GONE);
                FeedbackTracker.logRating(FeedbackRating.VERY_BAD);
                // errorMessage keeps the rating label, here "very_bad" and in case 5 "bad"; the
                // positive branches leave it unchanged.
                compressionResultsFragment.errorMessage = "very_bad";
                return;
            // Bad rating, handled the same way as case 4 but with its own event parameter and
            // label.
            case 5:
                Analytics.getInstance().logEvent("emoji_feedback_shared", new FeedbackEventParams(compressionResultsFragment, 4));
                compressionResultsFragment.showFeedback(true);
                Toast.makeText(compressionResultsFragment.requireContext(), "Sorry to hear that. Please share your feedback with us", Toast.LENGTH_SHORT).show();
                ResultsBinding resultsBinding6 = compressionResultsFragment.binding;
                ((LinearLayout) ((FeedbackViews) resultsBinding6.feedbackViews).emojiFeedback).setVisibility(View.GONE);
                FeedbackTracker.logRating(FeedbackRating.BAD);
                compressionResultsFragment.errorMessage = "bad";
                return;
            // OK rating: it thanks the user and hides the emoji row, without opening the form.
            case 6:
                Analytics.getInstance().logEvent("emoji_feedback_shared", new FeedbackEventParams(compressionResultsFragment, 2));
                Toast.makeText(compressionResultsFragment.requireContext(), "Thanks for your feedback!", Toast.LENGTH_SHORT).show();
                ResultsBinding resultsBinding7 = compressionResultsFragment.binding;
                ((LinearLayout) ((FeedbackViews) resultsBinding7.feedbackViews).emojiFeedback).setVisibility(View.GONE);
                FeedbackTracker.logRating(FeedbackRating.OKOK);
                return;
            // Any action outside 0 to 6 is treated as a Good rating.
            default:
                Analytics.getInstance().logEvent("emoji_feedback_shared", new FeedbackEventParams(compressionResultsFragment, 3));
                Toast.makeText(compressionResultsFragment.requireContext(), "Thanks for your feedback!", Toast.LENGTH_SHORT).show();
                ResultsBinding resultsBinding8 = compressionResultsFragment.binding;
                ((LinearLayout) ((FeedbackViews) resultsBinding8.feedbackViews).emojiFeedback).setVisibility(View.GONE);
                FeedbackTracker.logRating(FeedbackRating.GOOD);
                return;
        }
    }
}
