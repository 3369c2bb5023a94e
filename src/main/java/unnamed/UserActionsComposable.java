/*
 * Zero-argument NodeFactory serving three call sites, chosen by which constructor set mode: 0
 * builds an AnnotatedString that shortens text and appends a styled uppercase suffix, 1 delegates
 * to GenericRailViewKt.updatePagingStateIfChanged, 2 to MobileUserActionsViewKt.onFavoriteClicked.
 * Each constructor stores its arguments in the same seven generic slots but in its own order, and
 * invoke casts them back according to mode.
 */
package unnamed;

import androidx.compose.runtime.IntState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.SpanStyle;

import java.util.Locale;

import rbak.dtv.foundation.android.models.enums.UserActionsSource;
import rbak.dtv.foundation.android.pagination.PagingRefreshGenerationState;
import rbak.dtv.foundation.android.rows.FavoriteRailFocusState;
import rbak.dtv.foundation.android.rows.GenericRailViewKt;
import rbak.dtv.foundation.android.views.mobile.MobileUserActionsViewKt;
import rbak.dtv.foundation.android.views.shared.UserActionsViewModel;

public final class UserActionsComposable implements NodeFactory {
    /**
     * 0, 1 or 2, fixed by the constructor; invoke treats anything other than 0 and 1 as 2.
     */
    public final byte mode;
    public final Object primary;
    public final Object source;
    public final Object secondary;
    public final Object state;
    public final Object text;
    public final boolean enabled;
    public final Object extra;

    /**
     * Mode 0 slots: text is the full string, primary the suffix shown uppercase, source a string
     * appended before it, secondary the suffix style, state the on flag and extra the visible
     * character count.
     */
    public UserActionsComposable(boolean z, String str, String str2, String str3, SpanStyle spanStyle, MutableState mutableState, MutableIntState mutableIntState) {
        this.mode = (byte) 0;
        this.enabled = z;
        this.text = str;
        this.primary = str2;
        this.source = str3;
        this.secondary = spanStyle;
        this.state = mutableState;
        this.extra = mutableIntState;
    }

    /**
     * Mode 1 stores the arguments so invoke can pass them back in this same order.
     */
    public UserActionsComposable(PagingRefreshGenerationState pagingRefreshGenerationState, PagingRefreshGenerationState pagingRefreshGenerationState2, boolean z, FavoriteRailFocusState favoriteRailFocusState, FavoriteRailFocusState favoriteRailFocusState2, MutableState mutableState, MutableState mutableState2) {
        this.mode = (byte) 1;
        this.text = pagingRefreshGenerationState;
        this.primary = pagingRefreshGenerationState2;
        this.enabled = z;
        this.source = favoriteRailFocusState;
        this.secondary = favoriteRailFocusState2;
        this.state = mutableState;
        this.extra = mutableState2;
    }

    /**
     * Mode 2 does the same, with the String in text and the Integer in extra.
     */
    public UserActionsComposable(NodeFactory nodeFactory, UserActionsSource userActionsSource, NodeFactory nodeFactory2, UserActionsViewModel userActionsViewModel, String str, boolean z, Integer num) {
        this.mode = (byte) 2;
        this.primary = nodeFactory;
        this.source = userActionsSource;
        this.secondary = nodeFactory2;
        this.state = userActionsViewModel;
        this.text = str;
        this.enabled = z;
        this.extra = num;
    }

    @Override // unnamed.NodeFactory
    public final Object invoke() {
        Object updatePagingStateIfChanged;
        byte mode = this.mode;
        Object extra = this.extra;
        Object text = this.text;
        Object state = this.state;
        Object secondary = this.secondary;
        Object source = this.source;
        Object primary = this.primary;
        switch (mode) {
            case 0:
                String str = (String) text;
                String str2 = (String) primary;
                String str3 = (String) source;
                SpanStyle spanStyle = (SpanStyle) secondary;
                State mutableState = (MutableState) state;
                IntState mutableIntState = (MutableIntState) extra;
                AnnotatedString.Builder builder = new AnnotatedString.Builder(0, 1, null);
                // Without enabled and a true state flag, the full text is returned with no
                // styling.
                if (this.enabled && ((Boolean) mutableState.getValue()).booleanValue()) {
                    int intValue = mutableIntState.getIntValue();
                    // Dereferences both strings so a null fails fast with NullPointerException.
                    str.getClass();
                    str2.getClass();
                    // visible keeps the first intValue characters, with intValue bounded by
                    // ColorAlpha.coerceIn to 0 and the length; StringOps.dropLast then receives
                    // the suffix length and visible.
                    String visible = str.substring(0, ColorAlpha.coerceIn(intValue, 0, str.length()));
                    String shortened = StringOps.dropLast(str2.length(), visible);
                    // Strip trailing whitespace and dots.
                    int end = shortened.length() - 1;
                    String trim;
                    while (true) {
                        // If every character is whitespace or a dot, or shortened is empty, end
                        // drops below 0 and the result is empty; "Read more. " becomes "Read
                        // more".
                        if (-1 >= end) {
                            trim = "";
                            break;
                        }
                        char charAt = shortened.charAt(end);
                        if (!Character.isWhitespace(charAt) && charAt != '.') {
                            trim = shortened.substring(0, end + 1);
                            break;
                        }
                        end--;
                    }
                    builder.append(trim);
                    builder.append(str3);
                    // The style covers only the uppercase suffix; pop in finally closes it even if
                    // appending throws.
                    int pushStyle = builder.pushStyle(spanStyle);
                    try {
                        // Locale.ROOT keeps the uppercasing the same under every device locale,
                        // such as Turkish.
                        String upperCase = str2.toUpperCase(Locale.ROOT);
                        upperCase.getClass();
                        builder.append(upperCase);
                    } finally {
                        builder.pop(pushStyle);
                    }
                    return builder.toAnnotatedString();
                }
                builder.append(str);
                return builder.toAnnotatedString();
            case 1:
                // Passes the mode-1 slots in the constructor's argument order.
                updatePagingStateIfChanged = GenericRailViewKt.updatePagingStateIfChanged((PagingRefreshGenerationState) text, (PagingRefreshGenerationState) primary, this.enabled, (FavoriteRailFocusState) source, (FavoriteRailFocusState) secondary, (MutableState) state, (MutableState) extra);
                return updatePagingStateIfChanged;
            default:
                // Likewise for mode 2; the delegate's return value becomes invoke's result.
                updatePagingStateIfChanged = MobileUserActionsViewKt.onFavoriteClicked((NodeFactory) primary, (UserActionsSource) source, (NodeFactory) secondary, (UserActionsViewModel) state, (String) text, this.enabled, (Integer) extra);
                return updatePagingStateIfChanged;
        }
    }
}
