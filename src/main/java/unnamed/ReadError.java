package unnamed;

public final class ReadError extends FFmpegError {
    public static final ReadError INSTANCE = new ReadError();

    private ReadError() {
    }

    // Keeps the singleton after the entry list is passed through a Bundle.
    private Object readResolve() {
        return INSTANCE;
    }
}
