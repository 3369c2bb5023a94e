/*
 * Passes a serial name and two annotation values straight to its superclass constructor.
 */
package unnamed;

public final class EnumDescriptor
        extends AnnotatedEnumSerializer {
    public EnumDescriptor(String serialName, ReadOnlyList requiredAnnotation, Enum optionalAnnotation) {
        super(serialName, requiredAnnotation, optionalAnnotation);
    }

}
