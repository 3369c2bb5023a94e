/*
 * Ad command named storePicture that keeps the request parameters and the web view's host
 * activity, both captured once at construction.
 */
package unnamed;

import android.app.Activity;

import java.util.Map;

public final class StorePictureCommand extends AdMetadata {
    public final Activity activity;
    public final Map params;

    public StorePictureCommand(AdWebView webView, Map map) {
        super(webView, "storePicture", (byte) 15);
        this.params = map;
        this.activity = webView.getHostActivity();
    }
}
