package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.App;
import com.talrator.hritik.video.compressor.service.CompressionService;
import com.talrator.hritik.video.compressor.ui.activities.MainActivity;
import com.talrator.hritik.video.compressor.ui.fragments.CompressionStatsFragment;

import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * The app's kind of the merged DispatchRunnable (kept out of the build with its library kinds).
 *
 * Runs one of many small tasks, picked by kind, against target. Each kind casts target to its own
 * type, so a target of the wrong type throws ClassCastException when run. The app builds only
 * kind 3 (the compression progress tick); any other kind does nothing.
 */
public final class AppDispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public AppDispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 3:
                CompressionService compressionService = (CompressionService) this.target;
                VideoInfo videoInfo = null;
                Pair compressionJob = compressionService.currentJob;
                Integer duration = (compressionJob == null || (videoInfo = (VideoInfo) compressionJob.getFirst()) == null) ? null : Integer.valueOf((int) videoInfo.durationSeconds);
                // With no job, no video info, or a zero duration, no update is posted, but the
                // one-second tick below still reschedules.
                if (duration != null && duration.intValue() != 0) {
                    long elapsedMillis = System.currentTimeMillis() - compressionService.startTimeMillis;
                    long elapsedSeconds = elapsedMillis / 1000;
                    // Elapsed time is measured from startTimeMillis. The heartbeat is logged only
                    // on whole multiples of 60 seconds, and only while processedMs is 0 or less.
                    if (compressionService.processedMs <= 0 && elapsedSeconds > 0 && elapsedSeconds % 60 == 0) {
                        boolean appReady = App.ready;
                        Analytics.getInstance().logEvent("compression_zero_progress_heartbeat", new HeartbeatEvent(elapsedSeconds, compressionService, duration));
                    }
                    // Example: processedMs 30000 with a 60 s duration gives 30000 × 100 / 60000 =
                    // 50%. The value is truncated to an int for display.
                    double progress = (compressionService.processedMs * 100.0d) / (duration.intValue() * 1000);
                    FragmentRef fragmentRef = compressionService.progressUpdater;
                    if (fragmentRef != null) {
                        Pair latestJob = compressionService.currentJob;
                        // The views are updated on the main thread.
                        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
                        CompressionStatsFragment compressionStatsFragment = (CompressionStatsFragment) fragmentRef.fragment;
                        int percent = (int) progress;
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AppSuspendLambda(compressionStatsFragment, percent, latestJob, null));
                    }
                    int sdkInt = Build.VERSION.SDK_INT;
                    Notification.Builder builder = sdkInt >= 26 ? NotificationBuilderFactory.create(compressionService) : new Notification.Builder(compressionService);
                    builder.setContentTitle("Compressing");
                    builder.setContentText(((int) progress) + "%");
                    builder.setProgress(100, (int) progress, false);
                    builder.setSmallIcon(R.drawable.foreground_without_dots);
                    Intent intent = new Intent(compressionService, MainActivity.class);
                    intent.putExtra("start_stats", true);
                    // The fixed request code 1029 is the same on every tick.
                    builder.setContentIntent(sdkInt >= 31 ? PendingIntent.getActivity(compressionService, 1029, intent, PendingIntent.FLAG_MUTABLE) : PendingIntent.getActivity(compressionService, 1029, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                    if (sdkInt >= 31) {
                        builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
                    }
                    Object systemService = compressionService.getSystemService("notification");
                    systemService.getClass();
                    ((NotificationManager) systemService).notify(compressionService.notificationId, builder.build());
                }
                // This runs on every tick, whether or not an update was posted, so the loop
                // continues every 1000 ms until the handler's callbacks are removed.
                compressionService.handler.postDelayed(this, 1000L);
                return;
        }
    }
}
