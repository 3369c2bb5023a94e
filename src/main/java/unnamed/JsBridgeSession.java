/*
 * Runs a session in a WebView built in f, with JavaScript enabled and content and file access
 * turned off. The start time is recorded only when the resource map is empty. When b is called, it
 * schedules a task for later and drops the view reference. d sends an empty JSON object on to e
 * when the job holder has no entries.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class JsBridgeSession extends qqf {
    public WebView webView;
    /**
     * Stays null unless f finds no resources; b then treats the elapsed time as 4000 ms, which
     * yields the 2000 ms minimum delay.
     */
    public Long startTime = null;
    public final Map resources;

    public JsBridgeSession(String str, Map map) {
        super(str);
        this.resources = map;
    }

    @Override // unnamed.qqf
    public final void b() {
        super.b();
        // Dividing the nanoTime difference by 1,000,000 gives milliseconds. If loading started
        // 1500 ms ago the delay is 2500 ms; if it started 3000 ms ago, the delay is 2000 ms.
        long elapsedMillis = this.startTime == null ? 4000L : (System.nanoTime() - this.startTime.longValue()) / 1000000L;
        // Wait for what is left of 4 seconds since loading started, but at least 2 seconds
        long delayMillis = Math.max(4000L - elapsedMillis, 2000L);
        lef task = new lef(this);
        // new Handler() binds to the calling thread's Looper, so b must run on a thread that has
        // one.
        new Handler().postDelayed(task, delayMillis);
        this.webView = null;
    }

    @Override // unnamed.qqf
    public final void d(wpf session, JobHolder jobHolder) {
        JSONObject json = new JSONObject();
        // The entries field is cast to HashMap, so it must hold one.
        Map map = Collections.unmodifiableMap((HashMap) jobHolder.entries);
        Iterator it = map.keySet().iterator(); 

        if (!it.hasNext()) {
            e(session, jobHolder, json);
            return;
        }
        map.get((String) it.next()).getClass();
        PostProcessor.reject();
    }

    @Override // unnamed.qqf
    public final void f() {
        WebView webView = new WebView((Context) bu4.d.b);
        this.webView = webView;
        // JavaScript is turned on first; the following two calls turn off content-provider and
        // file access for this view.
        webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setAllowContentAccess(false);
        this.webView.getSettings().setAllowFileAccess(false);
        this.webView.setWebViewClient(new sqf(this, (byte) 0));
        this.b = new erf(this.webView);
        di8.L(this.webView, null);

        Map map = this.resources;
        Iterator it = map.keySet().iterator();
        if (!it.hasNext()) {
            // Reached only when there are no resources; startTime is set after the view is
            // configured.
            this.startTime = Long.valueOf(System.nanoTime());
            return;
        }
        map.get((String) it.next()).getClass();
        PostProcessor.reject();
    }
}
