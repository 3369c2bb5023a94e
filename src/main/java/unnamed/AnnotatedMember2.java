/*
 * Abstract base for a reflected member that exposes its annotations, raw type and type descriptor,
 * and requires subclasses to define equality, hashing and text form.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;

public abstract class AnnotatedMember2 {
    public AnnotatedMember2() {
    }

    /**
     * The int argument is ignored; both constructors do nothing.
     */
    public AnnotatedMember2(int i) {
    }

    @Override // java.lang.Object
    public abstract boolean equals(Object obj);

    public abstract Annotation getAnnotation(Class cls);

    public abstract Class getRawType();

    public abstract TypeDescriptor getTypeDescriptor();

    @Override // java.lang.Object
    public abstract int hashCode();

    public abstract AnnotatedElement getAnnotatedElement();

    @Override // java.lang.Object
    public abstract String toString();

    public int getIndex() {
        return 0;
    }

    public String getLabel() {
        return "";
    }
}
