/*
 * Drives the compression results screen along the path the app itself takes. A real
 * CompressionService is bound, CompressionStatsActivity is launched, entries are added to its
 * stats fragment's results list, and navigateToCompletion moves on to CompressionResultsFragment.
 * That fragment's list is then laid out so that row holders exist. Media store rows stand in for
 * the compressed and original files, and a provider registered at the media store authority
 * answers delete requests. Remote config values come from a temporary JSON file named by a system
 * property, and the @After method resets that property and the static running flag because both
 * outlive a single test.
 */
package com.talrator.hritik.video.compressor.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.App;
import com.talrator.hritik.video.compressor.service.CompressionService;
import com.talrator.hritik.video.compressor.ui.activities.CompressionStatsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CanceledStatsEntry;
import unnamed.CompressedViewHolder;
import unnamed.CompressionSummary;
import unnamed.FailedStatsEntry;
import unnamed.StatsEntry;
import unnamed.SuccessStatsEntry;
import unnamed.VideoInfo;
import unnamed.VideoOptions;

/** The results screen, reached as the app reaches it: the stats screen navigates there with the entries the engine made. */
@RunWith(RobolectricTestRunner.class)
public class CompressionResultsFragmentTest {
    /**
     * The application context, cast to App, whose content resolver holds every media row the tests
     * insert and read back.
     */
    private final App app = ApplicationProvider.getApplicationContext();
    /**
     * Set anew by each showResults call, so after a second call it points at the second activity,
     * not the first.
     */
    private CompressionStatsActivity activity;
    /**
     * The results RecyclerView of the latest showResults call; row, text and shown all read
     * through it.
     */
    private RecyclerView list;

    /**
     * Runs after every test, so a config file or a true running flag from one test never reaches
     * the next.
     */
    @After
    public void restoreRemoteConfig() {
        // With the property cleared, the next fetchAndActivate falls back to the default values
        // instead of the last test's JSON file.
        System.clearProperty("remoteconfig.file");
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        // isRunning is a static field, so a value left here would carry over to later tests in the
        // same process.
        CompressionService.isRunning = false;
    }

