// Stand-in for the consent SDK (served by no registry): another name of its preference files.
package com.lansano.otpublishers.headless.Internal.Preferences

typealias PreferenceStore = DefaultPreferences
