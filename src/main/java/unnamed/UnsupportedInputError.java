package unnamed;

public final class UnsupportedInputError extends FFmpegError {
    public static final UnsupportedInputError INSTANCE = new UnsupportedInputError();

    private UnsupportedInputError() {
    }

    // Keeps the singleton after the entry list is passed through a Bundle.
    private Object readResolve() {
        return INSTANCE;
    }
}
