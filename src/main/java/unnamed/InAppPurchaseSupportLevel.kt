package unnamed

/**
 * What the store part of the app may do on this brand and device: show the offers and buy them
 * ([Purchase]) or only show the account's subscriptions ([ShowOnly]).
 */
enum class InAppPurchaseSupportLevel {
    Purchase,
    ShowOnly,
}
