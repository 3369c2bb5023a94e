package rbak.dtv.foundation.android.screens.pin.mobile

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import rbak.dtv.foundation.android.R

@Composable
internal fun renderCloseIcon() {
    // Tint comes from the surrounding content color; the description lets screen readers announce
    // close.
    Icon(
        painter = painterResource(R.drawable.ic_leading_button),
        contentDescription = stringResource(R.string.accessibility_close)
    )
}
