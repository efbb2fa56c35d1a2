package unnamed;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Analytics parameters for the output file name sheet closed by cancelling it (kind 4: back or a
 * tap outside).
 */
public final class ClosedCallback implements Function1<Bundle, Unit> {
    public final int kind;

    public ClosedCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Bundle bundle) {
        bundle.putString("method", "outside");
        return Unit.INSTANCE;
    }
}
