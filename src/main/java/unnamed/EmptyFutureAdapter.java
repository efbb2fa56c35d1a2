/*
 * Adds no behaviour of its own and only joins zzbzt with zzapm.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzapm;
import com.google.android.gms.internal.ads.zzbzt;

public final class EmptyFutureAdapter extends zzbzt implements zzapm {}
