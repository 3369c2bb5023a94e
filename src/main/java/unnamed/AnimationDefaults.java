/*
 * Shared animation constants: one spring spec created at class load and a maximum width of 125 dp.
 */
package unnamed;

import androidx.compose.animation.core.SpringSpec;
import androidx.compose.ui.unit.Dp;

public abstract class AnimationDefaults {
    public static final SpringSpec defaultSpring;
    public static final float maxWidth = Dp.constructor_impl(125.0f);

    static {
        SpringSpec spring;
        spring = new SpringSpec<>(0.0f, 0.0f, null, 7, null);
        defaultSpring = spring;
    }
}
