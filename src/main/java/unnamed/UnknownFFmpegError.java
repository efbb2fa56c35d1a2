package unnamed;

public final class UnknownFFmpegError extends FFmpegError {
    public static final UnknownFFmpegError INSTANCE = new UnknownFFmpegError();

    private UnknownFFmpegError() {
    }

    // Keeps the singleton after the entry list is passed through a Bundle.
    private Object readResolve() {
        return INSTANCE;
    }
}
