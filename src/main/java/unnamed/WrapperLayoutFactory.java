/*
 * Forwarding wrapper around a generated message that adds nothing to ForwardingBase.
 */
package unnamed;

public final class WrapperLayoutFactory extends ForwardingBase {

    public WrapperLayoutFactory(final GeneratedMessageBase generatedMessageBase) {
        super(generatedMessageBase);
    }
}
