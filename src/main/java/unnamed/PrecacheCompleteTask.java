/*
 * Sends a "precacheComplete" event for a cached source to the given zzccv target, carrying the
 * original source, the cached source and the total byte count.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzccv;

import java.util.HashMap;

/**
 * Notifies when an URL has been precached.
 */

public final class PrecacheCompleteTask implements Runnable {
    public final String src;
    public final String cachedSrc;
    public final int totalBytes;
    public final zzccv webView;

    public PrecacheCompleteTask(zzccv webView, String src, String cachedSrc, int totalBytes) {
        this.src = src;
        this.cachedSrc = cachedSrc;
        this.totalBytes = totalBytes;
        this.webView = webView;
    }

    @Override
    public final void run() {
        HashMap map = new HashMap();
        map.put("event", "precacheComplete");
        map.put("src", this.src);
        map.put("cachedSrc", this.cachedSrc);
        // The map carries strings only, so the count is sent in decimal, for example "2048".
        map.put("totalBytes", Integer.toString(this.totalBytes));
        // The static call receives both the target and the event map. No map is kept after the
        // call.
        zzccv.i(this.webView, map);
    }
}
