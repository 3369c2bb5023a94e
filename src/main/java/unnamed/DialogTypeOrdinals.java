/*
 * Maps DialogType ordinals to switch case numbers: MissingBrowser gets 1 and every other ordinal
 * stays 0, so switch statements don't depend on enum declaration order.
 */
package unnamed;

import rbak.account.ui.dialog.DialogType;

public abstract class DialogTypeOrdinals {
    public static final int[] $SwitchMap$rbak$account$ui$dialog$DialogType;

    static {
        int[] ordinals = new int[DialogType.values().length];
        try {
            ordinals[DialogType.MissingBrowser.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // the constant may be absent from the runtime enum
        }
        $SwitchMap$rbak$account$ui$dialog$DialogType = ordinals;
    }
}
