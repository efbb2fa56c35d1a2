/*
 * Sends the app set ID request over Binder as transaction 1, with a callback binder attached. The
 * result comes back later through that callback, not in the reply parcel.
 */
package com.google.android.gms.internal.appset;

import android.os.Parcel;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

import unnamed.TaskCompletionCallback;

public final class zzm implements RemoteCall {
    @Override
    public final void a(Api.AnyClient client, TaskCompletionSource tcs) {
        try {
            zza service = (zzg) ((zzd) client).w();
            com.google.android.gms.appset.zza request = new com.google.android.gms.appset.zza(null, null);
            TaskCompletionCallback callback = new TaskCompletionCallback(tcs);

            // Layout: interface token, then 1 to mark a request as present, then the request, then
            // the callback binder. The service reads in this order.
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService");
            // value is not used
            int marker = zzc.a;
            data.writeInt(1);
            request.writeToParcel(data, 0);
            data.writeStrongBinder(callback);
            Parcel reply = Parcel.obtain();
            // The reply is only checked for an exception. Both parcels are recycled whether or not
            // transact throws.
            try {
                service.t.transact(1, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            // Every failure, including a checked RemoteException, is rethrown unchanged, because a
            // declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as RemoteException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
