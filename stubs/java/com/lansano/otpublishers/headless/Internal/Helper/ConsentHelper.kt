// Stand-in for the consent SDK (served by no registry): keeps the user's consent to the options of its
// consent purposes on the device, by group and purpose.
package com.lansano.otpublishers.headless.Internal.Helper

import android.content.Context

class ConsentHelper(context: Context) {
    private val preferences =
        context.applicationContext.getSharedPreferences("com.lansano.otpublishers.headless.preference.OT_UCP", Context.MODE_PRIVATE)

    /** 1 when the option has consent, 0 when it was withdrawn, null before any choice. */
    fun getConsentStatus(purposeId: String, groupId: String, customPreferenceId: String): Int? {
        val key = key(groupId, purposeId)
        return if (preferences.contains(key)) preferences.getInt(key, 0) else null
    }

    fun updatePurposeConsent(groupId: String?, purposeId: String?, consent: Boolean) {
        preferences.edit().putInt(key(groupId, purposeId), if (consent) 1 else 0).apply()
    }

    private fun key(groupId: String?, purposeId: String?) = "$groupId.$purposeId"
}
