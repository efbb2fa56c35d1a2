/*
 * Server-side Binder base that routes each incoming transaction to A, which subclasses override to
 * handle their own codes.
 */
package com.google.android.gms.internal.appset;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zzb extends Binder implements IInterface {
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above 16777215, the Binder last-call code, are offered first to Binder's own
        // handling. App codes must carry a matching interface token, or enforceInterface throws.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(this.getInterfaceDescriptor());
        }

        // A returning false tells the caller the code was not handled.
        return this.A(data, code);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public boolean A(Parcel data, int code) {
       throw null;
    }
}
