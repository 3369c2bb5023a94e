/*
 * A runtime-visible annotation with attrs, props and a prepend flag, which default to empty, empty
 * and false.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ViewConfig {
    Attr[] attrs() default {};
    boolean prepend() default false;
    Prop[] props() default {};
}
