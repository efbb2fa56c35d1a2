/*
 * Holds a Handler and a listener together; both are set once in the constructor and cannot change.
 */
package unnamed;

import android.os.Handler;

import com.google.android.gms.internal.ads.zzus;

public final class AudioEventListenerHolder {
    public final Handler handler;
    public final zzus listener;

    public AudioEventListenerHolder(Handler handler, zzus listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
