/*
 * Static helpers that turn an int into a resource name and check a destination against a class.
 */
package unnamed;

import android.content.res.Resources;

import kotlin.reflect.KClass;

public abstract class ResourceUtils {
    public static String resourceNameOf(r47 holder, int i) {
        // Values up to 0x00FFFFFF are not resource ids; the number itself is returned.
        if (i <= 16777215) {
            return String.valueOf(i);
        }
        try {
            // The id is looked up through the Resources of holder.a. An unknown id falls back to
            // its decimal text, e.g. 0x7f000001 not found gives "2130706433".
            String resourceName = holder.a.getResources().getResourceName(i);
            return resourceName;
        } catch (Resources.NotFoundException e) {
            return String.valueOf(i);
        }
    }

    public static cfa wrap(js7 destination) {
        return jfa.Z(new DispatchLambda((byte) 16), destination);
    }

    public static boolean isInstanceOfClass(js7 destination, KClass clazz) {
        // Compares by reference (==), not equals.
        return ed0.i(nfd.q(clazz)) == destination.b.a;
    }
}
