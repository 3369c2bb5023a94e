/*
 * Adapts any r96 source, returning existing ResultAdapters unchanged and wrapping others in
 * ForwardingResultAdapter.
 */
package unnamed;

public abstract class ResultAdapter extends ResultBase {
    public static ResultAdapter adapt(r96 source) {
        if(source instanceof ResultAdapter) {
            return (ResultAdapter)source;
        }
        return new ForwardingResultAdapter(source);
    }
}
