package unnamed;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Analytics parameters for a size warning: the reason it was shown.
 */
public final class WarningEventParams implements Function1<Bundle, Unit> {
    public final int kind;
    public final ValueHolder reason;

    public WarningEventParams(int kind, ValueHolder reason) {
        this.kind = kind;
        this.reason = reason;
    }

    @Override
    public Unit invoke(Bundle bundle) {
        bundle.putString("reason", String.valueOf(reason.value));
        return Unit.INSTANCE;
    }
}
