/*
 * Wraps a zzadi and shifts its answers. b asks the wrapped seekMap for a zzadg holding two zzadj
 * entries and returns a new pair. In it each entry keeps its a value and has offsetSource.t added
 * to its b value; with t = 100, entries (a, 0) and (a', 50) come back as (a, 100) and (a', 150).
 * The forwarded argument goes to the zzacx constructor.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzacx;
import com.google.android.gms.internal.ads.zzadg;
import com.google.android.gms.internal.ads.zzadi;
import com.google.android.gms.internal.ads.zzadj;
import com.google.android.gms.internal.ads.zzafc;

public final class OffsetSeekMap extends zzacx {
    public final zzadi seekMap;
    public final zzafc offsetSource;

    public OffsetSeekMap(zzafc offsetSource, zzadi forwarded, zzadi seekMap) {
        super(forwarded);
        this.seekMap = seekMap;
        this.offsetSource = offsetSource;
    }

    @Override
    public final zzadg b(long time) {
        zzadg points = this.seekMap.b(time);
        zzadj first = points.a;
        long firstPosition = first.b;
        zzafc source = this.offsetSource;
        long offset = source.t;
        long firstTime = first.a;
        zzadj shiftedFirst = new zzadj(firstTime, firstPosition + offset);
        zzadj second = points.b;
        return new zzadg(shiftedFirst, new zzadj(second.a, second.b + offset));
    }
}
