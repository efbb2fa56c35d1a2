/*
 * Serves as the callback for several Android, Play and FFmpegKit flows, each acting on the screen,
 * service or application held as target. run shows the consent form on the main activity when one
 * is required. onActivityResult handles deleting an original, a browsed video Uri and leaving the
 * details screen, and onChipsChanged sets the preview length. apply turns FFmpeg statistics into
 * progress, an ETA notice and size-ratio checks on the compression service, while onComplete
 * stores review info or drives the forced-update screen.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.App;
import com.talrator.hritik.video.compressor.customviews.ButtonPrimary;
import com.talrator.hritik.video.compressor.service.CompressionService;
import com.talrator.hritik.video.compressor.ui.activities.ForceUpdateActivity;
import com.talrator.hritik.video.compressor.ui.activities.MainActivity;
import com.talrator.hritik.video.compressor.ui.activities.PreviewActivity;
import com.talrator.hritik.video.compressor.ui.fragments.CompressionResultsFragment;
import com.talrator.hritik.video.compressor.ui.fragments.HomeFragment;
import com.talrator.hritik.video.compressor.ui.fragments.VideoDetailsFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.navigation.fragment.NavHostFragment;

import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import timber.log.Timber;

/**
 * The app's kinds of the merged TaskDispatcher (kept out of the build with its library kinds).
 *
 * One callback object for many listener interfaces. kind picks the branch in the multi-case
 * methods, and target is cast to the type that branch expects, so a kind paired with the wrong
 * target fails with ClassCastException.
 */
public final class AppTaskDispatcher implements OnCompleteListener, ActivityResultCallback, StatisticsCallback, ChipSelectionListener, Runnable {

    /**
     * Selects the branch in onActivityResult and onComplete; run, onChipsChanged and apply never
     * read it, so for them only the type of target matters.
     */
    public final int kind;
    public final Object target;
    /** Set only by the kind-17 constructor: the manager that starts the update flow. */
    public AppUpdateManager updateManager;

    public AppTaskDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * kind is always 17 here; the launcher starts the update flow once the info arrives.
     */
    public AppTaskDispatcher(ForceUpdateActivity forceUpdateActivity, AppUpdateManager updateManager) {
        this.kind = 17;
        this.target = forceUpdateActivity;
        this.updateManager = updateManager;
    }

    @Override
    public void run() {
        // The consent form needs an Activity, so target must be the MainActivity; the dismissal
        // goes to ConsentFormCallback kind 0.
        MainActivity mainActivity = (MainActivity) this.target;
        int result = MainActivity.defaultResult;
        ConsentFormCallback consentCallback = new ConsentFormCallback(0);
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(mainActivity, consentCallback::onConsentFormDismissed);
    }

