// Stand-in for the consent SDK (served by no registry): a Google consent mode type's status.
package com.lansano.otpublishers.headless.gcm.consent

enum class OTGCMConsentStatus {
    GRANTED,
    DENIED,
}
