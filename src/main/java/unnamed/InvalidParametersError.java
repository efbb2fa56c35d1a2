package unnamed;

public final class InvalidParametersError extends FFmpegError {
    public static final InvalidParametersError INSTANCE = new InvalidParametersError();

    private InvalidParametersError() {
    }

    // Keeps the singleton after the entry list is passed through a Bundle.
    private Object readResolve() {
        return INSTANCE;
    }
}
