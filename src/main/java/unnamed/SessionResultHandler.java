package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.media.MediaScannerConnection;
import android.os.Build;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.App;
import com.talrator.hritik.video.compressor.database.AppDatabase;
import com.talrator.hritik.video.compressor.database.AppDatabase_Impl;
import com.talrator.hritik.video.compressor.service.CompressionService;
import com.talrator.hritik.video.compressor.ui.fragments.CompressionStatsFragment;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Handles the end of one FFmpeg session for a compression job. There are three outcomes: success,
 * cancel (return code 255) and failure. Failure may requeue the job and return early; every other
 * path stores the record if one was built, resets the per-job flags and starts the next
 * compression.
 */
public final class SessionResultHandler implements sk0 {
    public final CompressionService service;
    public final CompressionJob job;
    public final mu1 outputRef;
    public final long originalSize;
    public final String requestId;

    public SessionResultHandler(CompressionService service, CompressionJob job, mu1 outputRef, long originalSize, String requestId) {
        this.service = service;
        this.job = job;
        this.outputRef = outputRef;
        this.originalSize = originalSize;
        this.requestId = requestId;
    }

    @Override
    public final void a(rk0 session) {
        CompressionService service = this.service;
        CompressionJob job = this.job;
        mu1 outputRef = this.outputRef;
        long originalSize = this.originalSize;
        String requestId = this.requestId;
        boolean debugMode = CompressionService.DEBUG_MODE;
        // Only the success branch and a user cancel fill this. If it stays null, no database row
        // is written at the end.
        mu1 recordRef = new mu1();
        // 0 means success, 255 means cancelled, anything else is a failure
        int returnCode = session.i.b;
        if (returnCode == 0) {
            DebugLog.INSTANCE.log("Compression Success");
            // A success after automatic retries is reported once and the counter is cleared, so
            // the next job starts again from zero retries.
            if (service.automaticRetryCount > 0) {
                boolean ready = App.ready;
                Analytics.getInstance().logEvent("automatic_retry_success", new JobEventParams(service, 3, job));
                service.automaticRetryCount = 0;
            }
            VideoOptions options = (VideoOptions) job.options;
            // With a filter chain, the output path is replaced by the default output directory
            // joined with the preset.
            if (options.filterChain != null) {
                List extensions = VideoFileUtils.VIDEO_EXTENSIONS;
                outputRef.t = ArgJoiner.join(VideoFileUtils.getDefaultOutputDirectory(), "/", ((VideoOptions) job.options).preset);
            }
            service.isProcessing = false;
            try {
                String displayName = ((VideoInfo) job.info).displayName;
                String name;
                // A null or empty display name falls back to the file path.
                if (displayName != null && displayName.length() != 0) {
                    name = ((VideoInfo) job.info).displayName;
                } else {
                    name = ((VideoInfo) job.info).path;
                }
                // The record type is 1 here, 2 in the failure branch and 3 for a user cancel; only
                // success passes an output path.
                recordRef.t = CoroutineResultHandler.createRecord(1, originalSize, name, (String) outputRef.t);
            } catch (Exception e) {
                // If no record can be built, the summary below uses -1 for width, height and size.
                recordRef.t = null;
                mm0.a().c(e);
                e.printStackTrace();
            }
            CompressionRecord record = (CompressionRecord) recordRef.t;
            CompressionSummary summary = new CompressionSummary(record != null ? record.width : -1,
                    record != null ? record.height : -1, record != null ? record.outputSize : -1L,
                    (String) outputRef.t);
            ku1 savedPercent = new ku1();
            // This sentinel survives when the record is null, or when originalSize is 0 and the
            // long division throws. It always falls into the else branch below.
            savedPercent.t = -99999.0;
            try {
                // Integer division truncates before the subtraction. For example, 305 bytes out of
                // 1000 gives 30500 / 1000 = 30, so the result is 70.0.
                savedPercent.t = 100.0 - ((CompressionRecord) recordRef.t).outputSize * 100L / originalSize;
            } catch (Exception e) {
                mm0.a().c(e);
            }
            // Only savings strictly above 70 percent count. The 70.0 from the example above does
            // not.
            if (savedPercent.t > 70.0) {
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
            // while errorHandler is set.
            FragmentRef fragmentRef = service.errorHandler;
            if (fragmentRef != null) {
                CompressionJob current = service.currentJob;
                CompressionStatsFragment statsFragment = (CompressionStatsFragment) fragmentRef.fragment;
                if (current != null) {
                    statsFragment.results.add(new SuccessStatsEntry((VideoInfo) current.info, (VideoOptions) current.options, summary));
                }
            }
            Analytics.getInstance().logEvent(service.successEventName,
                    new CompressionSuccessTask(job, recordRef, originalSize, savedPercent, session, service, requestId, outputRef));
            // A new id for each notification keeps earlier notifications from being replaced.
            int notificationId = IdGenerator2.INSTANCE.nextId();
            String fileName = ((VideoInfo) job.info).fileName;
            int sdk = Build.VERSION.SDK_INT;
            Notification.Builder builder;
            // From API 26 notifications need a channel, so the builder comes from the factory
            // there.
            if (sdk >= 26) {
                builder = NotificationBuilderFactory.create(service);
            } else {
                builder = new Notification.Builder(service);
            }
            if (sdk >= 31) {
                NotificationApi31.configure(builder);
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
            // Scanning makes the new file visible to other apps through the media store.
            MediaScannerConnection.scanFile(service, new String[]{(String) outputRef.t}, new String[]{"video/*"}, null);
        } else if (returnCode == 255) {
            service.isProcessing = false;
            service.automaticRetryCount = 0;
            // Partial output is removed for every cancel, whether it was automatic or
            // user-initiated.
            CompressionService.deleteIncompleteFile(job, service, outputRef);
            // An automatic cancel is logged as already optimal and adds a stats entry but no
            // database record.
            if (service.isAutoCancelled) {
                boolean ready = App.ready;
                Analytics.getInstance().logEvent("compression_already_optimal", new RetryTask(service, job, requestId, outputRef, 2));
                FragmentRef fragmentRef = service.errorHandler;
                if (fragmentRef != null) {
                    CompressionJob current = service.currentJob;
                    CompressionStatsFragment statsFragment = (CompressionStatsFragment) fragmentRef.fragment;
                    if (current != null) {
                        statsFragment.results.add(new CanceledStatsEntry((VideoInfo) current.info, (VideoOptions) current.options));
                    }
                }
            } else {
                // Either list may end up null if reading the session logs throws; the event is
                // still sent.
                ArrayList messages = null;
                ArrayList filteredMessages;
                try {
                    try {
                        Iterable logs = session.a();
                        ArrayList allMessages = new ArrayList<>(rs.J(logs, 10));
                        for (a61 entry : (Iterable<a61>) logs) {
                            allMessages.add(entry.c);
                        }
                        messages = allMessages;
                    } catch (Exception e) {
                        messages = null;
                    }
                    Iterable logs = session.a();
                    ArrayList kept = new ArrayList<>();
                    for (Object entry : logs) {
                        // Entries whose b equals 7 are left out of the filtered list.
                        if (((a61) entry).b != 7) {
                            kept.add(entry);
                        }
                    }
                    filteredMessages = new ArrayList<>(rs.J(kept, 10));
                    int size = kept.size();
                    int i = 0;
                    while (i < size) {
                        Object entry = kept.get(i);
                        i++;
                        filteredMessages.add(((a61) entry).c);
                    }
                } catch (Exception e) {
                    filteredMessages = null;
                }
                boolean ready = App.ready;
                Analytics.getInstance().logEvent("compression_canceled",
                        new CompressionCanceledTask(session, messages, filteredMessages, service, job, requestId, outputRef));
                try {
                    String displayName = ((VideoInfo) job.info).displayName;
                    String name;
                    if (displayName != null && displayName.length() != 0) {
                        name = ((VideoInfo) job.info).displayName;
                    } else {
                        name = ((VideoInfo) job.info).path;
                    }
                    recordRef.t = CoroutineResultHandler.createRecord(3, originalSize, name, null);
                } catch (Exception e) {
                    recordRef.t = null;
                    mm0.a().c(e);
                    e.printStackTrace();
                }
            }
        } else {
            FFmpegError error = CompressionService.mapErrorToReason(session.c());
            // This is the user-facing reason. logCatReason below is a separate, finer label built
            // from the raw output.
            String reason = error instanceof NoSuchFileError ? "No such file or directory"
                    : error instanceof NoSpaceError ? "No space left on device"
                    : error instanceof InvalidParametersError ? "Invalid input such as bit rate, width or height"
                    : error instanceof UnsupportedInputError ? "Invalid or unsupported input file"
                    : error instanceof ReadError ? "Error reading file. Please retry." : "Unable to process video file";
            VideoOptions options = (VideoOptions) job.options;
            String logCatReason = session.c();
            // The first matching substring wins, so the order of these checks matters. The
            // output-permission label needs both substrings, and empty output becomes "Unknown
            // error".
            if (logCatReason.length() != 0) {
                if (g92.E(logCatReason, "moov atom", false)) {
                    logCatReason = "moov atom not found";
                } else if (g92.E(logCatReason, "Operation not permitted", false)) {
                    logCatReason = "Operation not permitted";
                } else if (g92.E(logCatReason, "Error opening output", false) && g92.E(logCatReason, "Permission denied", false)) {
                    logCatReason = "Output permission denied";
                } else if (g92.E(logCatReason, "No such file or directory", false)) {
                    logCatReason = "No such file or directory";
                } else if (g92.E(logCatReason, "No space left on device", false)) {
                    logCatReason = "No space left on device";
                } else if (g92.E(logCatReason, "incorrect parameters such as bit_rate, rate, width or height", false)) {
                    logCatReason = "incorrect parameters such as bit_rate, rate, width or height";
                } else if (g92.E(logCatReason, "Invalid data found when processing input", false)) {
                    logCatReason = "Invalid data found when processing input";
                } else if (g92.E(logCatReason, "Bad file descriptor", false)) {
                    logCatReason = "Bad file descriptor";
                } else if (g92.E(logCatReason, "File exists", false)) {
                    logCatReason = "File exists";
                } else if (g92.E(logCatReason, "Guessed Channel Layout for Input", false)) {
                    logCatReason = "Guessed Channel Layout for Input";
                } else if (g92.E(logCatReason, "Channel layout change is not supported", false)) {
                    logCatReason = "Channel layout change is not supported";
                } else {
                    logCatReason = "Unknown error";
                }
            } else {
                logCatReason = "Unknown error";
            }
            // The label is written to the options before any retry, so a requeued job carries it.
            options.sourcePath = logCatReason;
            try {
                // Each retry changes at most one option on the same job and puts it back on the
                // queue.
                if (service.shouldAutoRetry(session.c())) {
                    DebugLog.INSTANCE.log("Retrying: " + service.automaticRetryCount);
                    // The count is raised before the job is requeued.
                    service.automaticRetryCount++;
                    if (CompressionService.isPermissionDenied(session.c())) {
                        ((VideoOptions) job.options).twoPass = true;
                        boolean ready = App.ready;
                        Analytics.getInstance().logEvent("output_permission_uri_retry", new RetryTask(job, service, requestId, outputRef, 3));
                    } else if (g92.E(session.c(), "File exists", false)) {
                        int suffix = IdGenerator2.INSTANCE.nextSuffix();
                        VideoOptions renamed = (VideoOptions) job.options;
                        renamed.preset = "(" + suffix + ") " + renamed.preset;
                    } else if (!g92.E(session.c(), "Guessed Channel Layout for Input", false)
                            && !g92.E(session.c(), "Channel layout change is not supported", false)) {
                        if (CompressionService.isRematrixError(session.c())) {
                            ((VideoOptions) job.options).asyncResample = true;
                            boolean ready = App.ready;
                            Analytics.getInstance().logEvent("audio_channel_downmix_retry", new RetryTask(job, service, requestId, outputRef, 4));
                        } else {
                            // Lower-casing makes this match case-insensitive.
                            String lowerOutput = session.c().toLowerCase(Locale.ROOT);
                            if (g92.E(lowerOutput, "not divisible by 2", false)) {
                                ((VideoOptions) job.options).trim = true;
                                boolean ready = App.ready;
                                Analytics.getInstance().logEvent("odd_dimension_retry", new RetryTask(job, service, requestId, outputRef, 5));
                            }
                        }
                    } else {
                        ((VideoOptions) job.options).copyAudio = true;
                    }
                    AbstractCollection queue = service.list;
                    if (queue == null) {
                        // The queue must be set before any retry.
                        zz0.z("list");
                        throw null;
                    }
                    queue.add(job);
                    service.startNextCompression();
                    // Returning here skips the failure reporting and also the shared record saving
                    // and flag resets after the branches.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                mm0.a().c(e);
            }
            DebugLog.INSTANCE.log("Compression Failed");
            boolean ready = App.ready;
            Analytics.checkReady();
            App.getPreferences().edit().putBoolean("ever_failed", true).commit();
            service.isProcessing = false;
            q80 dispatcher = wb0.a;
            // Passes the user-facing reason to the coroutine.
            hu0.y(z13.a(d71.a), null, new CompressionCoroutine(service, reason, null, 4), 3);
            CompressionService.deleteIncompleteFile(job, service, outputRef);
            try {
                bv0 serializer = new bv0();
                LinkedList logList;
                // The log list is read under the session's lock object.
                synchronized (session.o) {
                    logList = session.n;
                }
                serializer.f(logList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The same id goes into the failure event and the crash keys, so the two can be
            // matched.
            String traceId = String.valueOf(System.currentTimeMillis());
            ArrayList messages;
            try {
                Iterable logs = session.a();
                messages = new ArrayList<>(rs.J(logs, 10));
                for (a61 entry : (Iterable<a61>) logs) {
                    messages.add(entry.c);
                }
            } catch (Exception e) {
                e.printStackTrace();
                messages = null;
            }
            ArrayList filteredMessages;
            try {
                Iterable logs = session.a();
                ArrayList kept = new ArrayList<>();
                for (Object entry : logs) {
                    if (((a61) entry).b != 7) {
                        kept.add(entry);
                    }
                }
                filteredMessages = new ArrayList<>(rs.J(kept, 10));
                int size = kept.size();
                int i = 0;
                while (i < size) {
                    Object entry = kept.get(i);
                    i++;
                    filteredMessages.add(((a61) entry).c);
                }
            } catch (Exception e) {
                e.printStackTrace();
                filteredMessages = null;
            }
            boolean appReady = App.ready;
            Analytics.getInstance().logEvent("compression_failed",
                    new CompressionFailedTask(reason, session, traceId, messages, filteredMessages, service, job, requestId, outputRef));
            service.automaticRetryCount = 0;
            // These keys are set before the throwable below is recorded, so they are attached to
            // it.
            mm0.a().a.c("width", Integer.toString(((VideoInfo) job.info).width));
            mm0.a().a.c("height", Integer.toString(((VideoInfo) job.info).height));
            mm0.a().a.c("traceId", traceId);
            mm0.a().a.c("name", ((VideoInfo) job.info).fileName);
            String outputPath = (String) outputRef.t;
            // A null output path is stored as an empty string.
            mm0.a().a.c("output", outputPath == null ? "" : outputPath);
            mm0.a().a.c("FullOutputLogEnd", g92.M(session.c(), 1000));
            mm0.a().c(new Throwable("FFMpeg failure"));
            hu0.y(z13.a(d71.a), null, new CompressionCoroutine(service, session, null, 3), 3);
            try {
                String displayName = ((VideoInfo) job.info).displayName;
                String name;
                if (displayName != null && displayName.length() != 0) {
                    name = ((VideoInfo) job.info).displayName;
                } else {
                    name = ((VideoInfo) job.info).path;
                }
                recordRef.t = CoroutineResultHandler.createRecord(2, originalSize, name, null);
            } catch (Exception e) {
                recordRef.t = null;
                e.printStackTrace();
            }
            int notificationId = IdGenerator2.INSTANCE.nextId();
            String fileName = ((VideoInfo) job.info).fileName;
            int sdk = Build.VERSION.SDK_INT;
            Notification.Builder builder;
            if (sdk >= 26) {
                builder = NotificationBuilderFactory.create(service);
            } else {
                builder = new Notification.Builder(service);
            }
            if (sdk >= 31) {
                NotificationApi31.configure(builder);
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
        // A record is saved only when the branch above built one.
        if (recordRef.t != null) {
            AppDatabase database = DatabaseProvider.getDatabase(service);
            CompressionDao dao;
            Long resultId;
            if (database != null && (dao = database.getCompressedVideoStatsDao()) != null) {
                CompressionRecord record = (CompressionRecord) recordRef.t;
                // The timestamp is the save time, not the time the session ended.
                record.timestamp = Calendar.getInstance().getTimeInMillis();
                dy1 roomDatabase = (AppDatabase_Impl) dao.database;
                InsertCallable insert = new InsertCallable(dao, record);
                roomDatabase.a();
                roomDatabase.b();
                resultId = (Long) ju0.s(new iq(roomDatabase, insert, null, 5));
            } else {
                resultId = null;
            }
            // The id is null when the database or its DAO is missing, and nothing is added then.
            if (resultId != null) {
                ArrayList resultIds = service.resultIdsList;
                if (resultIds == null) {
                    zz0.z("resultIdsList");
                    throw null;
                }
                resultIds.add(resultId);
            }
        }
        // This shared cleanup runs after success, cancel and final failure. It clears the
        // auto-cancel and negative-ratio flags before the next job starts.
        FFmpegKitConfig.b();
        service.isNegativeRatioFound = false;
        service.negativeRatioFoundAt = 0;
        service.isAutoCancelled = false;
        service.startNextCompression();
    }
}
