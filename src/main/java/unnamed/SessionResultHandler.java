/*
 * Handles the end of one FFmpeg compression session and takes one of three paths based on its
 * return code: success, cancellation or failure. On success it builds a CompressionRecord with
 * status 1, logs analytics, updates preference flags, adds a stats entry, posts a notification and
 * asks the media scanner to index the output. A code of 255 deletes the partial output and either
 * records an already-optimal stats entry or logs the cancel with its log messages and a status 3
 * record. Any other code maps the log to a reason, and may then change the job's options and
 * requeue it for an automatic retry, or else report the failure and build a status 2 record. Apart
 * from the retry path, any record built is inserted through the DAO, its id goes into
 * service.resultIdsList, the service's per-job flags are reset and startNextCompression runs.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.media.MediaScannerConnection;
import android.os.Build;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.Level;
import com.arthenica.ffmpegkit.Log;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.App;
import com.talrator.hritik.video.compressor.database.AppDatabase;
import com.talrator.hritik.video.compressor.database.AppDatabase_Impl;
import com.talrator.hritik.video.compressor.service.CompressionService;
import com.talrator.hritik.video.compressor.ui.fragments.CompressionStatsFragment;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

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

/**
 * One handler is created for each job with the state that apply needs, and FFmpegKit calls apply
 * when the session finishes. outputRef is held by reference, so a new element written here is seen
 * by every task given the same holder.
 */
public final class SessionResultHandler implements FFmpegSessionCompleteCallback {
    public final CompressionService service;
    /**
     * The first element is cast to VideoInfo (name, path, width, height) and the second to
     * VideoOptions. The retry path changes that VideoOptions in place and requeues this same Pair.
     */
    public final Pair job;
    /**
     * Holder for the output path. The success path may replace its element, and the analytics
     * tasks and deleteIncompleteFile receive the holder itself rather than a copy of the path.
     */
    public final Ref.ObjectRef<String> outputRef;
    /**
     * Size of the source, used as the divisor for the saved percentage and passed to each
     * CompressionRecord.create call.
     */
    public final long originalSize;
    public final String videoExtension;

    public SessionResultHandler(CompressionService service, Pair job, Ref.ObjectRef<String> outputRef, long originalSize, String videoExtension) {
        this.service = service;
        this.job = job;
        this.outputRef = outputRef;
        this.originalSize = originalSize;
        this.videoExtension = videoExtension;
    }

