package unnamed;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Member;

/**
 * Intermediate base class for annotated entities (fields, methods, constructors),
 * which all can be relatively easily represented as <code>java.lang.reflect.Member</code>.
 */
public abstract class AnnotatedMember
    extends AnnotatedMember2
    implements Serializable
{

    /**
     * Declaring context of this member.
     */
    public final transient Declaration declaration;

    /**
     * Collection of annotations in context; may be null.
     */
    public final transient AnnotationMap annotations;

    /**
     * annotations may be null, which getAnnotation and hasOneOf treat as no annotations; both
     * fields are transient, so Java serialization drops them.
     */
    public AnnotatedMember(
        Declaration declaration, AnnotationMap annotations)
    {
        super(0);
        this.declaration = declaration;
        this.annotations = annotations;
    }

    @Override
    public final Annotation getAnnotation(Class acls) {
        final AnnotationMap annotations = this.annotations;
        if (annotations == null) return null;
        return annotations.get(acls);
    }

    /**
     * @return True if any of the given annotation types is present
     */
    public final boolean hasOneOf(Class[] annoClasses) {
        final AnnotationMap annotations = this.annotations;
        if (annotations == null) {
            return false;
        }
        // A null inner table or empty annoClasses yields false; the first present type ends the
        // search.
        if (annotations.annotations != null) {
            for (int i = 0; i < annoClasses.length; i++) {
                if (annotations.annotations.containsKey(annoClasses[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Method that can be called to try to make sure underlying member
     * is accessible; usually only necessary to do for private fields
     * or methods.
     */
    public final void setAccessible(boolean accessible) {
        // Members that expose no reflective Member skip the accessibility change.
        final Member m = getMember();
        if (m != null) {
            ClassNames.setAccessible(m, accessible);
        }
    }

    /**
     * Returns the class that declares this member.
     */
    public abstract Class<?> getDeclaringClass();

    /**
     * Accessor that can be used for accessing the logical value of the
     * property, of which this member may be part of.
     *
     * @param bean Object on which to operate
     *
     * @return Logical value of the property that the underlying member represents
     */
    public abstract Object getValue(Object bean);

    /**
     * Null by default; subclasses backed by a reflective member return it so setAccessible can
     * act.
     */
    public Member getMember() { return null; }

    /**
     * Returns this member; subclasses may return a copy with the given annotations.
     */
    public AnnotatedMember2 withAnnotations(AnnotationMap ann) { return this; }

    public String getFullName() {
        // Declaring class name and member name joined by '#', for example
        // "java.lang.String#length".
        return new StringBuilder(getDeclaringClass().getName()).append("#").append(getName()).toString();
    }
}
