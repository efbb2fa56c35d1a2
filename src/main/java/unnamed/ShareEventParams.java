package unnamed;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Parameters of the share-app event; kind 3 is the results screen. */
public final class ShareEventParams implements Function1<Bundle, Unit> {
    public final int kind;

    public ShareEventParams(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Bundle bundle) {
        bundle.putString("source", kind == 3 ? "results_screen" : "app");
        return Unit.INSTANCE;
    }
}
