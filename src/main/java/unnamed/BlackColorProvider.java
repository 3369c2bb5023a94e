/*
 * Stateless singleton factory that returns Compose's black color, boxed so it can travel as an
 * Object.
 */
package unnamed;

import androidx.compose.ui.graphics.Color;

public final class BlackColorProvider implements NodeFactory {
    public static final BlackColorProvider INSTANCE = new BlackColorProvider();

    @Override
    public final Object invoke() {
        return Color.box_impl(Color.Companion.getBlack_0d7_KjU());
    }
}
