/*
 * Tests for what App does at start-up and for how EntryActivity routes the user. At start-up, App
 * seeds consent preferences with analytics and crash reporting off, sets remote config defaults,
 * creates one notification channel, and deletes the cached previews directory. On first launch the
 * entry screen shows the consent switches from the stored choices. Pressing Next saves the
 * choices, marks consent as seen, clears the get-started flag and opens MainActivity. Once both
 * flags are set, the screen forwards straight to MainActivity with the incoming intent data.
 */
package com.talrator.hritik.video.compressor.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {
    /**
     * Robolectric builds a fresh App for each test and runs its onCreate first, so start-up
     * effects are already visible when a test begins.
     */
    private final App app = ApplicationProvider.getApplicationContext();

    private SharedPreferences consent() {
        return app.getSharedPreferences("consent_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Idling runs any queued startActivity calls, and getNextStartedActivity pops the oldest
     * recorded intent, or returns null if none was recorded.
     */
    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void appStartSetsConsentDefaultsAndRemoteConfigDefaults() {
        assertTrue(consent().getBoolean("consent_initialized", false));
        // The fallback values are the opposite of the expected ones, so a missing key fails these
        // checks instead of passing them.
        assertFalse(consent().getBoolean("consent_analytics", true));
        assertFalse(consent().getBoolean("consent_crashlytics", true));
        assertEquals(97L, FirebaseRemoteConfig.getInstance().getLong("optimal_cancel_ratio_pct"));
        assertTrue(FirebaseRemoteConfig.getInstance().getBoolean("optimal_cancel_enabled"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification channel is registered at start-up.
        assertEquals(1, notifications.getNotificationChannels().size());
    }

    @Test
    public void appStartClearsCachedPreviews() throws Exception {
        File previews = new File(app.getCacheDir(), "previews/a");
        assertTrue(previews.mkdirs());
        assertTrue(new File(previews, "clip.mp4").createNewFile());
        // A second onCreate runs the start-up cleanup again, which removes the previews directory
        // together with its nested folder and file.
        app.onCreate();
        assertFalse(new File(app.getCacheDir(), "previews").exists());
    }

    @Test
    public void firstLaunchShowsConsentScreenWithStoredChoices() {
        // An analytics choice stored before launch must appear on its switch. consent_seen is
        // unset, so this counts as a first launch.
        consent().edit().putBoolean("consent_analytics", true).apply();
        EntryActivity activity = Robolectric.buildActivity(EntryActivity.class).setup().get();
        SwitchMaterial analytics = activity.findViewById(R.id.switchAnalytics);
        SwitchMaterial crashlytics = activity.findViewById(R.id.switchCrashlytics);
        assertTrue(analytics.isChecked());
        assertFalse(crashlytics.isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.next).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void nextStoresChoicesAndOpensMainActivity() {
        ActivityController<EntryActivity> controller = Robolectric.buildActivity(EntryActivity.class).setup();
        EntryActivity activity = controller.get();
        ((SwitchMaterial) activity.findViewById(R.id.switchCrashlytics)).setChecked(true);
        // Only crash reporting was switched on, so after Next analytics stays stored as false.
        activity.findViewById(R.id.next).performClick();

        assertTrue(consent().getBoolean("consent_crashlytics", false));
        assertFalse(consent().getBoolean("consent_analytics", true));
        assertTrue(consent().getBoolean("consent_seen", false));
        assertFalse(App.getPreferences().getBoolean("show_get_started", true));
        Intent started = nextStarted();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyTextOpensThePolicyPage() {
        EntryActivity activity = Robolectric.buildActivity(EntryActivity.class).setup().get();
        activity.findViewById(R.id.privacy).performClick();
        Intent started = nextStarted();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // Only the scheme is checked, not the policy address.
        assertEquals("https", started.getData().getScheme());
    }

    @Test
    public void laterLaunchGoesStraightToMainActivityWithTheSharedVideo() {
        // Both flags are set so the entry screen skips consent and get-started.
        consent().edit().putBoolean("consent_seen", true).apply();
        App.getPreferences().edit().putBoolean("show_get_started", false).apply();
        Uri video = Uri.parse("content://media/external/video/media/7");
        Intent view = new Intent(Intent.ACTION_VIEW, video);
        EntryActivity activity = Robolectric.buildActivity(EntryActivity.class, view).setup().get();

        Intent started = nextStarted();
        assertNotNull(started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The VIEW intent's content URI is passed on unchanged as MainActivity's data.
        assertEquals(video, started.getData());
        assertTrue(activity.isFinishing());
    }
}
