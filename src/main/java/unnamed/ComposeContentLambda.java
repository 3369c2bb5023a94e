/*
 * Packs four Compose restart calls behind one SuspendFunction2. Each constructor records a variant
 * byte and stores its arguments in shared fields. invoke switches on that byte, casts the fields
 * back and forwards them, together with the Composer and changed Integer it receives, to one fixed
 * target. The same field holds a different type in each variant, so a field only has meaning
 * together with the variant that filled it. Every final field is set once in a constructor and
 * never changes afterwards.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.NavigationRailItemColors;
import androidx.compose.material3.NavigationRailKt;
import androidx.compose.material3.TooltipKt;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupPositionProvider;

import kotlin.jvm.functions.Function3;
import rbak.dtv.foundation.android.models.shared.ChannelModel;
import rbak.dtv.foundation.android.screens.epg.common.EpgChannelDetailComponentsKt;
import rbak.dtv.foundation.android.screens.epg.common.EpgChannelPagerAccessibility;

public final class ComposeContentLambda implements SuspendFunction2 {

    /**
     * Picks the target in invoke: 0 goes to BasicTooltipKt.f, 1 to heroCardWithFlags, 2 to
     * NavigationRailKt.a, and every other value to TooltipKt.a, which only the variant-3
     * constructor prepares.
     */
    public final byte variant;
    /**
     * Holds the position provider for variants 0 and 3, the product model for 1 and the rail item
     * colors for 2.
     */
    public final Object someComponent;
    /**
     * Holds tooltip content in variant 0, the anchor in variant 3, the channel model in 1 and the
     * icon in 2, so variants 0 and 3 keep tooltip and anchor in opposite fields.
     */
    public final Object someHandler;
    /**
     * Holds the tooltip state, accessibility settings or interaction source, depending on the
     * variant.
     */
    public final Object someConfiguration;
    public final Modifier modifier;
    public final NodeFactory content;
    public final boolean state;
    public final boolean autoRecordCaller;
    public final boolean enabled;
    /**
     * Holds the anchor in variant 0, the tooltip as a Function3 in variant 3, the second
     * NodeFactory in 1 and the label in 2, and invoke casts it back to the type its variant
     * stored.
     */
    public final ComposableHolder delegate;
    /**
     * count and buffer pass through unchanged as the last two ints of every target call.
     */
    public final int count;
    public final int buffer;

    public ComposeContentLambda(ProductModel productModel, ChannelModel channelModel, boolean state, boolean autoRecordCaller, NodeFactory content, NodeFactory delegate, Modifier modifier, EpgChannelPagerAccessibility accessibility, boolean enabled, int count, int buffer) {
        this.variant = (byte) 1;
        this.someComponent = productModel;
        this.someHandler = channelModel;
        this.state = state;
        this.autoRecordCaller = autoRecordCaller;
        this.content = content;
        this.delegate = delegate;
        this.modifier = modifier;
        this.someConfiguration = accessibility;
        this.enabled = enabled;
        this.count = count;
        this.buffer = buffer;
    }

    @Override
    public final Object invoke(final Object receiver, final Object indicator) {
        // Every branch casts receiver to Composer and indicator to Integer, so a wrong runtime
        // type for either throws ClassCastException before the target runs.
        switch (this.variant) {
            case 0:
                return BasicTooltipKt.f((PopupPositionProvider) this.someComponent, (SuspendFunction2) this.someHandler, (TooltipState) this.someConfiguration, this.modifier, this.content, this.state, this.autoRecordCaller, this.enabled, (SuspendFunction2) this.delegate, this.count, this.buffer, (Composer) receiver, (Integer) indicator);
            case 1:
                return EpgChannelDetailComponentsKt.heroCardWithFlags((ProductModel) this.someComponent, (ChannelModel) this.someHandler, this.state, this.autoRecordCaller, this.content, (NodeFactory) this.delegate, this.modifier, (EpgChannelPagerAccessibility) this.someConfiguration, this.enabled, this.count, this.buffer, (Composer) receiver, (Integer) indicator);
            case 2:
                return NavigationRailKt.a(this.state, this.content, (SuspendFunction2) this.someHandler, this.modifier, this.autoRecordCaller, (SuspendFunction2) this.delegate, this.enabled, (NavigationRailItemColors) this.someComponent, (MutableInteractionSource) this.someConfiguration, this.count, this.buffer, (Composer) receiver, (Integer) indicator);
            default:
                // Here delegate is cast to Function3 and someHandler to SuspendFunction2, the
                // reverse of their roles in variant 0.
                return TooltipKt.a((PopupPositionProvider) this.someComponent, (Function3) this.delegate, (TooltipState) this.someConfiguration, this.modifier, this.content, this.state, this.autoRecordCaller, this.enabled, (SuspendFunction2) this.someHandler, this.count, this.buffer, (Composer) receiver, (Integer) indicator);
        }
    }

    /**
     * The argument order of the variant-0 constructor matches the BasicTooltipKt.f call in invoke.
     */
    public ComposeContentLambda(PopupPositionProvider positionProvider, SuspendFunction2 tooltip, TooltipState tooltipState, Modifier modifier, NodeFactory content, boolean state, boolean autoRecordCaller, boolean enabled, SuspendFunction2 anchor, int count, int buffer) {
        this.variant = (byte) 0;
        this.someComponent = positionProvider;
        this.someHandler = tooltip;
        this.someConfiguration = tooltipState;
        this.modifier = modifier;
        this.content = content;
        this.state = state;
        this.autoRecordCaller = autoRecordCaller;
        this.enabled = enabled;
        this.delegate = anchor;
        this.count = count;
        this.buffer = buffer;
    }

    public ComposeContentLambda(PopupPositionProvider positionProvider, Function3 tooltip, TooltipState tooltipState, Modifier modifier, NodeFactory content, boolean state, boolean autoRecordCaller, boolean enabled, SuspendFunction2 anchor, int count, int buffer) {
        this.variant = (byte) 3;
        this.someComponent = positionProvider;
        this.delegate = tooltip;
        this.someConfiguration = tooltipState;
        this.modifier = modifier;
        this.content = content;
        this.state = state;
        this.autoRecordCaller = autoRecordCaller;
        this.enabled = enabled;
        this.someHandler = anchor;
        this.count = count;
        this.buffer = buffer;
    }

    /**
     * Variant 2 takes its arguments in NavigationRailKt.a call order, which differs from the field
     * layout the other variants use.
     */
    public ComposeContentLambda(boolean state, NodeFactory content, SuspendFunction2 icon, Modifier modifier, boolean autoRecordCaller, SuspendFunction2 label, boolean enabled, NavigationRailItemColors colors, MutableInteractionSource interactionSource, int count, int buffer) {
        this.variant = (byte) 2;
        this.state = state;
        this.content = content;
        this.someHandler = icon;
        this.modifier = modifier;
        this.autoRecordCaller = autoRecordCaller;
        this.delegate = label;
        this.enabled = enabled;
        this.someComponent = colors;
        this.someConfiguration = interactionSource;
        this.count = count;
        this.buffer = buffer;
    }
}
