/*
 * Binder interface for asking a remote service for configs, features and support by string key.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteServiceInterface extends IInterface {

    public ServiceConfig getConfig(String key);

    public boolean hasFeature(String feature);

    public boolean isSupported(String key);

    public ServiceFeature getFeature(String key);

}
