/*
 * Hash key for either a Class or a TypeDescriptor, plus a typed flag. Each constructor sets
 * exactly one of type and descriptor. Equality checks the flag first, then compares the class by
 * identity or the descriptor with equals, and the hash is computed once in the constructor.
 */
package unnamed;

public final class TypeKey {

    public final TypeDescriptor descriptor;
    public final Class type;
    public final boolean typed;
    public final int hash;

    public TypeKey(final Class type, final boolean typed) {
        this.type = type;
        this.descriptor = null;
        this.typed = typed;
        // Class keys add 0 or +1 to the class-name hash and descriptor keys add -1 or -2, so the
        // typed and untyped keys for one class get hashes that differ by 1.
        this.hash = typed ? (type.getName().hashCode() + 1) : type.getName().hashCode();
    }

    public TypeKey(final TypeDescriptor descriptor, final boolean typed) {
        this.descriptor = descriptor;
        this.type = null;
        this.typed = typed;
        this.hash = typed ? (descriptor.hashCode() - 2) : (descriptor.hashCode() - 1);
    }

    @Override
    public final boolean equals(final Object o) {
        if (o != null) {
            if (o == this) {
                return true;
            }
            if (((Object) o.getClass()) == (Object) TypeKey.class) {
                final TypeKey typeKey = (TypeKey) o;
                if (typeKey.typed != this.typed) {
                    return false;
                }
                final Class type = this.type;
                // When this key holds a class, a descriptor-based other key has a null type, so
                // the identity check returns false.
                if (type == null) {
                    return this.descriptor.equals(typeKey.descriptor);
                }
                return typeKey.type == type;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        final boolean typed = this.typed;
        final Class type = this.type;
        if (type != null) {
            return "{class: " + type.getName() + ", typed? " + typed + "}";
        }
        return "{type: " + this.descriptor + ", typed? " + typed + "}";
    }
}
