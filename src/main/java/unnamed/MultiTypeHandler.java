/*
 * A single class implements many small callback interfaces, and a type byte chooses the behaviour
 * in bindContent and transform, the only methods that branch on it. Instances are kept as static
 * constants, each with a fixed type byte. Most interface methods are empty or return a fixed
 * value. The rest read an activity's window bounds by reflection, read display density, tag
 * collectors, look up message info, parse points from JSON tokens, and gate logging under a fixed
 * tag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MultiTypeHandler implements TokenListener, ActivityBoundsProvider, Transformer, StatusListener, ContextKey, LifecycleListener, EventSink, ErrorSink, ResultListener {
    /**
     * These constants differ only in their type byte, which is read by bindContent and transform
     * alone.
     */
    public static final MultiTypeHandler ALWAYS_ON = new MultiTypeHandler((byte) 1);
    public static final MultiTypeHandler ALWAYS_OFF = new MultiTypeHandler((byte) 2);
    public static final MultiTypeHandler TEXT_ONLY = new MultiTypeHandler((byte) 3);
    public static final MultiTypeHandler IMAGE_ONLY = new MultiTypeHandler((byte) 4);
    public static final MultiTypeHandler PLAIN_TEXT = new MultiTypeHandler((byte) 5);
    public static final NumericHolder NUMERIC = new NumericHolder(null);
    public static final MultiTypeHandler BOOLEAN = new MultiTypeHandler((byte) 6);
    public static final MultiTypeHandler LIST = new MultiTypeHandler((byte) 7);
    public static final MultiTypeHandler MAP = new MultiTypeHandler((byte) 8);
    public static final MultiTypeHandler SET = new MultiTypeHandler((byte) 9);
    public static final ProviderFactory4 PROVIDER = new ProviderFactory4((byte) 24);
    /**
     * The field is volatile, so a mapper assigned from one thread is seen by other threads; it
     * starts as PROVIDER.
     */
    public static volatile ko4 DEFAULT_MAPPER = PROVIDER;
    public static final MultiTypeHandler TAG_NONE = new MultiTypeHandler((byte) 10);
    public static final MultiTypeHandler TAG_BYTE = new MultiTypeHandler((byte) 11);
    public static final MultiTypeHandler TAG_SHORT = new MultiTypeHandler((byte) 12);
    public static final MultiTypeHandler TAG_INT = new MultiTypeHandler((byte) 13);
    public static final MultiTypeHandler TAG_LONG = new MultiTypeHandler((byte) 14);
    public static final MultiTypeHandler TAG_FLOAT = new MultiTypeHandler((byte) 15);
    public static final MultiTypeHandler TAG_DOUBLE = new MultiTypeHandler((byte) 16);
    public static final MultiTypeHandler TAG_CHAR = new MultiTypeHandler((byte) 17);
    public static final MultiTypeHandler TAG_STRING = new MultiTypeHandler((byte) 18);
    public static final MultiTypeHandler TAG_DATE = new MultiTypeHandler((byte) 19);
    public static final MultiTypeHandler TAG_COLOR = new MultiTypeHandler((byte) 20);
    public static final MultiTypeHandler TAG_POINT = new MultiTypeHandler((byte) 21);
    public static final MultiTypeHandler TAG_RECT = new MultiTypeHandler((byte) 22);
    public static final MultiTypeHandler TAG_SIZE = new MultiTypeHandler((byte) 23);
    public static final MultiTypeHandler TAG_SIZE_F = new MultiTypeHandler((byte) 23);
    public static final MultiTypeHandler TAG_PATH = new MultiTypeHandler((byte) 24);
    public static final MultiTypeHandler TAG_MATRIX = new MultiTypeHandler((byte) 25);
    public static final MultiTypeHandler TAG_REGION = new MultiTypeHandler((byte) 26);
    public static final MultiTypeHandler TAG_BITMAP = new MultiTypeHandler((byte) 27);
    public static final MultiTypeHandler TAG_ICON = new MultiTypeHandler((byte) 28);
    public static final MultiTypeHandler TAG_RESOURCE = new MultiTypeHandler((byte) 29);
    public final byte type;

    public MultiTypeHandler(byte index) {
        this.type =  index;
    }

    @Override
    public  void bindContent(ConfigValue holder, ccb block) {
        // Type 1 registers on primary under TRACK, 14 on secondary under LABEL, 15 on primary
        // under NUMERIC, and every other type on tertiary under ICON. Each binding wraps block as
        // a cp4 with its own mode byte. For example, ALWAYS_ON (type 1) goes to primary TRACK,
        // while TEXT_ONLY (type 3) falls through to ICON.
        switch (type) {
            case 1:
                holder.primary.register(ContentKeys.TRACK, new ContentBinding((cp4) block, null, (byte) 0));
                return;
            case 14:
                holder.secondary.register(ContentKeys.LABEL, new ContentBinding((cp4) block, null, (byte) 1));
                break;
            case 15:
                holder.primary.register(ContentKeys.NUMERIC, new ContentBinding((cp4) block, null, (byte) 3));
                return;
            default:
                holder.tertiary.register(ContentKeys.ICON, new ContentBinding((cp4) block, null, (byte) 4));
                return;
        }
    }

    @Override
    public void onFrame( ErrorCause errorCause) {

    }



    @Override
    public Rect getActivityBounds( Activity activity) {
        // The outer try passes every throwable to rethrow, which throws it unchanged, including
        // checked ones.
        try {
            Configuration configuration = activity.getResources().getConfiguration();
            try {
                // Reads the hidden window configuration bounds via reflection
                Field declaredField = Configuration.class.getDeclaredField("windowConfiguration");
                declaredField.setAccessible(true);
                Object field = declaredField.get(configuration);
                Method declaredMethod = field.getClass().getDeclaredMethod("getBounds", new Class[0]);
                Object invoke = declaredMethod.invoke(field, new Object[0]);
                invoke.getClass();
                return new Rect((Rect) invoke);
            } catch (Exception e) {
                // Only these four reflection failures lead to a logged warning and bounds from
                // DrainSentinel. Any other exception, such as a ClassCastException from the Rect
                // cast, is rethrown.
                if (!(e instanceof NoSuchFieldException) && !(e instanceof NoSuchMethodException) && !(e instanceof IllegalAccessException) && !(e instanceof InvocationTargetException)) {
                    throw e;
                }
                ActivityBoundsProvider.DEFAULT.getClass();
                Log.w(LogTags.TAG, e);
                return DrainSentinel.INSTANCE.getFallbackBounds(activity);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public float getDensity( Context context) {
        // getClass is called only to fail fast with a NullPointerException when context is null.
        context.getClass();
        return context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void addNoopTag( TagCollector tagCollector) {
        tagCollector.tags.add("noop");
    }

    @Override
    public egg getMessageInfo(Class<?> type) {
        // For MessageTypes subclasses, the info comes from getInfo(3) cast to egg, and a failure
        // there is logged and yields null. Any other type is reported through Errors.unsupported,
        // and null is returned if that call returns.
        if (MessageTypes.class.isAssignableFrom(type)) {
            try {
                return (egg) MessageTypes.forType(type.asSubclass(MessageTypes.class)).getInfo(3);
            } catch (Exception e) {
                SerializationErrors.logError("Unable to get message info for ".concat(type.getName()), e);
                return null;
            }
        } else {
            Errors.unsupported("Unsupported message type: ".concat(type.getName()));
            return null;
        }
    }

    @Override
    public boolean isMessageType(Class<?> type) {
        return MessageTypes.class.isAssignableFrom(type);
    }

    @Override
    public void onEvent( ProtoSourceInputStream reader) {

    }

    @Override
    public Object parsePoint( com.airbnb.lottie.parser.moshi.a reader, float density) {
        // Arrays and objects go to ValueParser.parseValue. A number token is read twice through
        // M(), once for x and once for y, each multiplied by density, and then u0() is called
        // while F() returns true. Example: numbers 2 and 3 with density 1.5 give PointF(3.0, 4.5).
        // Any other token goes to unexpectedToken.
        JsonToken token = reader.e0();
        if (token == JsonToken.BEGIN_ARRAY) {
            return ValueParser.parseValue(reader, density);
        }
        if (token == JsonToken.BEGIN_OBJECT) {
            return ValueParser.parseValue(reader, density);
        }
        if (token == JsonToken.NUMBER) {
            PointF pointF = new PointF(((float) reader.M()) * density, ((float) reader.M()) * density);
            while (reader.F()) {
                reader.u0();
            }
            return pointF;
        }
        SerializationErrors.unexpectedToken(token, "Cannot convert json to point. Next token is ");
        return null;
    }


    @Override
    public void onStop() {

    }

    @Override
    public void onStatusChanged(int status) {
    }


    @Override
    public void onTokenReceived(TokenEvent event) {

    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void onAttach( AttachedHost host) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void flush() {

    }

    @Override
    public void onResult(Presenter presenter) {

    }

    @Override
    public void onDetach(DetachedHost host) {

    }
    /**
     * T is erased at runtime, so any Throwable can escape a method that declares no checked
     * exceptions. The RuntimeException return type only lets callers write throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow( Throwable th) throws T {
        throw (T) th;
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int durationMs) {

    }

    @Override
    public Object transform( Object obj) {
        // Type 4 reads the whole body into a Buffer2 and wraps it with the content type and length
        // in a PlaybackItem; finally closes the body even if reading fails. Type 16 needs a
        // one-character string: "x" gives 'x', while "xy" is reported with length 2. Any other
        // type parses r() with Short.valueOf, which throws NumberFormatException for text such as
        // "40000".
        switch (this.type) {
            case 4: {
                st9 responseBody = (st9) obj;
                try {
                    Buffer2 buffer = new Buffer2();
                    responseBody.k0().readAllTo(buffer);
                    v47 contentType = responseBody.h();
                    long contentLength = responseBody.d();
                    PlaybackItem companion = st9.a;
                    return new PlaybackItem(contentType, contentLength, buffer);
                } finally {
                    responseBody.close();
                }
            }
            case 16:
                String string = ((st9) obj).r();
                if (string.length() == 1) {
                    return Character.valueOf(string.charAt(0));
                }
                SerializationErrors.expectedLength(string.length(), "Expected body of length 1 for Character conversion but was ");
                return null;
            default:
                return Short.valueOf(((st9) obj).r());
        }
    }

    /**
     * Levels 4 and above always pass, so info, warning and error output is never filtered. Debug
     * (3) and verbose (2) are written only when Log.isLoggable reports them enabled for the tag.
     */
    public boolean isLoggable(final int level) {
        return level >= 4 || Log.isLoggable("FirebaseCrashlytics", level);
    }

    public void logDebug(final String msg) {
        if (this.isLoggable(3)) {
            Log.d("FirebaseCrashlytics", msg, (Throwable) null);
        }
    }

    public void logVerbose(final String msg) {
        if (this.isLoggable(2)) {
            Log.v("FirebaseCrashlytics", msg, (Throwable) null);
        }
    }

    public void logWarning(final String msg, final Exception e) {
        if (this.isLoggable(5)) {
            Log.w("FirebaseCrashlytics", msg, (Throwable) e);
        }
    }
}
