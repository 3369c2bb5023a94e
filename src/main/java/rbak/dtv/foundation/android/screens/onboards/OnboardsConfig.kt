/*
 * Base address for the built url, and the address used instead.
 */
package rbak.dtv.foundation.android.screens.onboards

data class OnboardsConfig(
    val baseUrl: String,
    val fallbackUrl: String,
)
