/*
 * Builds, once at class load, a table from each zzbv constant's ordinal to a fixed case number
 * from 1 to 8, so a switch can branch on that number.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzbv;

/**
 * Maps the loop kinds of {@link zzbv} to the case indexes used when switching over them.
 */
public abstract class LoopKindIndexMap {
    /**
     * Sized to the full zzbv constant count. Any ordinal not assigned below keeps the default 0,
     * which matches no case.
     */
    public static final int[] $SwitchMap$com$google$android$gms$internal$measurement$zzbv = new int[zzbv.values().length];

    static {
        // Each assignment has its own try. A constant missing from zzbv at run time throws
        // NoSuchFieldError, which leaves only its slot at 0 while the later entries still fill.
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzbv[zzbv.FOR_IN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzbv[zzbv.FOR_IN_CONST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzbv[zzbv.FOR_IN_LET.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzbv[zzbv.FOR_LET.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzbv[zzbv.FOR_OF.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzbv[zzbv.FOR_OF_CONST.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzbv[zzbv.FOR_OF_LET.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            // WHILE always gets case 8, wherever its ordinal falls.
            $SwitchMap$com$google$android$gms$internal$measurement$zzbv[zzbv.WHILE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
