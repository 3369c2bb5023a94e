/*
 * Reads a property of an object by reflection. It calls the adapter's getter method when one is
 * set and reads the field directly otherwise. Accessors compare by exact class, type and property
 * identity. withType reuses this when the type matches, and createKey builds a key from the type
 * and the instance.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ReflectivePropertyAccessor extends PropertyAccessorBase {

    public final FieldAdapter property;

    public ReflectivePropertyAccessor(Class type, FieldAdapter property) {
        super(type);
        this.property = property;
    }

    @Override
    public final boolean sameAccessor(Accessor o) {
        // Subclasses never match, since the exact class is compared.
        if (o.getClass() != ReflectivePropertyAccessor.class) {
            return false;
        }
        ReflectivePropertyAccessor other = (ReflectivePropertyAccessor) o;
        // Both type and property compare by identity, not equals, so two accessors over equal but
        // distinct adapters are not the same.
        return other.type == type && other.property == property;
    }

    @Override
    public final Accessor withType(Class type) {
        // The same type returns this accessor, not a copy.
        if (type == this.type) return this;
        return new ReflectivePropertyAccessor(type, property);
    }

    @Override
    public final Object getValue(Object instance) {
        FieldAdapter adapter = property;
        try {
            Method getter = adapter.getter;
            if (getter == null) {
                return adapter.field.get(instance);
            } else {
                return getter.invoke(instance);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("Problem accessing property '" + adapter.descriptor.name + "': " + e.getMessage(), e);
        }
    }

    @Override
    public final PropertyKey createKey(Object instance) {
        // A null instance gets no key.
        if (instance == null) return null;
        return new PropertyKey(ReflectivePropertyAccessor.class, type, instance);
    }
}
