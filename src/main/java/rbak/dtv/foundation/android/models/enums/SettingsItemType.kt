/*
 * Closed set of entry kinds in the settings list.
 */
package rbak.dtv.foundation.android.models.enums

enum class SettingsItemType {
    DEVELOPMENT_TITLE,
    DEVELOPMENT_SETTINGS,
    COOKIE_SETTINGS,
    FEEDBACK_LINK,
    POLICY_LINK,
    CONSENT_LINK,
    TITLE,
    ACCOUNT,
    IN_APP_PURCHASE,
    RATE_APP
}
