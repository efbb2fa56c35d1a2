/*
 * Serves several unrelated roles, chosen by the constructor and the type held in target. These are
 * a comma-separated int writer over a StringBuilder, an IntFlagSet builder over a
 * SparseBooleanArray, a text-direction check over a DirectionAlgorithm, a holder for a
 * BottomSheetBehavior, and a main-thread Handler that recycles resources. The one built flag means
 * something different in each role, so each method only works on an instance whose constructor
 * stored the matching target type; any other type fails the cast.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseBooleanArray;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BuilderWrapper implements ValueCallback {
    public final Object target;
    /**
     * Role-dependent flag: "next value is the first" for the StringBuilder, "already built" for
     * the flag set, the default answer for isRtl, and "recycle in progress" for the Handler.
     */
    public boolean built;

    public BuilderWrapper(StringBuilder sb) {
        this.target = sb;
        this.built = true;
    }

    public BuilderWrapper(DirectionAlgorithm algorithm, boolean defaultIsRtl) {
        this.target = algorithm;
        this.built = defaultIsRtl;
    }

    public BuilderWrapper(BottomSheetBehavior behavior, boolean value) {
        this.target = behavior;
        this.built = value;
    }

    /**
     * Kind 3 sets up the Handler role and any other kind sets up the flag-set builder; in both,
     * built starts false.
     */
    public BuilderWrapper(int kind) {
        switch (kind) {
            case 3:
                this.target = new Handler(Looper.getMainLooper(), new HandlerCallback(1));
                break;
            default:
                this.target = new SparseBooleanArray();
                break;
        }
    }

    /**
     * Keys may only be added before build; !built is passed to AnimationCallback.checkState first.
     */
    public void appendKey(int key) {
        AnimationCallback.checkState(!this.built);
        ((SparseBooleanArray) this.target).append(key, true);
    }

    /**
     * The separator is skipped only on the first call, so values 4, 7 and 9 give "4, 7, 9". The
     * source argument is not read.
     */
    @Override // unnamed.ValueCallback
    public void appendValue(ValueSource source, int value) {
        StringBuilder sb = (StringBuilder) this.target;
        if (this.built) {
            this.built = false;
        } else {
            sb.append(", ");
        }
        sb.append(value);
    }

    /**
     * Sets built so that later appendKey or build calls pass false to checkState. The
     * SparseBooleanArray is handed to IntFlagSet as is.
     */
    public IntFlagSet build() {
        AnimationCallback.checkState(!this.built);
        this.built = true;
        return new IntFlagSet((SparseBooleanArray) this.target);
    }

    public boolean isBuilt() {
        return this.built;
    }

    /**
     * Looks at the first count characters. Returns true when the first strongly directional one is
     * right-to-left and false when it is left-to-right. Returns built when none decides or no
     * algorithm is set. Invalid arguments are reported through CoroutineLog and give false.
     */
    public boolean isRtl(CharSequence cs, int count) {
        if (cs == null || count < 0 || cs.length() - count < 0) {
            CoroutineLog.invalidArgument();
            return false;
        }
        if ((DirectionAlgorithm) this.target == null) {
            return isBuilt();
        }
        // 0: right-to-left, 1: left-to-right, 2: not decided yet
        int state = 2;
        for (int index = 0; index < count && state == 2; index++) {
            // These are the Character.DIRECTIONALITY codes: 0 is left-to-right, 1 and 2 are
            // right-to-left, 14 and 15 are left-to-right embedding or override, and 16 and 17 are
            // right-to-left embedding or override. Anything else, such as digits or spaces, leaves
            // the state undecided, so scanning continues. For "abc" the first character sets state
            // 1 and the result is false.
            int directionality = Character.getDirectionality(cs.charAt(index));
            BuilderWrapper heuristic = TextDirections.LTR;
            if (directionality != 0) {
                if (directionality == 1 || directionality == 2) {
                    state = 0;
                    continue;
                }
                switch (directionality) {
                    case 14:
                    case 15:
                        break;
                    case 16:
                    case 17:
                        state = 0;
                        continue;
                    default:
                        state = 2;
                        continue;
                }
            }
            state = 1;
        }
        if (state == 0) {
            return true;
        }
        return state != 1 ? isBuilt() : false;
    }

    /**
     * built also guards against re-entry. The first caller recycles inline; a call made while a
     * recycle is under way, or with forcePost set, is sent to the main-thread handler as message 1
     * instead.
     */
    public synchronized void dispatchOrPost(RecyclableResource resource, boolean forcePost) {
        if (this.built || forcePost) {
            ((Handler) this.target).obtainMessage(1, resource).sendToTarget();
        } else {
            this.built = true;
            resource.recycle();
            this.built = false;
        }
    }
}
