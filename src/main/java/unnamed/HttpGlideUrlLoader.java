/*
 * Builds Glide load data that fetches a GlideUrl over HTTP. When modelCache is present, equal URLs
 * are looked up in its cache so that later requests reuse the first stored GlideUrl instance. The
 * timeout passed to HttpUrlFetcher is read from the options under TIMEOUT.
 */
package unnamed;

import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;

import java.util.ArrayDeque;

public final class HttpGlideUrlLoader implements ne1 {
    public static final il1 TIMEOUT = il1.a(
        2500,
        "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout"
    );
    public final tr2 modelCache;

    public HttpGlideUrlLoader(tr2 modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public final boolean a(Object model) {
        // Every model is accepted.
        return true;
    }

    @Override
    public final ModelLoader.LoadData b(Object o, int width, int height, ll1 options) {
        GlideUrl model = (GlideUrl) o;
        GlideUrl toFetch = model;
        if (modelCache != null) {
            r61 cache = (ke1) modelCache.u;
            le1 key = le1.a(model);
            GlideUrl cachedUrl = (GlideUrl) cache.b(key);
            ArrayDeque keyPool = le1.b;
            synchronized (keyPool) {
                // The lookup key goes back to the shared static pool once used. The lock is there
                // because the pool is shared across callers.
                keyPool.offer(key);
            }
            // On a miss the current model is stored and fetched; on a hit the cached instance is
            // fetched instead.
            if (cachedUrl == null) {
                cache.f(le1.a(model), model);
            } else {
                toFetch = cachedUrl;
            }
        }

        int timeout = (Integer) options.c(TIMEOUT);
        return new ModelLoader.LoadData(toFetch, new HttpUrlFetcher(toFetch, timeout));
    }
}
