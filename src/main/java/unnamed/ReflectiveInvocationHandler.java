/*
 * Forwards each proxied call to the same-named method on the wrapped listener. The method's
 * declaring class is resolved again through PlayerEventListener4's class loader. getDeclaredMethod
 * finds only methods declared directly on that class. Exceptions from the target are rethrown
 * unwrapped, and other reflection failures are logged and give null.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveInvocationHandler implements InvocationHandler {
    public final PlayerEventListener4 instance;

    public ReflectiveInvocationHandler(PlayerEventListener4 playerEventListener4) {
        this.instance = playerEventListener4;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        ClassLoader classLoader = PlayerEventListener4.class.getClassLoader();
        try {
            return Class.forName(method.getDeclaringClass().getName(), true, classLoader).getDeclaredMethod(method.getName(), method.getParameterTypes()).invoke(this.instance, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        } catch (ReflectiveOperationException e2) {
            HapticEffects.logException("Reflection failed for method ", method, e2);
            return null;
        }
    }
}
