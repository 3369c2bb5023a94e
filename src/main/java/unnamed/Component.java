/*
 * Immutable description of a component: its name, provided interfaces, dependencies, type,
 * registered flag, factory and exports. The three sets are exposed only through unmodifiable
 * wrappers. Two createComponent overloads hand off to a ComponentBuilder, and the third builds a
 * finished Component around a ready instance.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class Component {
    public final String name;

    public final Set interfaces;

    public final Set dependencies;

    public final byte componentType;

    public final boolean registered;

    public final Factory factory;

    public final Set exports;

    public Component(
            String name,
            Set interfaces,
            Set dependencies,
            int componentType,
            int registered,
            Factory factory,
            Set exports) {
        this.name = name;
        // unmodifiableSet wraps rather than copies, so later changes to the passed set still show
        // through; the instance factory below passes fresh HashSet copies for interfaces and
        // dependencies.
        this.interfaces = Collections.unmodifiableSet(interfaces);
        this.dependencies = Collections.unmodifiableSet(dependencies);
        this.componentType = (byte) componentType;
        // Any non-zero value counts as registered.
        this.registered = registered != 0;
        this.factory = factory;
        this.exports = Collections.unmodifiableSet(exports);
    }

    public static ComponentBuilder createComponent(
            Dependency dependency) {
        return new ComponentBuilder(dependency);
    }

    public static ComponentBuilder createComponent(
            Class cls) {
        return new ComponentBuilder(cls);
    }

    public static Component createComponent(
            Object obj, Class cls, Class... clsArr) {
        HashSet set = new HashSet();
        HashSet hashSet = new HashSet();
        HashSet hashSet2 = new HashSet();
        set.add(Dependency.of(cls));
        for (Class clsE : clsArr) {
            // Each extra interface is null-checked with the message "Null interface"; cls itself
            // goes to Dependency.of without that check here.
            FlowStrategyHolder.checkNotNull(clsE, "Null interface");
            set.add(Dependency.of(clsE));
        }
        FactoryLambda factoryLambda = new FactoryLambda(obj, (byte) 1);
        return new Component((String) null, new HashSet(set), new HashSet(hashSet), 0, 0,
                factoryLambda, hashSet2);
    }

    @Override
    public final String toString() {
        // For one interface X of type 0 that is unregistered and has no dependencies, this yields
        // Component<[X]>{0, type=0, deps=[]}. The bare number is componentType, and type= shows
        // the registered flag.
        return "Component<"
                + Arrays.toString(this.interfaces.toArray())
                + ">{"
                + this.componentType
                + ", type="
                + (this.registered ? 1 : 0)
                + ", deps="
                + Arrays.toString(this.dependencies.toArray())
                + "}";
    }
}
