/*
 * Runs a wrapped task and records any Exception it throws as the failure of the owner's
 * SettableTaskFuture. Errors pass through every mode untouched, since only Exception is caught.
 */
package unnamed;

public final class GuardedRunnable implements Runnable {
    public final int mode;
    public final Runnable task;
    public final FutureHolder owner;

    public GuardedRunnable(Runnable task, FutureHolder owner, int mode) {
        this.mode = mode;
        this.task = task;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        FutureHolder owner = this.owner;
        Runnable task = this.task;
        // Mode 0 reports and rethrows, mode 1 only reports, any other mode also completes the future.
        switch (mode) {
            case 0: {
                try {
                    task.run();
                    return;
                } catch (Exception e) {
                    ((SettableTaskFuture) owner.future).setFailure(e);
                    // Rethrows after recording, so whoever runs this still sees the exception.
                    throw e;
                }
            }
            case 1: {
                try {
                    task.run();
                } catch (Exception e) {
                    ((SettableTaskFuture) owner.future).setFailure(e);
                }
                return;
            }
            default: {
                BaseFuture target = (SettableTaskFuture) owner.future;
                try {
                    task.run();
                    // The result is set to null only after the task returns normally, so the
                    // future completes exactly once, either with null or with the failure.
                    target.setResult(null);
                } catch (Exception e) {
                    target.setFailure(e);
                }
                return;
            }
        }
    }
}
