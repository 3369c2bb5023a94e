/*
 * Maps each ContentLoadingStatus ordinal to a case number from 1 to 3 for switches elsewhere. Each
 * entry sits in its own try, so a constant missing at run time raises NoSuchFieldError, leaves its
 * slot at 0 and doesn't affect the others.
 */
package unnamed;

/**
 * Switch table for {@link ContentLoadingStatus} constants.
 */
public abstract class EdgeAlignmentSwitchMap {

    public static final int[] $SwitchMap$unnamed$ContentLoadingStatus;

    static {
        int[] iArr = new int[ContentLoadingStatus.values().length];
        try {
            iArr[ContentLoadingStatus.START.ordinal()] = 1;
        } catch (NoSuchFieldError localNoSuchFieldError1) {
        }
        try {
            iArr[ContentLoadingStatus.END.ordinal()] = 2;
        } catch (NoSuchFieldError localNoSuchFieldError5) {
        }
        try {
            iArr[ContentLoadingStatus.CENTER.ordinal()] = 3;
        } catch (NoSuchFieldError localNoSuchFieldError6) {
        }
        $SwitchMap$unnamed$ContentLoadingStatus = iArr;
    }

}
