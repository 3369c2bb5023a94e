/*
 * Abstract class whose only member is an empty public constructor; it adds nothing to
 * JsonDocumentAdapter.
 */
package unnamed;

public abstract class AbstractRequestBase extends JsonDocumentAdapter {
    public AbstractRequestBase() {
    }
}
