/*
 * AppSetIdClient that asks the service through zzp first, then lets zzq replace listed failures
 * with the shared zzl's result.
 */
package com.google.android.gms.internal.appset;

import android.content.Context;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import unnamed.TaskResult;

public final class zzr implements AppSetIdClient {
    public final zzp a;
    public final zzl b;

    public zzr(Context context) {
        this.a = new zzp(context, GoogleApiAvailabilityLight.b);
        zzl store;
        // Lazily creates the shared zzl instance
        synchronized (zzl.class) {
            if (zzl.d == null) {
                zzl.d = new zzl(context.getApplicationContext());
            }
            store = zzl.d;
        }
        this.b = store;
    }

    @Override
    public final Task a() {
        Task task = this.a.a();
        zzq errorMapper = new zzq(this);
        TaskResult result = (TaskResult) task;
        // zzq runs on TaskExecutors.a. The cast holds only when zzp returns a TaskResult.
        return result.g(TaskExecutors.a, errorMapper);
    }
}
