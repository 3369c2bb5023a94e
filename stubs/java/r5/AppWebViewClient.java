// Stand-in: the web view client of the TV app's SDK (obfuscated package r5), which no registry serves. As any set
// client does, it keeps the page's navigation inside the web view.
package r5;

import android.webkit.WebViewClient;

public class AppWebViewClient extends WebViewClient {
}
