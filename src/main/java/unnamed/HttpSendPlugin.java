/*
 * Holds an instance list of entries and two static values. One is a PluginDefinition built with
 * byte 7. The other is an AttributeKey named "HttpSend" whose TypeInfo pairs the Kotlin class with
 * its reflected KType, which stays null if typeOf throws.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;

public final class HttpSendPlugin {
    public static final PluginDefinition Plugin = new PluginDefinition((byte) 7);
    public static final AttributeKey defaultKey;
    public final ArrayList entries = new ArrayList();

    static {
        KClass orCreateKotlinClass = Reflection.getOrCreateKotlinClass(HttpSendPlugin.class);
        KType type = null;
        try {
            type = Reflection.typeOf(HttpSendPlugin.class);
        } catch (Throwable e) {
            // The type is optional; the key is built without it.
        }
        TypeInfo typeInfo = new TypeInfo(orCreateKotlinClass, type);
        defaultKey = new AttributeKey("HttpSend", typeInfo);
    }
}
