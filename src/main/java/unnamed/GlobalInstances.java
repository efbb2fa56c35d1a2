package unnamed;

import com.google.android.gms.internal.ads.zzfga;

/**
 * Holds a single zzfga instance that is created when the class loads and shared by all users.
 */
public abstract class GlobalInstances {
    public static final zzfga sharedInstance = new zzfga();
}
