// Stand-in: the web-settings helper of the TV app's SDK (obfuscated package t5), which no registry serves. It sets
// what a page with a script bridge and its own video needs: scripts, DOM storage, playback without a user gesture.
package t5;

import android.webkit.WebSettings;

public final class WebSettingsConfigurator {
    private WebSettingsConfigurator() {
    }

    public static void configure(WebSettings settings) {
        if (settings == null) {
            return;
        }
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
    }
}
