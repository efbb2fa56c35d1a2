/*
 * Pairs a Handler with a listener and carries a mutable released flag that starts false; handler
 * and listener are fixed at construction.
 */
package unnamed;

import android.os.Handler;

import com.google.android.gms.internal.ads.zzyi;

public final class VideoEventListenerHolder {
    public final Handler handler;
    public final zzyi listener;
    public boolean released;

    public VideoEventListenerHolder(Handler handler, zzyi listener) {
        this.released = false;
        this.handler = handler;
        this.listener = listener;
    }
}
