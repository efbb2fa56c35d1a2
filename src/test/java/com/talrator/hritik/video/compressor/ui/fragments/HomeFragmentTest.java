/*
 * Exercises the home screen that MainActivity hosts, over a FakeMediaStore filled in setUp with
 * five videos: four with durations and one with none. Each video is told apart by its duration
 * text, which grid reads from the laid-out rows and durations builds from video ids, so order
 * checks compare those lists. The tests drive permission results, tabs, the sort sheet, the
 * picker, the drawer and list taps, then read navigation arguments, toasts, logged analytics
 * events and preferences. Loading runs off the main thread, so checks wait with waitUntil or
 * waitForOrder, and the static CompressionService.isRunning flag is cleared after each test.
 */
package com.talrator.hritik.video.compressor.ui.fragments;

import static com.talrator.hritik.video.compressor.FakeMediaStore.video;
import static com.talrator.hritik.video.compressor.FakeMediaStore.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.tabs.TabLayout;
import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.App;
import com.talrator.hritik.video.compressor.FakeMediaStore;
import com.talrator.hritik.video.compressor.service.CompressionService;
import com.talrator.hritik.video.compressor.ui.activities.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import unnamed.AlbumsFragment;
import unnamed.AllVideosViewModel;
import unnamed.SortFragment;
import unnamed.SortOrder;
import unnamed.VideoInfo;

