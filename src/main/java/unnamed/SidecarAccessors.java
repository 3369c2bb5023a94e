/*
 * Reads and writes window-sidecar posture and display-feature data whether the loaded classes
 * expose public fields or only accessor methods. Each accessor first uses the field directly. A
 * NoSuchFieldError, raised when the loaded class has no such field, sends it to a reflective call
 * of the getter or setter. Reflection failures fall back to a neutral result.
 */
package unnamed;

import androidx.window.sidecar.SidecarDeviceState;
import androidx.window.sidecar.SidecarWindowLayoutInfo;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public abstract class SidecarAccessors {

    public static int getPosture(SidecarDeviceState instance) {
        try {
            return instance.posture;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            Object value = SidecarDeviceState.class.getMethod("getPosture", null).invoke(instance, new Object[0]);
            return (Integer) value;
        } catch (NoSuchMethodException e) {
            return 0;
        } catch (IllegalAccessException e) {
            return 0;
        } catch (InvocationTargetException e) {
            return 0;
        }
    }

    /**
     * Clamps any posture outside 0 to 4 to 0: 3 stays 3, while 7 or -1 become 0.
     */
    public static int getValidPosture(SidecarDeviceState instance) {
        int posture = getPosture(instance);
        if (posture < 0 || posture > 4) {
            posture = 0;
        }

        return posture;
    }

    /**
     * A null field value gives the shared empty list. The reflective path returns the method's
     * result as it is.
     */
    public static List getDisplayFeatures(SidecarWindowLayoutInfo windowLayoutInfo) {
        EmptyObjectList empty = EmptyObjectList.INSTANCE;

        List displayFeatures;
        try {
            displayFeatures = windowLayoutInfo.displayFeatures;
        } catch (NoSuchFieldError fieldError) {
            try {
                Object value = SidecarWindowLayoutInfo.class.getMethod("getDisplayFeatures", null).invoke(windowLayoutInfo, new Object[0]);
                return (List) value;
            } catch (NoSuchMethodException e) {
                return empty;
            } catch (IllegalAccessException e) {
                return empty;
            } catch (InvocationTargetException e) {
                return empty;
            }
        }

        if (displayFeatures != null) {
            return displayFeatures;
        }
        return empty;
    }

    /**
     * If neither the field nor the setter can be used, the value is dropped without any signal.
     */
    public static void setPosture(SidecarDeviceState extensionDeviceState, int value) {
        try {
            extensionDeviceState.posture = value;
            return;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            SidecarDeviceState.class.getMethod("setPosture", Integer.TYPE).invoke(extensionDeviceState, value);
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
    }
}
