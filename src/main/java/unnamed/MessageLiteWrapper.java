/*
 * Hands the given GeneratedMessageLite unchanged to the ForwardingBase constructor and adds no
 * behaviour of its own.
 */
package unnamed;

public final class MessageLiteWrapper extends ForwardingBase {
    public MessageLiteWrapper(GeneratedMessageLite message) {
        super(message);
    }
}
