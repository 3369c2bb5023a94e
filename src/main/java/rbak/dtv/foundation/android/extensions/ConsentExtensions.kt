/*
 * Reports whether a string resource id is the do-not-sell settings entry.
 */
package rbak.dtv.foundation.android.extensions

import androidx.annotation.StringRes
import rbak.dtv.foundation.android.R

fun isConsentLink(@StringRes resId: Int) = (resId == R.string.settings_menu_do_not_sell)
