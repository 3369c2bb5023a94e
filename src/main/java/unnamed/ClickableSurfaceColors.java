/*
 * Holds eight Compose colors for a clickable surface, each stored in Color's packed long form:
 * container and content colors for the default, focused, pressed and disabled states. equals,
 * hashCode and toString give it value semantics; all three walk the fields in the same order and
 * use Color's own helpers instead of treating the longs as plain numbers.
 */
package unnamed;

import androidx.compose.ui.graphics.Color;

public final class ClickableSurfaceColors {
    public final long containerColor;
    public final long contentColor;
    public final long disabledContainerColor;
    public final long disabledContentColor;
    public final long focusedContainerColor;
    public final long focusedContentColor;
    public final long pressedContainerColor;
    public final long pressedContentColor;

    /**
     * Parameters come in default, focused, pressed, then disabled pairs, which differs from the
     * field declaration order, so positional callers must follow the parameters, not the fields.
     */
    public ClickableSurfaceColors(long containerColor, long contentColor, long focusedContainerColor,
                                  long focusedContentColor, long pressedContainerColor,
                                  long pressedContentColor, long disabledContainerColor,
                                  long disabledContentColor) {
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.focusedContainerColor = focusedContainerColor;
        this.focusedContentColor = focusedContentColor;
        this.pressedContainerColor = pressedContainerColor;
        this.pressedContentColor = pressedContentColor;
        this.disabledContainerColor = disabledContainerColor;
        this.disabledContentColor = disabledContentColor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ClickableSurfaceColors that = (ClickableSurfaceColors) o;

        // Each pair goes through Color.equals_impl0, and the first differing color returns false
        // without checking the rest.
        if (!Color.equals_impl0(containerColor, that.containerColor)) return false;
        if (!Color.equals_impl0(contentColor, that.contentColor)) return false;
        if (!Color.equals_impl0(focusedContainerColor, that.focusedContainerColor)) return false;
        if (!Color.equals_impl0(focusedContentColor, that.focusedContentColor)) return false;
        if (!Color.equals_impl0(pressedContainerColor, that.pressedContainerColor)) return false;
        if (!Color.equals_impl0(pressedContentColor, that.pressedContentColor)) return false;
        if (!Color.equals_impl0(disabledContainerColor, that.disabledContainerColor)) return false;
        return Color.equals_impl0(disabledContentColor, that.disabledContentColor);
    }

    @Override
    public int hashCode() {
        // The hash starts as containerColor's hash times 31 and folds the six middle colors
        // through IntHashUtils.mix with multiplier 31. disabledContentColor's hash is added last,
        // with no further multiply.
        int result = Color.hashCode_impl(containerColor) * 31;
        result = IntHashUtils.mix(result, 31, contentColor);
        result = IntHashUtils.mix(result, 31, focusedContainerColor);
        result = IntHashUtils.mix(result, 31, focusedContentColor);
        result = IntHashUtils.mix(result, 31, pressedContainerColor);
        result = IntHashUtils.mix(result, 31, pressedContentColor);
        result = IntHashUtils.mix(result, 31, disabledContainerColor);
        return Color.hashCode_impl(disabledContentColor) + result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ClickableSurfaceColors(containerColor=");
        // Each appendColor call receives one color plus the label of the next field, so the labels
        // run one step ahead of the colors. The last color is appended directly, just before the
        // closing parenthesis.
        ColorResolver.appendColor(containerColor, ", contentColor=", sb);
        ColorResolver.appendColor(contentColor, ", focusedContainerColor=", sb);
        ColorResolver.appendColor(focusedContainerColor, ", focusedContentColor=", sb);
        ColorResolver.appendColor(focusedContentColor, ", pressedContainerColor=", sb);
        ColorResolver.appendColor(pressedContainerColor, ", pressedContentColor=", sb);
        ColorResolver.appendColor(pressedContentColor, ", disabledContainerColor=", sb);
        ColorResolver.appendColor(disabledContainerColor, ", disabledContentColor=", sb);
        sb.append(Color.toString_impl(disabledContentColor));
        sb.append(')');
        return sb.toString();
    }
}
