/*
 * Serializes StoredSettings to and from streams. Both directions run their stream work on
 * IoDispatcher through CoroutineHelpers.runInContext. DEFAULT_SETTINGS, with empty collections and
 * null fields, is the default value.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

public final class SettingsSerializer implements ValueSerializer {

    public static final SettingsSerializer INSTANCE = new SettingsSerializer();
    public static final StoredSettings DEFAULT_SETTINGS;

    static {
        EmptyCollection empty;
        DEFAULT_SETTINGS = new StoredSettings(empty = EmptyCollection.INSTANCE, null, empty, null);
    }

    @Override
    public final Object read(InputStream input, ContinuationBase continuation) {
        DispatcherBase dispatcher = DispatcherRegistry.DEFAULT;
        // The InputTask reads the stream on IoDispatcher, and runInContext's return value goes
        // straight back to the caller.
        return CoroutineHelpers.runInContext(IoDispatcher.INSTANCE, new InputTask(input, null, (byte) 1), continuation);
    }

    @Override
    public final Object write(Object obj, OutputStream output, ContinuationBase continuation) {
        StoredSettings settings = (StoredSettings) obj;
        DispatcherBase dispatcher = DispatcherRegistry.DEFAULT;
        Object obj1 = CoroutineHelpers.runInContext(IoDispatcher.INSTANCE, new OutputTask(output, settings, null, (byte) 17), continuation);
        // A suspended write hands COROUTINE_SUSPENDED back unchanged; otherwise the task's result
        // is dropped and UnitValue is returned.
        if (obj1 == CoroutineState.COROUTINE_SUSPENDED) {
            return obj1;
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final Object defaultValue() {
        return DEFAULT_SETTINGS;
    }
}
