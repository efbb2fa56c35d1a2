package unnamed;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Analytics parameters for the output file name sheet closed with its cancel button (kind 5).
 */
public final class EventParams implements Function1<Bundle, Unit> {
    public final int kind;

    public EventParams(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Bundle bundle) {
        bundle.putString("method", "cancel_button");
        return Unit.INSTANCE;
    }
}
