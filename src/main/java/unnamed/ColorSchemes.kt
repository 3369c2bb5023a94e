package unnamed

import androidx.compose.material3.ColorScheme

/**
 * The colour schemes a theme hands to the underlying MaterialTheme: one for TV, one for mobile,
 * tablet and the other devices.
 */
interface ColorSchemes {
    val materialMobile: ColorScheme
    val materialTv: androidx.tv.material3.ColorScheme
}