/** The home screen as MainActivity shows it, over a MediaStore the test fills. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Toast text shown when a video is tapped while CompressionService.isRunning is true.
     */
    static final String BUSY = "Another compression is still running, please wait for it to complete";
    /**
     * Toast text shown when every requested media permission is denied.
     */
    static final String NO_ACCESS = "We need file access permissions to work. Restart the app to grant permissions";

    final App app = ApplicationProvider.getApplicationContext();
    MainActivity activity;

    /** Each video's duration text tells it apart: 1 -> 10 s, 2 -> 125 s, 3 -> 30 s, 4 -> 20 s. */
    static final String[] DURATION = {null, "00:00:10", "00:02:05", "00:00:30", "00:00:20"};

    @Before
    public void setUp() {
        // The fifth video has a duration of 0, and it never reaches the grid or the album counts:
        // every grid holds four videos and Camera counts one.
        FakeMediaStore.install(List.of(
                video(1, "d.mp4", "Movies", 400, 10_000, 3_000_000),
                video(2, "a.mp4", "Camera", 300, 125_000, 500_000),
                video(3, "C.mkv", "Movies", 200, 30_000, 4_000_000),
                video(4, "b.webm", "WhatsApp", 100, 20_000, 2_000_000),
                video(5, "no-duration.mp4", "Camera", 500, 0, 1_000)));
        // Collection is turned on and the event list emptied, so events sees only what this test
        // logs.
        App.analyticsTracker.firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        App.analyticsTracker.firebaseAnalytics.events.clear();
    }

    @After
    public void tearDown() {
        CompressionService.isRunning = false;
    }

    static void grant(String... permissions) {
        shadowOf(ApplicationProvider.<App>getApplicationContext()).grantPermissions(permissions);
    }

    /**
     * Setting up the activity triggers the permission check and any load; idling the main looper
     * runs what they post.
     */
    MainActivity launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        return activity;
    }

    NavController nav() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /** The grid's videos (by duration text) as laid out, after the load has published n of them. */
    List<String> grid(RecyclerView list, int n) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.duration)).getText().toString());
        }
        return shown;
    }

    List<String> durations(int... ids) {
        List<String> expected = new ArrayList<>();
        for (int id : ids) {
            expected.add(DURATION[id]);
        }
        return expected;
    }

    List<String> events() {
        List<String> names = new ArrayList<>();
        for (Pair<String, Bundle> event : App.analyticsTracker.firebaseAnalytics.events) {
            names.add(event.first);
        }
        return names;
    }

    @Test
    public void grantedAccessLoadsTheGridNewestFirstWithDurationAndSizeWhileTheIndicatorShows() {
        grant(Manifest.permission.READ_MEDIA_VIDEO);
        FakeMediaStore.gate = new CountDownLatch(1);
        launch();
        // The latch holds the query open, so the progress indicator can be checked while loading
        // is still underway.
        waitUntil(() -> FakeMediaStore.queries > 0);
        assertEquals(View.VISIBLE, view(R.id.progress).getVisibility());

        FakeMediaStore.gate.countDown();
        // The default order 1, 2, 3, 4 follows the fourth video value as it falls from 400 to 100.
        assertEquals(durations(1, 2, 3, 4), grid(view(R.id.recyclerView), 4));
        assertEquals(View.GONE, view(R.id.progress).getVisibility());
        RecyclerView list = view(R.id.recyclerView);
        // Row 1 is video 2, whose 500_000 size shows as "500KB", so the divisor is 1000.
        assertEquals("500KB", ((TextView) list.getChildAt(1).findViewById(R.id.size)).getText().toString());
        assertEquals(View.GONE, view(R.id.manageVideosContainer).getVisibility());
        assertTrue(events().contains("view_video_list_fragment"));
    }

    @Test
    public void missingAccessIsAskedAndADenialShowsTheToastAndLoadsNothing() {
        launch();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Notifications, full video access and user-selected access are requested together, in
        // that order.
        assertEquals(Arrays.asList(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED), Arrays.asList(asked.requestedPermissions));

        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(NO_ACCESS, ShadowToast.getTextOfLatestToast());
        // A full denial starts no media query at all.
        assertEquals(0, FakeMediaStore.queries);
        // From API 34 on, a denial is not logged.
        assertFalse(events().contains("permission_denied"));
    }

    @Test
    public void grantingTheAskedAccessLoadsTheVideos() {
        launch();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        grant(Manifest.permission.READ_MEDIA_VIDEO);
        // Notifications refused: the videos load all the same.
        int[] results = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        assertEquals(4, grid(view(R.id.recyclerView), 4).size());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void partialAccessLoadsAndShowsTheBarWhoseRequestReloads() {
        // With only user-selected access, the grid still loads, and the bar for managing selected
        // videos shows.
        grant(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        launch();
        assertEquals(4, grid(view(R.id.recyclerView), 4).size());
        assertEquals(View.VISIBLE, view(R.id.manageVideosContainer).getVisibility());

        // The store is shrunk to video 3 before the request, so the one-row grid after the answer
        // proves a reload took place.
        FakeMediaStore.replace(List.of(video(3, "C.mkv", "Movies", 200, 30_000, 4_000_000)));
        view(R.id.manageVideos).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED),
                Arrays.asList(asked.requestedPermissions));
        // Whatever the answer, request 10 reloads.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertEquals(durations(3), grid(view(R.id.recyclerView), 1));
    }

    @Test
    public void albumsListEachFolderAndATapShowsItsVideosUntilBack() {
        grant(Manifest.permission.READ_MEDIA_VIDEO);
        launch();
        TabLayout tabs = view(R.id.tabs);
        assertEquals("Albums", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        shadowOf(activity.getMainLooper()).idle();
        RecyclerView rows = view(R.id.recyclerAlbums);
        View page = (View) rows.getParent();
        TextView title = page.findViewById(R.id.title);
        // Three folders come from four listed videos; the zero-duration Camera video is not
        // counted.
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 2400);
        List<String> folders = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            folders.add(((TextView) row.findViewById(R.id.title)).getText() + " " + ((TextView) row.findViewById(R.id.count)).getText());
        }
        // Folders are listed by name, each with a count that reads "video" for one and "videos"
        // otherwise.
        assertEquals(Arrays.asList("Camera 1 video", "Movies 2 videos", "WhatsApp 1 video"), folders);
        assertEquals("All Albums", title.getText().toString());

        rows.getChildAt(1).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("Movies", title.getText().toString());
        // The Movies folder keeps the grid's order: video 1 before video 3.
        assertEquals(durations(1, 3), grid(page.findViewById(R.id.recyclerVideos), 2));

        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("All Albums", title.getText().toString());
        // Back closes the folder inside the albums page and leaves the navigation destination
        // unchanged.
        assertEquals(R.id.homeFragment, nav().getCurrentDestination().getId());

        rows.getChildAt(0).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("Camera", title.getText().toString());
        page.findViewById(R.id.back).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("All Albums", title.getText().toString());

        // A folder no longer in the map shows no videos and leaves the last folder's list whole.
        ((AlbumsFragment) FragmentManager.findFragment(page)).searchQuery.setValue("Gone");
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("Gone", title.getText().toString());
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.recyclerVideos)).getAdapter().getItemCount());
        page.findViewById(R.id.back).performClick();
        rows.getChildAt(0).performClick();
        shadowOf(activity.getMainLooper()).idle();
        // After the empty folder, opening Camera still lists its single video, so the unknown name
        // damaged no folder's list.
        assertEquals(durations(2), grid(page.findViewById(R.id.recyclerVideos), 1));
        page.findViewById(R.id.back).performClick();
        shadowOf(activity.getMainLooper()).idle();

        rows.getChildAt(1).performClick();
        shadowOf(activity.getMainLooper()).idle();
        RecyclerView folder = page.findViewById(R.id.recyclerVideos);
        grid(folder, 2);
        folder.getChildAt(1).performClick();
        shadowOf(activity.getMainLooper()).idle();
        Bundle args = nav().getCurrentBackStackEntry().getArguments();
        // The second child of Movies is video 3, and the navigation source for it is "albums".
        assertEquals(3L + " albums", ((VideoInfo) args.getSerializable("video")).id + " " + args.getString("source"));
    }

    @Test
    public void sortSheetMarksTheStoredOrderAndAChoiceIsStoredAndReloadsSorted() {
        // Sizes ascending give 2, 4, 1, 3 (500 KB, 2 MB, 3 MB, 4 MB).
        App.getPreferences().edit().putString("sort", "SIZE_ASC").apply();
        grant(Manifest.permission.READ_MEDIA_VIDEO);
        launch();
        assertEquals(durations(2, 4, 1, 3), grid(view(R.id.recyclerView), 4));

        view(R.id.sort).performClick();
        shadowOf(activity.getMainLooper()).idle();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        SortFragment sheet = (SortFragment) host.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SortFragment).findFirst().get();
        ViewGroup options = (ViewGroup) sheet.getView();
        assertEquals(8, options.getChildCount());
        int marked = ContextCompat.getColor(app, R.color.colorPrimaryVariant);
        for (int i = 0; i < 8; i++) {
            TextView option = (TextView) options.getChildAt(i);
            // Only the option that matches the stored order has the colorPrimaryVariant
            // background.
            assertEquals(option.getText().equals("Size: smallest first"),
                    ((ColorDrawable) option.getBackground()).getColor() == marked);
        }

        options.getChildAt(7).performClick();
        assertEquals("NAME_ASC", App.getPreferences().getString("sort", null));
        // Names ascending, ignoring case (a, b, C, d), give 2, 4, 3, 1.
        waitForOrder(durations(2, 4, 3, 1));
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(sheet.isAdded());
    }

    List<String> waitForOrder(List<String> expected) {
        // A one-slot array lets the lambda keep the last order it saw.
        List<String>[] last = new List[1];
        try {
            // Compares each fresh layout with the expected order until they match or waitUntil
            // times out.
            waitUntil(() -> expected.equals(last[0] = grid(view(R.id.recyclerView), 4)));
        } catch (AssertionError timedOut) {
            // the caller's assertion shows the order
        }
        return last[0];
    }

    @Test
    public void eachSortOrderSortsByItsKeyAndDirection() {
        grant(Manifest.permission.READ_MEDIA_VIDEO);
        launch();
        grid(view(R.id.recyclerView), 4);
        AllVideosViewModel model = ((HomeFragment) currentFragment()).getViewModel();
        // Rows are indexed by SortOrder ordinal: the fourth value descending and ascending, size
        // descending and ascending, duration descending and ascending (2, 3, 4, 1 for 125, 30, 20,
        // 10 s), and name descending and ascending ignoring case.
        int[][] expected = {{1, 2, 3, 4}, {4, 3, 2, 1}, {3, 1, 4, 2}, {2, 4, 1, 3}, {2, 3, 4, 1}, {1, 4, 3, 2},
                {1, 3, 4, 2}, {2, 4, 3, 1}};
        for (SortOrder order : SortOrder.values()) {
            model.sortOrder = order;
            // The true argument forces a reload under the new sortOrder.
            model.loadVideos(true);
            List<String> want = durations(expected[order.ordinal()]);
            assertEquals(order.name(), want, waitForOrder(want));
        }
        // Folders keep the chosen order within them.
        List<VideoInfo> movies = (List<VideoInfo>) model.folders.getValue().get("Movies");
        assertEquals(Arrays.asList(3L, 1L), Arrays.asList(movies.get(0).id, movies.get(1).id));
    }

    Fragment currentFragment() {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void browseOpensThePickerForVideosAndThePickedOneGoesToDetails() {
        grant(Manifest.permission.READ_MEDIA_VIDEO);
        launch();
        view(R.id.browse).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        // The picker is limited to the video MIME type alone.
        assertEquals(Arrays.asList("video/*"), Arrays.asList(picker.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)));

        Uri picked = Uri.parse("content://media/external/video/media/2");
        DataSource source = DataSource.toDataSource(app, picked);
        // The shadow retriever only answers for registered data sources, so duration and size are
        // registered for the picked uri before the result arrives.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "125000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        waitUntil(() -> nav().getCurrentDestination().getId() == R.id.videoDetailsFragment);
        Bundle args = nav().getCurrentBackStackEntry().getArguments();
        // The name comes from the store row with id 2, and the source is "browse".
        assertEquals("a.mp4", ((VideoInfo) args.getSerializable("video")).name);
        assertEquals("browse", args.getString("source"));
    }

    @Test
    public void drawerOpensFromTheToolbarAndItsItemsAct() {
        grant(Manifest.permission.READ_MEDIA_VIDEO);
        launch();
        DrawerLayout drawer = (DrawerLayout) view(R.id.navigationView).getParent();
        view(R.id.hamburger).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The drawer shows the app version text.
        assertEquals("V3.4.1", ((TextView) view(R.id.version)).getText().toString());

        view(R.id.rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.proton.video.compressor",
                shadowOf(app).getNextStartedActivity().getDataString());
        view(R.id.photoCompress).performClick();
        // The photo compressor link uses the market scheme, not a web address.
        assertEquals("market", shadowOf(app).getNextStartedActivity().getData().getScheme());
        view(R.id.share).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));

        view(R.id.feedback).performClick();
        assertEquals("mailto:contact@mail.example", shadowOf(app).getNextStartedActivity().getDataString());
        // No mail app: the address shows in a dialog.
        shadowOf(app).checkActivities(true);
        view(R.id.feedback).performClick();
        shadowOf(activity.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("contact@mail.example", message.getText().toString());
        settle(drawer);
        // Showing the dialog also closes the drawer; settle lets the slide finish before the
        // check.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** The drawer slides a step each time it is drawn (computeScroll); nothing draws here, so step it. */
    static void settle(DrawerLayout drawer) {
        // Sixty steps of 16 ms, about one second, each running main-looper tasks and then one
        // computeScroll step.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void selectingAVideoOpensDetailsUnlessACompressionRuns() {
        grant(Manifest.permission.READ_MEDIA_VIDEO);
        launch();
        grid(view(R.id.recyclerView), 4);
        RecyclerView list = view(R.id.recyclerView);
        // While the flag is set, a tap shows the BUSY toast and the home destination is kept.
        CompressionService.isRunning = true;
        list.getChildAt(1).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(BUSY, ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.homeFragment, nav().getCurrentDestination().getId());

        CompressionService.isRunning = false;
        list.getChildAt(1).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(R.id.videoDetailsFragment, nav().getCurrentDestination().getId());
        Bundle args = nav().getCurrentBackStackEntry().getArguments();
        // Row 1 in the default order is video 2, and the navigation source is "video_list".
        assertEquals(2L, ((VideoInfo) args.getSerializable("video")).id);
        assertEquals("video_list", args.getString("source"));
    }

    @Test
    public void startRunsTheConsentFlowAndTheBannerStaysEmpty() {
        grant(Manifest.permission.READ_MEDIA_VIDEO);
        launch();
        // Waits for the consent flow LiveData to report true before checking the banner container.
        waitUntil(() -> Boolean.TRUE.equals(app.consentFlow.getValue()));
        assertEquals(0, ((ViewGroup) view(R.id.adContainerView)).getChildCount());
    }
}
