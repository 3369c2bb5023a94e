// Stand-in for the consent SDK (served by no registry): the navigation row of a TV consent list: close icon, close button, and whether the button shows as a link.
package com.lansano.otpublishers.headless.UI.UIProperty;

public class NavigationProperty {
    private final ButtonProperty closeIcon = new ButtonProperty();
    private final ButtonProperty closeButton = new ButtonProperty();
    private boolean showAsLink;

    public ButtonProperty getCloseIcon() { return closeIcon; }
    public ButtonProperty getCloseButton() { return closeButton; }
    public boolean getShowAsLink() { return showAsLink; }
    public void setShowAsLink(boolean showAsLink) { this.showAsLink = showAsLink; }
}
