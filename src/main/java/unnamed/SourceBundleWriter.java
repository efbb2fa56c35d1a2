package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;

public final class SourceBundleWriter implements BundleFunction {
    public final int kind;

    public final String source;

    public SourceBundleWriter(String source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override // unnamed.BundleFunction
    public final Object writeSource(Object bundle) {
        int i = this.kind;
        hk2 unit = hk2.a;
        String value = this.source;
        BaseBundle target = (Bundle) bundle;
        switch (i) {
            case 0:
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
