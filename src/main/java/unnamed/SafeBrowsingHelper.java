/*
 * Static pass-throughs to the platform's WebView Safe Browsing calls and to SafeBrowsingResponse,
 * with no logic of their own. Each method forwards its arguments unchanged. The platform methods
 * exist only from API level 27, so callers must check the SDK level first.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.webkit.SafeBrowsingResponse;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.List;

public abstract class SafeBrowsingHelper {









    /**
     * The report flag is passed straight to the response's backToSafety.
     */
    public static void backToSafety(SafeBrowsingResponse callback, boolean report) {
        callback.backToSafety(report);
    }
    public static Uri getPrivacyPolicyUrl() {
        return WebView.getSafeBrowsingPrivacyPolicyUrl();
    }
    public static void proceed(SafeBrowsingResponse callback, boolean report) {
        callback.proceed(report);
    }
    /**
     * Replaces the host list; the callback receives a Boolean result.
     */
    public static void setWhitelist(List<String> hosts, ValueCallback<Boolean> callback) {
        WebView.setSafeBrowsingWhitelist(hosts, callback);
    }
    public static void showInterstitial(SafeBrowsingResponse callback, boolean allowReporting) {
        callback.showInterstitial(allowReporting);
    }
    /**
     * The callback receives a Boolean once Safe Browsing has started.
     */
    public static void startSafeBrowsing(Context context, ValueCallback<Boolean> callback) {
        WebView.startSafeBrowsing(context, callback);
    }



}
