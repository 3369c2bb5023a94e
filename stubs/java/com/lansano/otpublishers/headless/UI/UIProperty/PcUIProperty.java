// Stand-in for the consent SDK (served by no registry): the preference center's data as its screens show it: titles, labels and button styles (null until the SDK's data sets them).
package com.lansano.otpublishers.headless.UI.UIProperty;

public class PcUIProperty {
    private String title;
    private String backgroundColor;
    private String iabVendorsLabel;
    private String googleVendorsLabel;
    private final TitleProperty titleProperty = new TitleProperty();
    private final VendorListConfig vendorListConfig = new VendorListConfig();
    private final Config config = new Config();
    private final ButtonProperty filterIconProperty = new ButtonProperty();
    private final ButtonProperty confirmButtonProperty = new ButtonProperty();
    private final ButtonProperty secondaryButtonProperty = new ButtonProperty();
    private final ButtonProperty tertiaryButtonProperty = new ButtonProperty();
    private final TextProperty descriptionTextProperty = new TextProperty();
    private final FocusProperty focusProperty = new FocusProperty();

    public String getTitle() { return title; }
    public void setTitle(String value) { title = value; }
    public String getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(String value) { backgroundColor = value; }
    public String getIabVendorsLabel() { return iabVendorsLabel; }
    public void setIabVendorsLabel(String value) { iabVendorsLabel = value; }
    public String getGoogleVendorsLabel() { return googleVendorsLabel; }
    public void setGoogleVendorsLabel(String value) { googleVendorsLabel = value; }
    public TitleProperty getTitleProperty() { return titleProperty; }
    public VendorListConfig getVendorListConfig() { return vendorListConfig; }
    public Config getConfig() { return config; }
    public ButtonProperty getFilterIconProperty() { return filterIconProperty; }
    public ButtonProperty getConfirmButtonProperty() { return confirmButtonProperty; }
    public ButtonProperty getSecondaryButtonProperty() { return secondaryButtonProperty; }
    public ButtonProperty getTertiaryButtonProperty() { return tertiaryButtonProperty; }
    public TextProperty getDescriptionTextProperty() { return descriptionTextProperty; }
    public FocusProperty getFocusProperty() { return focusProperty; }

    /** The preference center's title. */
    public static class TitleProperty {
        private final TextProperty title = new TextProperty();

        public TextProperty getTitle() { return title; }
    }

    /** Labels of the vendor list. */
    public static class VendorListConfig {
        private String vendorLabel;

        public String getVendorLabel() { return vendorLabel; }
        public void setVendorLabel(String value) { vendorLabel = value; }
    }

    /** General texts. */
    public static class Config {
        private String noResultText;

        public String getNoResultText() { return noResultText; }
        public void setNoResultText(String value) { noResultText = value; }
    }
}
