/*
 * Passes its GeneratedMessageBase straight to ForwardingBase and adds nothing else.
 */
package unnamed;

public final class ForwardingTimeline extends ForwardingBase {
    public ForwardingTimeline(GeneratedMessageBase generatedMessageBase) {
        super(generatedMessageBase);
    }
}
