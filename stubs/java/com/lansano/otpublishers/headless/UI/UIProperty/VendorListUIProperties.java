// Stand-in for the consent SDK (served by no registry): the look and labels of the TV vendor list (null until the SDK's UI data sets them).
package com.lansano.otpublishers.headless.UI.UIProperty;

public class VendorListUIProperties {
    private String alphabetLabel;
    private String selectedLabel;
    private String filterLabel;
    private String pageDescription;
    private String buttonLayoutPosition;
    private String backgroundColor;
    private final ButtonProperty confirmButtonProperty = new ButtonProperty();
    private final ButtonProperty acceptButtonProperty = new ButtonProperty();
    private final ButtonProperty rejectButtonProperty = new ButtonProperty();
    private final ButtonProperty backButtonProperty = new ButtonProperty();
    private final ButtonProperty filterButtonProperty = new ButtonProperty();
    private final ListItemProperty filterProperty = new ListItemProperty();
    private final NavigationProperty navigationProperty = new NavigationProperty();
    private final TextProperty titleTextProperty = new TextProperty();
    private LogoProperty logoProperty;

    public String getAlphabetLabel() { return alphabetLabel; }
    public void setAlphabetLabel(String value) { alphabetLabel = value; }
    public String getSelectedLabel() { return selectedLabel; }
    public void setSelectedLabel(String value) { selectedLabel = value; }
    public String getFilterLabel() { return filterLabel; }
    public void setFilterLabel(String value) { filterLabel = value; }
    public String getPageDescription() { return pageDescription; }
    public void setPageDescription(String value) { pageDescription = value; }
    /** "bottom" puts the action buttons under the list, anything else at its side. */
    public String getButtonLayoutPosition() { return buttonLayoutPosition; }
    public void setButtonLayoutPosition(String value) { buttonLayoutPosition = value; }
    public String getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(String value) { backgroundColor = value; }
    public ButtonProperty getConfirmButtonProperty() { return confirmButtonProperty; }
    public ButtonProperty getAcceptButtonProperty() { return acceptButtonProperty; }
    public ButtonProperty getRejectButtonProperty() { return rejectButtonProperty; }
    public ButtonProperty getBackButtonProperty() { return backButtonProperty; }
    public ButtonProperty getFilterButtonProperty() { return filterButtonProperty; }
    public ListItemProperty getFilterProperty() { return filterProperty; }
    public NavigationProperty getNavigationProperty() { return navigationProperty; }
    public TextProperty getTitleTextProperty() { return titleTextProperty; }
    public LogoProperty getLogoProperty() { return logoProperty; }
    public void setLogoProperty(LogoProperty value) { logoProperty = value; }
}
