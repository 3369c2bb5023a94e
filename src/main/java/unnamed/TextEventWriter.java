/*
 * Runs ensureInitialized() first, then casts the target to TextSink2 and forwards each string to
 * it.
 */
package unnamed;

public final class TextEventWriter extends BaseDelegate {

    public void writeString(String value) {
        ensureInitialized();
        ((TextSink2) this.target).writeText(value);
    }

    public TextEventWriter(DelegateHolder2 writer) {
        super(writer);
    }
}
