package rbak.dtv.foundation.android.interfaces

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

// for the compose ui
val LocalTalentFollowEnabled: ProvidableCompositionLocal<Boolean> =
        compositionLocalOf { false }
