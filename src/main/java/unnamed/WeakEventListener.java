/*
 * Receives ad events and acts on a zzdhy held only through a weak reference, so the listener does
 * not keep that object alive. The kind chosen at construction decides the work done for each
 * event.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.zzbbw;
import com.google.android.gms.internal.ads.zzbix;
import com.google.android.gms.internal.ads.zzdeo;
import com.google.android.gms.internal.ads.zzdhy;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class WeakEventListener implements zzbix {
    public final int kind;
    /**
     * Once the target has been garbage collected, get() returns null and every kind does nothing.
     */
    public final WeakReference target;

    public WeakEventListener(zzdhy target, int listenerKind) {
        this.kind = listenerKind;
        switch (listenerKind) {
            case 1:
                this.target = new WeakReference<>(target);
                break;
            default:
                this.target = new WeakReference<>(target);
                break;
        }
    }

    @Override
    public final void a(Object source, Map map) {
        switch (this.kind) {
            case 0:
                zzdhy zzdhyVar = (zzdhy) this.target.get();
                if (zzdhyVar != null) {
                    zzdeo zzdeoVar = zzdhyVar.i;
                    // Kind 0 acts only when the event name is "_ac". Kind 1 runs the same steps
                    // for every event.
                    if ("_ac".equals((String) map.get("eventName"))) {
                        zzdhyVar.h.o();
                        AdsFlag flag = zzbbw.O9;
                        // The ads flag O9 decides whether M runs. Y runs in addition only when the
                        // map has a non-empty "sccg" entry.
                        if (((Boolean) zzba.d.c.a(flag)).booleanValue()) {
                            zzdeoVar.M();
                            if (!TextUtils.isEmpty((CharSequence) map.get("sccg"))) {
                                zzdeoVar.Y();
                            }
                        }
                    }
                }

                break;
            case 1:
                zzdhy zzdhyVar2 = (zzdhy) this.target.get();
                if (zzdhyVar2 != null) {
                    zzdeo zzdeoVar2 = zzdhyVar2.i;
                    zzdhyVar2.h.o();
                    AdsFlag flag2 = zzbbw.O9;
                    if (((Boolean) zzba.d.c.a(flag2)).booleanValue()) {
                        zzdeoVar2.M();
                        if (!TextUtils.isEmpty((CharSequence) map.get("sccg"))) {
                            zzdeoVar2.Y();
                        }
                    }
                }

                break;
            default:
                // Every kind other than 0 and 1 calls g.A() on the target and ignores the map.
                zzdhy zzdhyVar3 = (zzdhy) this.target.get();
                if (zzdhyVar3 != null) {
                    zzdhyVar3.g.A();
                }

                break;
        }
    }
}
