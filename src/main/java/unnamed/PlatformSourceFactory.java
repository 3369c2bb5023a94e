/*
 * Gathers many small interface implementations in one class, where b, e and toString change with
 * the kind byte and most other methods are fixed values or empty stubs. b creates a resource (a
 * cached thread pool or an ae6) and e releases one (closes an InputStream for kind 3, shuts down
 * an executor otherwise), while r opens a FileInputStream. Static helpers turn a String, File or
 * Path into an aj8 through g.d. Other methods read package signature hashes, copy a ByteBuffer
 * into an oy0 and parse a three-digit status code.
 */
package unnamed;

import kotlin.jvm.functions.Function3;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PlatformSourceFactory
    implements
        g64,
        gb4,
        ts9,
        ana,
        nm5,
        tg7,
        qb2,
        e64,
        an6,
        jp2,
        j26,
        yp7,
        ydb,
        fac,
        de8,
        eo7 {

    public final byte kind;

    public PlatformSourceFactory(
        byte kind
    ) {
        super();

        this.kind = kind;
    }

    public static aj8 sourceFromString(
        String path,
        boolean normalize
    ) {
        path.getClass();
        iy0 slash = g.a;
        // Writes the path text into a fresh ys0 buffer, which g.d then parses with the normalize
        // flag.
        ys0 buffer = new ys0();
        buffer.P0(path);
        return g.d(buffer, normalize);
    }

    public static aj8 sourceFromFile(File file) {
        String separator = aj8.b;
        file.getClass();
        String string = file.toString();
        string.getClass();
        // File and Path both go through their toString form and are never normalized.
        return sourceFromString(string, false);
    }

    public static aj8 sourceFromPath(Path path) {
        String separator = aj8.b;
        path.getClass();
        return sourceFromString(path.toString(), false);
    }

    @Override
    public Class a() {
        return InputStream.class;
    }

    @Override
    public Object b() {
        // Kind 5 builds pool threads from the name pattern passed to rw4.e, kind 11 returns an ae6
        // instead of an executor, and every other kind gets a cached pool with an empty pattern.
        switch (kind) {
            case 5:
                return Executors.newCachedThreadPool(
                    rw4.e("grpc-default-executor-%d")
                );
            case 11:
                return new ae6();
            default:
                return Executors.newCachedThreadPool(rw4.e(""));
        }
    }

    @Override
    public void c(Context context) {
        context.getClass();
    }

    @Override
    public void clear() {}

    @Override
    public byte[] d(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void e(Object obj) {
        try {
            // Kind 3 closes an InputStream; every other kind shuts the executor down, which lets
            // queued tasks finish but accepts no new ones.
            int kind = this.kind;
            switch (kind) {
                case 3:
                    ((InputStream) obj).close();
                    break;
                case 5:
                    ((ExecutorService) (Executor)obj).shutdown();
                    break;
                default:
                    ((ExecutorService) (Executor)obj).shutdown();
                    break;
            }
        } catch (Throwable thrown) {
            // An IOException from close is rethrown unchanged even though e declares no checked
            // exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public ArrayList f(
        PackageManager packageManager,
        String packageName
    ) throws PackageManager.NameNotFoundException {
        // GET_SIGNATURES fills packageInfo.signatures; an unknown package throws
        // NameNotFoundException to the caller.
        PackageInfo packageInfo =
            packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

        // The list is sized to the signature count, but a single null hash from yhe.p makes the
        // whole result null instead of a partial list.
        ArrayList signatureHashes = new ArrayList(packageInfo.signatures.length);
        for (Signature signature : packageInfo.signatures) {
            byte[] hashRaw = yhe.p(signature);
            if (hashRaw == null) {
                signatureHashes = null;
                break;
            }
            signatureHashes.add(hashRaw);
        }

        return signatureHashes;
    }

    @Override
    public void g(String logMessage) {}

    @Override
    public wbc h() {
        return new wbc();
    }

    @Override
    public void i(
        tp2 otelProperties,
        zm9 spanStatus,
        Function3 statusCode
    ) {
        otelProperties.getClass();
    }

    @Override
    public void j() {}

    @Override
    public sg7 j0(mmf multiClientFactory) {
        // Wraps the factory's loader from yt4 to InputStream in an a95.
        return new a95(
            multiClientFactory.h(
                yt4.class,
                InputStream.class
            )
        );
    }

    @Override
    public Map k() {
        return null;
    }

    @Override
    public void l(Object result) {}

    @Override
    public op9 m(op9 op, mb8 mb) {
        ByteBuffer buffer =
            ((qt4)
                ((kt4) op.get())
                    .a.b)
                    .a_4.d.asReadOnlyBuffer();
        ig0 arraySlice = null;
        int hwFlag = hw0.a;
        if (!buffer.isReadOnly() && buffer.hasArray()) {
            arraySlice = new ig0(
                buffer.array(),
                buffer.arrayOffset(),
                buffer.limit()
            );
        }
        byte[] bytes;
        if (arraySlice != null && arraySlice.b == 0 && arraySlice.c == ((byte[]) arraySlice.d).length) {
            bytes = buffer.array();
        }
        else {
            // The copy runs from index 0 to the limit whatever the buffer's position is, so a
            // limit of 10 yields a 10-byte array.
            ByteBuffer copy = buffer.asReadOnlyBuffer();
            bytes = new byte[copy.limit()];
            ((Buffer) copy).position(0);
            copy.get(bytes);
        }
        // Wraps the extracted bytes in an oy0 with no further change.
        return new oy0(bytes);
    }

    @Override
    public void n() {}

    @Override
    public void o(Map headers) {}

    @Override
    public xdb p() {
        return new xdb();
    }

    @Override
    public tp2 q(
        Object needToSetProperties,
        ymb batchConfig
    ) {
        return null;
    }

    @Override
    public Object r(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    @Override
    public boolean s(e19 dateTimeInfo) {
        return false;
    }

    @Override
    public String toString() {
        String tag = "";
        // Kind 5 reports the executor's fixed name; every other kind uses Object's default text.
        switch (kind) {
            case 5:
                tag = "grpc-default-executor";
                break;
            default:
                tag = super.toString();
                break;
        }
        return tag;
    }

    @Override
    public Object y(byte[] value) {
        // Reads only the first three bytes as ASCII digits: value[0] minus 48 gives hundreds,
        // yk4.b folds in value[1] with offset 48 and factor 10, and value[2] minus 48 is added
        // last; for the bytes of "404" the first step gives (52-48)*100 = 400.
        if (value.length >= 3) {
            int statusCode = (value[0] - 48) * 100;
            statusCode = yk4.b(value[1], 48, 10, statusCode);
            return value[2] - 48 + statusCode;
        }
        // Inputs shorter than three bytes are reported with their text decoded through om5.a, and
        // null is returned if that call comes back.
        Dispatcher.throwNumberFormat(
            "Malformed status code "
                .concat(
                    new String(value, om5.a)
                )
        );
        return null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw before the call.
        throw (T) thrown;
    }
}
