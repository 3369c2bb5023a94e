package unnamed;

public final class MessageBuilder extends ForwardingBase {

    /**
     * Initializes a new builder instance with the given message instance.
     *
     * @param defaultInstanceIn The message instance passed to the base class.
     */
    public MessageBuilder(cbg defaultInstanceIn) {
        super(defaultInstanceIn);
    }
}
