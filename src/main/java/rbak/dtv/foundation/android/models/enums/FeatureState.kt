/*
 * Two-state flag saying whether a feature is on or off.
 */
package rbak.dtv.foundation.android.models.enums

enum class FeatureState {
    ENABLED,
    DISABLED
}
