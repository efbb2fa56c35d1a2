package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Holds no instance state. The only shared state is the static counter.
 */
public final class LoadEventInfo
{
    /**
     * A single counter shared by all instances, starting at 0.
     */
    public static final AtomicLong idCounter;
    
    static {
        idCounter = new AtomicLong();
    }
    
    public LoadEventInfo(final RequestSpec spec) {
        // The URI and an empty header map are computed but not kept
        final Uri uri = spec.uri;
        final Map map = Collections.EMPTY_MAP;
    }
    
    public LoadEventInfo() {
    }
}
