// Stand-in for the consent SDK (served by no registry): another name of the active profile's
// preferences outside consent-management mode.
package com.lansano.otpublishers.headless.Internal.Preferences

typealias ProfilePreferences = ProfileSharedPreferences
