/*
 * Continuation that maps some ApiException status codes either to failed tasks with readable
 * messages or to a fallback through the owning zzr.
 */
package com.google.android.gms.internal.appset;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class zzq implements Continuation {
    public final zzr t;

    public zzq(zzr owner) {
        this.t = owner;
    }

    @Override
    public final Object p(Task task) {
        if (!task.m() && !task.k()) {
            Exception exception = task.h();
            if (exception instanceof ApiException) {
                int statusCode = ((ApiException)exception).t.t;
                // Codes 15 and 43000 fail with fixed messages. Codes 17 and 43001 to 43003 return
                // owner.b.a(). For example, the status 17 task from zzp falls back this way. Other
                // codes and other exception types return the original task unchanged.
                switch(statusCode) {
                    case 15:
                        return Tasks.d(new Exception("The operation to get app set ID timed out. Please try again later."));
                    case 17:
                    case 43001:
                    case 43002:
                    case 43003:
                        return this.t.b.a();
                    case 43000:
                        return Tasks.d(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                    default:
                        break;
                }
            }
        }

        return task;
    }
}
