/*
 * Data class pairing a ChangeState with an optional DmcInfo and an optional PolicyRendering list.
 */
package unnamed

internal data class CountryConsentData(val changeState: ChangeState, val dmcInfo: DmcInfo?, val policies: List<PolicyRendering>?)
