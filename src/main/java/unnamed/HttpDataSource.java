/*
 * HTTP data source that opens a connection for a DataRequest's byte range, follows redirects
 * itself, and streams the body with exact byte accounting. open connects, validates the response,
 * and computes how many bytes to skip and to deliver. read first discards any pending skip bytes,
 * then returns body bytes up to the remaining count. close releases the stream and the connection.
 * The counters bytesToSkip, bytesToRead, bytesSkipped and bytesRead are shared by these calls, so
 * open must come before read, and each new open resets them. I/O failures surface as zzha, and
 * non-2xx responses as zzhc.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.zzgk;
import com.google.android.gms.internal.ads.zzha;
import com.google.android.gms.internal.ads.zzhc;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

public final class HttpDataSource extends AbstractDataSource implements ReadableDataSource {
    /**
     * Matches a Content-Range value such as bytes 100-199/1000, capturing start, end and total.
     */
    public static final Pattern CONTENT_RANGE_PATTERN = Pattern.compile("^bytes (\\d+)-(\\d+)/(\\d+)$");
    /**
     * Holds one reusable 4096-byte scratch buffer shared by every instance for discarding skipped
     * bytes. getAndSet(null) hands it to at most one reader at a time.
     */
    public static final AtomicReference scratchBufferRef = new AtomicReference();
    public final HashSet listenerSet = new HashSet();
    public long bytesRead;
    public final RequestProperties defaultRequestProperties;
    public long bytesSkipped;
    /**
     * Count of body bytes to deliver after the skip, or -1 when unknown. read stops at this count.
     */
    public long bytesToRead;
    /**
     * Leading bytes to discard before delivering data. This is nonzero only when a ranged request
     * got a plain 200 response.
     */
    public long bytesToSkip;
    public final int connectTimeoutMs;
    public HttpURLConnection connection;
    public InputStream inputStream;
    public boolean opened;
    public final int readTimeoutMs;
    public int responseCode;
    /**
     * Socket factory installed on every HTTPS connection this source opens, including each
     * redirect hop.
     */
    public final DataSourceSocketFactory sslSocketFactory = new DataSourceSocketFactory(this);
    public final String userAgent;
    public int priority;

    @Override
    public final Uri getUri() {
        HttpURLConnection httpURLConnection = this.connection;
        if (httpURLConnection == null) {
            return null;
        }
        return Uri.parse(httpURLConnection.getURL().toString());
    }

    @Override
    public final Map getResponseHeaders() {
        HttpURLConnection httpURLConnection = this.connection;
        if (httpURLConnection == null) {
            return null;
        }
        return httpURLConnection.getHeaderFields();
    }

    /**
     * Disconnect failures are only logged, so cleanup never throws, and the field is cleared
     * either way.
     */
    public final void closeConnection() {
        HttpURLConnection httpURLConnection = this.connection;
        if (httpURLConnection != null) {
            try {
                httpURLConnection.disconnect();
            } catch (Exception e) {
                AdsLogger.logException("Unexpected error while disconnecting", e);
            }
            this.connection = null;
        }
    }

    @Override
    public final void close() throws zzha {
        // The finally block resets the stream, the connection and the opened flag even when
        // closing the stream throws. onTransferEnded fires only when open completed successfully.
        HashSet hashSet = this.listenerSet;
        try {
            InputStream stream = this.inputStream;
            if (stream != null) {
                String deviceName = DeviceUtil.deviceName;
                try {
                    stream.close();
                } catch (IOException e) {
                    throw new zzha(e, 2000, 3);
                }
            }
        } finally {
            this.inputStream = null;
            closeConnection();
            if (this.opened) {
                this.opened = false;
                onTransferEnded();
            }
            hashSet.clear();
        }
    }

    @Override
    public final int read(int offset, byte[] buffer, int length) throws zzha {
        try {
            // The skip runs lazily on the first read after open, so open returns without consuming
            // any of the body.
            if (this.bytesSkipped != this.bytesToSkip) {
                byte[] skipBuffer = (byte[]) scratchBufferRef.getAndSet(null);
                if (skipBuffer == null) {
                    skipBuffer = new byte[4096];
                }
                while (true) {
                    long skipped = this.bytesSkipped;
                    long toSkip = this.bytesToSkip;
                    if (skipped == toSkip) {
                        break;
                    }
                    // Each pass reads at most one buffer's worth. For example, skipping 10000
                    // bytes takes passes of 4096, 4096 and 1808.
                    int chunkSize = (int) Math.min(toSkip - skipped, (long) skipBuffer.length);
                    int read = this.inputStream.read(skipBuffer, 0, chunkSize);
                    // Checking for interruption on every pass lets a long skip be abandoned. A
                    // stream that ends early during the skip is an EOFException.
                    if (Thread.interrupted()) {
                        throw new InterruptedIOException();
                    } else if (read != -1) {
                        this.bytesSkipped += (long) read;
                        onBytesTransferred(read);
                    } else {
                        throw new EOFException();
                    }
                }
                // The buffer goes back for reuse only after a complete skip. If an exception is
                // thrown, it is dropped, and a later caller allocates a new one.
                scratchBufferRef.set(skipBuffer);
            }
            // A zero-length request returns 0 before any end-of-data check.
            if (length == 0) {
                return 0;
            }
            long toRead = this.bytesToRead;
            // With a known length, reads are capped at the remaining count. Once that count is
            // reached, -1 is returned without touching the stream.
            if (toRead != -1) {
                long remaining = toRead - this.bytesRead;
                if (remaining == 0) {
                    return -1;
                }
                length = (int) Math.min((long) length, remaining);
            }
            int read = this.inputStream.read(buffer, offset, length);
            if (read != -1) {
                this.bytesRead += (long) read;
                onBytesTransferred(read);
                return read;
            } else if (this.bytesToRead == -1) {
                return -1;
            } else {
                throw new EOFException();
            }
        } catch (IOException e) {
            // Every I/O failure in skipping or reading, including interruption and early end,
            // becomes a zzha.
            throw new zzha(e, 2000, 2);
        }
    }

    public HttpDataSource(String userAgent, ExoHolder holder, int connectTimeoutMs, int readTimeoutMs, int priority) {
        super(true);
        // A null or empty user agent is rejected, and throw null ensures the constructor never
        // completes.
        if (TextUtils.isEmpty(userAgent)) {
            ExceptionLogger.reportInvalidArgument();
            throw null;
        }
        this.userAgent = userAgent;
        this.defaultRequestProperties = new RequestProperties((byte) 28);
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
        this.priority = priority;
        // A non-null holder is registered through addListener.
        if (holder != null) {
            addListener(holder);
        }
    }

    @Override
    public final long open(DataRequest request) {
        try {
            // The read and skip counters are reset first. bytesToSkip and bytesToRead are set
            // further down once the response is known.
            this.bytesRead = 0;
            this.bytesSkipped = 0;
            long length;
            long position;
            HttpURLConnection httpConnection;
            try {
                length = request.length;
                position = request.position;
                URL url = new URL(request.uri.toString());
                int redirectCount = 0;
                while (true) {
                    int nextRedirectCount = redirectCount + 1;
                    // Allows the first request plus up to 20 redirects. The 22nd attempt throws
                    // with the message Too many redirects: 22.
                    if (redirectCount > 20) {
                        throw new NoRouteToHostException("Too many redirects: " + nextRedirectCount);
                    }
                    httpConnection = (HttpURLConnection) url.openConnection();
                    if (httpConnection instanceof HttpsURLConnection) {
                        HttpsURLConnection httpsURLConnection = (HttpsURLConnection) httpConnection;
                        httpsURLConnection.setSSLSocketFactory(this.sslSocketFactory);
                    }
                    httpConnection.setConnectTimeout(this.connectTimeoutMs);
                    httpConnection.setReadTimeout(this.readTimeoutMs);
                    for (Map.Entry entry : (Set<Map.Entry>) this.defaultRequestProperties.getSnapshot().entrySet()) {
                        httpConnection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
                    }
                    // A Range header is sent unless the whole resource from position 0 is wanted.
                    // For example, position 100 with length 50 sends bytes=100-149, and with
                    // length -1 it sends the open-ended bytes=100-.
                    if (!(position == 0 && length == -1)) {
                        String range = "bytes=" + position + "-";
                        if (length != -1) {
                            range = range + ((position + length) - 1);
                        }
                        httpConnection.setRequestProperty("Range", range);
                    }
                    httpConnection.setRequestProperty("User-Agent", this.userAgent);
                    // Requesting identity encoding asks for an uncompressed body, so header
                    // lengths and byte offsets match the bytes actually read.
                    httpConnection.setRequestProperty("Accept-Encoding", "identity");
                    // Redirects are followed by hand, so every hop gets the same timeouts, headers
                    // and socket factory, and each target protocol can be checked.
                    httpConnection.setInstanceFollowRedirects(false);
                    httpConnection.setDoOutput(false);
                    httpConnection.connect();
                    int code = httpConnection.getResponseCode();
                    // Only 300, 301, 302, 303, 307 and 308 count as redirects. Any other code ends
                    // the loop and keeps this connection.
                    if (code != 300 && code != 301 && code != 302 && code != 303 && code != 307 && code != 308) {
                        this.connection = httpConnection;
                        break;
                    }
                    String location = httpConnection.getHeaderField("Location");
                    httpConnection.disconnect();
                    if (location == null) {
                        throw new ProtocolException("Null location redirect");
                    }
                    // A relative Location is resolved against the current URL.
                    url = new URL(url, location);
                    String protocol = url.getProtocol();
                    // Only http and https targets are followed, though a hop may switch between
                    // the two.
                    if (!"https".equals(protocol) && !"http".equals(protocol)) {
                        String message = "Unsupported protocol redirect: ".concat(String.valueOf(protocol));
                        throw new ProtocolException(message);
                    }
                    redirectCount = nextRedirectCount;
                }
            } catch (IOException e) {
                String message = "Unable to connect to ".concat(String.valueOf(request.uri.toString()));
                throw new zzha(message, e, 2000, 1);
            }
            int code;
            try {
                // The response code is stored in responseCode, which the failure path below reads.
                code = httpConnection.getResponseCode();
                this.responseCode = code;
            } catch (IOException e) {
                closeConnection();
                String message = "Unable to connect to ".concat(String.valueOf(request.uri.toString()));
                throw new zzha(message, e, 2000, 1);
            }
            if (code >= 200 && code <= 299) {
                // A 200 answer to a request starting past 0 means the server ignored Range and
                // sent the whole body, so position bytes must be discarded. For example, position
                // 100 with code 200 skips 100 bytes, while a 206 skips none.
                this.bytesToSkip = code != 200 || position == 0 ? 0 : position;
                if (length != -1) {
                    // A length given in the request is used as the read count without checking it
                    // against the headers.
                    this.bytesToRead = length;
                } else {
                    URLConnection urlConnection = this.connection;
                    String contentLength = urlConnection.getHeaderField("Content-Length");
                    long streamLength;
                    if (!TextUtils.isEmpty(contentLength)) {
                        try {
                            streamLength = Long.parseLong(contentLength);
                        } catch (NumberFormatException e) {
                            AdsLogger.logError("Unexpected Content-Length [" + contentLength + "]");
                            streamLength = -1;
                        }
                    } else {
                        streamLength = -1;
                    }
                    String contentRange = urlConnection.getHeaderField("Content-Range");
                    if (!TextUtils.isEmpty(contentRange)) {
                        Matcher matcher = CONTENT_RANGE_PATTERN.matcher(contentRange);
                        if (matcher.find()) {
                            try {
                                // The range length is end minus start plus 1. For example, bytes
                                // 100-199/1000 gives 100.
                                long rangeLength = (Long.parseLong(matcher.group(2)) - Long.parseLong(matcher.group(1))) + 1;
                                if (streamLength < 0) {
                                    streamLength = rangeLength;
                                } else if (streamLength != rangeLength) {
                                    AdsLogger.logWarning("Inconsistent headers [" + contentLength + "] [" + contentRange + "]");
                                    // When the two headers disagree, the larger length is kept and
                                    // a warning is logged. An unparsable Content-Length is treated
                                    // as unknown.
                                    streamLength = Math.max(streamLength, rangeLength);
                                }
                            } catch (NumberFormatException e) {
                                AdsLogger.logError("Unexpected Content-Range [" + contentRange + "]");
                            }
                        }
                    }
                    // The skip is subtracted so the count covers only delivered bytes. For
                    // example, a 1000-byte full body with position 100 leaves 900.
                    if (streamLength != -1) {
                        streamLength -= this.bytesToSkip;
                    }
                    this.bytesToRead = streamLength;
                }
                try {
                    this.inputStream = this.connection.getInputStream();
                } catch (IOException e) {
                    closeConnection();
                    throw new zzha(e, 2000, 1);
                }
                // opened records that onTransferStarted ran, so close knows to call
                // onTransferEnded.
                this.opened = true;
                onTransferStarted(request);
                return this.bytesToRead;
            }
            Map headerFields = this.connection.getHeaderFields();
            // For any non-2xx code the connection is closed before a zzhc carrying the code is
            // thrown. A 416 gets a zzgk as its cause.
            closeConnection();
            int failedCode = this.responseCode;
            String deviceName = DeviceUtil.deviceName;
            zzhc exception = new zzhc(failedCode, null);
            if (this.responseCode == 416) {
                exception.initCause(new zzgk());
            }
            throw exception;
        } catch (Throwable thrown) {
            // Every throwable passes through sneakyThrow unchanged, so zzha and zzhc reach callers
            // even though open declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
