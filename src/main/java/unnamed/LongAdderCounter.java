/*
 * Counts calls with a java.util.concurrent.atomic.LongAdder that is reached only through
 * reflection. The static initializer looks up the class, its add(long) and sum() methods and its
 * no-argument constructor once; if any step fails, it records initError instead. Each constructor
 * call then either rethrows that error or creates a fresh adder, and increment invokes add with
 * the shared argument array.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class LongAdderCounter implements CallCounter {
    public static final Logger logger;
    public static Constructor defaultConstructor;
    public static Method addMethod;
    /**
     * Non-null exactly when the lookup failed; the constructor throws this same instance, so every
     * failed construction reports the original cause.
     */
    public static RuntimeException initError;
    /**
     * Holds the single boxed 1L passed to every add call, so increment allocates no new argument
     * array.
     */
    public static final Object[] addArgs;
    public final Object adder;

    public LongAdderCounter() {
        RuntimeException runtimeException = initError;
        if (runtimeException != null) {
            throw runtimeException;
        }
        try {
            // Passing null as the argument array calls the no-argument constructor found during
            // static setup.
            this.adder = defaultConstructor.newInstance(null);
        } catch (IllegalAccessException accessError) {
            SerializationErrors.propagate(accessError);
            throw null;
        } catch (InstantiationException instantiationError) {
            SerializationErrors.propagate(instantiationError);
            throw null;
        } catch (InvocationTargetException invocationError) {
            SerializationErrors.propagate(invocationError);
            throw null;
        }
    }

    static {
        Logger classLogger = Logger.getLogger(LongAdderCounter.class.getName());
        Constructor constructor = null;
        logger = classLogger;
        Throwable failure = null;
        Method method = null;
        try {
            Class<?> baseType = Class.forName("java.util.concurrent.atomic.LongAdder");
            Method foundAdd = baseType.getMethod("add", Long.TYPE);
            // The result is unused; the call only makes a missing sum() method fail the lookup.
            baseType.getMethod("sum", null);
            Constructor[] constructors = baseType.getConstructors();
            int length = constructors.length;
            int index = 0;
            // pick the no-argument constructor
            while (true) {
                if (index >= length) {
                    break;
                }
                Constructor candidate = constructors[index];
                if (candidate.getParameterTypes().length != 0) {
                    index++;
                } else {
                    constructor = candidate;
                    break;
                }
            }
            method = foundAdd;
        } catch (Throwable error) {
            failure = error;
            logger.log(Level.FINE, "LongAdder can not be found via reflection, this is normal for JDK7 and below", failure);
        }
        // A class without a no-argument constructor also counts as a failure, and in that case the
        // wrapped cause is null.
        if (failure != null || constructor == null) {
            defaultConstructor = null;
            addMethod = null;
            initError = new RuntimeException(failure);
        } else {
            defaultConstructor = constructor;
            addMethod = method;
            initError = null;
        }
        addArgs = new Object[]{1L};
    }

    @Override // unnamed.CallCounter
    public final void increment() {
        try {
            // Adds 1 on each call; reflection exceptions are handed to
            // SerializationErrors.propagate.
            addMethod.invoke(this.adder, addArgs);
        } catch (IllegalAccessException accessError) {
            SerializationErrors.propagate(accessError);
        } catch (InvocationTargetException invocationError) {
            SerializationErrors.propagate(invocationError);
        }
    }
}
