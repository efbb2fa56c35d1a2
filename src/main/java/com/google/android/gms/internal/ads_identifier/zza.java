/*
 * Wraps a remote IBinder as a client-side proxy and sends parcels to it as synchronous
 * transactions.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zza implements IInterface {

    public final IBinder t;

    public zza(IBinder remote) {
        this.t = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.t;
    }

    /**
     * Sends data under the given code with flags 0, so the call blocks for the reply, then
     * rethrows any exception the remote wrote. The caller owns the returned reply and must recycle
     * it. Data is always recycled here, so callers must not reuse it.
     */
    public final Parcel A(Parcel data, int code) throws RemoteException {
        Parcel result = Parcel.obtain();
        try {
            this.t.transact(code, data, result, 0);
            result.readException();
            return result;
        } catch (RuntimeException e) {
            result.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
