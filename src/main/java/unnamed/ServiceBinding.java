/*
 * Pairs a name and a Class with their ServiceFactory. All three fields are set once in the
 * constructor.
 */
package unnamed;

public final class ServiceBinding {

    public final String name;
    public final Class type;
    public final ServiceFactory factory;

    public ServiceBinding(String name, Class type, ServiceFactory factory) {
        this.name = name;
        this.type = type;
        this.factory = factory;
    }
}
