/*
 * Holds one zzcqr instance, created at class load and shared through a static field.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcqr;

public abstract class SharedHolder {
    public static final zzcqr SHARED = new zzcqr();
}
