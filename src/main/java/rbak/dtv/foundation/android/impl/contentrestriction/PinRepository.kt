/*
 * Saves, verifies and removes a content-restriction PIN through ActionsApiClient, sending the PIN
 * only as a SHA-256 digest. Apart from deletePin, each call turns a null client response into
 * null, so null stays distinct from false.
 */
package rbak.dtv.foundation.android.impl.contentrestriction

import java.security.MessageDigest
import rbak.dtv.foundation.android.repository.contentrestriction.PinRepositoryInterface
import unnamed.ActionsApiClient
import unnamed.PinRequest

class PinRepository(
    private val actionsAPIClient: ActionsApiClient,
) : PinRepositoryInterface {

    /**
     * True when the fetched PIN has content and null when the client returns no response.
     */
    override suspend fun pinExists(): Boolean? =
        actionsAPIClient.getPin(PinRequest(null))?.let { it.content != null }

    override suspend fun savePin(pin: String): Boolean? {
        val pinEntity = PinRequest(sha256(pin))
        // Any non-null response counts as success, and its body is ignored.
        return actionsAPIClient.addOrUpdatePin(
            pinEntity,
        )?.let { true }
    }

    override suspend fun verifyPin(pin: String): Boolean? {
        val pinEntity = PinRequest(sha256(pin))
        // Hashing must match savePin so the same PIN yields the same digest for comparison.
        return actionsAPIClient.comparePin(pinEntity)?.pass
    }

    override suspend fun deletePin(): Boolean = actionsAPIClient.removePin(PinRequest(null))

    // The PIN is only ever sent as a lowercase hex SHA-256 digest.
    private fun sha256(input: String): String {
        val bytes = MessageDigest.getInstance("SHA-256").digest(input.toByteArray())
        // Each byte becomes two hex digits, so 32 digest bytes give 64 characters, and %02x turns
        // 0x0a into "0a".
        return bytes.joinToString("") { "%02x".format(it) }
    }
}
