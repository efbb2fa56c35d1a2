package unnamed;

/**
 * Posted to the main thread once per service when a long video (over 120 s) has 1 to 20 seconds
 * left (AppTaskDispatcher kind 4). Its body is not in the code base; nothing the user sees depends on
 * it, so kind 1 does nothing.
 */
public final class ProgressNotifier implements Runnable {
    public final int kind;

    public ProgressNotifier(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
