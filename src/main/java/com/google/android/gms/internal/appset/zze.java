/*
 * Receives the service's answer to an app set ID request and completes the task held by the
 * TaskCompletionCallback subclass, either with the ID info or with an ApiException built from the
 * status.
 */
package com.google.android.gms.internal.appset;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

import unnamed.TaskCompletionCallback;

public abstract class zze extends zzb implements zzf {
    /**
     * Registering under this descriptor makes getInterfaceDescriptor return it, so the token check
     * in zzb accepts parcels the service wrote for this callback.
     */
    public zze() {
        this.attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback");
    }

    @Override
    public final boolean A(Parcel data, int code) {
        switch (code) {
            case 1: {
                Parcelable.Creator<Status> statusCreator = Status.CREATOR;
                // value is not used
                int marker = zzc.a;
                // The parcel layout is an int flag, then a Status if the flag is nonzero, then
                // another flag and a zzc. The read order must match the writer's.
                int statusPresent = data.readInt();
                AppSetIdInfo info = null;
                Status status = statusPresent == 0 ? null : statusCreator.createFromParcel(data);
                Parcelable.Creator<com.google.android.gms.appset.zzc> infoCreator = com.google.android.gms.appset.zzc.CREATOR;
                com.google.android.gms.appset.zzc rawInfo = data.readInt() == 0 ? null
                        : infoCreator.createFromParcel(data);
                // The cast holds only for instances of TaskCompletionCallback.
                TaskCompletionCallback callback = (TaskCompletionCallback) this;
                if (rawInfo != null) {
                    info = new AppSetIdInfo(rawInfo.t, rawInfo.u);
                }
                TaskCompletionSource<AppSetIdInfo> taskSource = callback.taskSource;
                // A status code of 0 or below succeeds with info, which is null when no zzc was
                // sent. Code 17 fails the task with an ApiException.
                if (status.t <= 0) {
                    taskSource.b(info);
                } else {
                    taskSource.a(ApiExceptionUtil.a(status));
                }

                return true;
            }

            // Other codes return false, so they count as unhandled.
            default:
                return false;
        }
    }
}
