/*
 * Passes a string on to a ValueCallback chosen by variant. For variant 0 the target is itself the
 * callback. For any other variant the callback is read from the target's CallbackHolder field. A
 * null callback makes the call do nothing.
 */
package unnamed;

import android.webkit.ValueCallback;

public final class CallbackForwarder implements ValueCallback {
    public final byte variant;
    public final Object target;

    public CallbackForwarder(Object target, byte variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void onReceiveValue(Object value) {
        // The value is cast to String before the null check, so a non-string value throws
        // ClassCastException even when no callback is set.
        byte variant = this.variant;
        Object target = this.target;
        switch (variant) {
            case 0:
                String str = (String) value;
                ValueCallback valueCallback = (ValueCallback) target;
                if (valueCallback != null) {
                    valueCallback.onReceiveValue(str);
                    return;
                }
                return;
            default:
                String result = (String) value;
                ValueCallback onResult = (ValueCallback) ((CallbackHolder) target).callback;
                if (onResult != null) {
                    onResult.onReceiveValue(result);
                    return;
                }
                return;
        }
    }
}
