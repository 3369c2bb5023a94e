/*
 * Label that is the text's toString, or an empty string when no text was set or clear has dropped
 * it.
 */
package unnamed;

public final class TextHolder extends LabeledValue {
    public TextValue text;

    @Override
    public final String getLabel() {
        TextValue text = this.text;
        if (text == null) {
            return "";
        }
        return text.toString();
    }

    @Override
    public final void clear() {
        text = null;
    }
}
