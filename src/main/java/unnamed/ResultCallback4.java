/*
 * Single-method callback that receives a CallbackResult, so a lambda can implement it.
 */
package unnamed;

public interface ResultCallback4
{
    void onResult(final CallbackResult result);
}