    @Override
    public void onActivityResult(Object object) {
        // Kind 3 deletes an original after the launched activity returns RESULT_OK, and kind 18
        // receives a browsed video Uri. Any other kind treats target as the video details screen.
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 3: {
                CompressionResultsFragment fragment = (CompressionResultsFragment) target;
                ActivityResult launchResult = (ActivityResult) object;
                // A cancelled or other result does nothing.
                if (launchResult.getResultCode() == Activity.RESULT_OK) {
                    try {
                        Uri uri = fragment.outputUri;
                        // With no output URI set, the original of the first successful result is used
                        // instead.
                        fragment.deleteOriginal(uri == null ? ((SuccessStatsEntry) CollectionsKt.first(CollectionsKt.filterIsInstance(fragment.results, SuccessStatsEntry.class))).getInfo().getUri() : uri);
                    } catch (Exception exception) {
                        // With no output URI and no SuccessStatsEntry in the results, first throws
                        // NoSuchElementException. That exception is caught here and recorded, and
                        // nothing is deleted.
                        FirebaseCrashlytics.getInstance().recordException(exception);
                    }
                }
                return;
            }
            case 18: {
                HomeFragment fragment = (HomeFragment) target;
                Uri uri = (Uri) object;
                // A null Uri is only logged; the overlay and the load below are skipped.
                if (uri == null) {
                    boolean ready = App.ready;
                    Analytics.getInstance().logEvent("browse_null_video", null);
                }
                if (uri != null) {
                    ((FrameLayout) ((MainActivity) fragment.getMainActivity()).getBinding().progressContainer).setVisibility(View.VISIBLE);
                    // The progress overlay is shown first, and then a kind-7 AppSuspendLambda
                    // loads the Uri on the main dispatcher.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AppSuspendLambda(fragment, uri, null, 7));
                }
                return;
            }
            default: {
                VideoDetailsFragment fragment = (VideoDetailsFragment) target;
                ActivityResult launchResult = (ActivityResult) object;
                if (launchResult.getResultCode() == Activity.RESULT_OK) {
                    try {
                        // Leaves the details screen once the launched activity returns RESULT_OK;
                        // a navigation failure is printed and recorded rather than thrown.
                        NavHostFragment.findNavController(fragment).popBackStack();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(exception);
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onChipsChanged(ChipGroup chipGroup, ArrayList arrayList) {
        PreviewActivity previewActivity = (PreviewActivity) this.target;
        int initialIndex = PreviewActivity.INITIAL_INDEX;
        // The first chip id found in the order 5, 10, 15, 20, 30, 45, 60 sets the preview length
        // in seconds, so a list holding chip10s and chip30s gives 10. With none of them the
        // current length is kept, and updateSeekInfo then applies the result.
        previewActivity.getViewModel().previewDurationSeconds = arrayList.contains(Integer.valueOf(R.id.chip5s)) ? 5
                : arrayList.contains(Integer.valueOf(R.id.chip10s)) ? 10
                : arrayList.contains(Integer.valueOf(R.id.chip15s)) ? 15
                : arrayList.contains(Integer.valueOf(R.id.chip20s)) ? 20
                : arrayList.contains(Integer.valueOf(R.id.chip30s)) ? 30
                : arrayList.contains(Integer.valueOf(R.id.chip45s)) ? 45
                : arrayList.contains(Integer.valueOf(R.id.chip60s)) ? 60 : previewActivity.getViewModel().previewDurationSeconds;
        previewActivity.updateSeekInfo();
    }

    @Override
    public void apply(Statistics iterationStats) {
        CompressionService compressionService = (CompressionService) this.target;
        boolean running = CompressionService.isRunning;
        // Statistics time is the processed position in milliseconds, truncated to int. The
        // one-second progress tick in AppDispatchRunnable reads processedMs to build the
        // notification percent.
        compressionService.processedMs = (int) iterationStats.getTime();
        // compression_first_stats is logged only on a callback that finds firstStatsLogged false,
        // and the flag is set first so later callbacks skip it.
        if (!compressionService.firstStatsLogged) {
            compressionService.firstStatsLogged = true;
            boolean ready = App.ready;
            Analytics.getInstance().logEvent("compression_first_stats", new PairBundleFiller(compressionService, 2, iterationStats));
        }
        try {
            Pair job = compressionService.currentJob;
            VideoInfo videoInfo;
            long originalSizeKb;
            // With no job or no VideoInfo, both the original size and the duration fall back to 0.
            // That turns off the percent, the ETA and the ratio checks below.
            if (job != null && (videoInfo = (VideoInfo) job.getFirst()) != null) {
                originalSizeKb = videoInfo.sizeKb;
            } else {
                originalSizeKb = 0L;
            }
            VideoInfo secondsInfo;
            long durationSeconds;
            if (job != null && (secondsInfo = (VideoInfo) job.getFirst()) != null) {
                durationSeconds = secondsInfo.durationSeconds;
            } else {
                durationSeconds = 0L;
            }
            long totalMs = durationSeconds * 1000L;
            // Bytes to kilobytes, to compare with the original size.
            long outputSizeKb = iterationStats.getSize() / 1000L;
            int percent;
            // Example: 45000 ms processed of a 90 s video gives totalMs 90000 and 45000 × 100 /
            // 90000 = 50 percent; a zero duration gives 0.
            if (totalMs > 0L) {
                percent = (int) (iterationStats.getTime() * 100.0 / totalMs);
            } else {
                percent = 0;
            }
            if (totalMs > 0L) {
                try {
                    double speed = iterationStats.getSpeed();
                    // A speed of 0 or less is skipped, so the division below never divides by
                    // zero.
                    if (speed > 0.0) {
                        // Example: 180000 ms in total with 120000 ms processed at speed 2.0 leaves
                        // 60000 / 2000 = 30 seconds.
                        long remainingSeconds = (long) ((totalMs - iterationStats.getTime()) / (1000.0 * speed));
                        Timber.tag(compressionService.logTag).d("ETA: " + remainingSeconds + "s remaining (speed=" + iterationStats.getSpeed() + "x, processed="
                                + (long) iterationStats.getTime() + "ms / " + totalMs + "ms)");
                        VideoInfo lengthInfo;
                        long videoSeconds;
                        if (job != null && (lengthInfo = (VideoInfo) job.getFirst()) != null) {
                            videoSeconds = lengthInfo.durationSeconds;
                        } else {
                            videoSeconds = 0L;
                        }
                        // Only videos longer than 120 s qualify. Once the estimate falls from 1 to
                        // 20 seconds, one ProgressNotifier is posted to the main looper, and
                        // progressReported keeps it from repeating.
                        int longVideo = videoSeconds > 120L ? 1 : 0;
                        if (!compressionService.progressReported && 1L <= remainingSeconds && remainingSeconds < 21L && longVideo != 0) {
                            compressionService.progressReported = true;
                            new Handler(Looper.getMainLooper()).post(new ProgressNotifier(1));
                        }
                    }
                } catch (Exception exception) {
                    FirebaseCrashlytics.getInstance().recordException(exception);
                }
            }
            // The ratio checks need both sizes above zero. The first time the output reaches the
            // original size, the percent at that moment is kept in negativeRatioFoundAt, and
            // autoCancelIfOptimal then gets the job, both sizes and the percent on every such
            // update.
            if (originalSizeKb > 0L && outputSizeKb > 0L) {
                if (outputSizeKb >= originalSizeKb && !compressionService.isNegativeRatioFound) {
                    compressionService.isNegativeRatioFound = true;
                    compressionService.negativeRatioFoundAt = percent;
                }
                compressionService.autoCancelIfOptimal(job, outputSizeKb, originalSizeKb, percent);
            }
        } catch (Exception exception) {
            // Any failure in these steps is recorded rather than thrown back into the statistics
            // callback.
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
    }

    @Override
    public void onComplete(Task task) {
        // Kind 0 stores review info on the App. Any other kind, as built by the
        // ForceUpdateActivity constructor, drives the update screen.
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                App app = (App) target;
                boolean ready = App.ready;
                // A failed task or a null result leaves any earlier reviewInfo unchanged.
                if (task.isSuccessful() && task.getResult() != null) {
                    app.reviewInfo = (ReviewInfo) task.getResult();
                }
                return;
            }
            default: {
                ForceUpdateActivity activity = (ForceUpdateActivity) target;
                ForceUpdateBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((ButtonPrimary) binding.proceedButton).setEnabled(true);
                // The proceed button above is re-enabled whatever the outcome, and a missing
                // binding throws before it.
                if (task.isSuccessful()) {
                    AppUpdateInfo updateInfo = (AppUpdateInfo) task.getResult();
                    // The immediate flow starts only when an update is available (2);
                    // otherwise the screen stays as it is.
                    if (updateInfo.updateAvailability() == 2) {
                        try {
                            // defaultOptions(1) picks the immediate update type, and request code
                            // 1 tags the result. A launch error is recorded and the screen stays
                            // as it is.
                            this.updateManager.startUpdateFlowForResult(updateInfo, activity, AppUpdateOptions.defaultOptions(1), 1);
                        } catch (Exception exception) {
                            FirebaseCrashlytics.getInstance().recordException(exception);
                        }
                    }
                } else {
                    boolean ready = App.ready;
                    // On failure the event is logged with the task's error,
                    // VideoFileUtils.openPlayStore is called with a source tag naming this case,
                    // and the error text is shown.
                    Analytics.getInstance().logEvent("check_update_failed", new TaskErrorReporter(task, 1));
                    VideoFileUtils.openPlayStore(activity, "force_update_activity_check_update_failed");
                    ForceUpdateBinding failedBinding = activity.binding;
                    if (failedBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((TextView) failedBinding.errorText).setVisibility(View.VISIBLE);
                }
                return;
            }
        }
    }

}
