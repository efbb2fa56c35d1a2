/*
 * Runs FFmpegKit video compression as a foreground Android service, one job at a time, where each
 * job is a (VideoInfo, VideoOptions) pair. onStartCommand builds the job from intent extras, from
 * the static defaults, or from JSON saved in preferences. It then goes foreground, takes a wake
 * lock and calls startNextCompression, which builds an FFmpeg command string and starts it
 * asynchronously with a SessionResultHandler as the callback. The session id is kept so that the
 * timeout path and autoCancelIfOptimal can cancel the run. Static helpers sort FFmpeg error logs,
 * decide automatic retries, delete unfinished output and fill analytics bundles. Most state lives
 * in public fields, and the service passes itself to the handler, builder and event objects it
 * creates.
 */
package com.talrator.hritik.video.compressor.service;

import android.app.Notification;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.DocumentsContract;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.talrator.hritik.video.compressor.App;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

import androidx.lifecycle.LifecycleService;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.random.Random;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import timber.log.Timber;
import unnamed.Analytics;
import unnamed.AnalyticsTracker;
import unnamed.CommandBuilder;
import unnamed.CompressionBinder;
import unnamed.AppCompressionCoroutine;
import unnamed.CustomSizeTarget;
import unnamed.AppDispatchRunnable;
import unnamed.ErrorBundleFunction;
import unnamed.FFmpegError;
import unnamed.FfmpegStartEvent;
import unnamed.FragmentRef;
import unnamed.InvalidParametersError;
import unnamed.NoSpaceError;
import unnamed.NoSuchFileError;
import unnamed.NotificationBuilderFactory;
import unnamed.OptimalCancelEvent;
import unnamed.ReadError;
import unnamed.ServiceEvent;
import unnamed.ServiceStartTask;
import unnamed.SessionResultHandler;
import unnamed.StartEvent;
import unnamed.TaskCoroutine;
import unnamed.AppTaskDispatcher;
import unnamed.UnknownFFmpegError;
import unnamed.UnsupportedInputError;
import unnamed.VideoEventExtras;
import unnamed.VideoFileUtils;
import unnamed.VideoInfo;
import unnamed.VideoOptions;

/**
 * Both started and bound: onStartCommand queues and launches the work, and onBind returns the
 * binder made in the constructor.
 */
public final class CompressionService extends LifecycleService {
    /**
     * Set true by onStartCommand and startNextCompression, and cleared by stopAndReleaseService,
     * onDestroy and stopService. It is static, so it can be read without a service reference.
     */
    public static boolean isRunning;
    /**
     * onStartCommand uses these fallbacks when the intent lacks the key_video or key_quality
     * extra. If either value is still null after that, the job is restored from preferences
     * instead.
     */
    public static VideoInfo defaultVideo;
    public static VideoOptions defaultQuality;

    public final CompressionBinder binder;
    public final String logTag;
    /**
     * Id of the FFmpegKit session started most recently. It is -1 until the first executeAsync,
     * and it is the id that onServiceTimeout and autoCancelIfOptimal pass to FFmpegKit.cancel.
     */
    public long ffmpegSessionId;
    /**
     * Each start command replaces this with a fresh queue holding a single pair, which
     * startNextCompression removes right away.
     */
    public LinkedBlockingQueue compressionQueue;
    /**
     * The pair removed from the queue last. shouldAutoRetry reads its options so it does not retry
     * a fix that is already switched on.
     */
    public Pair currentJob;
    public ArrayList resultIdsList;
    public boolean isProcessing;
    public final int maxParallelJobs;
    /**
     * Starts at 2. shouldAutoRetry overwrites it with the remote automatic_retry_limit whenever
     * that value is positive.
     */
    public int maxRetries;
    public final String successEvent;
    public int processedMs;
    /**
     * Zero marks a first attempt. When this is above zero, startNextCompression sends
     * automatic_retry_started instead of compression_started, and shouldAutoRetry stops retrying
     * once it reaches maxRetries.
     */
    public int automaticRetryCount;
    public FragmentRef progressUpdater;
    /**
     * Created in onCreate, acquired with a timeout in onStartCommand, and released in
     * stopAndReleaseService.
     */
    public PowerManager.WakeLock wakeLock;
    public final int notificationId;
    public final Handler handler;
    /**
     * Posted to handler after each FFmpeg start. removeCallbacks runs first, so at most one copy
     * is pending at that moment.
     */
    public final AppDispatchRunnable progressRunnable;
    /**
     * Both fields are volatile, so a write made on one thread is seen by a read on another.
     * addAnalyticsExtras copies both into the event bundle.
     */
    public volatile int negativeRatioFoundAt;
    public volatile boolean isNegativeRatioFound;
    /**
     * Both flags are reset to false at the start of each job in startNextCompression.
     */
    public boolean progressReported;
    /**
     * Wall-clock time at which the current job was started, set just before its command is built.
     */
    public long startTimeMillis;
    public volatile boolean isAutoCancelled;
    public boolean firstStatsLogged;

