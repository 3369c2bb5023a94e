package unnamed

import androidx.annotation.StringRes

/**
 * The texts of a sign-in prompt; a null resource keeps the prompt's default text.
 */
data class SignInPromptInfo(
    @StringRes val titleRes: Int? = null,
    @StringRes val descriptionRes: Int? = null,
)
