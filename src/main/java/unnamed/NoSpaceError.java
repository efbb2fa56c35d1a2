package unnamed;

public final class NoSpaceError extends FFmpegError {
    public static final NoSpaceError INSTANCE = new NoSpaceError();

    private NoSpaceError() {
    }

    // Keeps the singleton after the entry list is passed through a Bundle.
    private Object readResolve() {
        return INSTANCE;
    }
}
