// Stand-in for the consent SDK (served by no registry): the file-name identifier of a consent
// profile.
package com.lansano.otpublishers.headless.Internal.profile

import android.content.Context

class ProfileNameHelper(context: Context) {
    /** The profile id itself; null for a missing or blank id. */
    fun getProfileIdentifier(profileId: String?): String? = profileId?.takeIf { it.isNotBlank() }

    fun getDefaultProfileIdentifier(): String = "DEFAULT"
}