    /**
     * Runs every task queued on the main looper, so posted navigation, toasts and adapter updates
     * happen before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes the JSON to a temporary file, points the remoteconfig.file property at it, then
     * fetches and activates so the screen reads the new values when it opens.
     */
    private void remoteConfig(String json) throws Exception {
        File file = File.createTempFile("remote", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("remoteconfig.file", file.getPath());
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }

    /** A video the media store lists (uri, and the path it files it under). */
    private Uri mediaVideo(String name) {
        // Only the display name and MIME type are given; the provider fills in the row's id and
        // its _data path, which pathOf reads back.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        return app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    private String pathOf(Uri uri) {
        try (Cursor cursor = app.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            // A missing row yields null, and the delete tests rely on exactly that to show a row
            // is gone.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** sizeKb 10000; stored 1920x1080 (width x height) with the given rotation. */
    private VideoInfo original(String name, Uri uri, Integer rotation) {
        // The last two arguments take the media store's path for the source and the rotation that
        // decides whether the shown resolution is swapped.
        return new VideoInfo(7, name, uri.toString(), 0, 60, 10000, 1080, 1920, "Camera", pathOf(uri), rotation);
    }

    private SuccessStatsEntry success(VideoInfo info, int width, int height, long sizeKb, String path) {
        // Every success uses default VideoOptions; only the summary's resolution, size and path
        // vary between cases.
        return new SuccessStatsEntry(info, new VideoOptions(), new CompressionSummary(width, height, sizeKb, path));
    }

    /**
     * Builds a fresh activity on every call, so one test can open the results screen several times
     * with the preferences it left behind.
     */
    private CompressionResultsFragment showResults(StatsEntry... entries) {
        CompressionService service = Robolectric.buildService(CompressionService.class).create().get();
        // Makes bindService on the app hand back this service's binder, so the stats activity
        // connects to a real CompressionService.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CompressionService.class), service.onBind(new Intent()));
        activity = Robolectric.buildActivity(CompressionStatsActivity.class).setup().get();
        idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.stats_nav_host_fragment);
        CompressionStatsFragment stats = (CompressionStatsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // The entries go straight into the stats fragment's results, in the given order, which
        // becomes the row order on the results screen.
        stats.results.addAll(Arrays.asList(entries));
        stats.navigateToCompletion(new ArrayList<>(Arrays.asList(1L)));
        idle();
        CompressionResultsFragment results = (CompressionResultsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // Laid out at 1080 by 6000 pixels, tall enough for the seven rows of the failed-reasons
        // test; without a layout pass, findViewHolderForAdapterPosition finds no holders.
        list = results.requireView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return results;
    }

    private CompressedViewHolder row(int position) {
        // Returns null for a position that the layout did not place.
        return (CompressedViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private String text(int position, int id) {
        return ((TextView) row(position).itemView.findViewById(id)).getText().toString();
    }

    private boolean shown(int position, int id) {
        return row(position).itemView.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String nextStartedAction() {
        // getNextStartedActivity removes the intent it returns, so each call sees only activities
        // started since the previous call, and null means none.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getAction();
    }

    @Test
    public void rowsShowEachOutcomeAndTheCompressedFileActions() {
        Uri compressed = mediaVideo("clip_compressed.mp4");
        Uri source = mediaVideo("clip.mp4");
        VideoInfo info = original("clip.mp4", source, 0);
        // Three rows share one source video: a success with 2000 KB at 1280x720, a failure mapped
        // from a disk-full message, and a cancellation.
        showResults(success(info, 1280, 720, 2000, pathOf(compressed)),
                new FailedStatsEntry(info, new VideoOptions(), CompressionService.mapErrorToReason("clip.mp4: No space left on device")),
                new CanceledStatsEntry(info, new VideoOptions()));
        assertEquals(3, list.getAdapter().getItemCount());

        // The original's 10000 KB shows as "10 MB" and the compressed 2000 KB as "2 MB", so sizes
        // are divided by 1000, not 1024.
        assertEquals("10 MB", text(0, R.id.originalSize));
        assertEquals("1920x1080", text(0, R.id.originalResolution));
        assertEquals(new File(pathOf(compressed)).getName(), text(0, R.id.compressedName));
        assertEquals("2 MB", text(0, R.id.compressedSize));
        assertEquals("1280x720", text(0, R.id.compressedResolution));
        assertTrue(shown(0, R.id.successGroup) && shown(0, R.id.deleteCompressedButton));
        assertFalse(shown(0, R.id.errorGroup) || shown(0, R.id.cancelledLabel));

        assertTrue(shown(1, R.id.errorGroup));
        assertEquals("Not enough space left on the device", text(1, R.id.errorMessage));
        assertFalse(shown(1, R.id.successGroup) || shown(1, R.id.deleteCompressedButton));

        assertTrue(shown(2, R.id.cancelledLabel));
        assertFalse(shown(2, R.id.successGroup) || shown(2, R.id.errorGroup));

        // The success row's view recycled for the failed and the canceled entries: its thumbnail no longer plays the result.
        for (int position : new int[]{1, 2}) {
            // A holder of view type 0 is bound first to the success row and then rebound to a
            // failed or canceled row, so the thumbnail's click handler has to be reset on each
            // bind.
            CompressedViewHolder recycled = (CompressedViewHolder) list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(recycled, 0);
            recycled.itemView.findViewById(R.id.thumbnail).performClick();
            // This call also drains the started intent, so the null check that follows sees only
            // what the second click started.
            assertEquals(Intent.ACTION_VIEW, nextStartedAction());
            list.getAdapter().bindViewHolder(recycled, position);
            recycled.itemView.findViewById(R.id.thumbnail).performClick();
            assertNull(nextStartedAction());
        }

        // Share the compressed file: a chooser around ACTION_SEND with its media store uri.
        row(0).itemView.findViewById(R.id.shareCompressedButton).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent is wrapped in the chooser's EXTRA_INTENT, and its stream is the
        // compressed file's media store uri, not a file path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(compressed, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Delete the compressed file: gone from the media store; the row no longer offers it.
        row(0).itemView.findViewById(R.id.deleteCompressedButton).performClick();
        idle();
        assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());
        // pathOf returns null once the compressed file's media row has been removed.
        assertNull(pathOf(compressed));
        assertFalse(row(0).menuHolder.getMenu().findItem(R.id.deleteOriginal).isVisible());
    }

    /**
     * The system's media store as far as a delete request goes (the host's own provider has no such call): it hands
     * out the request and, when the user agrees, deletes what was asked. Everything else goes to the host's provider.
     */
    public static class SystemMediaStore extends ContentProvider {
        /**
         * Every call except the delete request goes to this media provider created under its own
         * authority, so rows inserted through MediaStore.AUTHORITY live here.
         */
        private final ContentProvider media = Robolectric.buildContentProvider(FakeMediaProvider.class).create("host.media").get();
        /**
         * Uris named in delete requests, kept until agree removes them; the list is never cleared.
         */
        private final List<Uri> asked = new ArrayList<>();

        /**
         * Stands for the user accepting the system's delete prompt: each asked uri is deleted from
         * the delegate provider.
         */
        void agree() {
            for (Uri uri : asked) {
                delete(uri, null, null);
            }
        }

        /**
         * Records the uris in the clip_data extra and returns a PendingIntent under EXTRA_RESULT;
         * the fragment launches it, and ShadowActivity then logs it as an intent sender request.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            // Fails the test if the fragment makes any provider call other than the delete
            // request.
            assertEquals(MediaStore.CREATE_DELETE_REQUEST_CALL, method);
            ClipData uris = extras.getParcelable("clip_data");
            for (int i = 0; i < uris.getItemCount(); i++) {
                asked.add(uris.getItemAt(i).getUri());
            }
            Bundle result = new Bundle();
            result.putParcelable(MediaStore.EXTRA_RESULT, PendingIntent.getActivity(getContext(), 0, new Intent("delete"), PendingIntent.FLAG_IMMUTABLE));
            return result;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return media.query(uri, projection, selection, args, order); }
        @Override public String getType(Uri uri) { return media.getType(uri); }
        @Override public Uri insert(Uri uri, ContentValues values) { return media.insert(uri, values); }
        @Override public int delete(Uri uri, String selection, String[] args) { return media.delete(uri, selection, args); }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return media.update(uri, values, selection, args); }
    }

    @Test
    public void deleteOriginalAsksTheSystemThenFinishes() throws Exception {
        // Registered before mediaVideo runs, so the source row is inserted through this provider
        // and the delete request reaches it too.
        SystemMediaStore system = Robolectric.buildContentProvider(SystemMediaStore.class).create(MediaStore.AUTHORITY).get();
        Uri source = mediaVideo("clip.mp4");
        CompressionResultsFragment results = showResults(success(original("clip.mp4", source, 0), 1280, 720, 2000, "/x/clip.mp4"));
        // Read before the delete, because pathOf returns null once the row is gone.
        String originalPath = pathOf(source);
        row(0).itemView.findViewById(R.id.moreButton).performClick();
        assertTrue(row(0).menuHolder.getMenu().findItem(R.id.deleteOriginal).isVisible());
        // Chosen from the row's popup menu, which the more button built; the menu item is checked
        // as visible first.
        row(0).menuHolder.getMenu().performIdentifierAction(R.id.deleteOriginal, 0);
        idle();

        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        // On failure, the message shows the latest toast, which tells why no delete prompt was
        // launched.
        assertNotNull(ShadowToast.getTextOfLatestToast(), request);
        // Until agree runs, the source row still exists, so the screen itself deletes nothing
        // before the user consents.
        assertNotNull(pathOf(source));
        system.agree();
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null);
        // Polls up to 50 times at 50 ms (about 2.5 s), idling the main looper on each pass, until
        // handling the result finishes the activity.
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertNull(pathOf(source));
        assertTrue(activity.isFinishing());
        assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());
        // The row no longer offers deleting the compressed copy of a video whose original is gone.
        assertTrue(((ArrayList) results.adapter.requestOptions).contains(originalPath));
    }

    private boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void feedbackRatingFormShareAndClose() throws Exception {
        // show_rating_view and to_show_on_result_fragment "feedback" pick the feedback form;
        // fallback_to_share is set as well, and the second visit shows the share view instead.
        remoteConfig("{\"show_rating_view\": true, \"to_show_on_result_fragment\": \"feedback\", \"fallback_to_share\": true}");
        Uri source = mediaVideo("clip.mp4");
        // 80 % saved: the form (not submitted yet) and the rating row show; the review counter moves, but no Play
        // Store answers the review request, so no review is shown.
        View screen = showResults(success(original("clip.mp4", source, 0), 1280, 720, 2000, "/x/clip.mp4")).requireView();
        // Waits about one second, idling each time, so the review request has time to run before
        // its result is checked.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNull(App.instance.reviewInfo);
        // The assertion reads 4 when the key is absent, so a stored 5 shows the screen wrote the
        // counter.
        assertEquals(5, App.getPreferences().getInt("review_shown_counter", 4));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(shown(screen, R.id.emojiFeedback) && shown(screen, R.id.feedbackContainer));
        assertFalse(shown(screen, R.id.shareContainer) || shown(screen, R.id.nativeAd));

        screen.findViewById(R.id.excellent).performClick();
        assertEquals("Thanks for your feedback!", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(screen, R.id.emojiFeedback));
        ((TextView) screen.findViewById(R.id.feedbackEditText)).setText("  ");
        screen.findViewById(R.id.submitFeedback).performClick();
        assertEquals("Please write something", ShadowToast.getTextOfLatestToast());
        ((TextView) screen.findViewById(R.id.feedbackEditText)).setText("Too slow");
        screen.findViewById(R.id.submitFeedback).performClick();
        assertFalse(shown(screen, R.id.feedbackContainer));
        // The flag is kept in preferences, so the next results screen in this test sees it.
        assertTrue(App.getPreferences().getBoolean("feedback_submitted", false));
        screen.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());

        // Next time the form is not offered again: the share view is; a bad rating still opens the form.
        screen = showResults(success(original("clip.mp4", source, 0), 1280, 720, 2000, "/x/clip.mp4")).requireView();
        assertFalse(shown(screen, R.id.feedbackContainer));
        assertTrue(shown(screen, R.id.shareContainer));
        screen.findViewById(R.id.shareButton).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
        // A bad rating answers with an apology toast and reopens the form, while the rating row
        // hides.
        screen.findViewById(R.id.bad).performClick();
        assertEquals("Sorry to hear that. Please share your feedback with us", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(screen, R.id.feedbackContainer));
        assertFalse(shown(screen, R.id.emojiFeedback));
    }

    @Test
    public void failedRowsNameTheReasonFfmpegGave() {
        Uri source = mediaVideo("clip.mp4");
        // Each case gives a source file name, the message handed to mapErrorToReason, and the text
        // the failed row should show.
        String[][] cases = {
                {"clip.mp4", "clip.mp4: No such file or directory", "File not found"},
                {"clip.mp4", "Error writing trailer: No space left on device", "Not enough space left on the device"},
                {"clip.mp4", "Error while opening encoder - maybe incorrect parameters such as bit_rate, rate, width or height", "Incorrect compression settings for this video"},
                {"clip.mp4", "clip.mp4: Invalid data found when processing input", "Invalid or unsupported video file"},
                {"clip.mp4", "clip.mp4: Bad file descriptor", "Unable to read the video"},
                {"clip.mp4", "Conversion failed!", "An unknown error occurred"},
                {"clip.bin", "Conversion failed!", "Unsupported video format"},
        };
        StatsEntry[] entries = new StatsEntry[cases.length];
        for (int i = 0; i < cases.length; i++) {
            // All cases share one media row; only the name and the mapped reason differ.
            entries[i] = new FailedStatsEntry(original(cases[i][0], source, 0), new VideoOptions(), CompressionService.mapErrorToReason(cases[i][1]));
        }
        showResults(entries);
        for (int i = 0; i < cases.length; i++) {
            // The raw message serves as the assertion message, so a failure names which case went
            // wrong.
            assertEquals(cases[i][1], cases[i][2], text(i, R.id.errorMessage));
            // A failed row has no compressed size and shows "--".
            assertEquals("--", text(i, R.id.compressedSize));
        }
    }

    @Test
    public void savedShareOfTheFirstSuccessGatesShareRatingAndReview() throws Exception {
        // Picks the share view, with the rating row allowed, and no feedback form.
        remoteConfig("{\"show_rating_view\": true, \"to_show_on_result_fragment\": \"share\"}");
        Uri source = mediaVideo("clip.mp4");
        // Rotation 90 marks a portrait video; the original's resolution is shown swapped.
        VideoInfo rotated = original("clip.mp4", source, 90);
        FailedStatsEntry failed = new FailedStatsEntry(rotated, new VideoOptions(), CompressionService.mapErrorToReason("Conversion failed!"));
        // 65 % saved by the first success (90 % by the second): share yes, rating (70 %) no, review counter moves.
        View screen = showResults(failed, success(rotated, 720, 1280, 3500, "/x/a.mp4"), success(rotated, 720, 1280, 1000, "/x/b.mp4")).requireView();
        assertTrue(shown(screen, R.id.shareContainer));
        assertFalse(shown(screen, R.id.emojiFeedback));
        assertEquals(5, App.getPreferences().getInt("review_shown_counter", 4));
        // A video shot in portrait (stored 1920x1080, rotated 90) reads as shown, like its compressed copy.
        assertEquals("1080x1920", text(1, R.id.originalResolution));
        assertEquals("720x1280", text(1, R.id.compressedResolution));

        // 1500 of 10000 KB is 85 % saved, above the rating bar as well, so both views show and the
        // counter moves from 5 to 6.
        screen = showResults(success(rotated, 720, 1280, 1500, "/x/a.mp4")).requireView();
        assertTrue(shown(screen, R.id.shareContainer) && shown(screen, R.id.emojiFeedback));
        assertEquals(6, App.getPreferences().getInt("review_shown_counter", 4));

        // 50 % saved, or no success at all: none of them, and the counter stays.
        for (StatsEntry entry : new StatsEntry[]{success(rotated, 720, 1280, 5000, "/x/a.mp4"), failed}) {
            screen = showResults(entry).requireView();
            assertFalse(shown(screen, R.id.shareContainer) || shown(screen, R.id.emojiFeedback));
        }
        assertEquals(6, App.getPreferences().getInt("review_shown_counter", 4));
    }
}
