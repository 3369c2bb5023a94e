/*
 * Builds the adapter wrappers for a type from the annotations on its declaration. Only annotations
 * whose own type carries sw5 count as qualifiers. Both factory methods pass the type and those
 * qualifiers to the shared resolver, then wrap the adapter it returns in gk7 or fk7.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AnnotatedTypeAdapterFactory extends r92 {
    public final dk7 resolver;
    
    public AnnotatedTypeAdapterFactory(dk7 resolver) {
        this.resolver = resolver;
    }
    
    /**
     * Allocates the LinkedHashSet only when the first match appears, so with no matches it returns
     * the shared empty set. Insertion keeps declaration order, and equal annotations collapse to
     * one entry. A null array throws NullPointerException in the for-each.
     */
    public static Set qualifiersOf(Annotation[] array) {
        Set set = null;
        for (Annotation annotation : array) {
            if (annotation.annotationType().isAnnotationPresent(sw5.class)) {
                if (set == null) {
                    set = new LinkedHashSet();
                }
                set.add(annotation);
            }
        }
        if (set != null) {
            return Collections.unmodifiableSet(set);
        }
        return Collections.emptySet();
    }
    
    @Override
    public final t92 b(Type type, Annotation[] array, av9 retrofit) {
        bs5 adapter = this.resolver.a(type, qualifiersOf(array), null);
        return new gk7(adapter);
    }
    
    /**
     * Only the first annotation array feeds the qualifier lookup; array2 is not read.
     */
    @Override
    public final t92 a(Type type, Annotation[] array, Annotation[] array2, av9 retrofit) {
        bs5 adapter = this.resolver.a(type, qualifiersOf(array), null);
        return new fk7(adapter);
    }
}
