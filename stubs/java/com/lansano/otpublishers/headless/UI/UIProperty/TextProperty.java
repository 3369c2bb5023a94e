// Stand-in for the consent SDK (served by no registry): the style of a text (colour, font family, the text itself; null until the SDK's UI data sets them).
package com.lansano.otpublishers.headless.UI.UIProperty;

public class TextProperty {
    private String text;
    private String textColor;
    private String fontFamily;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getTextColor() { return textColor; }
    public void setTextColor(String textColor) { this.textColor = textColor; }
    public String getFontFamily() { return fontFamily; }
    public void setFontFamily(String fontFamily) { this.fontFamily = fontFamily; }
}
