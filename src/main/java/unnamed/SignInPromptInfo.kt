package unnamed

import androidx.annotation.StringRes

/**
 * The texts of a sign-in prompt; a null resource keeps the prompt's default text.
 * Open: the sign-in reasons (SignInRequiredReason) are prompt texts too.
 */
open class SignInPromptInfo(
    @StringRes open val titleRes: Int? = null,
    @StringRes open val descriptionRes: Int? = null,
)

/** The base of the sign-in reasons: the texts the sign-in prompt shows for them. */
typealias SignInReasonBase = SignInPromptInfo
