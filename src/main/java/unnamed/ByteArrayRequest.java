/*
 * Carries an optional byte body and header map for a network request, decodes the raw reply into a
 * String and hands that String to a callback. parseResponse builds a ResultCallback from the
 * decoded text and a cache entry for the response. deliverResponse receives that text, may report
 * its bytes to the event tracker, and then forwards it to the callback. getHeaders and getBody
 * return the values given to the constructor.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

public final class ByteArrayRequest extends BaseRequest {
    public final byte[] adInfoHelper;
    public final EventTracker headers;
    public final Object lock = new Object();
    public final RequestCallback callback;
    public final Map tracker;

    public ByteArrayRequest(int method, String url, RequestCallback callback, RequestErrorListener errorListener, byte[] body, Map map, EventTracker eventTracker) {
        super(method, url, errorListener);
        this.adInfoHelper = body;
        this.tracker = map;
        this.headers = eventTracker;
        this.callback = callback;
    }

    @Override
    public final ResultCallback parseResponse(RawResponse response) {
        String contentType;
        byte[] bytes = response.data;
        try {
            // Use the charset named in Content-Type, defaulting to ISO-8859-1.
            Map headerMap = response.headers;
            String charset = "ISO-8859-1";
            if (headerMap != null) {
                String headerValue = (String) headerMap.get("Content-Type");
                if (headerValue != null) {
                    // Only the parts after the first semicolon are searched, and the key must be
                    // exactly "charset" in lower case: "text/html; charset=UTF-8" yields
                    // "text/html" and " charset=UTF-8", and the second trims and splits into
                    // charset and UTF-8.
                    String[] parts = headerValue.split(";", 0);
                    for (int i = 1; i < parts.length; i++) {
                        String[] pair = parts[i].trim().split("=", 0);
                        if (pair.length == 2 && pair[0].equals("charset")) {
                            charset = pair[1];
                            break;
                        }
                    }
                }
            }
            contentType = new String(bytes, charset);
        } catch (UnsupportedEncodingException unused) {
            // An unknown charset name falls back to the platform default charset, not to
            // ISO-8859-1.
            contentType = new String(bytes);
        }
        return new ResultCallback(contentType, CursorUtils.cacheEntryFor(response), (byte) 15);
    }

    @Override
    public final Map getHeaders() {
        Map map = this.tracker;
        // A null map from the constructor is reported as an empty map.
        return map == null ? Collections.emptyMap() : map;
    }

    @Override
    public final void deliverResponse(Object obj) {
        String str = (String) obj;
        EventTracker eventTracker = this.headers;
        // Tracing depends on the static EventTracker.isEnabled check and is skipped for a null
        // string; the listener is called in every case.
        if (EventTracker.isEnabled() && str != null) {
            byte[] bytes = str.getBytes();
            eventTracker.dispatch("onNetworkResponseBody", new CompositeHandler(bytes, (byte) 6));
        }
        ResponseListener listener;
        synchronized (this.lock) {
            listener = this.callback;
        }
        listener.onResponse(str);
    }

    @Override
    public final byte[] getBody() {
        byte[] body = this.adInfoHelper;
        return body == null ? null : body;
    }
}
