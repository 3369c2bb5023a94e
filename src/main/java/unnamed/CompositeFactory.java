/*
 * Hands codec creation to the first factory in the array that supports the requested message type.
 */
package unnamed;

public final class CompositeFactory implements MessageFactory {
    public MessageFactory[] factories;

    @Override
    public MessageCodec createFor(Class type) {
        // Array order decides which factory wins when several support a type; if none does, an
        // error is reported and null is returned.
        for (MessageFactory mf : factories) {
            if (mf.supports(type)) {
                return mf.createFor(type);
            }
        }
        ErrorLog.report("No factory is available for message type: " + type.getName());
        return null;
    }

    @Override
    public boolean supports(Class type) {
        for (MessageFactory mf : factories) {
            if (mf.supports(type)) {
                return true;
            }
        }
        return false;
    }
}
