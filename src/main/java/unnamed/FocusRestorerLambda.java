package unnamed;

import androidx.compose.ui.focus.FocusEnterExitScope;
import androidx.compose.ui.focus.FocusRestorerNode;

/**
 * Two lambdas share one class. switchingKey 0 calls FocusRestorerNode.b and any other value calls
 * c, both with the same node.
 */
public final class FocusRestorerLambda implements UnaryFunction {

    // The specific variant this instance represents.
    public final byte switchingKey;

    // Capture set used by all variants (captured as final).
    public final FocusRestorerNode delegate;

    // Delegate to the real implementation.
    @Override
    public final Object invoke(final Object receiver) {
        final FocusEnterExitScope enterExitState = (FocusEnterExitScope) receiver;

        switch (this.switchingKey) {

            case 0:
                return FocusRestorerNode.b(this.delegate, enterExitState);

            default:
                return FocusRestorerNode.c(this.delegate, enterExitState);
        }
    }

    public FocusRestorerLambda(final FocusRestorerNode delegate, final byte switchingKey) {
        this.switchingKey = switchingKey;
        this.delegate = delegate;
    }
}
