/*
 * Binder interface exposing a tag and a payload, and testing a given payload two ways.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteAuthService extends IInterface {
    boolean accepts(BinderPayload payload);

    BinderPayload getPayload();

    String getTag();

    boolean supports(BinderPayload payload);
}
