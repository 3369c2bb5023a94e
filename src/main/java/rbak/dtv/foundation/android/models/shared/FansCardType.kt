/*
 * Closed set of two card kinds, onboarding and fantasy game, each a singleton.
 */
package rbak.dtv.foundation.android.models.shared

sealed class FansCardType {
    data object Onboard : FansCardType()

    data object FantasyGame : FansCardType()
}
