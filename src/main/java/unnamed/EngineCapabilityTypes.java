/*
 * Defines a typed key named EngineCapabilities for a mutable map from EngineCapability to Object,
 * plus a default set holding only DefaultEngineCapability.INSTANCE.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;
import kotlin.reflect.KTypeProjection;

public abstract class EngineCapabilityTypes {

    public static final r20 KEY;
    public static final Set DEFAULTS;

    static {
        final KClass<Map> orCreateKotlinClass = Reflection.getOrCreateKotlinClass(Map.class);
        KType typeOf = null;
        // If building the full KType throws, the key is still created, with a null type and only
        // the raw Map class.
        try {
            typeOf = Reflection.mutableCollectionType(Reflection.typeOf(Map.class, KTypeProjection.Companion.invariant(Reflection.typeOf(EngineCapability.class, KTypeProjection.Companion.getSTAR())), KTypeProjection.Companion.invariant(Reflection.typeOf(Object.class))));
        } catch (Throwable t) {}
        KEY = new r20("EngineCapabilities", new TypeToken2(orCreateKotlinClass, typeOf));
        DEFAULTS = DelayFunction.setOf(DefaultEngineCapability.INSTANCE);
    }
}
