package unnamed

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

class IssuerIndex(vararg certificates: X509Certificate) : IssuerFinder {
    val issuersByName: LinkedHashMap<X500Principal, MutableSet<X509Certificate>>

    /**
     * Several certificates can share one subject, so each name maps to a set. Equal certificates
     * are stored once.
     */
    init {
        val issuersByName = LinkedHashMap<X500Principal, MutableSet<X509Certificate>>()
        for (certificate in certificates) {
            val subject = certificate.subjectX500Principal
            issuersByName
                .getOrPut(subject) { mutableSetOf() }
                .add(certificate)
        }
        this.issuersByName = issuersByName
    }

    /**
     * The result is null when no subject matches the issuer name or no candidate verifies.
     * Otherwise the first candidate that verifies wins, in insertion order.
     */
    override fun findIssuer(certificate: X509Certificate): X509Certificate? =
        issuersByName[certificate.issuerX500Principal]?.firstNotNullOfOrNull { issuer ->
            // An issuer with a matching name can still be an invalid issuer if the
            // signature fails to verify. If that's the case, just try more potential issuers.
            try {
                certificate.verify(issuer.publicKey)
                issuer
            } catch (_: Exception) {
                null
            }
        }

    // Equal when both index the same certificates by subject.
    override fun equals(other: Any?) =
        this === other || (other is IssuerIndex && other.issuersByName == this.issuersByName)

    override fun hashCode(): Int {
        return issuersByName.hashCode()
    }
}
