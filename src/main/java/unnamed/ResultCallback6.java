/*
 * Callback that receives a single untyped result through onResult.
 */
package unnamed;

public interface ResultCallback6 {
    void onResult(Object result);
}
