/*
 * Callback that receives a single CallResult through onResult.
 */
package unnamed;

public interface ResultListener {
    void onResult(CallResult result);
}
