/*
 * Relays client connection callbacks to a listener: on connect it fetches the service object from
 * the holder's client and passes it to listener.a. Suspension and DeadObjectException are both
 * reported through listener.b as exceptions. Both fields are set once in the constructor.
 */
package unnamed;

import android.os.DeadObjectException;

import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.ads.zzbko;
import com.google.android.gms.internal.ads.zzbku;
import com.google.android.gms.internal.ads.zzbzt;

public final class ConnectionCallbacks implements BaseGmsClient.BaseConnectionCallbacks {
    public final zzbzt listener;
    public final zzbku connectionHolder;
    public ConnectionCallbacks(zzbku connectionHolder, zzbzt listener) {
        this.listener = listener;
        this.connectionHolder = connectionHolder;
    }

    @Override
    public final void A(int i) {
        zzbzt callback = this.listener;
        RuntimeException runtimeException = new RuntimeException(StringBuilders.concat("onConnectionSuspended: ", i));
        callback.b(runtimeException);
    }

    @Override
    public final void u0() {
        try {
            if (false) {
                throw (DeadObjectException) null;
            }
            zzbzt callback = this.listener;
            zzbku holder = this.connectionHolder;
            // The result is cast to zzbko; a different type would throw ClassCastException, which
            // this catch does not handle.
            Object service = holder.a.w();
            callback.a((zzbko) service);
        } catch (DeadObjectException e) {
            this.listener.b(e);
        }
    }
}
