// Stand-in for the consent SDK (served by no registry): the look of a vendor's details (null until the
// SDK's UI data sets it).
package com.lansano.otpublishers.headless.UI.UIProperty;

public class VendorDetailUiProperty {
    private String backgroundColor;
    private final TextProperty consentLabelProperty = new TextProperty();
    private final TextProperty titleTextProperty = new TextProperty();
    private final TextProperty textProperty = new TextProperty();

    public String getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(String value) { backgroundColor = value; }
    public TextProperty getConsentLabelProperty() { return consentLabelProperty; }
    public TextProperty getTitleTextProperty() { return titleTextProperty; }
    public TextProperty getTextProperty() { return textProperty; }
}
