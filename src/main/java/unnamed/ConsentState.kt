package unnamed

/**
 * Where the consent SDK stands: [Initial] until it has started, [Ready] once it has (the banner may
 * be shown), [Done] once the user's choice has been applied to the SDK initializers.
 */
sealed class ConsentState {
    data object Initial : ConsentState()

    data object Ready : ConsentState()

    data object Done : ConsentState()
}
