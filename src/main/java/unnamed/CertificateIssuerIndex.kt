/*
 * Indexes certificates by subject name, so a certificate's issuer can be found by name and then
 * confirmed by signature. Equality and hashing compare only that index.
 */
package unnamed

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

internal class CertificateIssuerIndex(
    vararg certificates: X509Certificate
) : CertificateIssuerLookup {
    private val certificatesByIssuer: MutableMap<X500Principal, MutableSet<X509Certificate>> =
        mutableMapOf()

    init {
        for (cert in certificates) {
            val subject = cert.subjectX500Principal
            // Keyed by subject, so a lookup with a child certificate's issuer name finds the
            // certificates whose subject equals it.
            val byRole = certificatesByIssuer.getOrPut(subject) { mutableSetOf() }
            byRole.add(cert)
        }
    }

    override fun findIssuer(certificate: X509Certificate): X509Certificate? {
        val issuerCandidates =
            certificatesByIssuer[certificate.issuerX500Principal] ?: return null
        var foundIssuer: X509Certificate? = null
        for (candidate in issuerCandidates) {
            try {
                // A failed verify skips the candidate. The first candidate that verifies wins;
                // otherwise the result is null.
                certificate.verify(candidate.publicKey)
                foundIssuer = candidate
                break
            } catch (_: Exception) {
            }
        }
        return foundIssuer
    }

    override fun equals(other: Any?): Boolean {
        return other === this ||
            (other is CertificateIssuerIndex && other.certificatesByIssuer == certificatesByIssuer)
    }

    override fun hashCode(): Int = certificatesByIssuer.hashCode()
}
