/*
 * Runs one of three actions on a ResourceReleaser, picked by action: 0 releases it, 1 passes it to
 * its session listener, and any other value sets pendingStop.
 */
package unnamed;

public final class SwitchRunnable implements Runnable {
    public final int action;
    public final ResourceReleaser target;

    public SwitchRunnable(ResourceReleaser releaser, int i) {
        action = i;
        target = releaser;
    }

    @Override
    public final void run() {
        int i = action;
        ResourceReleaser releaser = target;
        switch (i) {
            case 0:
                releaser.release();
                return;
            case 1:
                // The listener is skipped once the releaser is marked released.
                if (!releaser.released) {
                    SessionListener listener = releaser.sessionListener;
                    listener.handle(releaser);
                    return;
                }
                return;
            default:
                releaser.pendingStop = true;
                return;
        }
    }
}
