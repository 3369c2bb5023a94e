/*
 * Counts text as precomputed when it is a platform PrecomputedText or a bz8. The byte goes
 * straight to the parent constructor.
 */
package unnamed;

import android.text.PrecomputedText;

public final class PrecomputedTextHandler extends IoDispatcher2 {
    @Override // unnamed.IoDispatcher2
    public final boolean isPrecomputedText(CharSequence charSequence) {
        return (charSequence instanceof PrecomputedText) || (charSequence instanceof bz8);
    }

    public PrecomputedTextHandler(byte b) {
        super(b);
    }
}
