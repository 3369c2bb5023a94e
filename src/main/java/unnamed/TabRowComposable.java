/*
 * Holds the arguments for one of three composable calls, chosen by variant. Variant 0 calls
 * TabRowKt.d from androidx.compose.material3, and variant 1 calls TabRowKt.e from
 * androidx.compose.material. Any other value calls CommonIconTextView_Rx1qByU. invoke casts the
 * stored objects back to the types that branch needs. The second constructor fixes variant at 2
 * and reuses the same fields for the text view's arguments, so field names do not describe their
 * contents there.
 */
package unnamed;

import androidx.compose.material3.TabRowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function3;
import rbak.views.android.common.views.common.CommonIconTextViewKt;

public final class TabRowComposable implements Function2 {
    public final byte variant;
    public final int index;
    public final Modifier modifier;
    public final long contentColor;
    public final long selectedColor;
    public final float elevation;
    public final Object content;
    public final Object divider;
    public final Object tabsLambda;
    public final int flags;
    public final int flagsMask;
    /**
     * Values land in shifted fields: backgroundColor goes into contentColor, contentColor into
     * selectedColor, tabIndicator into divider and divider into tabsLambda. invoke reads them back
     * in the same order, so each argument reaches its original position.
     */
    public TabRowComposable(int selectedTabIndex, Modifier modifier, long backgroundColor, long contentColor, float elevation, Function3 tabs, Function2 tabIndicator, Function2 divider, int flags, int flagsMask, byte variant) {
        this.variant = variant;
        this.index = selectedTabIndex;
        this.modifier = modifier;
        this.contentColor = backgroundColor;
        this.selectedColor = contentColor;
        this.elevation = elevation;
        this.content = tabs;
        this.divider = tabIndicator;
        this.tabsLambda = divider;
        this.flags = flags;
        this.flagsMask = flagsMask;
    }

    /**
     * title goes into content and color into index. contentDescription goes into divider,
     * textStyle into tabsLambda, and the two colors into contentColor and selectedColor. Padding
     * goes into elevation, and imageVector and size into flags and flagsMask.
     */
    public TabRowComposable(String title, int color, Modifier modifier, Modifier contentDescription, TextStyle textStyle, long overlayColor, long textColor, float horizontalPadding, int imageVector, int size) {
        this.variant = 2;
        this.content = title;
        this.index = color;
        this.modifier = modifier;
        this.divider = contentDescription;
        this.tabsLambda = textStyle;
        this.contentColor = overlayColor;
        this.selectedColor = textColor;
        this.elevation = horizontalPadding;
        this.flags = imageVector;
        this.flagsMask = size;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        switch(this.variant) {
            case 0: {
                Function3 tabs = (Function3)this.content;
                Function2 indicator = (Function2)this.divider;
                Function2 dividerLambda = (Function2)this.tabsLambda;
                Composer composer = (Composer)composerObject;
                int changedFlags = (Integer)changed;
                // Variants 0 and 1 pass the caller's changed value through and return whatever the
                // tab row call returns.
                return TabRowKt.d(this.index, this.modifier, this.contentColor, this.selectedColor, this.elevation, tabs, indicator, dividerLambda, this.flags, this.flagsMask, composer, changedFlags);
            }
            case 1: {
                Function3 tabs = (Function3)this.content;
                Function2 indicator = (Function2)this.divider;
                Function2 dividerLambda = (Function2)this.tabsLambda;
                Composer composer = (Composer)composerObject;
                int changedFlags = (Integer)changed;
                return androidx.compose.material.TabRowKt.e(this.index, this.modifier, this.contentColor, this.selectedColor, this.elevation, tabs, indicator, dividerLambda, this.flags, this.flagsMask, composer, changedFlags);
            }
            default: {
                String title = (String) this.content;
                Modifier modifier = (Modifier) this.divider;
                TextStyle style = (TextStyle) this.tabsLambda;
                Composer composer = (Composer)composerObject;
                ((Integer) changed).intValue();
                // This branch ignores the caller's changed value and passes the stored flags with
                // bit 0 set, for example 4 becomes 5. It passes flagsMask after them and returns
                // Unit.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                CommonIconTextViewKt.CommonIconTextView_Rx1qByU(title, this.index, this.modifier, modifier, style, this.contentColor, this.selectedColor, this.elevation, composer, updateChangedFlags, this.flagsMask);
                return Unit.INSTANCE;
            }
        }
    }
}
