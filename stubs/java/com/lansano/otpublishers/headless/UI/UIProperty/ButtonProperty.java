// Stand-in for the consent SDK (served by no registry): the style of one of its buttons or icons (colours as "#RRGGBB" text, its text, alternative text and position among the buttons). Every value is null until the SDK's UI data sets it.
package com.lansano.otpublishers.headless.UI.UIProperty;

public class ButtonProperty {
    private String text;
    private String textColor;
    private String backgroundColor;
    private String borderColor;
    private String focusBackgroundColor;
    private String focusTextColor;
    private String focusStyle;
    private String altText;
    private Integer position;
    private int visibility = android.view.View.VISIBLE;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getTextColor() { return textColor; }
    public void setTextColor(String textColor) { this.textColor = textColor; }
    /** The text colour, under the name the SDK list screens use. */
    public String textColor() { return textColor; }
    public String getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(String backgroundColor) { this.backgroundColor = backgroundColor; }
    public String getBorderColor() { return borderColor; }
    public void setBorderColor(String borderColor) { this.borderColor = borderColor; }
    public String getFocusBackgroundColor() { return focusBackgroundColor; }
    public void setFocusBackgroundColor(String focusBackgroundColor) { this.focusBackgroundColor = focusBackgroundColor; }
    public String getFocusTextColor() { return focusTextColor; }
    public void setFocusTextColor(String focusTextColor) { this.focusTextColor = focusTextColor; }
    public String getFocusStyle() { return focusStyle; }
    public void setFocusStyle(String focusStyle) { this.focusStyle = focusStyle; }
    public String getAltText() { return altText; }
    public void setAltText(String altText) { this.altText = altText; }
    /** The alternative text, under the name the SDK list screens use. */
    public String description() { return altText; }
    public Integer getPosition() { return position; }
    public void setPosition(Integer position) { this.position = position; }
    public int getVisibility() { return visibility; }
    public void setVisibility(int visibility) { this.visibility = visibility; }
}
