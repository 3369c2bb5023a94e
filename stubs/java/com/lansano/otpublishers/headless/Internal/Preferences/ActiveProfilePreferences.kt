// Stand-in for the consent SDK (served by no registry): the preferences of the active consent
// profile in consent-management (CMP) mode, kept in their own file per profile.
package com.lansano.otpublishers.headless.Internal.Preferences

import android.content.Context
import android.content.SharedPreferences

class ActiveProfilePreferences(
    context: Context,
    defaultPreferences: SharedPreferences?,
    profileId: String?,
) : SharedPreferences by context.getSharedPreferences(
    "com.lansano.otpublishers.headless.preference.OT_CMP_USER." + profileId.orEmpty(),
    Context.MODE_PRIVATE,
)
