/*
 * Wraps a generated lite message by passing it to ForwardingBase.
 */
package unnamed;

public final class MessageBackedTask extends ForwardingBase {
    public MessageBackedTask(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
