/*
 * Recomposition lambda for a TV card container. It captures every argument of one container call
 * and, when invoked with a Composer, replays that call with the same content, header, footer,
 * trailing slot, style and interaction source. Variant 0 replays WideCardContainer, and any other
 * value replays StandardCardContainer. The Integer passed as the second argument is unboxed but
 * not used; the changed flags always come from the captured changedFlags.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.tv.material3.CardContainerKt;
import kotlin.jvm.functions.Function3;

public final class CardContainerContent implements SuspendFunction2 {
    public final SuspendFunction2 trailing;
    /**
     * Passed unchanged as the last argument of every replayed call.
     */
    public final int extraFlags;
    public final byte variant;
    public final MutableInteractionSource interactionSource;
    public final CardContainerStyle state;
    public final Modifier modifier;
    /**
     * Has 1 ORed in and then goes through updateChangedFlags before each replay; for example, a
     * value of 6 becomes 7 before the update.
     */
    public final int changedFlags;
    public final SuspendFunction2 footer;
    public final Function3 content;
    public final SuspendFunction2 header;

    /**
     * Slot order differs from field order: the first SuspendFunction2 is the header, the second
     * the footer and the third the trailing slot.
     */
    public CardContainerContent(Function3 cs, SuspendFunction2 suspendFunction2, Modifier modifier, SuspendFunction2 suspendFunction22, SuspendFunction2 suspendFunction23, CardContainerStyle cs2, MutableInteractionSource mis, int i, int i2, byte b) {
        this.variant = b;
        this.content = cs;
        this.header = suspendFunction2;
        this.modifier = modifier;
        this.footer = suspendFunction22;
        this.trailing = suspendFunction23;
        this.state = cs2;
        this.interactionSource = mis;
        this.changedFlags = i;
        this.extraFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                CardContainerKt.WideCardContainer(this.content, this.header, this.modifier, this.footer, this.trailing, this.state, this.interactionSource, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.extraFlags);
                return c8c.a;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                CardContainerKt.StandardCardContainer(this.content, this.header, this.modifier, this.footer, this.trailing, this.state, this.interactionSource, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.extraFlags);
                return c8c.a;
        }
    }
}
