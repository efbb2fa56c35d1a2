/*
 * Forwards a boolean callback to a delegate: true calls its e(), false passes it to the static
 * zzbad.c.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzayp;
import com.google.android.gms.internal.ads.zzbad;

public final class ToggleCallbackAdapter implements zzayp {
    public final zzbad delegate;

    public ToggleCallbackAdapter(zzbad delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void y(boolean visible) {
        if (visible) {
            this.delegate.e();
        } else {
            zzbad.c(this.delegate);
        }
    }
}
