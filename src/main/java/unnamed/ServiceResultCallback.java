/*
 * Android binder interface whose one method reports a RemoteAuthService and string.
 */
package unnamed;

import android.os.IInterface;

public interface ServiceResultCallback extends IInterface {
    void reportResult(RemoteAuthService service, String authJson);
}
