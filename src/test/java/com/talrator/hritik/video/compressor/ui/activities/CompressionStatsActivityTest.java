/*
 * Tests for the compression progress screen. Each test creates a CompressionService through
 * Robolectric and registers its binder, so the activity's bind call receives that same instance.
 * The activity is started with a "duration" extra, and the progress fragment is taken from its nav
 * host. The tests cover review info cached on App, percent and file name built from ffmpeg
 * statistics, and banner or interstitial choice by video duration against thresholds from the
 * "ads_config" remote config entry. tearDown resets that entry and the static isRunning flag,
 * because both outlive a single test.
 */
package com.talrator.hritik.video.compressor.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.arthenica.ffmpegkit.Statistics;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.App;
import com.talrator.hritik.video.compressor.service.CompressionService;
import com.talrator.hritik.video.compressor.ui.fragments.CompressionStatsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

import kotlin.Pair;
import unnamed.AppTaskDispatcher;
import unnamed.VideoInfo;
import unnamed.VideoOptions;

@RunWith(RobolectricTestRunner.class)
public class CompressionStatsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private CompressionService service;

    @After
    public void tearDown() {
        // Resets to an empty JSON object so thresholds lowered by one test do not carry into the
        // next.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("ads_config", "{}"));
        CompressionService.isRunning = false;
    }

    /** Opens the progress screen for a video of the given duration, with the service bound to it. */
    private CompressionStatsFragment open(long duration) {
        // The service is created but not started. Registering its onBind result makes bindService
        // in the activity connect to this very object, so the test can drive it.
        service = Robolectric.buildService(CompressionService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CompressionService.class), service.onBind(new Intent()));
        Intent intent = new Intent(app, CompressionStatsActivity.class).putExtra("duration", duration);
        CompressionStatsActivity activity = Robolectric.buildActivity(CompressionStatsActivity.class, intent).setup().get();
        // Advances the main looper clock by six seconds so that work the screen posts with a delay
        // has run before the fragment is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.stats_nav_host_fragment);
        // The primary navigation fragment is the nav host's current destination, which here is the
        // progress fragment.
        return (CompressionStatsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void reviewInfoIsPrefetchedAndKeptOnTheApp() throws Exception {
        // Play answers with review info: it is kept on the app for the results screen.
        new FakeReviewManager(app).requestReviewFlow().addOnCompleteListener(new AppTaskDispatcher(0, App.instance));
        // The completion listener runs on the main looper, so idling is what stores the review
        // info on App.
        shadowOf(Looper.getMainLooper()).idle();
        ReviewInfo kept = App.instance.reviewInfo;
        assertNotNull(kept);

        // The screen asks Play again; on this host there is no Play Store, the request fails and the info stays.
        open(0);
        // The failing Play request completes off the main thread. Polling 20 times at 50 ms gives
        // it about one second to post its listener, and each idle delivers it.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(kept, App.instance.reviewInfo);
        // A completed task whose result is null must not replace the info already kept.
        new AppTaskDispatcher(0, App.instance).onComplete(Tasks.forResult(null));
        assertSame(kept, App.instance.reviewInfo);
    }

    @Test
    public void progressShowsFileNamePercentAndRing() {
        CompressionStatsFragment fragment = open(5);
        // After binding, the service and the fragment refer to each other: the service's progress
        // updater points at the fragment, and the fragment holds the service.
        assertSame(fragment, service.progressUpdater.fragment);
        assertSame(service, fragment.compressionService);

        // As the service runs a 10 s clip and ffmpeg reports 5 s of output written.
        VideoInfo video = new VideoInfo(1, "clip.mp4", "file:///sdcard/clip.mp4", 0, 10, 500, 240, 320, "Camera", "/sdcard/clip.mp4", 0);
        // The raw Pair gives the service a current job, so the progress it reports carries this
        // clip's name.
        service.currentJob = new Pair(video, new VideoOptions());
        // The statistics reach the service through AppTaskDispatcher. Running progressRunnable
        // then pushes the result to the bound fragment, and idling applies the UI update.
        new AppTaskDispatcher(4, service).apply(new Statistics(1, 50, 25f, 20f, 100_000L, 5000.0, 160.0, 2.0));
        service.progressRunnable.run();
        shadowOf(Looper.getMainLooper()).idle();

        // 5 s of a 10 s clip gives 50, shown as "50%" text and as 50f on the ring.
        assertEquals("50%", fragment.binding.percentText.getText().toString());
        assertEquals(50f, fragment.binding.progressBar.progress, 0f);
        assertEquals("clip.mp4", fragment.binding.nameText.getText().toString());
        assertEquals(View.VISIBLE, fragment.binding.nameText.getVisibility());
    }

    @Test
    public void bannerAndInterstitialNeverFill() {
        // With default thresholds a 12 s video gets a banner: the container is visible and holds
        // an AdView. The AdView has no children because no ad fills under test, and no
        // interstitial is loaded.
        CompressionStatsFragment banner = open(12);
        assertEquals(View.VISIBLE, banner.binding.bannerAdContainer.getVisibility());
        AdView adView = (AdView) banner.binding.bannerAdContainer.getChildAt(0);
        assertEquals(0, adView.getChildCount());
        assertNull(banner.interstitialAd);

        // A 30 s video takes the interstitial branch instead. The banner container is hidden and
        // empty, and since nothing loads, no interstitial is held or marked shown.
        CompressionStatsFragment interstitial = open(30);
        assertEquals(View.GONE, interstitial.binding.bannerAdContainer.getVisibility());
        assertEquals(0, interstitial.binding.bannerAdContainer.getChildCount());
        assertNull(interstitial.interstitialAd);
        assertFalse(interstitial.interstitialShown);
    }

    @Test
    public void shortVideoGetsNoAdUnlessAdsConfigLowersTheThresholds() {
        // Under the default thresholds a 5 s video gets no banner view at all.
        assertEquals(0, open(5).binding.bannerAdContainer.getChildCount());

        // Setting the remote config defaults lowers the banner threshold to 2 and the interstitial
        // threshold to 6. A 5 s video, between the two, now gets a banner. An 8 s video, past 6,
        // gets none.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("ads_config",
                "{\"stats_banner_duration_threshold\": 2, \"stats_interstitial_duration_threshold\": 6}"));
        assertEquals(1, open(5).binding.bannerAdContainer.getChildCount());
        assertEquals(0, open(8).binding.bannerAdContainer.getChildCount());
    }
}
