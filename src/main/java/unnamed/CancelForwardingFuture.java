/*
 * Cancelling first calls zzbar.a with the owner, then returns whatever t.cancel returns for the
 * same interrupt flag.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbar;
import com.google.android.gms.internal.ads.zzbzt;

public final class CancelForwardingFuture extends zzbzt {
    public final zzbar owner;

    public CancelForwardingFuture(zzbar zzbar) {
        this.owner = zzbar;
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        zzbar.a(this.owner);
        return t.cancel(mayInterruptIfRunning);
    }
}
