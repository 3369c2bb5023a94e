/*
 * A fixed set of four gesture types (TAP, SWIPE, CLICK and BACK), built once when the class loads.
 */
package unnamed;

import java.util.Set;

public final class SupportedGestures {
    public static final Set supportedGestures = ArraySequences.toSet(new GestureType[]{GestureType.TAP, GestureType.SWIPE, GestureType.CLICK, GestureType.BACK});
}
