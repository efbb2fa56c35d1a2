/*
 * Runs one of three background jobs chosen by kind, with payload holding that job's input. Kind 1
 * reads the advertising-ID debug-logging flag using a Context. Kind 0 passes a zzbbz built from a
 * zzbze to zzu.A.l.a. Any other kind prepares a background drawable for an overlay. All work
 * happens in a(), the override of zzb; the two-argument constructor leaves pairing a kind with a
 * payload of the matching type to the caller, while the Context constructor fixes kind to 1. The
 * drawable path can blur a cached bitmap with RenderScript, then hands the result to a zzj
 * runnable posted through zzt.l.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.internal.overlay.zzj;
import com.google.android.gms.ads.internal.util.client.zzl;
import com.google.android.gms.ads.internal.util.client.zzm;
import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.ads.internal.util.zzt;
import com.google.android.gms.ads.internal.zzk;
import com.google.android.gms.ads.internal.zzu;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.internal.ads.zzbbz;
import com.google.android.gms.internal.ads.zzbze;

import java.io.IOException;

public final class AdWorkTask extends zzb {
    public final Object payload;
    /**
     * Selects the branch in a(): 0 expects a zzbze payload, 1 a Context, and any other value a
     * com.google.android.gms.ads.internal.overlay.zzm; a payload of the wrong type fails with
     * ClassCastException when a() casts it.
     */
    public final int kind;

    public AdWorkTask(final int kind, final Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    public AdWorkTask(final Context context) {
        this.kind = 1;
        this.payload = context;
    }

    /**
     * Any of the four caught failures turns the flag into false instead of ending the task, so the
     * flag is published on every path.
     */
    private final void updateAdIdDebugLogging() {
        boolean value;
        try {
            value = AdvertisingIdClient.getIsAdIdFakeForDebugLogging((Context)this.payload);
        }
        catch (GooglePlayServicesRepairableException ex) {
            value = false;
            zzm.e("Fail to get isAdIdFakeForDebugLogging", ex);
        }
        catch (GooglePlayServicesNotAvailableException ex2) {
            value = false;
            zzm.e("Fail to get isAdIdFakeForDebugLogging", ex2);
        }
        catch (IllegalStateException ex3) {
            value = false;
            zzm.e("Fail to get isAdIdFakeForDebugLogging", ex3);
        }
        catch (IOException ex4) {
            value = false;
            zzm.e("Fail to get isAdIdFakeForDebugLogging", ex4);
        }
        // Both fields are written in one block on the shared zzl.b lock, so code that synchronizes
        // on that lock sees c set together with the matching d.
        final Object lock = zzl.b;
        synchronized (lock) {
            zzl.c = true;
            zzl.d = value;
        }
        zzm.g("Update ad debug logging enablement as " + value);
    }

    @Override
    public final void a() {
        // kind selects which of the three tasks this runnable performs
        switch (this.kind) {
            default: {
                final com.google.android.gms.ads.internal.overlay.zzm adOverlay = (com.google.android.gms.ads.internal.overlay.zzm)this.payload;
                // The bitmap is looked up by the config's y key; when no entry exists, nothing
                // else runs and nothing is posted.
                final Bitmap bitmap = (Bitmap)zzu.A.u.a.get(adOverlay.v.H.y);
                if (bitmap != null) {
                    final zzk config = adOverlay.v.H;
                    final boolean blurEnabled = config.w;
                    final float radius = config.x;
                    final Context context = adOverlay.u;
                    BitmapDrawable bitmapDrawable;
                    // Blur the background only for radii RenderScript accepts
                    if (blurEnabled && !(radius <= 0.0f) && !(radius > 25.0f)) {
                        // Example: radius 25 passes the check and is blurred, while radius 0 or
                        // 25.5 fails it and the unblurred bitmap is wrapped instead.
                        try {
                            final Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
                            // bitmap2 is created from scaled so the output allocation has the same
                            // dimensions as the input, and it later receives the blurred pixels.
                            final Bitmap bitmap2 = Bitmap.createBitmap(scaled);
                            final RenderScript renderScript = RenderScript.create(context);
                            final ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                            final Allocation input = Allocation.createFromBitmap(renderScript, scaled);
                            final Allocation output = Allocation.createFromBitmap(renderScript, bitmap2);
                            // forEach runs the kernel into the output allocation, and copyTo must
                            // come after it to move the result into bitmap2 before the allocations
                            // are destroyed.
                            blur.setRadius(radius);
                            blur.setInput(input);
                            blur.forEach(output);
                            output.copyTo(bitmap2);
                            input.destroy();
                            output.destroy();
                            blur.destroy();
                            renderScript.destroy();
                            bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap2);
                        }
                        catch (RuntimeException ex) {
                            // A runtime failure anywhere in the blur falls back to the original
                            // bitmap, so a drawable is still produced and posted.
                            bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                        }
                    }
                    else {
                        bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                    }
                    // The drawable leaves this task only through the zzj runnable, which also
                    // receives this task.
                    zzt.l.post(new zzj(this, bitmapDrawable));
                    break;
                }
                break;
            }
            case 1: {
                this.updateAdIdDebugLogging();
                break;
            }
            case 0: {
                final zzbze source = (zzbze)this.payload;
                final zzbbz csiParams = new zzbbz(source.e, source.f.t);
                // The reporter call runs while holding the payload's a object, so it cannot
                // overlap other code locking that object; an IllegalArgumentException from it is
                // caught, and the task still ends normally.
                synchronized (((zzbze)this.payload).a) {
                    try {
                        zzu.A.l.a(((zzbze)this.payload).h, csiParams);
                    }
                    catch (IllegalArgumentException ex2) {
                        zzm.h("Cannot config CSI reporter.", ex2);
                    }
                }
                break;
            }
        }
    }
}
