package rbak.dtv.foundation.android.themes.tv

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.tv.material3.Text

@Composable
fun LazyItemScope.buildTypographyCaption() {
    // Alpha 0x99 in this ARGB literal gives roughly 60% opaque white.
    Text(text = "Theme Typography:", color = Color(0x99FFFFFF))
}
