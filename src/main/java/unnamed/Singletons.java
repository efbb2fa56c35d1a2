/*
 * Holds one shared zzcpc instance, created when the class loads.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcpc;

public abstract class Singletons {
   public static final zzcpc instance = new zzcpc();
}
