/*
 * Creates instances by reflectively invoking a supplied method on a supplied receiver with the
 * class as the sole argument. The class must first pass an instantiability check.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveUnsafeAllocator extends InstanceAllocator {
    public final Method allocateInstance;
    public final Object unsafe;

    public ReflectiveUnsafeAllocator(Method allocateInstance, Object unsafe) {
        this.allocateInstance = allocateInstance;
        this.unsafe = unsafe;
    }

    @Override
    public final Object newInstance(Class cls) throws IllegalAccessException, InvocationTargetException {
        // A null result means the class passed the check; otherwise the returned text names the
        // problem and goes into the failure message.
        String findNonInstantiable = FormatHolder.findNonInstantiable(cls);
        if (findNonInstantiable == null) {
            // Any reflective failure propagates as IllegalAccessException or
            // InvocationTargetException.
            return this.allocateInstance.invoke(this.unsafe, new Object[]{cls});
        }
        Errors.fail("UnsafeAllocator is used for non-instantiable type: ".concat(findNonInstantiable));
        return null;
    }
}
