/*
 * Builds, once at class initialization, one int array per enum that maps each constant's ordinal
 * to a fixed case number starting at 1. Switch code indexes these arrays with ordinal() and
 * switches on the stored number, so case labels do not depend on the enum's declaration order.
 * Each array is sized from values(), and any slot left unassigned holds 0, which matches no case.
 */
package unnamed;

// Ordinal lookup tables used by switch statements over these enums.
public abstract class EnumSwitchMaps2 {
    /**
     * For example, if FAILED has ordinal 3, then $SwitchMap$unnamed$WorkState[3] is 4, and a
     * switch reads case 4 for FAILED.
     */
    public static final int[] $SwitchMap$unnamed$WorkState;
    public static final int[] $SwitchMap$unnamed$BackoffMode;
    public static final int[] $SwitchMap$unnamed$NetworkRequirement;
    public static final int[] $SwitchMap$unnamed$QuotaFallback;

    static {
        int[] stateMap = new int[WorkState.values().length];
        // Each assignment sits in its own try. A constant missing from the enum at run time
        // (NoSuchFieldError) leaves only its own slot at 0, and the rest of the table is still
        // filled.
        try {
            stateMap[WorkState.ENQUEUED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            stateMap[WorkState.RUNNING.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            stateMap[WorkState.SUCCEEDED.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            stateMap[WorkState.FAILED.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            stateMap[WorkState.BLOCKED.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            stateMap[WorkState.CANCELLED.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$unnamed$WorkState = stateMap;
        // Only two BackoffMode constants get case numbers. Any other constant of that enum would
        // read 0 and fall to a switch's default.
        int[] backoffMap = new int[BackoffMode.values().length];
        try {
            backoffMap[BackoffMode.EXPONENTIAL.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            backoffMap[BackoffMode.LINEAR.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$unnamed$BackoffMode = backoffMap;
        int[] networkMap = new int[NetworkRequirement.values().length];
        try {
            networkMap[NetworkRequirement.NOT_REQUIRED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            networkMap[NetworkRequirement.CONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            networkMap[NetworkRequirement.UNMETERED.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            networkMap[NetworkRequirement.NOT_ROAMING.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            networkMap[NetworkRequirement.METERED.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$unnamed$NetworkRequirement = networkMap;
        // Two QuotaFallback constants map to cases 1 and 2, built with the same per-constant try
        // guard.
        int[] quotaMap = new int[QuotaFallback.values().length];
        try {
            quotaMap[QuotaFallback.RUN_AS_NON_EXPEDITED_WORK_REQUEST.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            quotaMap[QuotaFallback.DROP_WORK_REQUEST.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$unnamed$QuotaFallback = quotaMap;
    }
}
