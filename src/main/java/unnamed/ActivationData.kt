package unnamed

/**
 * What the TV sign-in screen shows: the code to enter ([userCode]), the address to enter it at
 * ([title]) and the address with the code already in it, for the QR code ([verificationUrl]).
 */
data class ActivationData(
    val userCode: String = "",
    val verificationUrl: String = "",
    val title: String = "",
    val isLoading: Boolean = false,
)
