/*
 * Wraps a player clock so callers read position and playback parameters from one object. Both
 * constructors start in standalone mode with a clock they own. When a delegate clock is attached,
 * parameter reads go to it, and writes go to it first and are then mirrored onto the owned clock
 * so the two stay the same.
 */
package unnamed;

import android.os.Handler;

import com.google.android.gms.internal.ads.zzbq;
import com.google.android.gms.internal.ads.zzkg;
import com.google.android.gms.internal.ads.zzlm;

public final class MediaClockAdapter implements PlaybackClock, zzkg {
    public final Handler.Callback callback;
    /**
     * The first constructor stores a zzlm here and the second a StandaloneClock. setParameters,
     * getPositionUs and getParameters cast it to StandaloneClock, while c and m cast it to zzlm.
     */
    public final Object clock;

    public boolean released;
    public boolean standalone;
    public Object delegateClock;
    public Object anchor;

    public MediaClockAdapter(LegacyPlayerHandler callback) {
        this.callback = callback;
        zzlm standaloneClock = new zzlm();
        // The new zzlm clock starts from the shared default value zzbq.d.
        standaloneClock.w = zzbq.d;
        this.clock = standaloneClock;
        this.standalone = true;
    }

    public MediaClockAdapter(PlayerHandler callback, TimeSource clock) {
        this.callback = callback;
        this.clock = new StandaloneClock(clock);
        this.standalone = true;
    }

    @Override
    public long a() {
        throw null;
    }

    @Override
    public void setParameters(ClockParameters parameters) {
        PlaybackClock playbackClock = (PlaybackClock) this.delegateClock;
        if (playbackClock != null) {
            playbackClock.setParameters(parameters);
            // Reads the parameters back from the delegate, which may have adjusted them, so the
            // owned clock copies what the delegate actually uses.
            parameters = ((PlaybackClock) this.delegateClock).getParameters();
        }
        ((StandaloneClock) this.clock).setParameters(parameters);
    }

    @Override
    public zzbq c() {
        zzkg zzkgVar = (zzkg) this.delegateClock;
        if (zzkgVar != null) {
            return zzkgVar.c();
        }
        return ((zzlm) this.clock).w;
    }

    @Override
    public long getPositionUs() {
        // Position comes from the delegate only when standalone is false. The delegate must then
        // be set, or the call throws NullPointerException.
        if (this.standalone) {
            return ((StandaloneClock) this.clock).getPositionUs();
        }
        return ((PlaybackClock) this.delegateClock).getPositionUs();
    }

    @Override
    public ClockParameters getParameters() {
        PlaybackClock playbackClock = (PlaybackClock) this.delegateClock;
        if (playbackClock != null) {
            return playbackClock.getParameters();
        }
        return ((StandaloneClock) this.clock).parameters;
    }

    @Override
    public boolean j() {
        if (this.standalone) {
            // Standalone mode always reports false without consulting any delegate.
            return false;
        }
        return ((zzkg) this.delegateClock).j();
    }

    @Override
    public void m(zzbq zzbqVar) {
        zzkg zzkgVar = (zzkg) this.delegateClock;
        if (zzkgVar != null) {
            zzkgVar.m(zzbqVar);
            // As in setParameters, the value applied to the owned clock is the one the delegate
            // reports after the update.
            zzbqVar = ((zzkg) this.delegateClock).c();
        }
        ((zzlm) this.clock).m(zzbqVar);
    }
}
