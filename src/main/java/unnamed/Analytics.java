package unnamed;

import com.talrator.hritik.video.compressor.App;

/**
 * Static access to the app's analytics tracker and the application, under the names its callers use.
 */
public final class Analytics {
    private Analytics() {
    }

    public static AnalyticsTracker tracker() {
        return App.analyticsTracker;
    }

    public static AnalyticsTracker getTracker() {
        return App.analyticsTracker;
    }

    public static AnalyticsTracker get() {
        return App.analyticsTracker;
    }

    public static AnalyticsTracker getLogger() {
        return App.analyticsTracker;
    }

    public static AnalyticsTracker getInstance() {
        return App.analyticsTracker;
    }

    public static App app() {
        return App.instance;
    }

    public static App consent() {
        return App.instance;
    }

    public static App getAppState() {
        return App.instance;
    }

    public static App getContext() {
        return App.instance;
    }

    /** The application is created before any caller runs, so there is nothing left to set up. */
    public static void ensureInit() {
    }

    public static void checkReady() {
    }

    public static void initialize() {
    }

    public static void sync() {
    }

    public static void flush() {
    }
}
