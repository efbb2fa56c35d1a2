/*
 * Serves two roles, depending on what first and second hold. As a TrackInfoFactory, first must be
 * a TrackChooser and second the SelectionParams; create then builds one AudioTrackEntry per track
 * in a group. As a task Continuation, first must be a Context and second an Intent; p may restart
 * the service start when the previous task failed with a set code.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;

public final class StartServiceContinuation implements TrackInfoFactory, Continuation {
    public final Object first;
    public final Object second;

    /**
     * Passed on to every entry that create builds, and to the service restart in p.
     */
    public final boolean enabled;

    public StartServiceContinuation(Object first, Object second, boolean enabled) {
        this.first = first;
        this.second = second;
        this.enabled = enabled;
    }

    @Override
    public TrackInfoList create(int i, TrackSet group, int[] supports) {
        TrackChooser chooser = (TrackChooser) this.first;
        SelectionParams params = (SelectionParams) this.second;
        FormatFilter filter = new FormatFilter(chooser);

        SeqIterator emptyIterator = ImmutableSeq.EMPTY_ITERATOR;
        // The initial capacity of 4 is checked before the array is allocated.
        Checks.checkNonNegative("initialCapacity", 4);
        Object[] objArr = new Object[4];

        int i2 = 0;
        // supports must have at least group.length elements, one support value per track.
        for (int i3 = 0; i3 < group.length; i3++) {
            AudioTrackEntry entry = new AudioTrackEntry(i, group, i3, params, supports[i3], this.enabled, filter);
            int i4 = i2 + 1;
            if (objArr.length < i4) {
                // Grows the array only when it is full. For example, the fifth entry grows it from
                // 4 slots.
                objArr = Arrays.copyOf(objArr, ArrayBuilder.expandedCapacity(objArr.length, i4));
            } else {
                objArr = false ? (Object[]) objArr.clone() : objArr;
            }
            objArr[i2] = entry;
            i2++;
        }
        // Only the first i2 slots are used, so spare capacity is not part of the result. An empty
        // group gives an empty sequence.
        return ImmutableSeq.ofArray(i2, objArr);
    }

    @Override
    public Object p(Task task) {
        Context context = (Context) this.first;
        Intent intent = (Intent) this.second;
        if (PlatformVersion.a()) {
            // The task result must be an Integer. Other values, and platforms where
            // PlatformVersion.a() is false, return the original task unchanged.
            if (((Integer) task.i()).intValue() == 402) {
                // The restart's result is mapped on a SimpleExecutor through TaskMapper 2 before
                // it is returned.
                return ServiceHelper.startServiceTask(context, intent, enabled).f(new SimpleExecutor(1), new TaskMapper(2));
            }
        }
        return task;
    }
}
