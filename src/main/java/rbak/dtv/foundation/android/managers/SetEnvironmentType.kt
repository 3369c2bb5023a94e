package rbak.dtv.foundation.android.managers

import unnamed.pp7

internal class SetEnvironmentType(
    private val environmentType: String?
) {
    /**
     * A null environmentType is passed on unchanged under ENVIRONMENT.
     */
    suspend operator fun invoke(preferences: pp7) {
        preferences.e(AppConfigManager.Keys.ENVIRONMENT, environmentType)
    }
}
