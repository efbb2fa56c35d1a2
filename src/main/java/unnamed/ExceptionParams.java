/*
 * Supplies the bundle for an analytics event about a caught exception, writing the exception's
 * message under "message".
 */
package unnamed;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Analytics parameters for a caught exception: its message.
 */
public final class ExceptionParams implements Function1<Bundle, Unit> {
    public final int kind;
    public final Exception exception;

    public ExceptionParams(int kind, Exception exception) {
        this.kind = kind;
        this.exception = exception;
    }

    @Override
    public Unit invoke(Bundle bundle) {
        String message = exception.getMessage();
        // getMessage can return null, so a null message is logged as "unknown" and the key is
        // always present.
        bundle.putString("message", message != null ? message : "unknown");
        return Unit.INSTANCE;
    }
}
