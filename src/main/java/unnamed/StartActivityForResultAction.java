/*
 * Starts an activity for result with request code 2 from a host. For kind 0 the host is a
 * GoogleApiActivity, and for any other kind a LifecycleFragment. a does nothing when the intent is
 * null.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.internal.LifecycleFragment;
import com.google.android.gms.common.internal.zag;

public final class StartActivityForResultAction extends zag {
    public final Object host;
    public final int kind;
    public final Intent intent;

    public StartActivityForResultAction(Intent intent, Object host, int kind) {
        this.kind = kind;
        this.intent = intent;
        this.host = host;
    }

    @Override
    public final void a() {
        switch (this.kind) {
            case 0:
                // The host is cast only when the intent is set, so a host that doesn't match the
                // kind throws ClassCastException then.
                Intent activityIntent = this.intent;
                if (activityIntent != null) {
                    ((GoogleApiActivity) this.host).startActivityForResult(activityIntent, 2);
                    return;
                }
                return;
            default:
                Intent fragmentIntent = this.intent;
                if (fragmentIntent != null) {
                    ((LifecycleFragment) this.host).startActivityForResult(fragmentIntent, 2);
                    return;
                }
                return;
        }
    }
}
