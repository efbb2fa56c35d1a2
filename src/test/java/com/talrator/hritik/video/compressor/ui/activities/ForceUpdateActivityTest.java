/*
 * Tests for ForceUpdateActivity that read the analytics events it records. Before launch, setUp
 * turns analytics collection on and empties the tracker's recorded events, so only this test's
 * events are counted. The tests cover the exit button, the update button when no Play Store is
 * present, and update-info results from FakeAppUpdateManager fed through the same kind of listener
 * the button uses. They also cover how onActivityResult handles an OK result, a cancelled result
 * and result code 1.
 */
package com.talrator.hritik.video.compressor.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.View;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.talrator.hritik.video.compressor.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppTaskDispatcher;

@RunWith(RobolectricTestRunner.class)
public class ForceUpdateActivityTest {
    private ForceUpdateActivity activity;

    @Before
    public void setUp() {
        // Collection has to be on and the list empty before the activity is built, because
        // creating the activity already records "view_force_update_activity".
        App.analyticsTracker.firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        App.analyticsTracker.firebaseAnalytics.events.clear();
        activity = Robolectric.buildActivity(ForceUpdateActivity.class).setup().get();
    }

    private List<String> events() {
        List<String> names = new ArrayList<>();
        for (Pair<String, Bundle> event : App.analyticsTracker.firebaseAnalytics.events) {
            names.add(event.first);
        }
        return names;
    }

    private void assertStorePageOpened() {
        // Pops the next started intent, which fails with a NullPointerException if nothing was
        // started, and expects a VIEW intent for the Play store host.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("play.google.com", started.getData().getHost());
    }

    /** Asks the update info from the given manager the way the Update button does. */
    private void checkWith(FakeAppUpdateManager manager) {
        // The listener is bound to both the activity and the fake manager. Idling delivers the
        // completed task to it on the main looper.
        manager.getAppUpdateInfo().addOnCompleteListener(new AppTaskDispatcher(activity, manager));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exitClosesTheScreen() {
        assertTrue(events().contains("view_force_update_activity"));
        activity.binding.exitButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateWithoutPlayStoreOpensTheStorePageAndShowsTheError() throws Exception {
        assertEquals(View.GONE, activity.binding.errorText.getVisibility());
        activity.binding.proceedButton.performClick();
        // The button stays disabled while the check is in flight. The loop polls up to 100 times
        // 50 ms, about five seconds, until the failure re-enables it.
        assertFalse(activity.binding.proceedButton.isEnabled());
        for (int i = 0; i < 100 && !activity.binding.proceedButton.isEnabled(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.binding.proceedButton.isEnabled());
        assertTrue(events().contains("check_update_failed"));
        assertStorePageOpened();
        assertEquals(View.VISIBLE, activity.binding.errorText.getVisibility());
    }

    @Test
    public void availableUpdateStartsTheImmediateFlowElseTheScreenStays() {
        FakeAppUpdateManager manager = new FakeAppUpdateManager(activity);
        manager.setUpdateNotAvailable();
        checkWith(manager);
        // With no update available there is no flow, no store fallback, no error text and no
        // failure event.
        assertFalse(manager.isImmediateFlowVisible());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.GONE, activity.binding.errorText.getVisibility());
        assertFalse(events().contains("check_update_failed"));

        // Reporting an available update with version code 2 starts the immediate flow, and the
        // button is usable again afterwards.
        manager.setUpdateAvailable(2);
        checkWith(manager);
        assertTrue(manager.isImmediateFlowVisible());
        assertTrue(activity.binding.proceedButton.isEnabled());
    }

    @Test
    public void cancelledFlowShowsTheErrorAndFailedFlowOpensTheStore() {
        // Request code 1 with RESULT_OK leaves the screen as it is.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.GONE, activity.binding.errorText.getVisibility());

        // RESULT_CANCELED shows the error text and records a cancel event, without opening the
        // store.
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, activity.binding.errorText.getVisibility());
        assertTrue(events().contains("in_app_update_cancelled"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Result code 1, neither OK (-1) nor cancelled (0), is handled as a failed flow. It
        // records the failure, opens the store page and toasts, yet the screen stays open.
        activity.onActivityResult(1, 1, null);
        assertTrue(events().contains("in_app_update_failed"));
        assertStorePageOpened();
        assertEquals("Please update the app", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