    /**
     * A Handler made with no Looper argument binds to the constructing thread's looper. Android
     * creates services on the main thread, so progressRunnable runs there.
     */
    public CompressionService() {
        logTag = "CompressionService";
        ffmpegSessionId = -1L;
        maxParallelJobs = 10;
        notificationId = 2545;
        binder = new CompressionBinder(this);
        handler = new Handler();
        progressRunnable = new AppDispatchRunnable(3, this);
        successEvent = "compression_successful";
        maxRetries = 2;
    }

    /**
     * The first matching phrase wins, and matching is case-sensitive, unlike the lowercased checks
     * below. For example, a log holding both "No such file or directory" and "No space left on
     * device" maps to NoSuchFileError. A log with none of the five phrases maps to
     * UnknownFFmpegError.
     */
    public static FFmpegError mapErrorToReason(String errorLog) {
        if (StringsKt.contains(errorLog, "No such file or directory", false)) {
            return NoSuchFileError.INSTANCE;
        } else if (StringsKt.contains(errorLog, "No space left on device", false)) {
            return NoSpaceError.INSTANCE;
        } else if (StringsKt.contains(errorLog, "incorrect parameters such as bit_rate, rate, width or height", false)) {
            return InvalidParametersError.INSTANCE;
        } else if (StringsKt.contains(errorLog, "Invalid data found when processing input", false)) {
            return UnsupportedInputError.INSTANCE;
        } else {
            return StringsKt.contains(errorLog, "Bad file descriptor", false)
                    ? ReadError.INSTANCE
                    : UnknownFFmpegError.INSTANCE;
        }
    }

    // True when the error log reports an audio channel-layout mismatch.
    public static boolean isRematrixError(String errorLog) {
        // Lowercasing with Locale.ROOT makes the match case-insensitive with the same result on
        // every device locale.
        String lower = errorLog.toLowerCase(Locale.ROOT);
        return StringsKt.contains(lower, "rematrix is needed", false)
                || StringsKt.contains(lower, "unsupported channel layout", false);
    }

