package rbak.dtv.foundation.android.interfaces

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

// for the compose ui
val LocalConsentManager: ProvidableCompositionLocal<ConsentInterface> =
        staticCompositionLocalOf<ConsentInterface> { error("No ConsentManager provided") }
