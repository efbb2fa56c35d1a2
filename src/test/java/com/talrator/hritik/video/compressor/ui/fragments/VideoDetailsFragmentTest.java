/*
 * Robolectric tests of the video details screen, which is opened either through MainActivity's
 * graph with a serialized VideoInfo (open) or through a share intent routed by EntryActivity
 * (share). Tests then drive the option list, the custom resolution, file size and file name
 * sheets, the switches and the buttons, and read back the VideoOptions placed in the
 * CompressionService intent under "key_quality". A real clip made once by the ffmpeg command line
 * backs most tests, while the VideoInfo may claim another size or resolution than the file has.
 * Remote config flags are switched by pointing a system property at a JSON file and fetching, and
 * the After method restores the defaults. The tests need ffmpeg and ffprobe on the path.
 */
package com.talrator.hritik.video.compressor.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.App;
import com.talrator.hritik.video.compressor.database.AppDatabase;
import com.talrator.hritik.video.compressor.service.CompressionService;
import com.talrator.hritik.video.compressor.ui.activities.CompressionStatsActivity;
import com.talrator.hritik.video.compressor.ui.activities.EntryActivity;
import com.talrator.hritik.video.compressor.ui.activities.MainActivity;
import com.talrator.hritik.video.compressor.ui.activities.PreviewActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.FileNameBottomSheet;
import unnamed.ResolutionBottomSheet;
import unnamed.VideoFileUtils;
import unnamed.VideoInfo;
import unnamed.VideoOptions;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailsFragmentTest {
    /**
     * A class rule keeps the folder, and so the shared clip, alive for every test in the class.
     */
    @ClassRule
    public static final TemporaryFolder TMP = new TemporaryFolder();
    private static File clip;

    private final App app = (App) androidx.test.core.app.ApplicationProvider.getApplicationContext();
    private MainActivity main;

    /** A real 3 s 640x360 mp4 with sound, made by the ffmpeg CLI. */
    @BeforeClass
    public static void makeClip() throws Exception {
        clip = new File(TMP.getRoot(), "beach trip.mp4");
        // Two lavfi inputs, a 640x360 test pattern at 10 fps and a sine tone, cut to 3 seconds;
        // inheritIO shows ffmpeg's errors, and a non-zero exit fails setup.
        Process p = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=640x360:rate=10",
                "-f", "lavfi", "-i", "sine", "-t", "3", "-shortest", clip.getAbsolutePath()).inheritIO().start();
        assertEquals(0, p.waitFor());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The clip as the media store lists it; sizeKb and the size may be claimed otherwise. */
    private static VideoInfo video(String name, long sizeKb, int width, int height, Integer rotation) {
        // The constructor takes height before width, so the arguments are swapped from this
        // helper's order; the path and uri always point at the real clip whatever name is given.
        return new VideoInfo(7, name, Uri.fromFile(clip).toString(), 0, 3, sizeKb, height, width, "Camera", clip.getPath(), rotation);
    }

    private static VideoInfo realClip() {
        // Size in decimal kilobytes, truncated; a file of 85,400 bytes is claimed as 85.
        return video(clip.getName(), clip.length() / 1000, 640, 360, 0);
    }

    /** Opens the details screen as the home screen does: MainActivity's graph, the action with video and source. */
    private VideoDetailsFragment open(VideoInfo video) {
        // The flag is written before the activity is built so it is already set when the details
        // screen opens.
        App.getPreferences().edit().putBoolean("preview_dialog_shown", true).apply();
        // Each call builds a new activity and replaces main, so a test calling open twice works on
        // the second screen only.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Bundle args = new Bundle();
        args.putSerializable("video", video);
        // This source value is what later arrives as the job's profile.
        args.putString("source", "video_list");
        nav().navigate(R.id.action_homeFragment_to_videoDetailsFragment, args);
        idle();
        return (VideoDetailsFragment) current();
    }

    private NavController nav() {
        return Navigation.findNavController(main, R.id.nav_host_fragment);
    }

    private Fragment current() {
        // The nav host's primary navigation fragment is the destination currently shown.
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static List<String> titles(VideoDetailsFragment f) {
        List<String> titles = new ArrayList<>();
        for (Object o : f.getAdapter().items) {
            // Items are untyped; each is a VideoOptions whose extraArgs holds the row's visible
            // title.
            titles.add(((VideoOptions) o).extraArgs);
        }
        return titles;
    }

    /** The row the user sees with this title (the list laid out tall enough for all rows). */
    private static View row(VideoDetailsFragment f, String title) {
        RecyclerView list = f.binding.recyclerView;
        // A 20000-pixel tall layout makes the RecyclerView bind every row; otherwise rows off
        // screen have no view holder and this would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(titles(f).indexOf(title)).itemView;
    }

    private static void tap(VideoDetailsFragment f, String title) {
        row(f, title).performClick();
        idle();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private Intent startedService() {
        // Taking the next started service consumes it and gives null when none was started, so
        // assertNull means no job since the last call.
        return shadowOf(app).getNextStartedService();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    // Job 1
    @Test
    public void detailsShowTheVideoAndTheThumbnailOpensIt() {
        VideoDetailsFragment f = open(realClip());
        assertEquals("00:03", text(f.binding.duration));
        // The expected size is the claimed kilobytes times 1000, the same truncated byte count the
        // screen formats.
        assertEquals(VideoFileUtils.formatFileSize(false, clip.length() / 1000 * 1000L), text(f.binding.fileSize));
        assertEquals("Original file size: " + text(f.binding.fileSize), text(f.binding.bottomSheet.originalFileSize));
        assertEquals(f.getString(R.string.wxh, 640, 360), text(f.binding.resolution));
        assertEquals("beach trip.mp4", text(f.binding.outputFileName));
        assertEquals(View.GONE, f.binding.unsupportedOverlay.getVisibility());

        f.binding.thumbContainer.performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.fromFile(clip), play.getData());
        assertEquals("video/*", play.getType());

        // Only the name and claimed size differ from the real clip, yet the overlay now shows.
        VideoDetailsFragment bin = open(video("dump.bin", 5000, 640, 360, 0));
        assertEquals(View.VISIBLE, bin.binding.unsupportedOverlay.getVisibility());
    }

    // Job 2
    @Test
    public void qualityListOffersTheVideosOptionsRefusesDisabledRowsAndMarksTheChoice() {
        VideoDetailsFragment f = open(realClip());
        // For 640x360 the list holds the fixed presets, the two size targets, Custom File Size,
        // then only ladder heights below 360.
        assertEquals(Arrays.asList("Original Resolution", "Recommended resolution (360p)", "Medium Resolution", "Small Resolution",
                "Custom Resolution", "Compress for WhatsApp | 16 MB", "Compress for Gmail | 25 MB", "Custom File Size", "240p", "160p", "128p"),
                titles(f));
        assertEquals("Original Resolution", f.selectedResolution.extraArgs);
        assertEquals(View.VISIBLE, row(f, "Original Resolution").findViewById(R.id.checkIcon).getVisibility());

        // The clip is under 16 MB, so the WhatsApp row carries this badge and a click on it leaves
        // selection at position 0.
        View whatsApp = row(f, "Compress for WhatsApp | 16 MB");
        assertEquals("File size is already smaller than 16 MB", text(whatsApp.findViewById(R.id.badgeText)));
        whatsApp.performClick();
        assertEquals(0, f.getAdapter().selectedPosition);
        assertEquals("Original Resolution", f.selectedResolution.extraArgs);

        tap(f, "Small Resolution");
        assertEquals("Small Resolution", f.selectedResolution.extraArgs);
        // Small Resolution fixes height 144; -2 lets ffmpeg pick an even width keeping the aspect.
        assertEquals("scale=-2:144", f.selectedResolution.videoScaleArgs());
        assertEquals(View.VISIBLE, row(f, "Small Resolution").findViewById(R.id.checkIcon).getVisibility());
        // Unselected rows hide the check as INVISIBLE, not GONE, keeping their layout.
        assertEquals(View.INVISIBLE, row(f, "Original Resolution").findViewById(R.id.checkIcon).getVisibility());
    }

    // Job 3
    @Test
    public void customResolutionKeepsTheAspectAndIsApplied() {
        VideoDetailsFragment f = open(realClip());
        tap(f, "Custom Resolution");
        // The sheet is added to the details fragment's parent manager under this tag.
        ResolutionBottomSheet sheet = (ResolutionBottomSheet) current().getParentFragmentManager().findFragmentByTag("CustomResolutionBottomSheetFragment");
        assertEquals("640", sheet.widthInput.getText().toString());
        assertEquals("360", sheet.heightInput.getText().toString());
        // Editing one side recomputes the other at 640:360, so width 320 gives 320 × 360 / 640 =
        // 180, and height 90 gives 90 × 640 / 360 = 160.
        sheet.widthInput.setText("320");
        assertEquals("180", sheet.heightInput.getText().toString());
        sheet.heightInput.setText("0");
        // A zero side is refused with the error shown and nothing applied.
        sheet.requireView().findViewById(R.id.resolutionDone).performClick();
        assertEquals(View.VISIBLE, sheet.error.getVisibility());
        sheet.heightInput.setText("90");
        assertEquals("160", sheet.widthInput.getText().toString());
        sheet.requireView().findViewById(R.id.resolutionDone).performClick();
        idle();
        // A custom size is passed with both sides explicit, unlike the presets' -2.
        assertEquals("scale=160:90", f.selectedResolution.videoScaleArgs());
        assertEquals("Custom Resolution", f.selectedResolution.extraArgs);
    }

    // Job 4 (and the size rules: minimum, below original, too small for the duration)
    @Test
    public void customFileSizeChecksTheSizeThenCompressesToTheTarget() {
        // Claims 50,000 kB so that targets from 2 to 50 MB lie below the original.
        VideoDetailsFragment f = open(video("beach trip.mp4", 50000, 640, 360, 0));
        tap(f, "Custom File Size");
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, f.sheetBehavior.getState());
        assertEquals("20", text(f.binding.bottomSheet.sizeInput));

        // Minus and plus move by 1 MB; the seekbar key press moves the value from 21 to 25.
        f.binding.bottomSheet.minus.performClick();
        assertEquals("19", text(f.binding.bottomSheet.sizeInput));
        f.binding.bottomSheet.add.performClick();
        f.binding.bottomSheet.add.performClick();
        assertEquals("21", text(f.binding.bottomSheet.sizeInput));
        f.binding.bottomSheet.seekbar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals("25", text(f.binding.bottomSheet.sizeInput));

        // 2 MB is the floor: minus stays at 2 with a toast, and 1 MB typed in starts no job.
        f.binding.bottomSheet.sizeInput.setText("2");
        f.binding.bottomSheet.minus.performClick();
        assertEquals("2", text(f.binding.bottomSheet.sizeInput));
        assertEquals("File size must be greater than or equal to 2 MB", ShadowToast.getTextOfLatestToast());
        f.binding.bottomSheet.sizeInput.setText("1");
        f.binding.bottomSheet.dialogCompress.performClick();
        assertNull(startedService());

        // 51 MB exceeds the claimed original, so the error quotes the original size formatted from
        // 50,000 × 1000 bytes.
        f.binding.bottomSheet.sizeInput.setText("51");
        f.binding.bottomSheet.dialogCompress.performClick();
        assertEquals(View.VISIBLE, f.binding.bottomSheet.sizeError.getVisibility());
        assertEquals(f.getString(R.string.file_size_less_than, VideoFileUtils.formatFileSize(false, 50000 * 1000L)),
                text(f.binding.bottomSheet.sizeError));
        assertNull(startedService());

        f.getVideo().durationSeconds = 20000; // 2 MB = 16000 kbit is below 1 kbit/s over 20000 s
        f.binding.bottomSheet.sizeInput.setText("2");
        f.binding.bottomSheet.dialogCompress.performClick();
        assertEquals(f.getString(R.string.file_size_too_small), text(f.binding.bottomSheet.sizeError));
        assertNull(startedService());

        // 10 MB over 3 seconds passes every check; the 80000 carried is 10 × 8000, the target in
        // kilobits, as 2 MB equals 16000 kbit above.
        f.getVideo().durationSeconds = 3;
        f.binding.bottomSheet.sizeInput.setText("10");
        f.binding.bottomSheet.dialogCompress.performClick();
        idle();
        assertEquals(View.GONE, f.binding.bottomSheet.sizeError.getVisibility());
        VideoOptions quality = (VideoOptions) startedService().getSerializableExtra("key_quality");
        assertEquals("Custom File Size", quality.extraArgs);
        assertTrue(quality.enabled);
        assertEquals(80000L, quality.durationMs);
    }

    // Job 5 (and the file-name rules)
    @Test
    public void outputNameSheetRefusesBadNamesAndTheChosenNameIsUsed() throws Exception {
        VideoDetailsFragment f = open(realClip());
        f.binding.outputFileName.performClick();
        idle();
        // The name sheet lives in the activity's manager under this tag.
        FileNameBottomSheet sheet = (FileNameBottomSheet) main.getSupportFragmentManager().findFragmentByTag("CustomFileSizeBottomSheet");
        TextView error = (TextView) sheet.binding.error;
        // The sheet edits the name without its extension.
        assertEquals("beach trip", text(sheet.binding.fileName));

        // A name that is only spaces and an extension counts as empty; forbidden characters found
        // are listed in the error.
        sheet.binding.fileName.setText(" .mp4 ");
        sheet.binding.done.performClick();
        assertEquals("Please enter a file name", text(error));
        sheet.binding.fileName.setText("a:b|c");
        sheet.binding.done.performClick();
        assertEquals("Invalid file name. Should not contain: : |", text(error));
        // A file already in the default output directory blocks that name; refused names leave
        // outputFileName unchanged.
        assertTrue(new File(VideoFileUtils.getDefaultOutputDirectory(), "taken.mp4").createNewFile());
        sheet.binding.fileName.setText("taken");
        sheet.binding.done.performClick();
        assertEquals("File with this name already exists", text(error));
        assertEquals("beach trip.mp4", f.outputFileName);

        sheet.binding.fileName.setText("holiday.mp4");
        sheet.binding.done.performClick();
        idle();
        // An accepted name closes the sheet; the .mp4 is not doubled, and the name travels to the
        // service in the preset field.
        assertFalse(sheet.isAdded());
        assertEquals("holiday.mp4", text(f.binding.outputFileName));
        f.binding.compress.performClick();
        assertEquals("holiday.mp4", ((VideoOptions) startedService().getSerializableExtra("key_quality")).preset);
    }

    @Test
    public void defaultOutputNameAvoidsExistingFiles() throws Exception {
        // With "beach trip.mp4" and "(1) beach trip.mp4" present, the lowest free prefix is (2); a
        // colon in the name becomes a dash.
        File dir = new File(VideoFileUtils.getDefaultOutputDirectory());
        assertTrue(new File(dir, "beach trip.mp4").createNewFile());
        assertTrue(new File(dir, "(1) beach trip.mp4").createNewFile());
        assertTrue(new File(dir, "(7) a.mp4").createNewFile());
        assertEquals("(2) beach trip.mp4", open(realClip()).outputFileName);
        assertEquals("clip 10-30.mp4", open(video("clip 10:30.mp4", 5000, 640, 360, 0)).outputFileName);
        assertTrue(new File(dir, "clip 10-30.mp4").createNewFile());
        assertEquals("(1) clip 10-30.mp4", open(video("clip 10:30.mp4", 5000, 640, 360, 0)).outputFileName);
        // Without the flag an existing "(n) " prefix is kept and a new one added; with
        // isNewFileNamingEnabled the number is raised instead, 7 to 8.
        assertEquals("(1) (7) a.mp4", open(video("(7) a.mp4", 5000, 640, 360, 0)).outputFileName);
        remoteConfig("{\"isNewFileNamingEnabled\": true}");
        assertEquals("(8) a.mp4", open(video("(7) a.mp4", 5000, 640, 360, 0)).outputFileName);
    }

    @Test
    public void moovTestResultGoesWithTheJob() throws Exception {
        remoteConfig("{\"enableMoovTest\": true}");
        VideoDetailsFragment f = open(realClip());
        // The moov test runs off the main thread; this polls up to 500 × 10 ms, about 5 s, idling
        // so its posted result lands.
        for (int i = 0; i < 500 && f.moovTestResult.isEmpty(); i++) {
            idle();
            Thread.sleep(10);
        }
        f.binding.compress.performClick();
        // The test result rides to the service in the metadata field.
        assertEquals("mdat_before_moov", ((VideoOptions) startedService().getSerializableExtra("key_quality")).metadata);
    }

    private static void remoteConfig(String json) throws Exception {
        // Each call writes a fresh file; the property tells the remote config used in tests which
        // file fetchAndActivate reads.
        File config = TMP.newFile();
        Files.write(config.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("remoteconfig.file", config.getPath());
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }

    @After
    public void defaultRemoteConfig() {
        // Clearing the property and fetching again restores defaults so later tests do not inherit
        // a flag.
        System.clearProperty("remoteconfig.file");
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }

    // Job 6
    @Test
    public void volumeAndSwitchesAreKeptInTheChosenOptions() {
        VideoDetailsFragment f = open(realClip());
        // Progress 150 shows as 150% and becomes volume 1.5; the switches are read into the option
        // when the row is tapped after them.
        f.binding.volumeSeekbar.setProgress(150);
        assertEquals("150%", text(f.binding.volume));
        f.binding.metadata.setChecked(true);
        f.binding.removeAudio.setChecked(true);
        tap(f, "Medium Resolution");
        assertEquals(Double.valueOf(1.5), f.selectedResolution.volume);
        // The metadata switch is stored in the deinterlace field.
        assertTrue(f.selectedResolution.deinterlace);
        assertTrue(f.selectedResolution.noAudio);

        // Reset sets 100% and clears volume to null; unchecking remove-audio updates the already
        // selected option without another tap.
        f.binding.volumeReset.performClick();
        assertEquals(100, f.binding.volumeSeekbar.getProgress());
        assertEquals("100% (Original)", text(f.binding.volume));
        assertNull(f.selectedResolution.volume);
        f.binding.removeAudio.setChecked(false);
        assertFalse(f.selectedResolution.noAudio);

        f.binding.metaHelp.performClick();
        // Each help button opens an alert dialog with its explanation, read from the latest
        // dialog.
        assertTrue(text(dialog().findViewById(android.R.id.message)).startsWith("Copy original file's metadata"));
        f.binding.audioHelp.performClick();
        assertTrue(text(dialog().findViewById(android.R.id.message)).startsWith("If this option is selected, the output file will not have any sound"));

        f.binding.compress.performClick();
        VideoOptions quality = (VideoOptions) startedService().getSerializableExtra("key_quality");
        assertNull(quality.volume);
        assertTrue(quality.deinterlace);
        assertFalse(quality.noAudio);
    }

    // Job 7
    @Test
    public void compressHandsTheJobToTheServiceAndOpensTheProgressScreen() {
        VideoDetailsFragment f = open(realClip());
        f.binding.compress.performClick();
        idle();
        Intent service = startedService();
        assertEquals(CompressionService.class.getName(), service.getComponent().getClassName());
        VideoInfo video = (VideoInfo) service.getSerializableExtra("key_video");
        VideoOptions quality = (VideoOptions) service.getSerializableExtra("key_quality");
        assertEquals(Uri.fromFile(clip).toString(), video.uri);
        assertEquals("Original Resolution", quality.extraArgs);
        assertEquals("beach trip.mp4", quality.preset);
        // The output name travels in preset and the screen's source in profile.
        assertEquals("video_list", quality.profile);
        // The job is also saved as strings in the app preferences under "video" and "quality".
        assertTrue(App.getPreferences().getString("video", "").contains("beach trip.mp4"));
        assertTrue(App.getPreferences().getString("quality", "").contains("Original Resolution"));
        assertEquals(CompressionStatsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // The warnings before compressing
    @Test
    public void whatsAppAndGmailWarnWhenTheVideoIsAlreadySmallEnough() {
        // 20,000 kB is above 16 MB, so WhatsApp compresses without a warning, with a target of 16
        // × 8000 kbit.
        VideoDetailsFragment f = open(video("beach trip.mp4", 20000, 640, 360, 0));
        tap(f, "Compress for WhatsApp | 16 MB");
        f.binding.compress.performClick();
        assertEquals(128000L, ((VideoOptions) startedService().getSerializableExtra("key_quality")).durationMs);

        f.getVideo().sizeKb = 15000;
        f.binding.compress.performClick();
        AlertDialog warning = dialog();
        assertEquals("Video is already smaller than 16 MB required by WhatsApp.\n\nDo you still want to proceed?",
                text(warning.findViewById(android.R.id.message)));
        // Cancelling the warning starts nothing.
        warning.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(startedService());

        f.getVideo().sizeKb = 24000;
        // Gmail is set directly because the list was built when the claimed 20,000 kB was below 25
        // MB, which made that row refuse taps.
        f.selectedResolution = (VideoOptions) f.getAdapter().items.get(titles(f).indexOf("Compress for Gmail | 25 MB"));
        f.binding.compress.performClick();
        warning = dialog();
        assertEquals("Video is already smaller than 25 MB required by Gmail.\n\nDo you still want to proceed?",
                text(warning.findViewById(android.R.id.message)));
        warning.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Compress for Gmail | 25 MB", ((VideoOptions) startedService().getSerializableExtra("key_quality")).extraArgs);
    }

    // Job 8
    @Test
    public void previewFaqAndClose() {
        VideoDetailsFragment f = open(realClip());
        // Preview passes the video and the chosen option as extras.
        f.binding.preview.performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("beach trip.mp4", ((VideoInfo) preview.getSerializableExtra("video")).name);
        assertEquals("Original Resolution", ((VideoOptions) preview.getSerializableExtra("quality")).extraArgs);

        f.binding.faq.performClick();
        idle();
        assertEquals(R.id.FAQFragment, nav().getCurrentDestination().getId());
        nav().popBackStack();
        idle();
        ((VideoDetailsFragment) current()).binding.close.performClick();
        idle();
        assertEquals(R.id.homeFragment, nav().getCurrentDestination().getId());
    }

    @Test
    public void compressOnThePreviewIsTheDetailsScreensCompressWithTheChosenNameAndMetadata() throws Exception {
        File beach = new File(TMP.getRoot(), "beach.mp4");
        // A 640x480, 6-second clip with a title tag, so the output's size and copied metadata can
        // be checked.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=640x480:rate=10",
                "-t", "6", "-metadata", "title=Beach", beach.getPath()).inheritIO().start().waitFor());
        VideoDetailsFragment f = open(new VideoInfo(8, beach.getName(), Uri.fromFile(beach).toString(), 0, 6, beach.length() / 1000,
                480, 640, "Camera", beach.getPath(), 0));
        f.binding.outputFileName.performClick();
        idle();
        FileNameBottomSheet sheet = (FileNameBottomSheet) main.getSupportFragmentManager().findFragmentByTag("CustomFileSizeBottomSheet");
        sheet.binding.fileName.setText("beach-small");
        sheet.binding.done.performClick();
        tap(f, "Medium Resolution");
        f.binding.metadata.setChecked(true);
        f.binding.preview.performClick();

        // The static factory is cleared so PreviewActivity builds its ViewModel for this test's
        // application instead of reusing a cached factory.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        preview.findViewById(R.id.compressButton).performClick();
        // Cleared so the service opens its database anew for this application.
        AppDatabase.instance = null;
        // The service runs from the intent PreviewActivity's compress button started; the loop
        // allows up to 600 × 100 ms, about 60 s, for it to finish.
        Robolectric.buildService(CompressionService.class, startedService()).create().startCommand(0, 1);
        for (int i = 0; i < 600 && CompressionService.isRunning; i++) {
            Thread.sleep(100);
            idle();
        }
        File out = new File(VideoFileUtils.getDefaultOutputDirectory(), "beach-small.mp4");
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=width,height:format_tags=title",
                "-of", "csv=p=0", out.getPath()).start();
        // Medium Resolution on 640x480 gives 384x288, 0.6 of each side, and the title shows
        // metadata was copied.
        assertEquals("384,288\nBeach", new String(probe.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim());
    }

    @Test
    public void optionListFollowsTheVideosSizeAndOrientation() {
        // Portrait by rotation, large: ladder by width; WhatsApp and Gmail enabled.
        VideoDetailsFragment f = open(video("tall.mp4", 30000, 1920, 1080, 90));
        assertEquals(Arrays.asList("Original Resolution", "Recommended resolution (720p)", "Medium Resolution", "Small Resolution",
                "Custom Resolution", "Compress for WhatsApp | 16 MB", "Compress for Gmail | 25 MB", "Custom File Size",
                "960p", "720p", "640p", "512p", "480p", "360p", "240p", "160p", "128p"), titles(f));
        VideoOptions recommended = (VideoOptions) f.getAdapter().items.get(1);
        assertEquals("scale=720:-2", recommended.videoScaleArgs());
        assertEquals("720x1280 | Optimal quality & file size", recommended.format);
        VideoOptions whatsApp = (VideoOptions) f.getAdapter().items.get(5);
        assertFalse(whatsApp.rotate);
        assertEquals("scale=640:-2", whatsApp.videoScaleArgs());
        // WhatsApp scales to width 640 and targets 16 × 8000 kbit.
        assertEquals(128000L, whatsApp.durationMs);

        // Narrow, odd-sized: no ladder, original made even.
        f = open(video("small.mp4", 20000, 321, 240, 0));
        assertEquals(Arrays.asList("Original Resolution", "Custom Resolution", "Compress for WhatsApp | 16 MB",
                "Compress for Gmail | 25 MB", "Custom File Size", "160p", "128p"), titles(f));
        assertEquals("scale=320:-2", f.selectedResolution.videoScaleArgs());
        // Index 3 in this shorter list is the Gmail row.
        assertTrue(((VideoOptions) f.getAdapter().items.get(3)).rotate);
    }

    // Job 9
    @Test
    public void aVideoSharedFromAnotherAppOpensItsDetails() {
        Uri uri = Uri.fromFile(clip);
        DataSource source = DataSource.toDataSource(app, uri);
        // Metadata is registered on the shadow retriever for this uri; the 3000 ms duration shows
        // as 00:03.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");

        VideoDetailsFragment f = (VideoDetailsFragment) share(uri);
        assertEquals(View.GONE, main.binding.loadingContainer.getVisibility());
        // A shared video's source is "external", and the loading overlay is hidden once it is
        // read.
        assertEquals("external", f.source);
        assertEquals(uri.toString(), f.getVideo().uri);
        assertEquals(f.getString(R.string.wxh, 640, 360), text(f.binding.resolution));
        assertEquals("00:03", text(f.binding.duration));
    }

    @Test
    public void aSharedUriThatCannotBeReadShowsAToast() {
        // A text file yields no video details, so a toast shows and the home screen stays.
        Fragment shown = share(Uri.fromFile(new File(TMP.getRoot(), "notes.txt")));
        assertEquals("Unable to get video details", ShadowToast.getTextOfLatestToast());
        assertTrue(shown instanceof HomeFragment);
        assertEquals(View.GONE, main.binding.loadingContainer.getVisibility());
    }

    /** Shares the Uri as another app does (SEND with the stream extra) and waits for MainActivity to load it. */
    private Fragment share(Uri uri) {
        // Consent marked seen and get-started off so EntryActivity forwards straight to
        // MainActivity with the share intent.
        app.getSharedPreferences("consent_prefs", 0).edit().putBoolean("consent_seen", true).apply();
        App.getPreferences().edit().putBoolean("show_get_started", false).putBoolean("preview_dialog_shown", true).apply();
        Intent send = new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, uri);
        Robolectric.buildActivity(EntryActivity.class, send).setup();
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Polls up to 500 × 10 ms while MainActivity's loading overlay is visible; an interrupt
        // fails the test.
        for (int i = 0; i < 500 && main.binding.loadingContainer.getVisibility() == View.VISIBLE; i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
        return current();
    }
}
