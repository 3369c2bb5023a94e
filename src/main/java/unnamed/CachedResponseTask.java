/*
 * Callable that waits for a cached response and its parsed JSON, stores them with the request key
 * and metadata as a new entry in a bounded shared log, and returns the response body as a UTF-8
 * byte stream. Both futures are read with blocking get, so call() blocks until they complete and
 * rethrows their failures as ExecutionException.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public final class CachedResponseTask implements Callable {
    public final RequestInfo httpClient;
    public final PendingResult ipcServer;
    public final ResponseLog managedAudioChannel;
    public final ResponseMetadata networkStatus;
    public final PendingResult sessionManager;

    public CachedResponseTask(ResponseLog log, PendingResult responseResult, PendingResult jsonResult, RequestInfo request, ResponseMetadata metadata) {
        this.managedAudioChannel = log;
        this.ipcServer = responseResult;
        this.sessionManager = jsonResult;
        this.httpClient = request;
        this.networkStatus = metadata;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws InterruptedException, ExecutionException {
        ResponseLog log = this.managedAudioChannel;
        PendingResult responseResult = this.ipcServer;
        PendingResult jsonResult = this.sessionManager;
        RequestInfo request = this.httpClient;
        ResponseMetadata metadata = this.networkStatus;
        // The response future is read again below; once a future has completed, get returns the
        // same result each time.
        String body = ((CachedResponse) responseResult.future.get()).body;
        JSONObject json = (JSONObject) jsonResult.future.get();
        String key = request.key;
        ResponseLogEntry entry = new ResponseLogEntry((CachedResponse) responseResult.future.get(), json, key, metadata);
        synchronized (log) {
            synchronized (log) {
                // The cap is read from configuration on each call. Example: with a cap of 3 and 3
                // entries already stored, one oldest entry is removed and the new entry brings the
                // count back to 3.
                int maxEntries = ((Long) ConfigFlags.maxLogEntries.getValue()).intValue();
                // drop the oldest entries until there is room for one more
                while (true) {
                    ArrayDeque entries = log.entries;
                    if (entries.size() < maxEntries) {
                        break;
                    }
                    entries.removeFirst();
                }
            }
            // The add happens under the same lock as the trimming, so no other task can fill the
            // log between the size check and the insert.
            log.entries.addLast(entry);
        }
        return new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8));
    }
}
