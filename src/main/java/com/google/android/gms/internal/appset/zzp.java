/*
 * GoogleApi client for AppSet.API. a first checks Google Play services availability. If the check
 * passes, it schedules zzm as a task call tagged with the app set feature. Otherwise it returns a
 * task that has already failed with status 17.
 */
package com.google.android.gms.internal.appset;

import android.content.Context;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.api.internal.b;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import unnamed.AppSetClientBuilder;

public final class zzp extends GoogleApi<Api.ApiOptions.NoOptions> implements AppSetIdClient {
    /**
     * Built once in the static initializer and passed to super by each constructor, so all clients
     * share one Api and client key.
     */
    public static final Api k;

    static {
        Api.ClientKey key = new Api.ClientKey<>();
        k = new Api<>("AppSet.API", new AppSetClientBuilder(), key);
    }

    public final Context i;
    public final GoogleApiAvailabilityLight j;

    public zzp(Context context, GoogleApiAvailabilityLight availability) {
        super(context, k, Api.ApiOptions.h, GoogleApi.Settings.b);
        this.i = context;
        this.j = availability;
    }

    @Override
    public final Task a() {
        // A result of 0 from c passes the check. Any nonzero result skips the remote call.
        if (this.j.c(this.i, 212800000) == 0) {
            // Builder fields are assigned more than once. Only the last values reach b: b false, d
            // 27601, the feature array and zzm as the call.
            TaskApiCall.Builder builder = new TaskApiCall.Builder<>(0);
            builder.b = true;
            builder.d = 0;
            builder.c = new Feature[]{com.google.android.gms.appset.zze.a};
            builder.a = new zzm();
            builder.b = false;
            builder.d = 27601;
            return this.c(0, new b(builder, builder.c, builder.b, builder.d));
        } else {
            // Status 17 is one of the codes zzq turns into the fallback path.
            return Tasks.d(new ApiException(new Status(17, null, null, null)));
        }
    }
}
