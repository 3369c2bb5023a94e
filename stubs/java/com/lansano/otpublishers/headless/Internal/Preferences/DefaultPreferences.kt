// Stand-in for the consent SDK (served by no registry): one of its preference files, named
// "com.lansano.otpublishers.headless.preference" + the given name.
package com.lansano.otpublishers.headless.Internal.Preferences

import android.content.Context
import android.content.SharedPreferences

open class DefaultPreferences @JvmOverloads constructor(
    context: Context,
    name: String,
    mode: Int = Context.MODE_PRIVATE,
) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("com.lansano.otpublishers.headless.preference$name", mode)

    fun getPreferences(): SharedPreferences = preferences

    fun sharedPreferences(): SharedPreferences = preferences
}
