// Stand-in for the consent SDK (served by no registry): a screen's logo: whether it shows, its URL and alternative text.
package com.lansano.otpublishers.headless.UI.UIProperty;

public class LogoProperty {
    private boolean showLogo;
    private String url;
    private String altText;

    public boolean isShowLogo() { return showLogo; }
    public void setShowLogo(boolean showLogo) { this.showLogo = showLogo; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getAltText() { return altText; }
    public void setAltText(String altText) { this.altText = altText; }
}
