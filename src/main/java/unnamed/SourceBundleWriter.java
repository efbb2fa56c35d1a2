/*
 * Writes the stored source string into a Bundle under the key "source" and returns Unit, as a
 * one-argument function. The kind stored at construction picks a branch, but every branch does the
 * same write.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SourceBundleWriter implements Function1<Object, Object> {
    public final int kind;

    public final String source;

    public SourceBundleWriter(String source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke(Object bundle) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        String value = this.source;
        BaseBundle target = (Bundle) bundle;
        switch (i) {
            case 0:
                // getClass forces a NullPointerException on a null bundle before anything is
                // written.
                target.getClass();
                target.putString("source", value);
                return unit;
            case 1:
                target.getClass();
                target.putString("source", value);
                return unit;
            default:
                target.getClass();
                target.putString("source", value);
                return unit;
        }
    }
}
