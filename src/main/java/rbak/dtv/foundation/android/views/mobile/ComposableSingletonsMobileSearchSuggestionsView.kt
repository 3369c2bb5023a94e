/*
 * Puts vertical space between suggestion rows in a lazy list, sized per device through
 * DimensionsHolder.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.DimensionsHolder

@Composable
internal fun LazyItemScope.SuggestionsSpacerItem() {
  val horizontalSpacing = DimensionsHolder.device.forDevice(mobile = 24)
  // The forDevice value sets the spacer's height here.
  Spacer(Modifier.height(horizontalSpacing.value))
}
