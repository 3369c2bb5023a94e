package rbak.store.android.inapppurchase.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import rbak.store.android.inapppurchase.R
import rbak.theme.android.themes.Theme
import unnamed.DimensionsHolder

@Composable
private fun ColumnScope.content() {
    // Padding is 16 on mobile and 32 on tablet, chosen by forDevice; text uses the primary color.
    Text(
        text = stringResource(R.string.subscription_manage_subscription),
        modifier = Modifier
            .padding(DimensionsHolder.defaults.forDevice(mobile = 16, tablet = 32).value),
        color = Theme.colors.textPrimary,
        style = Theme.typography.body2,
    )
}
