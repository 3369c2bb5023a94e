/*
 * Callback receiving either a result object or an Auth0Exception on failure.
 */
package unnamed;

import com.auth0.android.Auth0Exception;

public interface AuthCallback {
    void onFailure(Auth0Exception exception);

    void onSuccess(Object result);
}
