// Stand-in for the consent SDK (served by no registry): the colours of a list and of its selected and focused items ("#RRGGBB" text; null until the SDK's UI data sets them).
package com.lansano.otpublishers.headless.UI.UIProperty;

public class ListItemProperty {
    private String listBackgroundColor;
    private String backgroundColor;
    private String textColor;
    private String selectedBackgroundColor;
    private String selectedTextColor;
    private String focusBackgroundColor;
    private String focusTextColor;

    public String getListBackgroundColor() { return listBackgroundColor; }
    public void setListBackgroundColor(String value) { listBackgroundColor = value; }
    public String getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(String value) { backgroundColor = value; }
    public String getTextColor() { return textColor; }
    public void setTextColor(String value) { textColor = value; }
    public String getSelectedBackgroundColor() { return selectedBackgroundColor; }
    public void setSelectedBackgroundColor(String value) { selectedBackgroundColor = value; }
    public String getSelectedTextColor() { return selectedTextColor; }
    public void setSelectedTextColor(String value) { selectedTextColor = value; }
    public String getFocusBackgroundColor() { return focusBackgroundColor; }
    public void setFocusBackgroundColor(String value) { focusBackgroundColor = value; }
    public String getFocusTextColor() { return focusTextColor; }
    public void setFocusTextColor(String value) { focusTextColor = value; }
}
