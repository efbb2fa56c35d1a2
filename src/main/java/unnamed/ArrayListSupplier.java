/*
 * Supplies a new empty ArrayList, sized for two elements, on each call to a, through one shared
 * serializable instance.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzfvk;

import java.io.Serializable;
import java.util.ArrayList;

public final class ArrayListSupplier implements Serializable, zzfvk {
    public static final ArrayListSupplier INSTANCE = new ArrayListSupplier();

    @Override // com.google.android.gms.internal.ads.zzfvk
    public Object a() {
        return new ArrayList(2);
    }
}
