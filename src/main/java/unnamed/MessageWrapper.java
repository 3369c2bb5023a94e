/*
 * Passes the given LiteMessage straight to the LiteMessageBuilder constructor and adds nothing
 * further.
 */
package unnamed;

public final class MessageWrapper extends LiteMessageBuilder {
    public MessageWrapper(LiteMessage message) {
        super(message);
    }
}
