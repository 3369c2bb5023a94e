package unnamed

/**
 * What an age-signal request asks the store for: the user's real data (the default), or, from the
 * accountability test screen, an Amazon test case or a Play test option.
 */
data class AccountabilityConfig(
    val testCase: DebugTestCase? = null,
    val playTestOption: PlayAccountabilityTestOption? = null,
)

/** The request a store source starts: the same [AccountabilityConfig]. */
typealias AccountabilityRequest = AccountabilityConfig
