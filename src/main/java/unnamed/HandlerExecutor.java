/*
 * Adapts an Android Handler to Executor: each submitted task is posted to the handler's message
 * queue.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final int priority;

    public final Handler handler;

    public HandlerExecutor(Handler handler, int priority) {
        this.priority = priority;
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable r) {
        int priority = this.priority;
        // Returns at once; the task runs later on the handler's thread.
        handler.post(r);
    }
}
