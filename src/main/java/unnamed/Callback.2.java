/*
 * Single-method interface through which a result payload is delivered to a listener.
 */
package unnamed;

public interface Callback {
	void onResult(CallbackPayload result);
}
