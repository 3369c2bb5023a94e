/*
 * Runtime-retained annotation carrying one string, which is "defaultReference" when omitted.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ResourceReference {
    String value() default "defaultReference";
}
