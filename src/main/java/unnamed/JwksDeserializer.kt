/*
 * Converts a JWKS JSON object into a map from key ID to RSA public key. deserialize walks the
 * "keys" array and hands each entry to toPublicKey, which filters by algorithm and use, decodes
 * the modulus and exponent, and builds the key. Entries that do not match, or that fail with the
 * two caught exceptions, are dropped, so the result can be smaller than the array.
 */
package unnamed

import android.util.Base64
import android.util.Log
import com.google.gson.JsonDeserializationContext
import unnamed.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import java.math.BigInteger
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.RSAPublicKeySpec

class JwksDeserializer : JsonDeserializer<Map<String, PublicKey>?> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): Map<String, PublicKey>? {
        // A non-object element or an object with no members is rejected before any key is read.
        if (!json.isJsonObject || json.isJsonNull || json.asJsonObject.size() == 0) {
            throw JsonParseException("jwks json must be a valid and non-empty json object")
        }

        val jwks = mutableMapOf<String, PublicKey>()
        // When two entries share a kid, the later one replaces the earlier in the map.
        json.asJsonObject.getAsJsonArray("keys").forEach { jwkElement ->
            jwkElement.asJsonObject.toPublicKey(context)?.also { pair -> jwks[pair.first] = pair.second }
        }
        return jwks.toImmutableMap()
    }

    private fun JsonObject.toPublicKey(context: JsonDeserializationContext): Pair<String, PublicKey>? {
        // alg and use are read first, so the remaining fields are only read for matching entries.
        val alg = context.deserialize<String>(get("alg"), String::class.java)
        val use = context.deserialize<String>(get("use"), String::class.java)
        // Only entries with alg RS256 and use sig become keys; any other pair returns null.
        if (PREFERRED_ALGORITHM == alg && PREFERRED_USE == use) {
            val kty = context.deserialize<String>(get("kty"), String::class.java)
            val kid = context.deserialize<String>(get("kid"), String::class.java)
            val modulus = context.deserialize<String>(get("n"), String::class.java)
            val publicExponent = context.deserialize<String>(get("e"), String::class.java)
            try {
                // kty names the KeyFactory algorithm. n and e are unpadded base64url, and signum 1
                // makes each decoded byte array a positive big-endian magnitude, so a leading byte
                // of 0x80 or above is not read as negative.
                return KeyFactory.getInstance(kty).generatePublic(
                    RSAPublicKeySpec(
                        BigInteger(1, Base64.decode(modulus, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)),
                        BigInteger(1, Base64.decode(publicExponent, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)),
                    ),
                ).let { kid!! to it }
            } catch (e: NoSuchAlgorithmException) {
                // Only these two exceptions are caught; the entry is logged and skipped, and the
                // remaining keys are still processed.
                Log.e(
                    JwksDeserializer::class.java.simpleName,
                    "Could not parse the JWK with ID $kid",
                    e,
                )
            } catch (e: InvalidKeySpecException) {
                Log.e(
                    JwksDeserializer::class.java.simpleName,
                    "Could not parse the JWK with ID $kid",
                    e,
                )
            }
        }
        // Reached for filtered-out entries and for entries whose key generation failed.
        return null
    }

    private companion object {
        /**
         * Matching is case-sensitive string equality.
         */
        private const val PREFERRED_ALGORITHM = "RS256"
        private const val PREFERRED_USE = "sig"
    }
}
