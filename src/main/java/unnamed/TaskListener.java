package unnamed;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.activity.result.IntentSenderRequest;
import androidx.appcompat.widget.PopupMenu;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.App;
import com.talrator.hritik.video.compressor.ui.fragments.CompressionResultsFragment;

import java.util.Collections;

/**
 * Kind 1: the results screen's review-flow request completed (host = the fragment, arg = the
 * ReviewManager): keep the ReviewInfo on App and launch the review. Kind 15: a results row's menu
 * (host = the adapter, arg = the SuccessStatsEntry): delete the compressed file or the original.
 */
public final class TaskListener implements OnCompleteListener, PopupMenu.OnMenuItemClickListener {
    public final Object host;
    public final int kind;
    public final Object arg;

    public TaskListener(Object host, int kind, Object arg) {
        this.host = host;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void onComplete(Task task) {
        CompressionResultsFragment fragment = (CompressionResultsFragment) host;
        if (!task.isSuccessful()) {
            // No Play Store (or no network): the review is skipped.
            Exception e = task.getException();
            if (e != null) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            return;
        }
        ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
        App.instance.reviewInfo = reviewInfo;
        if (fragment.getActivity() != null) {
            ((ReviewManager) arg).launchReviewFlow(fragment.requireActivity(), reviewInfo);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        VideoListAdapter adapter = (VideoListAdapter) host;
        SuccessStatsEntry entry = (SuccessStatsEntry) arg;
        if (item.getItemId() == R.id.deleteCompressed) {
            DeleteListener.deleteCompressed(adapter, entry);
            return true;
        }
        if (item.getItemId() != R.id.deleteOriginal) {
            return false;
        }
        CompressionResultsFragment fragment = (CompressionResultsFragment) adapter.host;
        Uri uri = entry.info.getUri();
        fragment.outputUri = uri;
        Analytics.getInstance().logEvent("delete_original_clicked", new PairBundleFiller(fragment, 1, uri));
        if (Build.VERSION.SDK_INT >= 30) {
            // The system asks the user; on consent the result comes to AppTaskDispatcher kind 3.
            try {
                PendingIntent request = MediaStore.createDeleteRequest(fragment.requireContext().getContentResolver(), Collections.singletonList(uri));
                fragment.resultLauncher.launch(new IntentSenderRequest.Builder(request.getIntentSender()).build());
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                Analytics.getInstance().logEvent("delete_original_failed", new ErrorBundleFunction(e, fragment, uri, 1));
                Toast.makeText(fragment.requireContext(), "Unable to delete the video", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Deleted directly; a RecoverableSecurityException asks the user (VideoDeleteCoroutine).
            fragment.deleteOriginal(uri);
        }
        return true;
    }
}
