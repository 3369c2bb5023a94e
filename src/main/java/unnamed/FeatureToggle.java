package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at runtime so it can be read by reflection. enabled defaults to true.
 */
@Retention(value= RetentionPolicy.RUNTIME)
public @interface FeatureToggle {
    public boolean enabled() default true;
}