    // On Android 11+ (SDK 30+), detects errors caused by missing write permission on the output.
    public static boolean isPermissionDenied(String errorLog) {
        // Below API 30 this returns false for every log, so shouldAutoRetry never takes its
        // permission-based retry on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String lower = errorLog.toLowerCase(Locale.ROOT);
            // "error opening output" and "permission denied" count only together, while "operation
            // not permitted" is enough on its own.
            boolean outputPermissionDenied = StringsKt.contains(lower, "error opening output", false)
                    && StringsKt.contains(lower, "permission denied", false);
            boolean notPermitted = StringsKt.contains(lower, "operation not permitted", false);
            if (outputPermissionDenied || notPermitted) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes a job's output. When twoPass is set and filterChain is non-null, filterChain is
     * parsed as a document URI and deleted through DocumentsContract, but only on API 30+; below
     * that nothing is deleted. Otherwise the plain file at outputPath is deleted, and a missing
     * file only makes delete() return false.
     */
    public static final void deleteIncompleteFile(Pair compressionJob, CompressionService service, Ref.ObjectRef<String> outputPath) {
        Object options = compressionJob.getSecond();
        try {
            if (((VideoOptions) options).twoPass && ((VideoOptions) options).filterChain != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ContentResolver contentResolver = service.getContentResolver();
                    String documentUri = ((VideoOptions) options).filterChain;
                    DocumentsContract.deleteDocument(contentResolver, Uri.parse(documentUri));
                }
                // Returning here keeps document-URI jobs from also reaching the plain file delete
                // below.
                return;
            }

            //noinspection ResultOfMethodCallIgnored
            new File(outputPath.element).delete();
        } catch (Exception e) {
            // Any exception is reported to analytics and Crashlytics and not rethrown, so the
            // caller carries on whether or not the delete worked.
            boolean ready = App.ready;
            Analytics.getTracker().sendEvent("incomplete_file_delete_failed", null);
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Fills the caller's Bundle in place. The pair must hold a VideoInfo first and a VideoOptions
     * second, or the casts throw. The checks that touch the file system each have their own try,
     * so one failed check leaves the other keys in place.
     */
    public static final void addAnalyticsExtras(CompressionService service, Pair compressionJob, String videoExtension, Ref.ObjectRef<String> outputPath, Bundle event) {
        try {
            List videoExtensions = VideoFileUtils.VIDEO_EXTENSIONS;
            String outputDirectory = VideoFileUtils.getDefaultOutputDirectory();
            // The writability check is made on the default output directory, not on outputPath.
            event.putBoolean("can_write_to_path", new File(outputDirectory).canWrite());
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        event.putInt("automatic_retry_count", service.automaticRetryCount);

        try {
            String filePath = ((VideoInfo) compressionJob.getFirst()).path;
            // A null or empty input path leaves is_readable out of the bundle. If the check
            // throws, the string NA is stored under the same key instead of a boolean.
            if (filePath != null && filePath.length() != 0) {
                event.putBoolean("is_readable", new File(((VideoInfo) compressionJob.getFirst()).path).canRead());
            }
        } catch (Exception e) {
            event.putString("is_readable", "NA");
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        event.putString("extension", videoExtension);
        event.putString("unmodified_extension", ((VideoInfo) compressionJob.getFirst()).getOriginalExtension());
        // ContentResolver.getType returns null for an unknown type, and that null is stored as it
        // is.
        event.putString("mime_type", service.getContentResolver().getType(((VideoInfo) compressionJob.getFirst()).getUri()));
        event.putString("name", ((VideoInfo) compressionJob.getFirst()).name);
        event.putString("bucket", ((VideoInfo) compressionJob.getFirst()).bucketName);
        String inputPath = ((VideoInfo) compressionJob.getFirst()).path;
        if (inputPath != null && inputPath.length() != 0) {
            event.putString("input_path", ((VideoInfo) compressionJob.getFirst()).path);
        }

        event.putString("input_uri", ((VideoInfo) compressionJob.getFirst()).uri);
        event.putString("output_path", outputPath.element);
        event.putLong("original_file_size", ((VideoInfo) compressionJob.getFirst()).sizeKb);
        event.putLong("video_duration", ((VideoInfo) compressionJob.getFirst()).durationSeconds);
        event.putInt("original_height", ((VideoInfo) compressionJob.getFirst()).height);
        event.putInt("original_width", ((VideoInfo) compressionJob.getFirst()).width);
        event.putBoolean("copy_meta", ((VideoOptions) compressionJob.getSecond()).deinterlace);
        event.putBoolean("forced_stereo_downmix", ((VideoOptions) compressionJob.getSecond()).asyncResample);
        event.putBoolean("forced_even_dimensions", ((VideoOptions) compressionJob.getSecond()).trim);
        event.putBoolean("remove_audio", ((VideoOptions) compressionJob.getSecond()).noAudio);
        Double volume = ((VideoOptions) compressionJob.getSecond()).volume;
        // A null volume is recorded as -1.0. is_volume_changed is true only for a non-null value
        // other than 1.0, so 0.5 gives true and null gives false.
        event.putDouble("volume", volume != null ? volume.doubleValue() : -1.0);
        Double changedVolume = ((VideoOptions) compressionJob.getSecond()).volume;
        event.putBoolean("is_volume_changed", changedVolume != null && changedVolume.doubleValue() != 1.0);
        Integer selectedWidth = ((VideoOptions) compressionJob.getSecond()).width;
        event.putInt("selected_width", selectedWidth != null ? selectedWidth.intValue() : 0);
        Integer selectedHeight = ((VideoOptions) compressionJob.getSecond()).height;
        event.putInt("selected_height", selectedHeight != null ? selectedHeight.intValue() : 0);
        event.putBoolean("is_custom_file_size", ((VideoOptions) compressionJob.getSecond()).enabled);
        VideoOptions sizeOptions = (VideoOptions) compressionJob.getSecond();
        if (sizeOptions.enabled) {
            // durationMs holds the size target in kilobits, which is how startNextCompression
            // reads it. Dividing by 8 gives kilobytes, comparable with sizeKb, so 80000 is
            // recorded as 10000.
            event.putLong("custom_file_size", sizeOptions.durationMs / 8L);
        }

        event.putString("quality_title", ((VideoOptions) compressionJob.getSecond()).extraArgs);
        event.putString("selection_source", ((VideoOptions) compressionJob.getSecond()).profile);
        VideoOptions ratioOptions = (VideoOptions) compressionJob.getSecond();
        // True when a custom size target is larger than the source. For example, sizeKb 8000 with
        // durationMs 80000 (a 10000 KB target) gives true.
        event.putBoolean("is_negative_ratio_expected", ratioOptions.enabled && ((VideoInfo) compressionJob.getFirst()).sizeKb < ratioOptions.durationMs / 8L);
        event.putBoolean("is_negative_ratio_found", service.isNegativeRatioFound);
        event.putInt("negative_ratio_found_at", service.negativeRatioFoundAt);
        event.putString("output_filename", ((VideoOptions) compressionJob.getSecond()).preset);
        // Compares the output name in preset with the source name. The surrogate stripping in
        // startNextCompression can make them differ even when the user kept the name.
        event.putBoolean("is_output_filename_changed", !Intrinsics.areEqual(((VideoOptions) compressionJob.getSecond()).preset, ((VideoInfo) compressionJob.getFirst()).name));

        try {
            // This is the per-URI counter that onStartCommand increments each time it restores the
            // job after the app was killed.
            event.putInt("retry_count", App.getPreferences().getInt(((VideoInfo) compressionJob.getFirst()).uri, 0));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        event.putBoolean("is_custom_resolution", ((VideoOptions) compressionJob.getSecond()).flip);
        event.putString("campaign", App.userId);
        event.putBoolean("trying_with_uri", false);
        String failedReason = ((VideoOptions) compressionJob.getSecond()).sourcePath;
        // failed_reason is added only when sourcePath is non-empty, so the key is absent
        // otherwise.
        if (failedReason != null && failedReason.length() != 0) {
            event.putString("failed_reason", ((VideoOptions) compressionJob.getSecond()).sourcePath);
        }

        try {
            List videoExtensions = VideoFileUtils.VIDEO_EXTENSIONS;
            String outputDirectory = VideoFileUtils.getDefaultOutputDirectory();
            File outputDir = new File(outputDirectory);
            event.putBoolean("output_path_canWrite", outputDir.canWrite());
            event.putBoolean("output_path_canRead", outputDir.canRead());
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Wrapping the command in quotes is not needed here; this key simply records the options'
        // metadata string as it stands.
        event.putString("moov_test", ((VideoOptions) compressionJob.getSecond()).metadata);
    }

    // Called when the foreground service time limit is reached: cancels FFmpeg and stops the service.
    public final void onServiceTimeout() {
        boolean ready = App.ready;
        Analytics.getTracker().sendEvent("compression_service_timeout", new ServiceEvent(this, 0));
        FirebaseCrashlytics.getInstance().log("CompressionService.onTimeout: FGS time limit reached, stopping service");
        FirebaseCrashlytics.getInstance().recordException(new Throwable("CompressionService foreground service timeout"));
        try {
            FFmpegKit.cancel(ffmpegSessionId);
        } catch (Exception cancelErr) {
            FirebaseCrashlytics.getInstance().recordException(cancelErr);
        }
        // Runs even when the cancel call threw, so the wake lock and the foreground state are
        // always given up on a timeout.
        stopAndReleaseService();
    }

    // Cancels FFmpeg when the output has already reached the configured share (default 97%)
    // of the original size, since compressing further would not make it smaller.
    public final void autoCancelIfOptimal(Pair compressionJob, long outputFileSize, long originalFileSize, int progressPercent) {
        // This runs once per job: isAutoCancelled stays set until SessionResultHandler's cleanup
        // clears it before the next job starts. It also does nothing when the original size is 0
        // or unknown, since no ratio can be formed.
        if (!this.isAutoCancelled && compressionJob != null && originalFileSize > 0L) {
            boolean ready = App.ready;
            Analytics.ensureInit();
            // The allow_size_increase preference, when true, turns auto-cancel off completely.
            if (!App.getPreferences().getBoolean("allow_size_increase", false)) {
                VideoOptions options = (VideoOptions) compressionJob.getSecond();
                // If a custom size target exceeds the original (original below durationMs / 8), a
                // larger output is expected, so the check stops. Without a custom size target the
                // check always goes on.
                if (!options.enabled || originalFileSize >= options.durationMs / 8L) {
                    long configuredRatio = FirebaseRemoteConfig.getInstance().getLong("optimal_cancel_ratio_pct");
                    Long validRatio = configuredRatio;
                    // Remote values outside 1 to 100 fall back to 97. This includes the 0 that
                    // Remote Config returns for an unset key.
                    if (1L > configuredRatio || configuredRatio >= 101L) {
                        validRatio = null;
                    }
                    long ratioPct = validRatio != null ? validRatio.longValue() : 97L;

                    // The ratio is cross-multiplied to stay in integer arithmetic, and both sizes
                    // must be in the same unit. With original 10000, output 9700 and ratio 97,
                    // 970000 >= 970000, so the job is cancelled. With output 9600 the left side is
                    // 960000 and the job goes on.
                    if (100L * outputFileSize >= originalFileSize * ratioPct) {
                        this.isAutoCancelled = true;
                        Analytics.getTracker().sendEvent("compression_auto_cancelled_optimal", new OptimalCancelEvent(originalFileSize, outputFileSize, progressPercent, ratioPct));
                        FirebaseCrashlytics.getInstance().log("Auto-cancel: output already optimal at " + progressPercent + "% progress");

                        try {
                            FFmpegKit.cancel(this.ffmpegSessionId);
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes the head of the queue, resets the per-job fields, builds the FFmpeg command and starts
     * it asynchronously; the results arrive later at the SessionResultHandler. With an empty queue
     * it launches TaskCoroutine on the default dispatcher instead.
     */
    public final void startNextCompression() {
        if (!this.compressionQueue.isEmpty()) {
            isRunning = true;
            // The isEmpty check above keeps remove() from throwing NoSuchElementException.
            Pair compressionJob = (Pair) this.compressionQueue.remove();
            this.currentJob = compressionJob;
            isRunning = true;
            this.isProcessing = true;
            this.startTimeMillis = System.currentTimeMillis();
            this.firstStatsLogged = false;
            this.progressReported = false;

            VideoInfo video = (VideoInfo) compressionJob.getFirst();
            String videoExtension = video.getExtension();

            // Strip surrogate pairs (emoji) from the output file name.
            if (!FirebaseRemoteConfig.getInstance().getBoolean("disable_handle_emojis")) {
                VideoOptions emojiOptions = (VideoOptions) compressionJob.getSecond();
                String fileName = emojiOptions.preset;
                for (int i = 0; i < fileName.length(); i++) {
                    char ch = fileName.charAt(i);
                    // The range 55296 to 57343 is 0xD800 to 0xDFFF, the UTF-16 surrogate code
                    // units that encode characters outside the Basic Multilingual Plane, such as
                    // most emoji.
                    if (55296 <= ch && ch < 57344) {
                        String originalName = emojiOptions.preset;
                        StringBuilder builder = new StringBuilder();
                        int length = originalName.length();
                        // At the first surrogate found, the whole name is rebuilt without any
                        // surrogate, and the break below ends the scan. For example, a name of
                        // "trip", an emoji and ".mp4" becomes "trip.mp4".
                        for (int j = 0; j < length; j++) {
                            char current = originalName.charAt(j);
                            if (55296 > current || current >= 57344) {
                                builder.append(current);
                            }
                        }

                        String nameWithoutEmoji = builder.toString();
                        // A name made only of emoji strips down to an empty string. It is replaced
                        // by a random-number name, with n from 0 to 9999, and the input's
                        // extension.
                        if (nameWithoutEmoji.length() == 0) {
                            emojiOptions.preset = "(" + Random.Default.nextInt(10000) + ") Proton Compressed Video." + videoExtension;
                        } else {
                            emojiOptions.preset = nameWithoutEmoji;
                        }
                        break;
                    }
                }
            }

            // This is the same options object whose preset may have just changed, so
            // CommandBuilder sees the stripped name.
            VideoOptions options = (VideoOptions) compressionJob.getSecond();
            CommandBuilder sessionBuilder = new CommandBuilder(this, video, options);
            // The path sits in a Ref so the listener and the event objects all hold one shared
            // holder, and any value written into it is seen by each of them.
            Ref.ObjectRef<String> outputPath = new Ref.ObjectRef<>();
            String builtOutputPath = sessionBuilder.outputPath;
            outputPath.element = builtOutputPath;
            long originalSize = video.sizeKb;
            SessionResultHandler listener = new SessionResultHandler(this, compressionJob, outputPath, originalSize, videoExtension);
            boolean ready = App.ready;
            AnalyticsTracker tracker = Analytics.getTracker();
            // Starts a Mixpanel timer for successEvent, so that when that event is later tracked
            // it carries the elapsed duration.
            tracker.mixpanel.timeEvent(this.successEvent);
            String outPath = builtOutputPath;
            String customArgs = sessionBuilder.extraArgs;
            String vfArgs = sessionBuilder.videoArgs;
            String header = sessionBuilder.inputOptions;
            String input = sessionBuilder.sourcePath;
            String inputExtension = video.getExtension();
            long durationSec = video.durationSeconds;
            String cmd;
            // Any extension containing "webm" gets a VP9 command in constant-quality mode: -crf 27
            // with -b:v 0. The realtime deadline and cpu-used 4 favour speed, and the custom size
            // target is not applied on this path.
            if (StringsKt.contains(inputExtension, "webm", false)) {
                String audioArgsVp9 = options.audioArgs(false);
                cmd = "-y  -i \"" + input + "\" " + header + " -c:v libvpx-vp9 -crf 27 " + vfArgs + " -b:v 0 -deadline realtime -cpu-used 4 " + audioArgsVp9 + " " + customArgs + " \"" + outPath + "\"";
            } else if (options.enabled) {
                long targetKbits = options.durationMs;
                CustomSizeTarget target;
                if (durationSec > 0L && targetKbits > 0L) {
                    // This is integer division: 80000 kbits over 100 s gives 800 kbps, which is
                    // split into 672 kbps for video and 128 kbps for audio.
                    long totalKbps = targetKbits / durationSec;
                    if (totalKbps > 0L) {
                        // Reserve 128 kbps for audio unless that leaves too little for video.
                        long audioKbps = 128L;
                        long videoKbps = totalKbps - 128L;
                        // For example, a total of 200 kbps would leave 72 kbps for video. Instead
                        // video gets floor(200 × 0.6) = 120 kbps and audio gets the remaining 80
                        // kbps.
                        if (videoKbps <= 128L) {
                            videoKbps = (long) Math.floor(totalKbps * 0.6);
                            audioKbps = totalKbps - videoKbps;
                        }
                        long videoBitrate = Math.max(1L, videoKbps);
                        long audioBitrate = Math.max(1L, audioKbps);
                        if (videoBitrate >= 1L) {
                            target = new CustomSizeTarget(videoBitrate, audioBitrate, totalKbps);
                        } else {
                            target = null;
                        }
                    } else {
                        // This happens when the target is smaller than the duration, for example
                        // 50 kbits over 100 s, which divides to 0.
                        target = null;
                    }
                } else {
                    target = null;
                }

                // A target that cannot be reached is logged and reported as a non-fatal exception,
                // and then the default command from CommandBuilder is used.
                if (target == null) {
                    FirebaseCrashlytics crashReporter = FirebaseCrashlytics.getInstance();
                    crashReporter.log("buildCustomFileSizeCommand: non-viable target (kbits=" + options.durationMs + ", durationSec=" + durationSec + ") \u2014 falling back to CRF general command");
                    crashReporter.recordException(new IllegalStateException("Custom file size target not representable"));
                    cmd = sessionBuilder.buildDefaultCommand();
                } else {
                    List supportedProtonExtensions = VideoFileUtils.VIDEO_EXTENSIONS;
                    long videoKbits = target.videoKbits;
                    long maxrate = target.maxrateKbits;
                    // The buffer size is half the max rate, so 800 kbps gives 400 kbps.
                    long bufsize = maxrate / 2L;
                    String audioFilterArgs = sessionBuilder.audioFilterArgs;
                    long audioKbits = target.audioKbits;
                    String audioExtraArgs = sessionBuilder.audioExtraArgs;
                    // Input and output paths are wrapped in double quotes so that FFmpegKit's
                    // argument parser keeps names with spaces as single arguments.
                    cmd = "-y  -i \"" + input + "\" " + header + " -vcodec libx264 -preset veryfast -b:v " + videoKbits + "k -maxrate " + maxrate + "k -bufsize " + bufsize + "k " + vfArgs + " " + audioFilterArgs + " -b:a " + audioKbits + "k " + audioExtraArgs + " " + customArgs + " \"" + outPath + "\"";
                }
            } else {
                cmd = sessionBuilder.buildDefaultCommand();
            }

            // This is sent before execution, so the command is recorded even when starting the
            // session fails.
            Analytics.getTracker().sendEvent("compression_ffmpeg_started", new FfmpegStartEvent(cmd, this, compressionJob, videoExtension, outputPath));
            // executeAsync returns at once. The session id is kept so FFmpegKit.cancel can stop
            // this run later.
            this.ffmpegSessionId = FFmpegKit.executeAsync(cmd, listener).getSessionId();
            if (this.automaticRetryCount > 0) {
                Analytics.getTracker().sendEvent("automatic_retry_started", new StartEvent(this, compressionJob, videoExtension, outputPath, 0));
            } else {
                Analytics.getTracker().sendEvent("compression_started", new StartEvent(this, compressionJob, videoExtension, outputPath, 1));
            }
            this.handler.removeCallbacks(this.progressRunnable);
            this.handler.post(this.progressRunnable);
            return;
        }

        // Reached only when the queue is empty on entry.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TaskCoroutine(this, null, 1));
    }

    /**
     * Decides whether a failed run gets another attempt. Three known failures (rematrix, odd
     * dimensions, denied output permission) retry while automaticRetryCount < maxRetries, unless
     * the current job already has asyncResample, trim or twoPass set. These checks ignore
     * automatic_retry_enabled. Otherwise the remote phrase list is used, and only when that flag
     * is on.
     */
    public final boolean shouldAutoRetry(String errorLog) {
        boolean isRetryEnabled = FirebaseRemoteConfig.getInstance().getBoolean("automatic_retry_enabled");
        // Side effect: a positive remote limit overwrites maxRetries for the rest of the service's
        // life. Zero, which Remote Config returns when the key is unset, keeps the previous value.
        int retryLimit = (int) FirebaseRemoteConfig.getInstance().getLong("automatic_retry_limit");
        if (retryLimit > 0) {
            this.maxRetries = retryLimit;
        }

        boolean shouldRetryOnRematrix;
        if (isRematrixError(errorLog)) {
            Pair job = this.currentJob;
            VideoOptions options;
            // A null job or null options counts as the flag being off, so the retry is allowed.
            if (job != null && (options = (VideoOptions) job.getSecond()) != null && options.asyncResample) {
                shouldRetryOnRematrix = false;
            } else {
                shouldRetryOnRematrix = this.automaticRetryCount < this.maxRetries;
            }
        } else {
            shouldRetryOnRematrix = false;
        }

        String lowerLog = errorLog.toLowerCase(Locale.ROOT);
        boolean shouldRetryOnEvenDimError;
        if (StringsKt.contains(lowerLog, "not divisible by 2", false)) {
            Pair job = this.currentJob;
            VideoOptions options;
            if (job != null && (options = (VideoOptions) job.getSecond()) != null && options.trim) {
                shouldRetryOnEvenDimError = false;
            } else {
                shouldRetryOnEvenDimError = this.automaticRetryCount < this.maxRetries;
            }
        } else {
            shouldRetryOnEvenDimError = false;
        }

        boolean shouldRetryOnPermission;
        if (isPermissionDenied(errorLog)) {
            Pair job = this.currentJob;
            VideoOptions options;
            if (job != null && (options = (VideoOptions) job.getSecond()) != null && options.twoPass) {
                shouldRetryOnPermission = false;
            } else {
                shouldRetryOnPermission = this.automaticRetryCount < this.maxRetries;
            }
        } else {
            shouldRetryOnPermission = false;
        }

        String automaticRetryErrorString = FirebaseRemoteConfig.getInstance().getString("automatic_retry_error_string");
        // An empty remote string, which Remote Config returns for an unset key, falls back to this
        // single phrase.
        if (automaticRetryErrorString.length() == 0) {
            automaticRetryErrorString = "Operation not permitted";
        }

        // Split the configured error strings on ';'.
        String[] delimiters = {";"};
        String delimiter = delimiters[0];
        List retryErrorStrings;
        {
            // A manual split: "a;b;c" becomes ["a", "b", "c"], and a string with no ';' becomes a
            // one-element list.
            int index = StringsKt.indexOf(automaticRetryErrorString, delimiter, 0, false);
            if (index != -1) {
                ArrayList parts = new ArrayList<>(10);
                int start = 0;
                do {
                    parts.add(automaticRetryErrorString.subSequence(start, index).toString());
                    start = delimiter.length() + index;
                    index = StringsKt.indexOf(automaticRetryErrorString, delimiter, start, false);
                } while (index != -1);
                parts.add(automaticRetryErrorString.subSequence(start, automaticRetryErrorString.length()).toString());
                retryErrorStrings = parts;
            } else {
                retryErrorStrings = CollectionsKt.listOf(automaticRetryErrorString.toString());
            }
        }

        // Any one of the three specific checks is enough on its own. Only when none applies does
        // the generic list need both the enabled flag and retries left.
        if (!shouldRetryOnRematrix && !shouldRetryOnEvenDimError && !shouldRetryOnPermission) {
            if (isRetryEnabled && this.automaticRetryCount < this.maxRetries) {
                for (Object retryError : retryErrorStrings) {
                    String lowerError = errorLog.toLowerCase(Locale.ROOT);
                    String lowerRetryError = ((String) retryError).toLowerCase(Locale.ROOT);
                    // Each configured phrase is matched case-insensitively as a substring of the
                    // log.
                    if (StringsKt.contains(lowerError, lowerRetryError, false)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public final void stopAndReleaseService() {
        isRunning = false;
        // isHeld guards against releasing a lock whose acquire timeout has already freed it.
        if (this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // STOP_FOREGROUND_REMOVE drops the notification. Older versions use the boolean
            // overload, which has the same effect.
            this.stopForeground(Service.STOP_FOREGROUND_REMOVE);
        } else {
            this.stopForeground(true);
        }

        // stopSelf ends the started state. A client still bound through onBind keeps the service
        // alive until it unbinds.
        this.stopSelf();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Calling super keeps LifecycleService's lifecycle events in step; its return value is
        // replaced by this service's own binder.
        super.onBind(intent);
        return this.binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Object powerService = this.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running while the screen may turn off
        // during encoding.
        PowerManager.WakeLock lock = ((PowerManager) powerService).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "App:ProtonWakeLock");
        // Not reference-counted: each start command acquires it, and the one release on stop frees it.
        lock.setReferenceCounted(false);
        this.wakeLock = lock;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        isRunning = false;
        Timber.d("onDestroy");
        boolean ready = App.ready;
        Analytics.getTracker().sendEvent("compression_service_destroyed", new ServiceEvent(this, 2));
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        boolean ready = App.ready;
        Analytics.getTracker().sendEvent("on_low_memory", new ServiceEvent(this, 1));
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The super call keeps LifecycleService's lifecycle in step. Its return value is ignored
        // in favour of the values returned below.
        super.onStartCommand(intent, flags, startId);
        boolean ready = App.ready;
        Analytics.getTracker().sendEvent("compression_service_started", null);
        isRunning = true;

        Ref.ObjectRef video = new Ref.ObjectRef();
        Bundle videoExtras;
        Serializable serializedVideo;
        if (intent != null && (videoExtras = intent.getExtras()) != null) {
            serializedVideo = videoExtras.getSerializable("key_video");
        } else {
            serializedVideo = null;
        }
        // The instanceof check makes a missing or wrongly typed extra read as null, so the static
        // default is used instead.
        VideoInfo videoInfo = serializedVideo instanceof VideoInfo ? (VideoInfo) serializedVideo : null;
        video.element = videoInfo == null ? defaultVideo : videoInfo;

        Ref.ObjectRef quality = new Ref.ObjectRef();
        Bundle qualityExtras;
        Serializable serializedQuality;
        if (intent != null && (qualityExtras = intent.getExtras()) != null) {
            serializedQuality = qualityExtras.getSerializable("key_quality");
        } else {
            serializedQuality = null;
        }
        VideoOptions videoOptions = serializedQuality instanceof VideoOptions ? (VideoOptions) serializedQuality : null;
        quality.element = videoOptions == null ? defaultQuality : videoOptions;

        try {
            int sdk = Build.VERSION.SDK_INT;
            Notification.Builder builder;
            // From API 26 the builder comes from NotificationBuilderFactory. Older versions use
            // the channel-less constructor.
            if (sdk >= Build.VERSION_CODES.O) {
                builder = NotificationBuilderFactory.create(this);
            } else {
                builder = new Notification.Builder(this);
            }
            if (sdk >= Build.VERSION_CODES.S) {
                // FOREGROUND_SERVICE_IMMEDIATE shows the notification at once instead of after the
                // short delay Android 12 may apply.
                builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
            }
            builder.setAutoCancel(true);
            builder.setSmallIcon(com.talrator.hritik.proton.video.compressor.R.drawable.foreground_without_dots);
            builder.setContentTitle("Compressing");
            builder.setContentText("Compressor Running");
            Notification notification = builder.build();
            // The API 29+ overload also declares the dataSync foreground service type.
            if (sdk >= Build.VERSION_CODES.Q) {
                this.startForeground(this.notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
            } else {
                this.startForeground(this.notificationId, notification);
            }
        } catch (Exception e) {
            boolean appReady = App.ready;
            // A failure to go foreground is reported, but the method continues and still starts
            // the job.
            Analytics.getTracker().sendEvent("foreground_notification_failed", new ErrorBundleFunction(e, video, quality, 2));
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        // FFmpegKitConfig holds one global statistics callback, and each start command replaces it
        // with a new one bound to this service.
        FFmpegKitConfig.enableStatisticsCallback(new AppTaskDispatcher(4, this));
        // This path is entered when either the video or the options are still missing.
        if (video.element == null || quality.element == null) {
            // Restore the last job saved in preferences, e.g. after the app was killed.
            Pair job;
            try {
                Gson converter = new Gson();
                Analytics.ensureInit();
                String videoJson = App.getPreferences().getString("video", "");
                Analytics.ensureInit();
                String qualityJson = App.getPreferences().getString("quality", "");
                // Both JSON strings must be non-empty and deserialize to non-null objects. Any
                // parse exception also gives a null job.
                if (videoJson != null && videoJson.length() != 0 && qualityJson != null && qualityJson.length() != 0) {
                    VideoInfo savedVideo = converter.fromJson(videoJson, VideoInfo.class);
                    VideoOptions savedOptions = converter.fromJson(qualityJson, VideoOptions.class);
                    if (savedVideo != null && savedOptions != null) {
                        job = new Pair(savedVideo, savedOptions);
                    } else {
                        job = null;
                    }
                } else {
                    job = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                job = null;
            }

            video.element = job != null ? (VideoInfo) job.getFirst() : null;
            VideoOptions restoredOptions = job != null ? (VideoOptions) job.getSecond() : null;
            quality.element = restoredOptions;
            Object restoredVideo = video.element;
            // Gives up once the video's URI has four or more recorded retries, or when nothing
            // could be restored. It returns START_NOT_STICKY so the system does not keep
            // restarting a job that keeps getting killed.
            if (restoredVideo == null || restoredOptions == null || App.getPreferences().getInt(((VideoInfo) restoredVideo).uri, 0) >= 4) {
                boolean appReady = App.ready;
                Analytics.getTracker().sendEvent("compression_failed_due_to_app_kill", new VideoEventExtras(0, video));
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ServiceStartTask(this, null, 0));
                this.stopAndReleaseService();
                return START_NOT_STICKY;
            }

            String uri = ((VideoInfo) video.element).uri;
            boolean appReady = App.ready;
            Analytics.ensureInit();
            // The counter is incremented before the relaunch. The first restore moves it from 0 to
            // 1 and the fourth from 3 to 4, so the fifth attempt finds 4 and gives up above.
            int retries = App.getPreferences().getInt(uri, 0);
            Analytics.ensureInit();
            App.getPreferences().edit().putInt(uri, retries + 1).apply();
            Analytics.getTracker().sendEvent("retrying_compression_due_to_app_kill", new VideoEventExtras(1, video));
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AppCompressionCoroutine(this, video, null, 2));
        }

        // Replaces any earlier queue, along with any jobs still in it.
        this.compressionQueue = new LinkedBlockingQueue<>();
        this.compressionQueue.add(new Pair(video.element, quality.element));
        this.resultIdsList = new ArrayList<>();
        // 3540000 ms is 59 minutes. The lock frees itself after that even if stopAndReleaseService
        // never runs.
        this.wakeLock.acquire(3540000L);
        this.startNextCompression();
        // With START_STICKY, the system may recreate the service with a null
        // intent. That null-intent path is what sends control into the preferences restore above.
        return START_STICKY;
    }

    /**
     * Both timeout callbacks lead to onServiceTimeout, so either system time limit cancels FFmpeg
     * and stops the service the same way.
     */
    @Override
    public final void onTimeout(int startId) {
        super.onTimeout(startId);
        onServiceTimeout();
    }

    @Override
    public final void onTimeout(int startId, int fgsType) {
        super.onTimeout(startId, fgsType);
        onServiceTimeout();
    }

    @Override
    public final boolean stopService(Intent name) {
        // The flag is cleared before delegating, so it is already false even if the stop request
        // fails.
        isRunning = false;
        return super.stopService(name);
    }
}