    @Override
    public final void apply(FFmpegSession session) {
        CompressionService service = this.service;
        Pair job = this.job;
        Ref.ObjectRef<String> outputRef = this.outputRef;
        long originalSize = this.originalSize;
        String videoExtension = this.videoExtension;
        boolean running = CompressionService.isRunning;
        // Stays null unless a branch builds a record. The already-optimal cancel and the retry
        // path never set it, so nothing is inserted for them.
        Ref.ObjectRef<CompressionRecord> recordRef = new Ref.ObjectRef<>();
        // 0 means success, 255 means cancelled, anything else is a failure
        int returnCode = session.getReturnCode().getValue();
        if (returnCode == 0) {
            Timber.d("Compression Success");
            // A success that follows one or more automatic retries is reported once, and the
            // counter is cleared so the next job starts from zero.
            if (service.automaticRetryCount > 0) {
                boolean ready = App.ready;
                Analytics.getInstance().logEvent("automatic_retry_success", new JobEventParams(service, 3, job));
                service.automaticRetryCount = 0;
            }
            VideoOptions options = (VideoOptions) job.getSecond();
            // When a filterChain is set, the output path becomes the default output directory
            // joined by "/" to the preset string, which a retry after an existing file may have
            // given a numeric prefix.
            if (options.filterChain != null) {
                List extensions = VideoFileUtils.VIDEO_EXTENSIONS;
                outputRef.element = VideoFileUtils.getDefaultOutputDirectory() + "/" + ((VideoOptions) job.getSecond()).preset;
            }
            service.isProcessing = false;
            try {
                String displayName = ((VideoInfo) job.getFirst()).name;
                String name;
                // Falls back to the path when the name is null or empty, so an unnamed video is
                // labelled by its path.
                if (displayName != null && displayName.length() != 0) {
                    name = ((VideoInfo) job.getFirst()).name;
                } else {
                    name = ((VideoInfo) job.getFirst()).path;
                }
                // Status 1 marks success and carries the output path. The cancel and failure
                // branches pass 3 and 2 with no path. An exception leaves the record null, so no
                // row is stored and the summary gets -1 values.
                recordRef.element = CompressionRecord.create(1, originalSize, name, outputRef.element);
            } catch (Exception e) {
                recordRef.element = null;
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
            CompressionRecord record = recordRef.element;
            CompressionSummary summary = new CompressionSummary(record != null ? record.width : -1,
                    record != null ? record.height : -1, record != null ? record.outputSize : -1L,
                    outputRef.element);
            Ref.DoubleRef savedPercent = new Ref.DoubleRef();
            // The -99999 value stays when the record is null or originalSize is zero, because the
            // division then throws. That keeps it below the 70 threshold. The division is on
            // longs, so outputSize 299 and originalSize 1000 give 29900/1000 = 29, and 100 - 29 =
            // 71.0.
            savedPercent.element = -99999.0;
            try {
                savedPercent.element = 100.0 - recordRef.element.outputSize * 100L / originalSize;
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            // Only a saving strictly above 70 counts, so exactly 70.0 goes to the else branch. The
            // counter is read, then written back plus one with apply.
            if (savedPercent.element > 70.0) {
                boolean ready = App.ready;
                Analytics.checkReady();
                int count = App.getPreferences().getInt("excellent_compressions_count", 0);
                Analytics.checkReady();
                App.getPreferences().edit().putInt("excellent_compressions_count", count + 1).apply();
            } else {
                boolean ready = App.ready;
                Analytics.checkReady();
                App.getPreferences().edit().putBoolean("ever_failed", true).commit();
            }
            // The entry describes service.currentJob, not this handler's job, and is only added
            // while progressUpdater is set.
            FragmentRef fragmentRef = service.progressUpdater;
            if (fragmentRef != null) {
                Pair current = service.currentJob;
                CompressionStatsFragment statsFragment = (CompressionStatsFragment) fragmentRef.fragment;
                if (current != null) {
                    statsFragment.results.add(new SuccessStatsEntry((VideoInfo) current.getFirst(), (VideoOptions) current.getSecond(), summary));
                }
            }
            // The task gets the recordRef, savedPercent and outputRef holders themselves, not
            // their values at this point.
            Analytics.getInstance().logEvent(service.successEvent,
                    new CompressionSuccessTask(job, recordRef, originalSize, savedPercent, session, service, videoExtension, outputRef));
            // A random id gives each result notification its own slot. Reusing an id would replace
            // the earlier notification.
            int notificationId = Random.Default.nextInt();
            String fileName = ((VideoInfo) job.getFirst()).name;
            int sdk = Build.VERSION.SDK_INT;
            Notification.Builder builder;
            // From API 26 the builder comes from NotificationBuilderFactory. Older versions use
            // the context-only constructor.
            if (sdk >= 26) {
                builder = NotificationBuilderFactory.create(service);
            } else {
                builder = new Notification.Builder(service);
            }
            if (sdk >= 31) {
                // FOREGROUND_SERVICE_IMMEDIATE exists only from API 31, hence the guard.
                builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
            }
            builder.setAutoCancel(true);
            builder.setSmallIcon(R.drawable.foreground_without_dots);
            builder.setContentTitle("Compression Successful");
            if (fileName != null) {
                builder.setContentText(fileName);
            }
            Notification notification = builder.build();
            Object systemService = service.getSystemService("notification");
            ((NotificationManager) systemService).notify(notificationId, notification);
            MediaScannerConnection.scanFile(service, new String[]{outputRef.element}, new String[]{"video/*"}, null);
        } else if (returnCode == 255) {
            service.isProcessing = false;
            service.automaticRetryCount = 0;
            CompressionService.deleteIncompleteFile(job, service, outputRef);
            // isAutoCancelled separates a cancel the service made itself from any other cancel.
            // The first is logged as already optimal and added as a canceled stats entry, with no
            // record stored.
            if (service.isAutoCancelled) {
                boolean ready = App.ready;
                Analytics.getInstance().logEvent("compression_already_optimal", new RetryTask(service, job, videoExtension, outputRef, 2));
                FragmentRef fragmentRef = service.progressUpdater;
                if (fragmentRef != null) {
                    Pair current = service.currentJob;
                    CompressionStatsFragment statsFragment = (CompressionStatsFragment) fragmentRef.fragment;
                    if (current != null) {
                        statsFragment.results.add(new CanceledStatsEntry((VideoInfo) current.getFirst(), (VideoOptions) current.getSecond()));
                    }
                }
            } else {
                // messages holds every log message, and filteredMessages only those whose level is
                // not AV_LOG_INFO. If reading the full list throws, messages becomes null and the
                // filtered list is still tried. A throw there sets filteredMessages to null.
                ArrayList messages = null;
                ArrayList filteredMessages;
                try {
                    try {
                        Iterable logs = session.getAllLogs();
                        // collectionSizeOrDefault uses the real size when logs is a Collection and
                        // 10 otherwise, only as the initial capacity.
                        ArrayList allMessages = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(logs, 10));
                        for (Log entry : (Iterable<Log>) logs) {
                            allMessages.add(entry.getMessage());
                        }
                        messages = allMessages;
                    } catch (Exception e) {
                        messages = null;
                    }
                    Iterable logs = session.getAllLogs();
                    ArrayList kept = new ArrayList<>();
                    for (Object entry : logs) {
                        if (((Log) entry).getLevel() != Level.AV_LOG_INFO) {
                            kept.add(entry);
                        }
                    }
                    filteredMessages = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(kept, 10));
                    int size = kept.size();
                    int i = 0;
                    while (i < size) {
                        Object entry = kept.get(i);
                        i++;
                        filteredMessages.add(((Log) entry).getMessage());
                    }
                } catch (Exception e) {
                    filteredMessages = null;
                }
                boolean ready = App.ready;
                Analytics.getInstance().logEvent("compression_canceled",
                        new CompressionCanceledTask(session, messages, filteredMessages, service, job, videoExtension, outputRef));
                try {
                    String displayName = ((VideoInfo) job.getFirst()).name;
                    String name;
                    if (displayName != null && displayName.length() != 0) {
                        name = ((VideoInfo) job.getFirst()).name;
                    } else {
                        name = ((VideoInfo) job.getFirst()).path;
                    }
                    // A status 3 record with no output path, which the shared tail stores.
                    recordRef.element = CompressionRecord.create(3, originalSize, name, null);
                } catch (Exception e) {
                    recordRef.element = null;
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
        } else {
            // The user-facing reason comes from the error class that the full log maps to. Any
            // class not listed gets the generic "Unable to process video file".
            FFmpegError error = CompressionService.mapErrorToReason(session.getAllLogsAsString());
            String reason = error instanceof NoSuchFileError ? "No such file or directory"
                    : error instanceof NoSpaceError ? "No space left on device"
                    : error instanceof InvalidParametersError ? "Invalid input such as bit rate, width or height"
                    : error instanceof UnsupportedInputError ? "Invalid or unsupported input file"
                    : error instanceof ReadError ? "Error reading file. Please retry." : "Unable to process video file";
            VideoOptions options = (VideoOptions) job.getSecond();
            // Reduced to a short label by the first matching substring, in this fixed order and
            // case-sensitive. A log holding both "moov atom" and "No space left on device" yields
            // "moov atom not found". An empty log, or one with no match, yields "Unknown error".
            String logCatReason = session.getAllLogsAsString();
            if (logCatReason.length() != 0) {
                if (StringsKt.contains(logCatReason, "moov atom", false)) {
                    logCatReason = "moov atom not found";
                } else if (StringsKt.contains(logCatReason, "Operation not permitted", false)) {
                    logCatReason = "Operation not permitted";
                } else if (StringsKt.contains(logCatReason, "Error opening output", false) && StringsKt.contains(logCatReason, "Permission denied", false)) {
                    logCatReason = "Output permission denied";
                } else if (StringsKt.contains(logCatReason, "No such file or directory", false)) {
                    logCatReason = "No such file or directory";
                } else if (StringsKt.contains(logCatReason, "No space left on device", false)) {
                    logCatReason = "No space left on device";
                } else if (StringsKt.contains(logCatReason, "incorrect parameters such as bit_rate, rate, width or height", false)) {
                    logCatReason = "incorrect parameters such as bit_rate, rate, width or height";
                } else if (StringsKt.contains(logCatReason, "Invalid data found when processing input", false)) {
                    logCatReason = "Invalid data found when processing input";
                } else if (StringsKt.contains(logCatReason, "Bad file descriptor", false)) {
                    logCatReason = "Bad file descriptor";
                } else if (StringsKt.contains(logCatReason, "File exists", false)) {
                    logCatReason = "File exists";
                } else if (StringsKt.contains(logCatReason, "Guessed Channel Layout for Input", false)) {
                    logCatReason = "Guessed Channel Layout for Input";
                } else if (StringsKt.contains(logCatReason, "Channel layout change is not supported", false)) {
                    logCatReason = "Channel layout change is not supported";
                } else {
                    logCatReason = "Unknown error";
                }
            } else {
                logCatReason = "Unknown error";
            }
            // The label is written into the job's VideoOptions.sourcePath, which stays on the job
            // if it is requeued below.
            options.sourcePath = logCatReason;
            try {
                // If shouldAutoRetry accepts the log, the count goes up, at most one option
                // changes, and the same job is appended to the queue. Returning skips the failure
                // reporting and the shared tail, so no record is stored for this attempt.
                if (service.shouldAutoRetry(session.getAllLogsAsString())) {
                    Timber.d("Retrying: " + service.automaticRetryCount);
                    service.automaticRetryCount++;
                    // Checked in this order: a permission denial sets twoPass; "File exists"
                    // prefixes the preset with a random 0 to 999, e.g. "(42) " + preset;
                    // channel-layout messages set copyAudio; otherwise a rematrix error sets
                    // asyncResample, and "not divisible by 2" sets trim. With no match the job is
                    // requeued unchanged.
                    if (CompressionService.isPermissionDenied(session.getAllLogsAsString())) {
                        ((VideoOptions) job.getSecond()).twoPass = true;
                        boolean ready = App.ready;
                        Analytics.getInstance().logEvent("output_permission_uri_retry", new RetryTask(job, service, videoExtension, outputRef, 3));
                    } else if (StringsKt.contains(session.getAllLogsAsString(), "File exists", false)) {
                        int suffix = Random.Default.nextInt(1000);
                        VideoOptions renamed = (VideoOptions) job.getSecond();
                        renamed.preset = "(" + suffix + ") " + renamed.preset;
                    } else if (!StringsKt.contains(session.getAllLogsAsString(), "Guessed Channel Layout for Input", false)
                            && !StringsKt.contains(session.getAllLogsAsString(), "Channel layout change is not supported", false)) {
                        if (CompressionService.isRematrixError(session.getAllLogsAsString())) {
                            ((VideoOptions) job.getSecond()).asyncResample = true;
                            boolean ready = App.ready;
                            Analytics.getInstance().logEvent("audio_channel_downmix_retry", new RetryTask(job, service, videoExtension, outputRef, 4));
                        } else {
                            // Lowercased with Locale.ROOT so the match ignores case without
                            // locale-specific rules.
                            String lowerOutput = session.getAllLogsAsString().toLowerCase(Locale.ROOT);
                            if (StringsKt.contains(lowerOutput, "not divisible by 2", false)) {
                                ((VideoOptions) job.getSecond()).trim = true;
                                boolean ready = App.ready;
                                Analytics.getInstance().logEvent("odd_dimension_retry", new RetryTask(job, service, videoExtension, outputRef, 5));
                            }
                        }
                    } else {
                        ((VideoOptions) job.getSecond()).copyAudio = true;
                    }
                    // compressionQueue is a lateinit property. If it was never set, this throws
                    // UninitializedPropertyAccessException instead of adding the job.
                    AbstractCollection queue = service.compressionQueue;
                    if (queue == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("compressionQueue");
                        throw null;
                    }
                    queue.add(job);
                    service.startNextCompression();
                    return;
                }
            } catch (Exception e) {
                // Any exception while deciding or preparing a retry falls through to the normal
                // failure handling below.
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            Timber.d("Compression Failed");
            boolean ready = App.ready;
            Analytics.checkReady();
            // commit writes ever_failed synchronously, unlike the apply used for the success
            // counter.
            App.getPreferences().edit().putBoolean("ever_failed", true).commit();
            service.isProcessing = false;
            // Starts AppCompressionCoroutine on the main dispatcher with the user-facing reason.
            // The partial output is deleted right after.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AppCompressionCoroutine(service, reason, null, 4));
            CompressionService.deleteIncompleteFile(job, service, outputRef);
            try {
                Gson serializer = new Gson();
                List logList;
                // The logs are read while holding the session's monitor and then serialized with
                // Gson. A failure is only printed.
                synchronized (session) {
                    logList = session.getAllLogs();
                }
                serializer.toJson(logList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The current time in milliseconds is the trace id. It is sent with the failure event
            // and set as a Crashlytics key, so the two can be matched.
            String traceId = String.valueOf(System.currentTimeMillis());
            ArrayList messages;
            // Same two log lists as in the cancel branch, but each read failure is printed and
            // only nulls its own list.
            try {
                Iterable logs = session.getAllLogs();
                messages = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(logs, 10));
                for (Log entry : (Iterable<Log>) logs) {
                    messages.add(entry.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                messages = null;
            }
            ArrayList filteredMessages;
            try {
                Iterable logs = session.getAllLogs();
                ArrayList kept = new ArrayList<>();
                for (Object entry : logs) {
                    if (((Log) entry).getLevel() != Level.AV_LOG_INFO) {
                        kept.add(entry);
                    }
                }
                filteredMessages = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(kept, 10));
                int size = kept.size();
                int i = 0;
                while (i < size) {
                    Object entry = kept.get(i);
                    i++;
                    filteredMessages.add(((Log) entry).getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                filteredMessages = null;
            }
            boolean appReady = App.ready;
            Analytics.getInstance().logEvent("compression_failed",
                    new CompressionFailedTask(reason, session, traceId, messages, filteredMessages, service, job, videoExtension, outputRef));
            // Clears the retry counter so the next job starts its own retry sequence from zero.
            service.automaticRetryCount = 0;
            FirebaseCrashlytics.getInstance().setCustomKey("width", Integer.toString(((VideoInfo) job.getFirst()).width));
            FirebaseCrashlytics.getInstance().setCustomKey("height", Integer.toString(((VideoInfo) job.getFirst()).height));
            FirebaseCrashlytics.getInstance().setCustomKey("traceId", traceId);
            FirebaseCrashlytics.getInstance().setCustomKey("name", ((VideoInfo) job.getFirst()).name);
            String outputPath = outputRef.element;
            FirebaseCrashlytics.getInstance().setCustomKey("output", outputPath == null ? "" : outputPath);
            // Attaches only the last 1000 characters of the log. takeLast returns the whole string
            // when it is shorter.
            FirebaseCrashlytics.getInstance().setCustomKey("FullOutputLogEnd", StringsKt.takeLast(session.getAllLogsAsString(), 1000));
            // A new Throwable makes Crashlytics file a non-fatal report that carries the keys set
            // above.
            FirebaseCrashlytics.getInstance().recordException(new Throwable("FFMpeg failure"));
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AppCompressionCoroutine(service, session, null, 3));
            try {
                String displayName = ((VideoInfo) job.getFirst()).name;
                String name;
                if (displayName != null && displayName.length() != 0) {
                    name = ((VideoInfo) job.getFirst()).name;
                } else {
                    name = ((VideoInfo) job.getFirst()).path;
                }
                // A status 2 record with no output path, which the shared tail stores. A failure
                // here is only printed.
                recordRef.element = CompressionRecord.create(2, originalSize, name, null);
            } catch (Exception e) {
                recordRef.element = null;
                e.printStackTrace();
            }
            int notificationId = Random.Default.nextInt();
            String fileName = ((VideoInfo) job.getFirst()).name;
            int sdk = Build.VERSION.SDK_INT;
            Notification.Builder builder;
            if (sdk >= 26) {
                builder = NotificationBuilderFactory.create(service);
            } else {
                builder = new Notification.Builder(service);
            }
            if (sdk >= 31) {
                builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
            }
            builder.setAutoCancel(true);
            builder.setSmallIcon(R.drawable.foreground_without_dots);
            builder.setContentTitle("Compression Failed");
            if (fileName != null) {
                builder.setContentText(fileName);
            }
            Notification notification = builder.build();
            Object systemService = service.getSystemService("notification");
            ((NotificationManager) systemService).notify(notificationId, notification);
        }
        // The record gets the current time and is inserted. The returned id is kept only when both
        // the database and its DAO are available.
        if (recordRef.element != null) {
            AppDatabase database = DatabaseProvider.getDatabase(service);
            CompressionDao dao;
            Long resultId;
            if (database != null && (dao = database.getCompressedVideoStatsDao()) != null) {
                CompressionRecord record = recordRef.element;
                record.timestamp = Calendar.getInstance().getTimeInMillis();
                resultId = dao.insert(record);
            } else {
                resultId = null;
            }
            if (resultId != null) {
                ArrayList resultIds = service.resultIdsList;
                // resultIdsList is lateinit and throws UninitializedPropertyAccessException if it
                // was never set.
                if (resultIds == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resultIdsList");
                    throw null;
                }
                resultIds.add(resultId);
            }
        }
        // Drops FFmpegKit's stored sessions, then resets the auto-cancel and negative-ratio flags
        // before the next queued job starts, so they don't carry over to it.
        FFmpegKitConfig.clearSessions();
        service.isNegativeRatioFound = false;
        service.negativeRatioFoundAt = 0;
        service.isAutoCancelled = false;
        service.startNextCompression();
    }
}
