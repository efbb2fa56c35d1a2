/*
 * Holds one shared zzcqp instance, created once when this class is first initialized.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcqp;

public abstract class AdsPlaceholders {
    public static final zzcqp instance = new zzcqp();
}
