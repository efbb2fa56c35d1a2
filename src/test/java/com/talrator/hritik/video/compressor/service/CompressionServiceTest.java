/*
 * Runs the compression service against small real videos made with the host's ffmpeg and ffprobe
 * command-line tools, under Robolectric, and checks its results. Most tests schedule a job the way
 * the details screen does, build the service from the started intent, and then poll until its
 * static isRunning flag drops. Some open the progress screen before starting so the bound fragment
 * receives results. Others call the service's decision methods directly with hand-made jobs and
 * remote-config defaults. Shared state sits in the database singleton, the app preferences and
 * remote-config defaults, and the tearDown step resets each of them.
 */
package com.talrator.hritik.video.compressor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ApplicationProvider;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.App;
import com.talrator.hritik.video.compressor.FakeMediaStore;
import com.talrator.hritik.video.compressor.database.AppDatabase;
import com.talrator.hritik.video.compressor.ui.activities.CompressionStatsActivity;
import com.talrator.hritik.video.compressor.ui.fragments.CompressionStatsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlin.Pair;
import unnamed.CommandBuilder;
import unnamed.CompressionRecord;
import unnamed.CompressionScheduler;
import unnamed.DatabaseProvider;
import unnamed.FailedStatsEntry;
import unnamed.InvalidParametersError;
import unnamed.NoSpaceError;
import unnamed.NoSuchFileError;
import unnamed.ReadError;
import unnamed.SuccessStatsEntry;
import unnamed.UnknownFFmpegError;
import unnamed.UnsupportedInputError;
import unnamed.VideoFileUtils;
import unnamed.VideoInfo;
import unnamed.VideoOptions;

