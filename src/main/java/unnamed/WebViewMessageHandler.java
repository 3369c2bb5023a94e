/*
 * Handles a map of string parameters in one of three ways chosen by kind. Kind 0 refreshes signals
 * from a SignalProvider when a remote-config flag allows it. Kind 1 sets a BrowserRenderer's
 * render-in-browser flag. Any other kind edits cookies for the configured cookie domain through a
 * CookieManager. The target's type must match the kind, since each branch casts it without
 * checking.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.util.HashMap;
import java.util.List;

public final class WebViewMessageHandler implements MessageHandler {
    public final Object target;
    public final byte kind;

    /**
     * Selects the cookie branch, with a manager obtained from Config's cookieManagerProvider.
     */
    public WebViewMessageHandler(Context context) {
        kind = 2;
        target = Config.INSTANCE.cookieManagerProvider.create();
    }

    public WebViewMessageHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void handle(HashMap params) {
        switch (kind) {
            case 0: {
                SignalProvider signalProvider = (SignalProvider) target;
                ConfigKey configKey = ConfigKeys.clearCookiesEnabled;
                // The flag must be present in the remote config, since a null Boolean throws
                // NullPointerException when unboxed.
                if ((Boolean) RemoteConfigHolder.remoteConfig.values.get(configKey)) {
                    // Any Throwable from the signal future is routed to an ErrorCallback run on a
                    // direct executor.
                    Futures.catching(ResultAdapter.adapt(signalProvider.getSignals(true)), Throwable.class, new ErrorCallback((byte) 1), ExecutorHolder.directExecutor);
                }
                break;
            }
            case 1: {
                BrowserRenderer browserRenderer = (BrowserRenderer) target;
                String renderOverride = (String) params.get("render_in_browser");
                // A missing or empty value leaves the renderer untouched; parseBoolean never
                // throws and yields true only for "true" in any letter case, so "yes" sets false.
                if (!TextUtils.isEmpty(renderOverride)) {
                    try {
                        browserRenderer.setRenderInBrowser(Boolean.parseBoolean(renderOverride));
                    } catch (Exception exception) {
                        // Exceptions from setRenderInBrowser are passed with this message to
                        // ExceptionThrowers.throwIllegalStateCause.
                        ExceptionThrowers.throwIllegalStateCause("Invalid render_in_browser state", exception);
                    }
                }
                break;
            }
            default: {
                CookieManager cookieManager = (CookieManager) target;
                // A null manager makes the whole cookie branch a no-op.
                if (cookieManager != null) {
                    String deleteCommand = (String) params.get("clear");
                    // Only the presence of "clear" matters, not its value, and when present it
                    // takes precedence over "cookie".
                    if (deleteCommand != null) {
                        ConfigKey configKey = ConfigKeys.COOKIE_DOMAIN;
                        String formatJson = (String) RemoteConfigHolder.remoteConfig.values.get(configKey);
                        String result = cookieManager.getCookie(formatJson);
                        if (result != null) {
                            // Each cookie under the domain is rewritten as its name plus the
                            // configured suffix; for example, "a=1;b=2" yields the names "a" and
                            // "b", which are set as "a" plus suffix and "b" plus suffix.
                            List cookieSet = Splitter.on(new CharSeparator(';')).splitToList(result);
                            for (int i = 0; i < cookieSet.size(); i++) {
                                String cookiePiece = (String) cookieSet.get(i);
                                // Keep only the cookie name, the part before '='
                                Splitter pairSplitter = Splitter.on(new CharSeparator('='));
                                cookiePiece.getClass();
                                SplittingIterator myIter = (SplittingIterator) ((SplitterStrategy) pairSplitter.strategy).iterator(pairSplitter, cookiePiece);
                                // Every path through this check leaves the method, so any cookies
                                // after this piece are not rewritten.
                                if (!myIter.hasNext()) {
                                    IndexErrors.raise("position (0) must be less than the number of elements that remained (0)");
                                    return;
                                }
                                String cookieSubstring = (String) myIter.next();
                                ConfigKey configKey2 = ConfigKeys.COOKIE_SUFFIX;
                                String suffix = (String) RemoteConfigHolder.remoteConfig.values.get(configKey2);
                                String cookieString = cookieSubstring + suffix;
                                cookieManager.setCookie(formatJson, cookieString);
                            }
                        }
                    } else {
                        String cookie = (String) params.get("cookie");
                        if (!TextUtils.isEmpty(cookie)) {
                            ConfigKey formatString = ConfigKeys.COOKIE_DOMAIN;
                            String formatJson = (String) RemoteConfigHolder.remoteConfig.values.get(formatString);
                            cookieManager.setCookie(formatJson, cookie);
                        }
                    }
                }
                break;
            }
        }
    }
}
