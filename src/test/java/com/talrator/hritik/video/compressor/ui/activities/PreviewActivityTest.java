/*
 * Tests for PreviewActivity using a real clip made with ffmpeg and started with "video" and
 * "quality" extras. The activity's view model, FrameCache, holds the state (SEEK while picking,
 * DONE once a clip exists), the start position in ms, the chosen preview length and the generated
 * file. Generation runs off the main thread, so the tests poll the model while pumping the main
 * looper. Scrolling the filmstrip sets the start, length chips set the duration, and the generated
 * clip is checked with ffprobe. Cancel, close and failure must each return to SEEK and leave no
 * file in the cache's previews folder.
 */
package com.talrator.hritik.video.compressor.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.chip.Chip;
import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.App;
import com.talrator.hritik.video.compressor.service.CompressionService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import unnamed.FrameCache;
import unnamed.PlaybackState;
import unnamed.VideoInfo;
import unnamed.VideoOptions;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final App app = ApplicationProvider.getApplicationContext();
    private ActivityController<PreviewActivity> controller;
    /**
     * Kept so a test can delete the source file after launch and force generation to fail.
     */
    private File file;

    /** The details screen's video: a 320x240 clip with sound of the given length, made with the ffmpeg CLI. */
    private VideoInfo video(int seconds) throws Exception {
        file = new File(tmp.getRoot(), "movie.mp4");
        // With -loglevel error any ffmpeg output at all fails the check, not just a nonzero exit.
        // The sine input adds an audio track.
        assertEquals("", run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=10",
                "-f", "lavfi", "-i", "sine", "-t", String.valueOf(seconds), "-pix_fmt", "yuv420p", file.getPath()));
        // The size argument is the byte length divided by 1000 with integer division, which the
        // result screen's "KB" text is later compared against.
        return new VideoInfo(7, file.getName(), Uri.fromFile(file).toString(), 0, seconds, file.length() / 1000, 240, 320,
                "Camera", file.getPath(), 0);
    }

    /** The details screen's chosen options: scale to 160x120. */
    private static VideoOptions options() {
        VideoOptions options = new VideoOptions();
        options.width = 160;
        options.height = 120;
        return options;
    }

    private static String run(String... command) throws Exception {
        // Merging stderr into stdout lets one reader drain everything, so a full pipe cannot block
        // the process. waitFor comes only after the stream ends, and the output becomes the
        // failure message.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            for (String line; (line = reader.readLine()) != null; ) {
                out.append(line).append('\n');
            }
        }
        assertEquals(out.toString(), 0, process.waitFor());
        return out.toString();
    }

    /** Width, height and duration of the first video stream and the container, e.g. "160x120 3.0". */
    private static String probe(File clip) throws Exception {
        // p=0 drops section names and s=x joins fields with "x". The first line is the stream's
        // "widthxheight" and the second the container duration, so "160x120" and "3.000000" become
        // "160x120 3.0".
        String[] v = run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height:format=duration",
                "-of", "csv=p=0:s=x", clip.getPath()).trim().split("\n");
        // Locale.US keeps the decimal point a dot, whatever the host locale.
        return v[0] + String.format(Locale.US, " %.1f", Double.parseDouble(v[1]));
    }

    /** Started as the details screen starts it. */
    private PreviewActivity launch(VideoInfo video, VideoOptions options) {
        Intent intent = new Intent(app, PreviewActivity.class);
        // A null argument leaves that extra out, which tests whether the screen closes without it.
        if (video != null) {
            intent.putExtra("video", video);
        }
        if (options != null) {
            intent.putExtra("quality", options);
        }
        controller = Robolectric.buildActivity(PreviewActivity.class, intent).setup();
        // Runs work posted during creation, such as filmstrip and chip setup, before the test
        // reads views.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static void waitUntil(BooleanSupplier done) throws Exception {
        // Polls up to 600 times at 50 ms, about 30 seconds. Each round idles the main looper so
        // results posted from the worker reach the model and views.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static String text(PreviewActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int frame(PreviewActivity a) {
        // The width of one filmstrip frame: 68 dp converted to pixels by the screen density and
        // truncated to an int.
        return (int) (a.getResources().getDisplayMetrics().density * 68);
    }

    private static void scrollTo(PreviewActivity a, int x) {
        HorizontalScrollView filmstrip = a.findViewById(R.id.filmstripScrollView);
        // The filmstrip is scrolled to x first, and the scroll-changed dispatch that follows is
        // what makes the activity recompute the start.
        filmstrip.scrollTo(x, 0);
        // A device's next frame reports the scroll; Robolectric's window has no surface, so it draws no frame.
        ReflectionHelpers.callInstanceMethod(filmstrip.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    private static File generate(PreviewActivity a) throws Exception {
        a.findViewById(R.id.generateButton).performClick();
        FrameCache model = a.getViewModel();
        // Blocks until the clip is written; the preview file is read only after state is DONE.
        waitUntil(() -> model.state.getValue() == PlaybackState.DONE);
        return model.previewFile;
    }

    private File[] previews() {
        File[] files = new File(app.getCacheDir(), "previews").listFiles();
        // listFiles returns null when the folder does not exist, which counts as no previews.
        return files == null ? new File[0] : files;
    }

    @Before
    public void freshViewModelFactory() { // the library keeps the first test's Application in a static
        // Clearing the static makes the next ViewModelProvider call build a factory for this
        // test's Application.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
    }

    @Test
    public void filmstripShowsFramesAlongTheVideoAndScrollingPicksTheStart() throws Exception {
        VideoInfo video = video(12);
        int size = (int) (app.getResources().getDisplayMetrics().density * 68);
        for (int i = 0; i < 4; i++) { // the platform decoder's frames at 0, 3, 6 and 9 s, told apart by colour
            Bitmap frame = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // Adding i to opaque black gives each frame its own color. The timestamps are in
            // microseconds, so i * 3,000,000 gives 0, 3, 6 and 9 s.
            frame.eraseColor(0xff000000 + i);
            ShadowMediaMetadataRetriever.addScaledFrame(DataSource.toDataSource(app, video.getUri()), i * 3_000_000L, size, size, frame);
        }
        PreviewActivity a = launch(video, options());
        LinearLayout strip = a.findViewById(R.id.filmstripContainer);
        // Thumbnails load asynchronously, so the test waits for four views and a drawable on the
        // last one.
        waitUntil(() -> strip.getChildCount() == 4 && ((ImageView) strip.getChildAt(3)).getDrawable() != null);
        for (int i = 0; i < 4; i++) {
            Bitmap shown = ((BitmapDrawable) ((ImageView) strip.getChildAt(i)).getDrawable()).getBitmap();
            assertEquals(0xff000000 + i, shown.getPixel(size / 2, size / 2));
        }
        // With no scroll, the start is 0 and the default length is 10 s.
        assertEquals("Start: 00:00  ·  Duration: 10s", text(a, R.id.seekInfoLabel));

        // Scrolling one frame width moves a quarter of the way along a four-frame strip, so the
        // start is 12 s / 4 = 3000 ms. A 10 s window from 3 s would pass 12 s, so the length shown
        // is 9 s with the end-of-video note.
        scrollTo(a, frame(a)); // a quarter of the strip under the handle
        assertEquals(3000L, a.getViewModel().seekPositionMs);
        assertEquals("Start: 00:03  ·  Duration: 9s (end of video)", text(a, R.id.seekInfoLabel));
    }

    @Test
    public void lengthChipsOfferLengthsShorterThanTheVideo() throws Exception {
        // For a 12 s video the 5 s and 10 s chips fit, while the 15 s and 60 s chips are hidden.
        PreviewActivity a = launch(video(12), options());
        assertEquals(View.VISIBLE, a.findViewById(R.id.chip5s).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.chip10s).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.chip15s).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.chip60s).getVisibility());
        a.findViewById(R.id.chip5s).performClick();
        assertEquals(5, a.getViewModel().previewDurationSeconds);
        assertEquals("Start: 00:00  ·  Duration: 5s", text(a, R.id.seekInfoLabel));
    }

    @Test
    public void generateEncodesTheChosenSegmentWithTheChosenOptions() throws Exception {
        PreviewActivity a = launch(video(12), options());
        a.findViewById(R.id.chip5s).performClick();
        // Three frame widths are three quarters of 12 s, a 9 s start. The 5 s window is cut to the
        // 3 s left, so the clip must probe as 160x120 lasting 3.0 s.
        scrollTo(a, 3 * frame(a)); // start 9 s: 3 s are left
        a.findViewById(R.id.generateButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One idle after the click is enough to swap the picking section for the progress section.
        assertEquals(View.GONE, a.findViewById(R.id.seekSection).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.generatingSection).getVisibility());

        FrameCache model = a.getViewModel();
        waitUntil(() -> model.state.getValue() == PlaybackState.DONE);
        assertEquals("100%", text(a, R.id.progressPercentage));
        assertEquals(100, ((ProgressBar) a.findViewById(R.id.generationProgressBar)).getProgress());
        File clip = model.previewFile;
        // The clip is written into the cache's previews folder, the folder App clears at start-up.
        assertEquals(new File(app.getCacheDir(), "previews"), clip.getParentFile());
        assertEquals("160x120 3.0", probe(clip));
    }

    @Test
    public void cancelStopsTheGeneration() throws Exception {
        PreviewActivity a = launch(video(12), options());
        a.findViewById(R.id.generateButton).performClick();
        // Cancelling right after the click must bring the state back to SEEK and leave no partial
        // file behind.
        a.findViewById(R.id.cancelButton).performClick();
        FrameCache model = a.getViewModel();
        waitUntil(() -> model.state.getValue() == PlaybackState.SEEK);
        assertEquals(View.VISIBLE, a.findViewById(R.id.seekSection).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.generatingSection).getVisibility());
        assertEquals(0, previews().length);
    }

    @Test
    public void resultShowsSizesAndPlaysTheClipAndRePreviewGoesBackToPicking() throws Exception {
        VideoInfo video = video(12);
        PreviewActivity a = launch(video, options());
        File clip = generate(a);
        assertEquals(View.VISIBLE, a.findViewById(R.id.playingSection).getVisibility());
        // The original line uses the × sign with the size from the VideoInfo. The preview size is
        // the clip's byte length divided by 1000, rounded to a whole number.
        assertEquals("Original: 320×240, " + video.sizeKb + "KB", text(a, R.id.statsOriginal));
        assertEquals(String.format("Preview clip: %.0fKB", clip.length() / 1e3), text(a, R.id.statsPreview));
        ExoPlayer player = (ExoPlayer) ((StyledPlayerView) a.findViewById(R.id.previewPlayer)).getPlayer();
        assertEquals(Uri.fromFile(clip), player.getCurrentMediaItem().localConfiguration.uri);
        // The result player is loaded with the generated file and set to play when ready.
        assertTrue(player.getPlayWhenReady());

        // Re-preview releases the player: the activity's field becomes null and the test's own
        // reference reports idle.
        a.findViewById(R.id.rePreviewButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.seekSection).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.playingSection).getVisibility());
        assertNull(a.player);
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
    }

    @Test
    public void compressSchedulesTheVideoAndOpensTheProgressScreen() throws Exception {
        VideoInfo video = video(12);
        PreviewActivity a = launch(video, options());
        generate(a);
        a.findViewById(R.id.compressButton).performClick();

        // The service intent carries the video under "key_video" and the options under
        // "key_quality". The boxed width is compared as an Integer.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CompressionService.class.getName(), service.getComponent().getClassName());
        assertEquals(video.uri, ((VideoInfo) service.getSerializableExtra("key_video")).uri);
        assertEquals(Integer.valueOf(160), ((VideoOptions) service.getSerializableExtra("key_quality")).width);
        Intent progress = shadowOf(a).getNextStartedActivity();
        assertEquals(CompressionStatsActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals(12L, progress.getLongExtra("duration", -1)); // as the details screen passes it
        // After handing off to the service and the progress screen, the preview screen finishes.
        assertTrue(a.isFinishing());
    }

    @Test
    public void closeDuringGenerationLeavesAndStopsFfmpeg() throws Exception {
        PreviewActivity a = launch(video(12), options());
        a.findViewById(R.id.generateButton).performClick();
        FrameCache model = a.getViewModel();
        // Close finishes the activity at once. Destroying it must stop the running ffmpeg job,
        // which the model shows by returning to SEEK with no file written.
        a.findViewById(R.id.close).performClick();
        assertTrue(a.isFinishing());
        controller.pause().stop().destroy();
        waitUntil(() -> model.state.getValue() == PlaybackState.SEEK); // ffmpeg was stopped
        assertEquals(0, previews().length);
    }

    @Test
    public void screenClosesWithoutBothExtrasOrForVideosUnderFiveSeconds() throws Exception {
        // A 4 s video is rejected with a toast. At 5 s the screen stays open only when both extras
        // are present.
        VideoInfo video = video(4);
        assertTrue(launch(video, options()).isFinishing());
        assertEquals("Video is too short for preview.", ShadowToast.getTextOfLatestToast());
        video.durationSeconds = 5;
        assertTrue(launch(video, null).isFinishing());
        assertTrue(launch(null, options()).isFinishing());
        assertFalse(launch(video, options()).isFinishing());
    }

    @Test
    public void filmstripFrameCountPerLength() throws Exception {
        VideoInfo video = video(5);
        // Each pair is a duration in seconds and the expected frame count. The counts fit one
        // frame per 3 s below 60 s, per 10 s below 600 s, per 30 s below 3600 s and per 60 s
        // beyond, with truncation. For example, 599 / 10 gives 59, and 9000 s, which would give
        // 150, is expected as 120.
        long[][] expected = {{5, 1}, {12, 4}, {59, 19}, {60, 6}, {599, 59}, {600, 20}, {3599, 119}, {3600, 60}, {9000, 120}};
        for (long[] e : expected) {
            video.durationSeconds = e[0];
            LinearLayout strip = launch(video, options()).findViewById(R.id.filmstripContainer);
            assertEquals("frames for " + e[0] + " s", e[1], strip.getChildCount());
        }
    }

    @Test
    public void chipsShownPerLengthAndFiveSecondsTakenWhenTenIsHidden() throws Exception {
        VideoInfo video = video(5);
        int[] chips = {R.id.chip5s, R.id.chip10s, R.id.chip15s, R.id.chip20s, R.id.chip30s, R.id.chip45s, R.id.chip60s};
        // Each pair is a duration and how many chips, in order from 5 s, are visible. A chip shows
        // when its length is below the duration: 30 s shows 5, 10, 15 and 20. The 5 s chip still
        // shows for a 5 s video.
        Object[][] expected = {{5L, 1}, {10L, 1}, {11L, 2}, {30L, 4}, {60L, 6}, {61L, 7}};
        for (Object[] e : expected) {
            video.durationSeconds = (Long) e[0];
            PreviewActivity a = launch(video, options());
            for (int i = 0; i < chips.length; i++) {
                int visibility = i < (Integer) e[1] ? View.VISIBLE : View.GONE;
                assertEquals(e[0] + " s, chip " + i, visibility, a.findViewById(chips[i]).getVisibility());
            }
            // When the 10 s chip is hidden the 5 s chip is checked and the length is 5; otherwise
            // the length stays 10.
            boolean tenHidden = (Integer) e[1] < 2;
            assertEquals(tenHidden, ((Chip) a.findViewById(R.id.chip5s)).isChecked());
            assertEquals(tenHidden ? 5 : 10, a.getViewModel().previewDurationSeconds);
        }
    }

    @Test
    public void startIsClampedToOneSecondBeforeTheEnd() throws Exception {
        PreviewActivity a = launch(video(12), options());
        // Ten frame widths is past the end of a 12 s strip. The start is held at 12 − 1 = 11 s,
        // leaving a 1 s window, which the generated clip confirms.
        scrollTo(a, 10 * frame(a)); // past the end of the strip
        assertEquals(11000L, a.getViewModel().seekPositionMs);
        assertEquals("Start: 00:11  ·  Duration: 1s (end of video)", text(a, R.id.seekInfoLabel));
        assertEquals("160x120 1.0", probe(generate(a)));
    }

    @Test
    public void failedGenerationToastsAndReturnsToPicking() throws Exception {
        VideoInfo video = video(12);
        PreviewActivity a = launch(video, options());
        // Deleting the source after launch makes ffmpeg fail. The screen must toast, return to
        // picking and leave no file behind.
        assertTrue(file.delete());
        a.findViewById(R.id.generateButton).performClick();
        FrameCache model = a.getViewModel();
        waitUntil(() -> model.state.getValue() == PlaybackState.SEEK);
        assertEquals("Preview generation failed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.seekSection).getVisibility());
        assertEquals(0, previews().length);
    }
}
