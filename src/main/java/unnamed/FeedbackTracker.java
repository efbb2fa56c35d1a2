package unnamed;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/** Keeps the user's last emoji rating as a crash-report key. */
public final class FeedbackTracker {
    private FeedbackTracker() {
    }

    public static void logRating(FeedbackRating rating) {
        FirebaseCrashlytics.getInstance().setCustomKey("feedback_rating", rating.name().toLowerCase());
    }
}
