/*
 * Captures the arguments of one of five composable calls and replays them when Compose calls
 * invoke with a Composer and an Integer of change flags. Each constructor writes its arguments
 * into the shared fields and sets kind. invoke switches on kind, casts each field back to the type
 * that constructor stored, and forwards the values in a fixed order, followed by the three ints,
 * the composer and the flags. For several kinds a field holds something other than its name
 * suggests, so a constructor's field mapping and its case in invoke must be changed together.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material.ChipKt;
import androidx.compose.material.SelectableChipColors;
import androidx.compose.material3.MultiChoiceSegmentedButtonRowScope;
import androidx.compose.material3.SegmentedButtonColors;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import rbak.dtv.foundation.android.screens.detail.DetailViewKt;
import rbak.dtv.foundation.android.views.tv.TvSeasonRailViewKt;

public final class ComposableSlotLambda implements Lambda2 {
    /**
     * Chooses both the call made by invoke and how the fields are laid out. The constructors set 0
     * for the chip, 1 for the detail view, 2 for the multi-choice segmented button, 3 for the
     * single-choice segmented button and 4 for the season rail.
     */
    public final byte kind;

    /**
     * Builds kind 0 for ChipKt.d. The slots cross over: the chip colors go into content, the three
     * icon painters into startContent, endContent and colors, and the content lambda into padding.
     * Case 0 of invoke reads them back from exactly these slots.
     */
    public ComposableSlotLambda(boolean enabled, Lambda0 rowScope,
                                Modifier modifier, boolean selected,
                                MutableInteractionSource interactionSource, Shape shape,
                                BorderStroke border, SelectableChipColors colors,
                                Lambda2 leadingIconPainter, Lambda2 trailingIconPainter,
                                Lambda2 innerIconPainter, Lambda3 content,
                                int selectedItemCount, int capacity, int current) {
        this.kind = 0;
        this.enabled = enabled;
        this.rowScope = rowScope;
        this.modifier = modifier;
        this.selected = selected;
        this.interactionSource = interactionSource;
        this.shape = shape;
        this.border = border;
        this.content = colors;
        this.startContent = leadingIconPainter;
        this.endContent = trailingIconPainter;
        this.colors = innerIconPainter;
        this.padding = content;
        this.itemIndex = selectedItemCount;
        this.itemCount = capacity;
        this.maxItems = current;
    }

    /**
     * Shared by all kinds and typed loosely, so each constructor can keep a different value type
     * in the same slot. Because invoke recasts them, a value stored in the wrong slot shows up
     * only as a ClassCastException when the lambda is composed.
     */
    public final boolean enabled;
    public final Object rowScope;
    public final boolean selected;
    public final Object content;
    public final Modifier modifier;
    public final Object shape;
    public final Object border;
    /**
     * Typed more narrowly than its neighbours; kinds 0 to 3 store a Lambda2 here and kind 4 stores
     * a Lambda1.
     */
    public final LambdaFunction startContent;
    public final Object endContent;
    public final Object colors;
    public final Object padding;
    public final Object interactionSource;
    /**
     * In every kind the last three constructor arguments land in these fields, and they are passed
     * on unchanged, in this order, just before the composer and flags.
     */
    public final int itemIndex;
    public final int itemCount;
    public final int maxItems;

    /**
     * Builds kind 4 for the season rail. Its third parameter is a StateHolder where the kind 1
     * constructor takes a boolean, which lets overload resolution tell the two apart. The first
     * StateHolder goes to interactionSource, the second to shape, the boolean named shape to
     * enabled, and the boolean named colors to selected.
     */
    public ComposableSlotLambda(Modifier modifier, StateHolder rowScope,
                                StateHolder selected, boolean shape,
                                Lambda0 seasonContentDescription, Lambda3 border,
                                Lambda1 interactionSource, Lambda0 content,
                                Lambda1 startContent, StateHolder startContentFocusRequester,
                                Lambda1 endContent, boolean colors,
                                int startContent_, int position, int width) {
        this.kind = 4;
        this.modifier = modifier;
        this.interactionSource = rowScope;
        this.shape = selected;
        this.enabled = shape;
        this.rowScope = seasonContentDescription;
        this.padding = border;
        this.border = interactionSource;
        this.content = content;
        this.startContent = startContent;
        this.endContent = startContentFocusRequester;
        this.colors = endContent;
        this.selected = colors;
        this.itemIndex = startContent_;
        this.itemCount = position;
        this.maxItems = width;
    }

    /**
     * Builds kind 1 for the detail view. The third argument, a boolean, is kept in enabled and the
     * later boolean in selected. The Lambda1 named startContent is stored in endContent, while the
     * trailing Lambda2 goes to startContent.
     */
    public ComposableSlotLambda(Modifier modifier, StateHolder rowScope,
                                boolean verticalPadding, Lambda1 story,
                                Lambda3 month, Lambda1 onBackClick,
                                Lambda0 innerContentDescription, Lambda0 content,
                                Lambda1 startContent, StateHolder destination,
                                boolean end, Lambda2 x,
                                int innerPadding, int y, int onEventClick) {
        this.kind = 1;
        this.modifier = modifier;
        this.interactionSource = rowScope;
        this.enabled = verticalPadding;
        this.shape = story;
        this.padding = month;
        this.border = onBackClick;
        this.rowScope = innerContentDescription;
        this.content = content;
        this.endContent = startContent;
        this.colors = destination;
        this.selected = end;
        this.startContent = x;
        this.itemIndex = innerPadding;
        this.itemCount = y;
        this.maxItems = onEventClick;
    }

    /**
     * Builds kind 2 for the multi-choice segmented button; this is the only layout where every
     * argument goes to the field of the same name.
     */
    public ComposableSlotLambda(MultiChoiceSegmentedButtonRowScope rowScope,
                                boolean enabled, Lambda1 content,
                                Shape shape, Modifier modifier, boolean selected,
                                SegmentedButtonColors colors, BorderStroke border,
                                PaddingValues padding, MutableInteractionSource interactionSource,
                                Lambda2 startContent, Lambda2 endContent,
                                int itemIndex, int itemCount, int maxItems) {
        this.kind = 2;
        this.rowScope = rowScope;
        this.enabled = enabled;
        this.content = content;
        this.shape = shape;
        this.modifier = modifier;
        this.selected = selected;
        this.colors = colors;
        this.border = border;
        this.padding = padding;
        this.interactionSource = interactionSource;
        this.startContent = startContent;
        this.endContent = endContent;
        this.itemIndex = itemIndex;
        this.itemCount = itemCount;
        this.maxItems = maxItems;
    }

    /**
     * Builds kind 3 for the single-choice segmented button. It matches kind 2 except that the row
     * scope is stored in content and the Lambda0 in rowScope.
     */
    public ComposableSlotLambda(SingleChoiceSegmentedButtonRowScope content,
                                boolean enabled, Lambda0 rowScope,
                                Shape shape, Modifier modifier, boolean selected,
                                SegmentedButtonColors colors, BorderStroke border,
                                PaddingValues padding, MutableInteractionSource interactionSource,
                                Lambda2 startContent, Lambda2 endContent,
                                int itemIndex, int itemCount, int maxItems) {
        this.kind = 3;
        this.content = content;
        this.enabled = enabled;
        this.rowScope = rowScope;
        this.shape = shape;
        this.modifier = modifier;
        this.selected = selected;
        this.colors = colors;
        this.border = border;
        this.padding = padding;
        this.interactionSource = interactionSource;
        this.startContent = startContent;
        this.endContent = endContent;
        this.itemIndex = itemIndex;
        this.itemCount = itemCount;
        this.maxItems = maxItems;
    }

    /**
     * arg2 is unboxed before the switch, so a null flags value throws NullPointerException for
     * every kind; the result is whatever the chosen composable call returns.
     */
    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        int flags = ((Integer) arg2).intValue();
        switch (this.kind) {
            case 0:
                return ChipKt.d(this.enabled, (Lambda0) this.rowScope,
                        this.modifier, this.selected,
                        (MutableInteractionSource) this.interactionSource,
                        (Shape) this.shape, (BorderStroke) this.border,
                        (SelectableChipColors) this.content, (Lambda2) this.startContent,
                        (Lambda2) this.endContent, (Lambda2) this.colors,
                        (Lambda3) this.padding, this.itemIndex,
                        this.itemCount, this.maxItems, composer, flags);
            case 1:
                // Casts interactionSource and colors back to StateHolder and endContent to
                // Lambda1, matching the kind 1 constructor.
                return DetailViewKt.invokeDetailView(this.modifier, (StateHolder) this.interactionSource,
                        this.enabled, (Lambda1) this.shape, (Lambda3) this.padding,
                        (Lambda1) this.border, (Lambda0) this.rowScope, (Lambda0) this.content,
                        (Lambda1) this.endContent, (StateHolder) this.colors, this.selected,
                        (Lambda2) this.startContent, this.itemIndex, this.itemCount, this.maxItems,
                        composer, flags);
            case 2:
                return SegmentedButtonKt.c((MultiChoiceSegmentedButtonRowScope) this.rowScope,
                        this.enabled, (Lambda1) this.content, (Shape) this.shape,
                        this.modifier, this.selected, (SegmentedButtonColors) this.colors,
                        (BorderStroke) this.border, (PaddingValues) this.padding,
                        (MutableInteractionSource) this.interactionSource,
                        (Lambda2) this.startContent, (Lambda2) this.endContent,
                        this.itemIndex, this.itemCount, this.maxItems, composer, flags);
            case 3:
                // Reads the single-choice scope from content, where the kind 3 constructor put it.
                return SegmentedButtonKt.h((SingleChoiceSegmentedButtonRowScope) this.content,
                        this.enabled, (Lambda0) this.rowScope, (Shape) this.shape,
                        this.modifier, this.selected, (SegmentedButtonColors) this.colors,
                        (BorderStroke) this.border, (PaddingValues) this.padding,
                        (MutableInteractionSource) this.interactionSource,
                        (Lambda2) this.startContent, (Lambda2) this.endContent,
                        this.itemIndex, this.itemCount, this.maxItems, composer, flags);
            default:
                // Only kind 4 reaches this branch, since no constructor sets a kind outside 0 to
                // 4.
                return TvSeasonRailViewKt.renderTvSeasonRailView(this.modifier,
                        (StateHolder) this.interactionSource, (StateHolder) this.shape, this.enabled,
                        (Lambda0) this.rowScope, (Lambda3) this.padding,
                        (Lambda1) this.border, (Lambda0) this.content,
                        (Lambda1) this.startContent, (StateHolder) this.endContent,
                        (Lambda1) this.colors, this.selected, this.itemIndex,
                        this.itemCount, this.maxItems, composer, flags);
        }
    }
}
