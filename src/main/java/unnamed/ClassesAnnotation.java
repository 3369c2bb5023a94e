/*
 * An annotation kept at runtime that carries an array of classes, which is empty unless one is
 * given.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.RUNTIME)
public @interface ClassesAnnotation {
    Class[] value() default {};
}