/** The compression service on small videos made here with the ffmpeg CLI, started as the details screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class CompressionServiceTest {
    /**
     * Encoder arguments appended to the ffmpeg command in video(): H.264 at CRF 18, giving a small
     * clip with normal quality.
     */
    private static final String[] X264 = {"-c:v", "libx264", "-crf", "18"};
    private final App app = ApplicationProvider.getApplicationContext();
    /**
     * Holds the fedHalfway feeder once it has written 80 % of the clip; tests count it down to let
     * ffmpeg reach the end of the input.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    @Before
    public void freshDatabase() {
        // Drops any database handle left by an earlier test before this one runs.
        AppDatabase.instance = null;
    }

    @After
    public void restore() {
        // Releases any feeder thread still waiting, so the pipe closes and the daemon thread can
        // finish.
        release.countDown();
        // Puts back the remote-config defaults the other tests assume: configured retries off with
        // limit 0, and a 97 % cancel ratio.
        config("automatic_retry_enabled", false, "automatic_retry_error_string", "", "automatic_retry_limit", 0,
                "optimal_cancel_ratio_pct", 97);
        // Closes the database the test opened and clears the handle so the next test starts from
        // an empty one.
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
    }

    // --- one test per job -------------------------------------------------------------------------

    @Test
    public void compressRunsFfmpegInTheForegroundIntoTheChosenName() throws Exception {
        // 320x240 input with a space in its name, three seconds long.
        VideoInfo video = video("in clip.mp4", "320x240", 3, X264);
        // The preset field holds the output file name; the escaped characters between "small " and
        // "clip" are expected to be gone from the final name.
        VideoOptions options = options("small \uD83D\uDE00clip.mp4");
        // Width 160 on a 320x240 source keeps 4:3, so the expected height is 240 × 160 / 320 =
        // 120.
        options.width = 160;
        options.noAudio = true;
        CompressionScheduler.schedule(video, options);
        // Scheduling starts the service with an intent and stores the job in preferences under
        // "video"; both are checked here.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CompressionService.class.getName(), started.getComponent().getClassName());
        assertNotNull(App.getPreferences().getString("video", null));

        // Builds the service from that intent, then creates and starts it as the system would,
        // with start id 1.
        CompressionService service = Robolectric.buildService(CompressionService.class, started).create().startCommand(0, 1).get();
        Notification foreground = shadowOf(service).getLastForegroundNotification();
        assertEquals("Compressing", foreground.extras.getString(Notification.EXTRA_TITLE));
        waitForStop();

        // ffprobe prints one line per stream, so a single "video,160,120" line also shows noAudio
        // removed the audio stream.
        assertEquals("video,160,120", probe(new File(outDir(), "small clip.mp4")));
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void progressPercentIsShownInTheNotification() throws Exception {
        // A ten-second clip fed through a pipe, so ffmpeg cannot finish and the progress stays
        // below 100 %.
        CompressionService service = start(fedHalfway(video("clip.ts", "160x120", 10, X264)), options("live.mp4")).get();
        // One second of processed media out of ten is at least 10 %, the lower bound checked
        // below.
        waitUntil(() -> service.processedMs >= 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // idleFor above ran the delayed main-looper work, so the notification under the service's
        // id carries a recent percentage.
        Notification progress = shadowOf(notifications()).getNotification(service.notificationId);
        // The text is like "37%"; stripping the sign leaves the number, which must also match the
        // progress bar value.
        int percent = Integer.parseInt(progress.extras.getString(Notification.EXTRA_TEXT).replace("%", ""));
        assertTrue("percent " + percent, percent >= 10 && percent < 100);
        assertEquals(percent, progress.extras.getInt(Notification.EXTRA_PROGRESS));
        // Lets the feeder write the rest so ffmpeg can end and the service can stop.
        release.countDown();
        waitForStop();
    }

    @Test
    public void userCancelStopsFfmpegDeletesThePartialFileAndStoresStatus3() throws Exception {
        CompressionService service = start(fedHalfway(video("clip.ts", "160x120", 10, X264)), options("cut.mp4")).get();
        File partial = new File(outDir(), "cut.mp4");
        // A non-empty output file shows ffmpeg is in the middle of writing when the cancel
        // arrives.
        waitUntil(() -> partial.length() > 0);
        FFmpegKit.cancel(service.ffmpegSessionId); // what the progress screen's Cancel does
        // Opens the latch so the feeder closes its end of the pipe rather than blocking forever.
        release.countDown();
        waitForStop();

        assertFalse(partial.exists());
        CompressionRecord row = rows().get(0);
        // Status 3 is what a user cancel is expected to store; the row also keeps no output path.
        assertEquals(3, row.compressionStatus);
        assertEquals("", row.compressedVideoPath);
        assertFalse(titles().contains("Compression Successful"));
    }

    @Test
    public void outputAlreadyNearTheOriginalSizeIsCancelledAsOptimalWithoutARow() throws Exception {
        VideoOptions options = options("bigger.mp4");
        options.width = 640;
        // A tiny, silent, CRF 51 clip upscaled to width 640 gives an output near or above the
        // original size, so the job is expected to be cancelled as already optimal.
        CompressionService service = start(video("flat.mp4", "160x120", 10, "-an", "-c:v", "libx264", "-crf", "51"), options).get();
        waitForStop();

        assertFalse(new File(outDir(), "bigger.mp4").exists());
        // A cancel of this kind is expected to leave no file, no stored row and no result
        // notification.
        assertTrue(rows().isEmpty());
        assertTrue(titles().isEmpty());
        assertFalse(service.isAutoCancelled);
    }

    @Test
    public void failureIsReportedStoredAndShownOnTheProgressScreen() throws Exception {
        VideoOptions options = options("gone_out.mp4");
        // A stale file already at the output name; a failed job is expected to delete it.
        File stale = new File(outDir(), "gone_out.mp4");
        Files.write(stale.toPath(), new byte[100]);
        ServiceController<CompressionService> controller = scheduled(missing("gone.mp4"), options);
        // The screen is opened before startCommand so it is bound when the failure is reported.
        CompressionStatsFragment screen = openProgressScreen(controller);
        controller.startCommand(0, 1);
        waitForStop();

        assertEquals("No such file or directory", ShadowToast.getTextOfLatestToast());
        assertTrue(titles().contains("Compression Failed"));
        assertFalse(stale.exists());
        // Status 2 marks a failed job; 1 is success and 3 is a user cancel in the other tests.
        assertEquals(2, rows().get(0).compressionStatus);
        // The job's sourcePath is expected to hold the error text once the job has failed.
        assertEquals("No such file or directory", ((VideoOptions) controller.get().currentJob.getSecond()).sourcePath);
        assertSame(NoSuchFileError.INSTANCE, ((FailedStatsEntry) screen.results.get(0)).error);
    }

    @Test
    public void successStoresTheRowAndHandsTheResultsToTheResultsScreen() throws Exception {
        VideoInfo video = video("clip.mp4", "160x120", 3, X264);
        File out = new File(outDir(), "clip_small.mp4");
        // Robolectric's MediaMetadataRetriever reads no real file, so the output's width and
        // height are registered for its path in advance.
        ShadowMediaMetadataRetriever.addMetadata(out.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160");
        ShadowMediaMetadataRetriever.addMetadata(out.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120");
        ServiceController<CompressionService> controller = scheduled(video, options("clip_small.mp4"));
        CompressionStatsFragment screen = openProgressScreen(controller);
        NavController navigation = NavHostFragment.findNavController(screen);
        controller.startCommand(0, 1);
        waitForStop();

        CompressionRecord row = rows().get(0);
        assertEquals(1, row.compressionStatus);
        assertEquals(out.getPath(), row.compressedVideoPath);
        // Sizes are stored in kilobytes of 1000 bytes with integer division, so 45 678 bytes
        // becomes 45.
        assertEquals(out.length() / 1000L, row.outputSize);
        assertEquals(video.sizeKb, row.oFileSizeKB);
        assertEquals(160, row.width);
        assertEquals(120, row.height);
        assertTrue(row.timestamp > 0);
        // Reads the table's column count through the open helper, off the main thread, to pin the
        // schema at 16 columns.
        assertEquals(16, onDatabaseThread(() -> DatabaseProvider.getDatabase(app).getOpenHelper().getReadableDatabase()
                .query("SELECT * FROM compressed_video_stats").getColumnCount()).intValue());
        assertTrue(titles().contains("Compression Successful"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(out.getPath()));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());

        // After success the progress screen navigates to the completion screen with the new row's
        // id and the results as arguments.
        assertEquals(R.id.compressionCompletionFragment, navigation.getCurrentDestination().getId());
        Bundle args = navigation.getCurrentBackStackEntry().getArguments();
        assertEquals(Collections.singletonList(row.id), args.getSerializable("completed_list"));
        SuccessStatsEntry entry = (SuccessStatsEntry) ((List<?>) args.getSerializable("results")).get(0);
        assertEquals(out.getPath(), entry.summary.path);
    }

    @Test
    public void restartAfterAppKillRetriesTheSavedJobUpToFourTimes() throws Exception {
        VideoInfo video = video("kept.mp4", "160x120", 3, X264);
        // Only the saved job in preferences is left; the service is then created without an
        // intent, as after the process was killed.
        CompressionScheduler.schedule(video, options("kept_out.mp4"));
        CompressionService service = Robolectric.buildService(CompressionService.class).create().get();
        // A null intent is a sticky restart; returning 1 (START_STICKY) means the saved job is run
        // again.
        assertEquals(1, service.onStartCommand(null, 0, 1)); // sticky restart: no intent
        waitForStop();

        assertEquals("App killed. Retrying compression... (kept.mp4)", ShadowToast.getTextOfLatestToast());
        // The restart count is kept in preferences under the video's uri and is 1 after this first
        // retry.
        assertEquals(1, App.getPreferences().getInt(video.uri, 0));
        assertTrue(new File(outDir(), "kept_out.mp4").exists());

        // With the count already at 4, the next restart is expected to give up: it returns 2
        // (START_NOT_STICKY), shows the failure toast and the service is not running.
        App.getPreferences().edit().putInt(video.uri, 4).commit();
        CompressionService again = Robolectric.buildService(CompressionService.class).create().get();
        assertEquals(2, again.onStartCommand(null, 0, 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Compression failed due to app killed in background", ShadowToast.getTextOfLatestToast());
        assertFalse(CompressionService.isRunning);
    }

    // --- rules ------------------------------------------------------------------------------------

    @Test
    public void ffmpegLogMapsToTheFirstMatchingReason() {
        assertSame(NoSuchFileError.INSTANCE, CompressionService.mapErrorToReason("in.mp4: No such file or directory\n"));
        // Both a read and a space error appear in this log, and the space reason wins, so the
        // space check is made before the read check.
        assertSame(NoSpaceError.INSTANCE, CompressionService.mapErrorToReason("Bad file descriptor\nNo space left on device\n"));
        assertSame(InvalidParametersError.INSTANCE, CompressionService.mapErrorToReason(
                "Error while opening encoder for output stream #0:0 - maybe incorrect parameters such as bit_rate, rate, width or height\n"));
        assertSame(UnsupportedInputError.INSTANCE, CompressionService.mapErrorToReason("in.mp4: Invalid data found when processing input\n"));
        assertSame(ReadError.INSTANCE, CompressionService.mapErrorToReason("av_interleaved_write_frame(): Bad file descriptor\n"));
        // A log that matches no known text falls back to the unknown reason.
        assertSame(UnknownFFmpegError.INSTANCE, CompressionService.mapErrorToReason("Conversion failed!\n"));
    }

    @Test
    public void retryIsChosenFromTheLogOnceUntilTheLimit() {
        // Built but not created: only the retry decision is exercised, on a job whose video is
        // null.
        CompressionService service = Robolectric.buildService(CompressionService.class).get();
        VideoOptions options = new VideoOptions();
        service.currentJob = new Pair(null, options);
        String rematrix = "[aac] Rematrix is needed between 5.1 and stereo";
        String odd = "[libx264] width not divisible by 2 (161x121)";
        String permission = "Error opening output out.mp4: Permission denied";
        String missing = "in.mp4: No such file or directory";
        // Each of these three log texts triggers a one-off workaround retry even with configured
        // retries off.
        assertTrue(service.shouldAutoRetry(rematrix));
        assertTrue(service.shouldAutoRetry(odd));
        assertTrue(service.shouldAutoRetry(permission));
        assertFalse(service.shouldAutoRetry(missing)); // configured retries are off by default
        // With all three workaround flags already set, none of those logs causes another retry.
        options.asyncResample = options.trim = options.twoPass = true; // each workaround already tried
        assertFalse(service.shouldAutoRetry(rematrix) || service.shouldAutoRetry(odd) || service.shouldAutoRetry(permission));

        // Configured retry texts are separated by ";"; "NO SUCH FILE" matching the lowercase log
        // shows the match ignores case.
        config("automatic_retry_enabled", true, "automatic_retry_error_string", "moov atom;NO SUCH FILE", "automatic_retry_limit", 3);
        service.automaticRetryCount = 2;
        // Two retries used out of a limit of 3 allows one more; at 3 the retry is refused.
        assertTrue(service.shouldAutoRetry(missing));
        assertEquals(3, service.maxRetries);
        service.automaticRetryCount = 3;
        assertFalse(service.shouldAutoRetry(missing));
    }

    @Test
    public void oddSizedVideoIsRetriedWithEvenDimensions() throws Exception {
        // FFV1 in Matroska at odd dimensions, which the H.264 encoder is expected to reject first.
        CompressionService service = start(video("odd.mkv", "161x121", 2, "-c:v", "ffv1"), options("odd_out.mp4")).get();
        waitForStop();

        // The retry set the trim option, which rounds 161x121 down to even sizes: 160x120.
        assertTrue(((VideoOptions) service.currentJob.getSecond()).trim);
        assertEquals("video,160,120", probe(new File(outDir(), "odd_out.mp4")).split("\n")[0]);
        assertEquals(1, rows().size());
        // The workaround retry is not counted against the configured retry limit.
        assertEquals(0, service.automaticRetryCount);
    }

    @Test
    public void permissionFailureIsRetriedIntoAMediaStoreEntry() throws Exception {
        // An empty fake media store on the host, for the retry to write its entry into.
        FakeMediaStore.install(new ArrayList<>());
        // A device that refuses ffmpeg's writes into the shared folder by path, and a scrambled input: ffmpeg writes, then fails
        File device = new File(app.getCacheDir(), "device-ffmpeg");
        // A shell wrapper that runs the real ffmpeg, then fails with a permission error and exit
        // code 69 whenever its arguments name a path in the output folder or contain "scrambled",
        // otherwise keeping ffmpeg's exit code.
        Files.write(device.toPath(), ("#!/bin/sh\nffmpeg \"$@\"; code=$?\ncase \"$*\" in *\"" + outDir() + "/\"*|*scrambled*)\n"
                + "  echo '[error] Operation not permitted' >&2; exit 69;;\nesac\nexit $code\n").getBytes(StandardCharsets.UTF_8));
        assertTrue(device.setExecutable(true));
        // Points the ffmpeg.path system property at the wrapper; the finally block clears it so
        // later tests use the plain ffmpeg.
        System.setProperty("ffmpeg.path", device.getPath());
        try {
            start(video("clip.mp4", "160x120", 2, X264), options("entry.mp4")).get();
            waitForStop();
            // The first job fails on the output-folder path, is retried and still ends as a
            // success with a playable output.
            assertEquals(1, rows().get(0).compressionStatus);
            assertEquals("video,160,120", probe(new File(outDir(), "entry.mp4")).split("\n")[0]);

            // The "scrambled" name makes the wrapper fail on every attempt, so this job ends as
            // failed with no output file.
            start(video("scrambled.mp4", "160x120", 2, X264), options("scrambled.mp4")).get();
            waitForStop();
            assertEquals(2, rows().get(1).compressionStatus);
            assertFalse(new File(outDir(), "scrambled.mp4").exists());
        } finally {
            System.clearProperty("ffmpeg.path");
        }
    }

    @Test
    public void autoCancelThresholdFollowsTheConfiguredRatio() {
        CompressionService service = Robolectric.buildService(CompressionService.class).get();
        VideoOptions options = new VideoOptions();
        Pair job = new Pair(null, options);
        // With an original of 1000 KB, 969 KB is 96.9 % and kept, while 970 KB reaches 97 % and is
        // cancelled.
        assertEquals(Arrays.asList(false, true), cancels(service, job, 969, 970)); // default 97 %
        config("optimal_cancel_ratio_pct", 50);
        // At 50 %, 499 KB is kept and 500 KB is cancelled.
        assertEquals(Arrays.asList(false, true), cancels(service, job, 499, 500));
        config("optimal_cancel_ratio_pct", 0); // out of range: back to 97 %
        assertEquals(Arrays.asList(false, true), cancels(service, job, 969, 970));
        options.enabled = true;
        // A custom size with a duration makes a larger output expected, so even 5000 KB against
        // 1000 KB is kept.
        options.durationMs = 8L * 2000; // custom size above the original: a bigger output is expected
        assertEquals(Arrays.asList(false, false), cancels(service, job, 970, 5000));
        options.enabled = false;
        // The user's allow_size_increase preference also turns the cancel off.
        App.getPreferences().edit().putBoolean("allow_size_increase", true).commit();
        assertEquals(Arrays.asList(false, false), cancels(service, job, 970, 5000));
    }

    @Test
    public void outputNameLosesEmojiAndGetsANumberWhenTheFileExists() throws Exception {
        // A name made only of the escaped characters has nothing left once they are removed, so a
        // default name with the input's .mkv extension is expected.
        CompressionService service = start(missing("gone.mkv"), options("\uD83D\uDE00\uD83C\uDFAC")).get();
        waitForStop();
        // The output folder already holds a file by that name, so a "(n) " prefix is expected.
        assertTrue(preset(service).matches("\\(\\d+\\) Proton Compressed Video\\.mkv"));

        // ffmpeg's log names the input, so "File exists" is in it; the configured string makes it a retry
        config("automatic_retry_enabled", true, "automatic_retry_error_string", "File exists", "automatic_retry_limit", 1);
        // The missing input's name puts "File exists" into ffmpeg's log, which turns the failure
        // into a configured retry under a numbered name.
        service = start(missing("File exists.mp4"), options("out.mp4")).get();
        waitForStop();
        assertTrue(preset(service).matches("\\(\\d+\\) out\\.mp4"));
    }

    @Test
    public void defaultCommandHonoursTheOptions() {
        // Only the path field is used by the command builder checks here; the file itself is never
        // created.
        VideoInfo video = new VideoInfo(1L, "clip.mp4", "file:///in/clip.mp4", 0L, 3L, 100L, 120, 160, "Camera", "/in/clip.mp4", 0);
        VideoOptions options = options("out.mkv");
        // An odd width is rounded down to an even one: 641 becomes scale=640:-2, with ffmpeg
        // choosing an even height.
        options.width = 641;
        options.volume = 0.5;
        options.asyncResample = true;
        options.deinterlace = true;
        String command = new CommandBuilder(app, video, options).buildDefaultCommand();
        assertTrue(command, command.contains("-i \"/in/clip.mp4\" -map_metadata 0 -c:v libx264"));
        // asyncResample and the 0.5 volume are chained in one audio filter, and the audio is
        // forced to two channels as AAC.
        assertTrue(command, command.contains("-vf scale=640:-2 -af aresample=async=1,volume=0.5 -ac 2 -c:a aac"));
        // A .mkv output gets no -movflags and ends with the quoted path in the output folder.
        assertTrue(command, command.endsWith("\"" + outDir() + "/out.mkv\"") && !command.contains("-movflags"));

        options = options("out.mp4");
        options.trim = true;
        options.noAudio = true;
        command = new CommandBuilder(app, video, options).buildDefaultCommand();
        // With trim the scale rounds both sides down to even; noAudio drops the audio with -an,
        // and this command drops the metadata.
        assertTrue(command, command.contains("-map_metadata -1 ") && command.contains("-vf scale=trunc(iw/2)*2:trunc(ih/2)*2 -an"));
        // An .mp4 output gets +faststart just before its quoted path.
        assertTrue(command, command.contains("-movflags +faststart \"" + outDir() + "/out.mp4\""));
    }

    // --- helpers ----------------------------------------------------------------------------------

    private static String outDir() {
        return VideoFileUtils.getDefaultOutputDirectory();
    }

    private static VideoOptions options(String outputName) {
        VideoOptions options = new VideoOptions();
        options.preset = outputName;
        return options;
    }

    /** A test pattern with a tone, made with the ffmpeg CLI (10 frames a second). */
    private VideoInfo video(String name, String size, int seconds, String... codec) throws Exception {
        File file = new File(app.getCacheDir(), name);
        // Two generated inputs, a test pattern at the given size and ten frames a second plus a
        // sine tone, cut to the given seconds and ending with the shorter stream.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=size=" + size + ":rate=10", "-f", "lavfi", "-i", "sine", "-t", String.valueOf(seconds), "-shortest",
                "-pix_fmt", "yuv420p"));
        command.addAll(Arrays.asList(codec));
        command.add(file.getPath());
        // Any ffmpeg error fails the test here, before the service is involved.
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
        // The size is the file length over 1000, and the duration is the requested seconds.
        return new VideoInfo(1L, name, Uri.fromFile(file).toString(), 0L, seconds, file.length() / 1000L, 120, 160, "Camera",
                file.getPath(), 0);
    }

    private VideoInfo missing(String name) {
        // A file that is never created, so ffmpeg fails with "No such file or directory".
        File file = new File(app.getCacheDir(), name);
        return new VideoInfo(2L, name, Uri.fromFile(file).toString(), 0L, 3L, 100L, 120, 160, "Camera", file.getPath(), 0);
    }

    /**
     * The same video behind a named pipe, written in steps up to 80 % and then held open until
     * {@link #release} opens: ffmpeg stays in the middle of the file meanwhile.
     */
    private VideoInfo fedHalfway(VideoInfo source) throws Exception {
        // A fixed name, so only one piped video per test.
        File pipe = new File(app.getCacheDir(), "live.ts");
        // mkfifo needs a POSIX host; the pipe exists before ffmpeg opens it.
        assertEquals(0, new ProcessBuilder("mkfifo", pipe.getPath()).inheritIO().start().waitFor());
        byte[] data = Files.readAllBytes(new File(source.path).toPath());
        Thread feeder = new Thread(() -> {
            try (OutputStream out = new FileOutputStream(pipe)) {
                // For a 1000-byte clip the eight writes cover bytes 0–99, 100–199 and so on up to
                // 799, which is 80 %.
                for (int step = 0; step < 8; step++) {
                    out.write(data, step * data.length / 10, data.length / 10);
                    out.flush();
                    // With 300 ms between writes, reaching 80 % takes about 2.4 seconds, long
                    // enough to watch progress and cancel.
                    Thread.sleep(300);
                }
                // Keeping the pipe open makes ffmpeg wait for more input rather than see the end
                // of the file.
                release.await();
            } catch (Exception e) {
                // ffmpeg closed the pipe early (cancelled)
            }
        });
        // A daemon thread does not keep the JVM alive if a test ends with the feeder still
        // waiting.
        feeder.setDaemon(true);
        feeder.start();
        // Keeps the source's duration and size so percentages are computed against the whole clip.
        return new VideoInfo(3L, pipe.getName(), Uri.fromFile(pipe).toString(), 0L, source.durationSeconds, source.sizeKb, 120, 160,
                "Camera", pipe.getPath(), 0);
    }

    /** What the details screen's Compress does, then the service as the system creates it. */
    private ServiceController<CompressionService> scheduled(VideoInfo video, VideoOptions options) {
        CompressionScheduler.schedule(video, options);
        // Only created, not started: callers can bind the progress screen before calling
        // startCommand.
        return Robolectric.buildService(CompressionService.class, shadowOf(app).getNextStartedService()).create();
    }

    private ServiceController<CompressionService> start(VideoInfo video, VideoOptions options) {
        return scheduled(video, options).startCommand(0, 1);
    }

    /** The progress screen the details screen opens next, bound to the service. */
    private CompressionStatsFragment openProgressScreen(ServiceController<CompressionService> controller) {
        CompressionService service = controller.get();
        // Makes bindService to the service hand back the binder from the service's own onBind.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CompressionService.class),
                service.onBind(controller.getIntent()));
        // The screen is given a duration of 3 through its intent extras.
        Robolectric.buildActivity(CompressionStatsActivity.class, new Intent(app, CompressionStatsActivity.class)
                .putExtra("duration", 3L)).setup();
        // Running the main looper completes the binding, after which the service holds the
        // progress updater and its fragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(service.progressUpdater);
        return service.progressUpdater.fragment;
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls every 100 ms for at most 600 rounds, which is about 60 seconds, running
        // main-looper work each round so posted callbacks happen.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static void waitForStop() throws InterruptedException {
        waitUntil(() -> !CompressionService.isRunning);
        // One more main-looper run delivers the work posted as the service stopped, such as toasts
        // and navigation.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<CompressionRecord> rows() throws Exception {
        return onDatabaseThread(() -> DatabaseProvider.getDatabase(app).getCompressedVideoStatsDao().getAll());
    }

    private static <T> T onDatabaseThread(Callable<T> query) throws Exception {
        FutureTask<T> read = new FutureTask<>(query);
        // Room refuses queries on the main thread, so each read runs on a new thread with a
        // 10-second limit.
        new Thread(read).start(); // Room refuses the main thread
        return read.get(10, TimeUnit.SECONDS);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (Notification notification : shadowOf(notifications()).getAllNotifications()) {
            titles.add(notification.extras.getString(Notification.EXTRA_TITLE));
        }
        // Removes the first "Compressing" title only, leaving the result notifications.
        titles.remove("Compressing");
        return titles;
    }

    /** "codec_type,width,height" of each stream. */
    private static String probe(File file) throws Exception {
        // With csv=p=0 each stream prints as bare "codec_type,width,height" values, one line per
        // stream.
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width,height", "-of", "csv=p=0",
                file.getPath()).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        // The output is read before waiting, so the process never blocks on a full pipe.
        assertEquals(0, process.waitFor());
        return out;
    }

    private static String preset(CompressionService service) {
        return ((VideoOptions) service.currentJob.getSecond()).preset;
    }

    private static List<Boolean> cancels(CompressionService service, Pair job, long... outputKb) {
        List<Boolean> cancelled = new ArrayList<>();
        for (long kb : outputKb) {
            // Reset before each call so every size is judged on its own.
            service.isAutoCancelled = false;
            // Each call uses an original of 1000 KB, so the sizes given read as thousandths of the
            // original.
            service.autoCancelIfOptimal(job, kb, 1000L, 50);
            cancelled.add(service.isAutoCancelled);
        }
        return cancelled;
    }

    /**
     * Takes alternating keys and values and sets them as remote-config defaults.
     */
    private static void config(Object... keysAndValues) {
        Map<String, Object> values = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(values);
    }
}
