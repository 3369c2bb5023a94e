/*
 * Builds DPoP proofs for outgoing requests and decides which requests need one. Each proof is made
 * by DpopProofs from the URL, the HTTP method name, the token after the Authorization scheme and
 * the value pendingNonce holds at that moment.
 */
package unnamed

import android.content.Context
import com.auth0.android.provider.AuthenticationActivity
import java.security.NoSuchAlgorithmException
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONException

class DpopSupport(activity: AuthenticationActivity) {

    @JvmField
    val context: Context = activity.applicationContext

    companion object {
        @JvmField
        val pendingNonce: AtomicReference<String?> = AtomicReference(null)

        @JvmStatic
        @Throws(NoSuchAlgorithmException::class, JSONException::class)
        fun buildDpopProof(url: String, method: HttpMethod, headers: LinkedHashMap<String, Any?>): String {
            val authorization = headers["Authorization"] as String?
            var token: String? = null
            if (authorization != null) {
                val list = StringUtils2.split(authorization, arrayOf(" "), 6)
                if (list != null) {
                    // The credential follows the scheme, e.g. "Bearer <token>"
                    token = CollectionUtils.lastOrNull(list) as String?
                }
            }
            val keys: DpopKeys = DpopProofs.keys
            return DpopProofs.buildProof(url, method.toString(), token, pendingNonce.get())
        }

        @JvmStatic
        fun shouldAttachProof(url: String, body: LinkedHashMap<String, Any?>): Boolean {
            // Token-endpoint calls get a proof when grant_type is a String other than
            // refresh_token, e.g. authorization_code returns true; refresh_token or a missing
            // grant_type falls back to isEnabled().
            if (StringUtils2.endsWith(url, "/token", false)) {
                val grantTypeValue = body["grant_type"]
                val grantType: String? = if (grantTypeValue is String) grantTypeValue else null
                if (grantType != null && grantType != "refresh_token") {
                    return true
                }
            }
            return DpopProofs.isEnabled()
        }
    }
}
