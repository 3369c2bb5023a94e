/*
 * Lazily returns the owner's ad view: kinds 0 and 1 return its web view, and any other kind
 * returns the AdWebView itself.
 */
package unnamed;

public final class ResultSupplier implements LazyProvider2 {
    public final byte kind;
    public final AdMetadata owner;

    public ResultSupplier(AdMetadata owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                // The cast throws ClassCastException if adView holds another type; a null adView
                // gives null.
                AdWebView webView = (AdWebView) owner.adView;
                return webView != null ? webView.getWebView() : null;
            }

            case 1: {
                AdWebView webView = (AdWebView) owner.adView;
                return webView != null ? webView.getWebView() : null;
            }

            default:
                return (AdWebView) owner.adView;
        }
    }
}
