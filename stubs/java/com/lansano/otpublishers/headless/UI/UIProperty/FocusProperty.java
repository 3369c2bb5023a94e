// Stand-in for the consent SDK (served by no registry): the colours of a focused control (null until
// the SDK's UI data sets them).
package com.lansano.otpublishers.headless.UI.UIProperty;

public class FocusProperty {
    private String focusedTextColor;
    private String focusedBackgroundColor;

    public String getFocusedTextColor() { return focusedTextColor; }
    public void setFocusedTextColor(String value) { focusedTextColor = value; }
    public String getFocusedBackgroundColor() { return focusedBackgroundColor; }
    public void setFocusedBackgroundColor(String value) { focusedBackgroundColor = value; }
}
