/*
 * Robolectric tests that open the settings, FAQ and privacy policy destinations of MainActivity's
 * navigation graph from the drawer, act on their views, and check stored preferences, recorded
 * analytics events or the intents started. setUp builds a fresh activity over an empty fake media
 * store with video-read permission already granted. It then enables analytics collection and
 * clears the recorded events, so each test counts only what it logs itself. Every helper idles the
 * main looper after clicking, because navigation and fragment work is posted there and would not
 * have run yet.
 */
package com.talrator.hritik.video.compressor.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.App;
import com.talrator.hritik.video.compressor.FakeMediaStore;
import com.talrator.hritik.video.compressor.ui.activities.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Settings, FAQ and privacy policy, reached from the home screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class SideScreensTest {
    /**
     * App context shared by the tests; it gives both preferences and the shadow that captures
     * started activities.
     */
    final App app = ApplicationProvider.getApplicationContext();
    MainActivity activity;

    @Before
    public void setUp() {
        FakeMediaStore.install(List.of());
        // Granting the permission before the activity is built lets the home screen start without
        // asking for it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity.getMainLooper()).idle();
        // Collection is enabled before the list is cleared, so events logged later in the test are
        // kept as name and parameter pairs.
        App.analyticsTracker.firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        App.analyticsTracker.firebaseAnalytics.events.clear();
    }

    NavController nav() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    void openFromDrawer(int item, int destination) {
        // The drawer is opened first so the menu item's view is clickable; the final assertion
        // compares destination ids after the looper runs the navigation.
        activity.findViewById(R.id.hamburger).performClick();
        activity.findViewById(item).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(destination, nav().getCurrentDestination().getId());
    }

    void back(int button) {
        activity.findViewById(button).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(R.id.homeFragment, nav().getCurrentDestination().getId());
    }

    /** The logged events by that name, their parameters. */
    List<Bundle> events(String name) {
        // Keeps logging order, so index 0 is the first event with that name.
        List<Bundle> found = new ArrayList<>();
        for (Pair<String, Bundle> event : App.analyticsTracker.firebaseAnalytics.events) {
            if (event.first.equals(name)) {
                found.add(event.second);
            }
        }
        return found;
    }

    CompoundButton button(int id) {
        // The generic findViewById result is typed by the return; an id for a view that is not a
        // CompoundButton fails here with a ClassCastException.
        return activity.findViewById(id);
    }

    @Test
    public void settingsShowAndStoreTheSwitchesAndApplyConsent() {
        // Consent lives in its own preference file, mode 0 being private; applyConsent is called
        // before opening so the switches start from these stored values.
        SharedPreferences consent = app.getSharedPreferences("consent_prefs", 0);
        consent.edit().putBoolean("consent_analytics", true).putBoolean("consent_crashlytics", false).apply();
        app.applyConsent();
        openFromDrawer(R.id.settings, R.id.settingsFragment);
        assertTrue(button(R.id.switchAnalytics).isChecked());
        assertFalse(button(R.id.switchCrashlytics).isChecked());
        assertFalse(button(R.id.switchAllowSizeIncrease).isChecked());
        // The consent stand-in never asks for privacy options.
        assertEquals(View.GONE, activity.findViewById(R.id.rowAdPreferences).getVisibility());

        // One click both stores the new consent and turns Crashlytics logging on, which the probe
        // message under the Crashlytics log tag proves.
        button(R.id.switchCrashlytics).performClick();
        assertTrue(consent.getBoolean("consent_crashlytics", false));
        FirebaseCrashlytics.getInstance().log("probe");
        assertEquals("probe", ShadowLog.getLogsForTag("Crashlytics").get(0).msg);

        // Turning analytics off stores false and stops logEvent from recording, so the probe event
        // is absent.
        button(R.id.switchAnalytics).performClick();
        assertFalse(consent.getBoolean("consent_analytics", true));
        App.analyticsTracker.logEvent("probe", null);
        assertTrue(events("probe").isEmpty());

        button(R.id.switchAllowSizeIncrease).performClick();
        // This switch is kept in the app's general preferences, not in the consent file.
        assertTrue(App.getPreferences().getBoolean("allow_size_increase", false));
        back(R.id.back);
    }

    @Test
    public void faqShowsSixAnswersLogsFeedbackAndItsButtonsAct() {
        openFromDrawer(R.id.faq, R.id.FAQFragment);
        assertEquals("drawer", events("view_faq_fragment").get(0).getString("source"));
        View page = activity.findViewById(R.id.faqScroll);
        HashSet<String> questions = new HashSet<>();
        // Six included FAQ items, each with its own question and answer views; the set checks the
        // six questions differ.
        for (int id : new int[] {R.id.faqBackground, R.id.faqPhoneHeat, R.id.faqOutputPath, R.id.faqTooMuchTime,
                R.id.faqNotAllVideosCompress, R.id.faqConnect}) {
            View item = page.findViewById(id);
            questions.add(((TextView) item.findViewById(R.id.question)).getText().toString());
            assertFalse(((TextView) item.findViewById(R.id.answer)).getText().toString().isEmpty());
        }
        assertEquals(6, questions.size());

        // Feedback events arrive in click order, each with the item's type and whether it helped.
        page.findViewById(R.id.faqPhoneHeat).findViewById(R.id.like).performClick();
        page.findViewById(R.id.faqBackground).findViewById(R.id.dislike).performClick();
        List<Bundle> feedback = events("faq_feedback_provided");
        assertEquals("phone_heat true", feedback.get(0).getString("type") + " " + feedback.get(0).getBoolean("helpful"));
        assertEquals("background false", feedback.get(1).getString("type") + " " + feedback.get(1).getBoolean("helpful"));

        TextView openSettings = page.findViewById(R.id.faqBackground).findViewById(R.id.action);
        assertEquals("Open Settings", openSettings.getText().toString());
        openSettings.performClick();
        // The background item's action is started through the application, so the app shadow, not
        // the activity's, records it.
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        View connect = page.findViewById(R.id.faqConnect);
        // The contact item hides its help row, and its action starts a SENDTO intent with a mailto
        // address.
        assertEquals(View.GONE, connect.findViewById(R.id.help).getVisibility());
        connect.findViewById(R.id.action).performClick();
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO + " mailto:contact@mail.example", mail.getAction() + " " + mail.getDataString());
        back(R.id.back);
    }

    @Test
    public void privacyPolicyLoadsThePageAndLogsEachView() {
        openFromDrawer(R.id.privacy, R.id.privacyPolicyFragment);
        WebView page = activity.findViewById(R.id.webview);
        assertEquals("https://policy-site.example", shadowOf(page).getLastLoadedUrl());
        assertEquals(1, events("view_privacy_fragment").size());
        // System back, not a screen button, returns home here; reopening must log a second view
        // event, so one is logged on every open.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(R.id.homeFragment, nav().getCurrentDestination().getId());
        openFromDrawer(R.id.privacy, R.id.privacyPolicyFragment);
        assertEquals(2, events("view_privacy_fragment").size());
    }
}
