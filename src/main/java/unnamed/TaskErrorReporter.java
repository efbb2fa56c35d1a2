/*
 * Fills an analytics Bundle with the failure message of the Task it wraps, under the key
 * "message". Both kinds do the same thing. They differ only in the fallback text used when the
 * task has no exception or the exception has no message: "Unknown" for kind 0 and "unknown" for
 * any other kind.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;

import com.talrator.hritik.video.compressor.App;
import com.talrator.hritik.video.compressor.ui.activities.ForceUpdateActivity;
import com.google.android.gms.tasks.Task;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TaskErrorReporter implements Function1 {

    // Puts the task's failure message into the analytics bundle.
    @Override
    public final Object invoke(Object object) {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                BaseBundle params = (Bundle) object;

                boolean ready = App.ready;
                // A null bundle throws NullPointerException here, before the task is read.
                params.getClass();
                // getException is read at call time, so the message reflects the task as it stands
                // when the bundle is filled.
                Throwable error = this.task.getException();
                String message;
                if (error == null || (message = error.getMessage()) == null) {
                    message = "Unknown";
                }
                params.putString("message", message);
                return Unit.INSTANCE;
            }
            default: {
                BaseBundle params = (Bundle) object;

                params.getClass();
                Throwable error = this.task.getException();
                String message;
                if (error == null || (message = error.getMessage()) == null) {
                    message = "unknown";
                }
                params.putString("message", message);
                return Unit.INSTANCE;
            }
        }
    }

    public final int kind;
    public final Task task;

    public TaskErrorReporter(Task task, int kind) {
        this.kind = kind;
        this.task = task;
    }
}
