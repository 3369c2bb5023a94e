/*
 * Bundles unrelated small services on one stateless class: a ByteBuffer adapter, a session
 * factory, media-load retry rules, a registry of cipher suite names, image data URL decoding,
 * marshalling of text cues to bytes, and one step of a Data Matrix encoder. Most methods read only
 * their arguments. getOrCreateSuite and getShared work on shared static state and lock on the
 * instance they are called on. The int constructor ignores its argument, so every static instance
 * behaves the same.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

import androidx.media3.common.ParserException;
import androidx.media3.datasource.DataSourceException;
import androidx.media3.datasource.HttpDataSource$CleartextNotPermittedException;
import androidx.media3.datasource.HttpDataSource$InvalidResponseCodeException;
import androidx.media3.exoplayer.upstream.Loader$UnexpectedLoaderException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

public class ImageBufferCodec implements BufferAdapter, ArraySlicer, ImageHandler, SessionFactory, LoadPolicy, RetryFallbackPolicy, ContextKey, CodewordEncoder {
    /**
     * All ten constants come from the same constructor, so they differ only by name.
     */
    public static final ImageBufferCodec ASCII_ENCODER = new ImageBufferCodec(0);
    public static final ImageBufferCodec BUFFER_ADAPTER = new ImageBufferCodec(0);
    public static final ImageBufferCodec ARRAY_SLICER = new ImageBufferCodec(0);
    public static final ImageBufferCodec IMAGE_HANDLER = new ImageBufferCodec(0);
    public static final ImageBufferCodec SESSION_FACTORY = new ImageBufferCodec(0);
    public static final ImageBufferCodec LOAD_POLICY = new ImageBufferCodec(0);
    public static final ImageBufferCodec RETRY_POLICY = new ImageBufferCodec(0);
    public static final ImageBufferCodec CONTEXT_KEY = new ImageBufferCodec(0);
    public static final ImageBufferCodec CODEWORD_ENCODER = new ImageBufferCodec(0);
    public static final ImageBufferCodec CIPHER_SUITES = new ImageBufferCodec(0);

    public ImageBufferCodec() {
    }

    public ImageBufferCodec(int variant) {
    }

    @Override
    public Class dataClass() {
        return ByteBuffer.class;
    }

    @Override
    public int writeBuffer(BufferSink sink, int length, Object data, int flags) {
        ByteBuffer byteBuffer = (ByteBuffer) data;
        int previousLimit = byteBuffer.limit();
        // Narrowing the limit to position + length makes the sink see exactly length bytes; e.g.
        // position 10, limit 100 and length 20 give limit 30 during the write and 100 again
        // afterwards. The method returns 0 for any input.
        byteBuffer.limit(byteBuffer.position() + length);
        sink.write(byteBuffer);
        byteBuffer.limit(previousLimit);
        return 0;
    }

    @Override
    public byte[] copyOf(int offset, byte[] data, int length) {
        // Copies length bytes starting at offset; a range past the end of data makes
        // System.arraycopy throw.
        byte[] copy = new byte[length];
        System.arraycopy(data, offset, copy, 0, length);
        return copy;
    }

    @Override
    public Object fromBytes(byte[] data) {
        // The buffer is backed by the given array, so changes through either one show in the
        // other.
        return ByteBuffer.wrap(data);
    }

    @Override
    public SessionHandle createSession(SessionParams params) {
        // The parameters are not used; every call returns a new SessionVariant of kind 1.
        return new SessionVariant((byte) 1);
    }

    public int minRetryCount(int dataType) {
        // Data type 7 gets at least 6 retries and every other type 3.
        return dataType != 7 ? 3 : 6;
    }

    public int minRetryCountFor(int dataType, IOException exception) {
        // The exception plays no part; only the data type decides.
        return minRetryCount(dataType);
    }

    public HolderRegistry getShared() {
        // The fast path returns an existing instance without locking.
        if (HolderRegistry.instance != null) {
            HolderRegistry shared = HolderRegistry.instance;
            shared.getClass();
            return shared;
        }
        synchronized (this) {
            // Re-checking inside the lock stops a caller that waited on the same lock from
            // replacing an instance created meanwhile.
            if (HolderRegistry.instance == null) {
                HolderRegistry.instance = new HolderRegistry(new ServiceHolder(), (byte) 1);
            }
        }
        HolderRegistry created = HolderRegistry.instance;
        created.getClass();
        return created;
    }

    /**
     * Puts the new name in the registry, replacing any entry already stored under the same name.
     */
    public static CipherSuiteName registerName(String simpleName) {
        CipherSuiteName suite = new CipherSuiteName(simpleName);
        CipherSuiteName.registry.put(simpleName, suite);
        return suite;
    }

    public static FallbackChoice resolveRetryFallback(RetryFallbackOptions options, BitmapCacheBuilder errorInfo) {
        IOException exception = (IOException) errorInfo.exception;
        if (!(exception instanceof HttpDataSource$InvalidResponseCodeException)) {
            return null;
        }
        int responseCode = ((HttpDataSource$InvalidResponseCodeException) exception).responseCode;
        // Only these HTTP response codes allow a fallback; any other code, or an exception that is
        // not an invalid response code, gives null.
        if (responseCode != 403 && responseCode != 404 && responseCode != 410 && responseCode != 416 && responseCode != 500 && responseCode != 503) {
            return null;
        }
        // preferTrackFallback only sets the order in which the two fallback types are tried.
        // Example: code 404 with preference off and only type 2 available gives FallbackChoice(2,
        // 60000).
        if (options.preferTrackFallback) {
            if (options.isFallbackAvailable(2)) {
                return new FallbackChoice(2, 60000L);
            }
            if (options.isFallbackAvailable(1)) {
                return new FallbackChoice(1, 300000L);
            }
            return null;
        }
        if (options.isFallbackAvailable(1)) {
            return new FallbackChoice(1, 300000L);
        }
        if (options.isFallbackAvailable(2)) {
            return new FallbackChoice(2, 60000L);
        }
        return null;
    }

    public static long getRetryDelay(BitmapCacheBuilder errorInfo) {
        // Walks the whole cause chain, so a matching exception wrapped inside another still
        // counts.
        for (Throwable cause = (IOException) errorInfo.exception; cause != null; cause = cause.getCause()) {
            if ((cause instanceof ParserException) || (cause instanceof FileNotFoundException) || (cause instanceof HttpDataSource$CleartextNotPermittedException) || (cause instanceof Loader$UnexpectedLoaderException) || ((cause instanceof DataSourceException) && ((DataSourceException) cause).reason == 2008)) {
                // Any match returns Long.MIN_VALUE + 1 instead of a delay.
                return -9223372036854775807L;
            }
        }
        // The delay grows by 1000 per earlier error and is capped at 5000: 1 error gives 0, 3 give
        // 2000, and 7 give 6000 capped to 5000.
        return Math.min((errorInfo.errorCount - 1) * 1000, 5000);
    }

    public synchronized CipherSuiteName getOrCreateSuite(String name) {
        String alternateName;
        name.getClass();
        LinkedHashMap registry = CipherSuiteName.registry;
        // A name already in the registry returns its stored object without any prefix handling.
        CipherSuiteName suite = (CipherSuiteName) registry.get(name);
        if (suite != null) {
            return suite;
        }
        // A suite may be registered under either the TLS_ or the SSL_ prefix.
        if (StringUtils2.startsWith(name, "TLS_", false)) {
            StringBuilder sb = new StringBuilder("SSL_");
            String rest = name.substring(4);
            rest.getClass();
            sb.append(rest);
            alternateName = sb.toString();
        } else if (StringUtils2.startsWith(name, "SSL_", false)) {
            StringBuilder sb2 = new StringBuilder("TLS_");
            String rest2 = name.substring(4);
            rest2.getClass();
            sb2.append(rest2);
            alternateName = sb2.toString();
        } else {
            // A name with neither prefix is looked up again under itself, misses once more, and
            // gets a new entry.
            alternateName = name;
        }
        CipherSuiteName alternate = (CipherSuiteName) registry.get(alternateName);
        CipherSuiteName result = alternate == null ? new CipherSuiteName(name) : alternate;
        // The requested name is always stored, so the next call for it returns at once.
        registry.put(name, result);
        return result;
    }

    /**
     * Accepts only strings that start with "data:image" and have ";base64" directly before the
     * first comma, such as "data:image/png;base64,<payload>". Each rejected form goes to
     * Errors.report with its own message, followed by return null. The text after the comma is
     * decoded with Base64 default flags.
     */
    public static ByteArrayInputStream decodeImageDataUrl(String url) {
        if (!url.startsWith("data:image")) {
            Errors.report("Not a valid image data URL.");
            return null;
        }
        // Character code 44 is the comma, so this finds the first comma.
        int commaIndex = url.indexOf(44);
        if (commaIndex == -1) {
            Errors.report("Missing comma in data URL.");
            return null;
        }
        if (url.substring(0, commaIndex).endsWith(";base64")) {
            return new ByteArrayInputStream(Base64.decode(url.substring(commaIndex + 1), 0));
        }
        Errors.report("Not a base64 image data URL.");
        return null;
    }

    public static byte[] marshalBundles(AudioConfig cues, long timestamp) {
        ArrayList bundles = new ArrayList(cues.size());
        for (TextCue cue : (Iterable<TextCue>) cues) {
            Bundle cueBundle = cue.toBundle();
            Bitmap bitmap = cue.bitmap;
            if (bitmap != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument 0 has no effect on the output.
                Preconditions2.checkState(bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream));
                cueBundle.putByteArray(TextCue.BITMAP_BYTES_KEY, stream.toByteArray());
            }
            bundles.add(cueBundle);
        }
        // The cue list goes under key "c" and the timestamp under "d", so a reader must use the
        // same keys.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("c", bundles);
        bundle.putLong("d", timestamp);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        byte[] marshalled = parcel.marshall();
        // The parcel is recycled only after marshall has copied its bytes out.
        parcel.recycle();
        return marshalled;
    }

    @Override
    public void encodeDataMatrix(Iso88591Scanner encoderState) {
        String text = encoderState.text;
        int start = encoderState.position;
        int length = text.length();
        int end = start;
        // Counts the run of consecutive digits from the current position; only whether it reaches
        // two matters below.
        while (end < length && ErrorMapper2.isDigit(text.charAt(end))) {
            end++;
        }
        int digitCount = end - start;
        if (digitCount >= 2) {
            int first = text.charAt(encoderState.position);
            int second = text.charAt(encoderState.position + 1);
            if (ErrorMapper2.isDigit((char) first) && ErrorMapper2.isDigit((char) second)) {
                // Two digits are packed into a single codeword.
                encoderState.append((char) ((second - 48) + (first - 48) * 10 + 130));
                encoderState.position += 2;
                return;
            }
            throw new IllegalArgumentException("not digits: " + ((char) first) + ((char) second));
        }
        // Without a digit pair, lookAheadMode picks how the current character is handled, starting
        // from mode 0.
        int current = encoderState.currentChar();
        int mode = ErrorMapper2.lookAheadMode(text, encoderState.position, 0);
        if (mode == 0) {
            if (!ErrorMapper2.isExtendedAscii((char) current)) {
                // A plain character is written as its code plus 1, so 'A' (65) becomes 66.
                encoderState.append((char) (current + 1));
                encoderState.position++;
                return;
            } else {
                // A character above the plain range is written as two codewords, this prefix and
                // then the code minus 127, so 200 becomes the prefix followed by 73.
                encoderState.append('\u00eb');
                encoderState.append((char) (current - 127));
                encoderState.position++;
                return;
            }
        }
        if (mode == 1) {
            // Modes 1 to 5 each write a distinct codeword and store the mode in mark without
            // consuming input, so the next step continues at the same position.
            encoderState.append('\u00e6');
            encoderState.mark = 1;
            return;
        }
        if (mode == 2) {
            encoderState.append('\u00ef');
            encoderState.mark = 2;
            return;
        }
        if (mode == 3) {
            encoderState.append('\u00ee');
            encoderState.mark = 3;
        } else if (mode == 4) {
            encoderState.append('\u00f0');
            encoderState.mark = 4;
        } else {
            if (mode != 5) {
                // Any mode outside 0 to 5 goes to Errors.illegalState with the mode in its
                // message.
                Errors.illegalState(ComposeErrors.withPrefix(mode, "Illegal mode: "));
                return;
            }
            encoderState.append('\u00e7');
            encoderState.mark = 5;
        }
    }

    @Override
    public void reset() {
    }

    public void trackEvent(String track, String details) {
        Collections.singletonMap("track", track).getClass();
    }

    @Override
    public void onBitmap(BitmapRequest request, Bitmap bitmap) {
    }
}
