// Stand-in for the consent SDK (served by no registry): the preferences of the active consent
// profile outside consent-management mode, kept in their own file per profile.
package com.lansano.otpublishers.headless.Internal.Preferences

import android.content.Context
import android.content.SharedPreferences

class ProfileSharedPreferences(
    context: Context,
    defaultPreferences: SharedPreferences?,
    profileId: String?,
) : SharedPreferences by context.getSharedPreferences(
    "com.lansano.otpublishers.headless.preference.OTT_USER_" + profileId.orEmpty(),
    Context.MODE_PRIVATE,
)
