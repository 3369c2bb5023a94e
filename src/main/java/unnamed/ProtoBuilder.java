/*
 * Builder for a ContentRecord message. Each setter calls the inherited copyOnWrite before passing
 * this.instance, cast to ContentRecord, to that class's static setter. The cast fails if the
 * builder wraps another message type.
 */
package unnamed;

public final class ProtoBuilder extends ForwardingBase {
    public final void setMetadata(OutputPrefixType outputPrefixType) {
        copyOnWrite();
        ContentRecord.setMetadata((ContentRecord) this.instance, outputPrefixType);
    }

    public final void setTitle(String str) {
        copyOnWrite();
        ContentRecord.setTitle((ContentRecord) this.instance, str);
    }

    public final void setContent(ByteString byteString) {
        copyOnWrite();
        ContentRecord.setContent((ContentRecord) this.instance, byteString);
    }

    public ProtoBuilder(GeneratedMessageLite message) {
        super(message);
    }
}
