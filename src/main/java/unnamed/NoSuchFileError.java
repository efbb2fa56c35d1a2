package unnamed;

public final class NoSuchFileError extends FFmpegError {
    public static final NoSuchFileError INSTANCE = new NoSuchFileError();

    private NoSuchFileError() {
    }

    // Keeps the singleton after the entry list is passed through a Bundle.
    private Object readResolve() {
        return INSTANCE;
    }
}
