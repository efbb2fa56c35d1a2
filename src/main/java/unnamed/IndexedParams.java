package unnamed;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Analytics parameters that only name the screen the event came from (kind 24: video details).
 */
public final class IndexedParams implements Function1<Bundle, Unit> {
    public final int kind;

    public IndexedParams(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Bundle bundle) {
        bundle.putString("source", "video_details_fragment");
        return Unit.INSTANCE;
    }
}
