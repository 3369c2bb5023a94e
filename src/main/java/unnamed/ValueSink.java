/*
 * Callback pair for reporting an outcome as either an error or a success value.
 */
package unnamed;

public interface ValueSink {
    void onError(Object obj);

    void onSuccess(Object obj);
}
