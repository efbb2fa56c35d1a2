package unnamed;

/**
 * What a view binding does when a required view is missing from its layout: it throws.
 */
public final class ErrorLog {
    private ErrorLog() {
    }

    public static void fail(String message) {
        throw new NullPointerException(message);
    }

    // The same call under the other names its callers use.
    public static void log(String message) {
        fail(message);
    }

    public static void logError(String message) {
        fail(message);
    }

    public static void raise(String message) {
        fail(message);
    }

    public static void report(String message) {
        fail(message);
    }

    public static void nullPointer(String message) {
        fail(message);
    }
}
