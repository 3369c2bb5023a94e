package rbak.dtv.foundation.android.screens.epg.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun rememberEpgDisplayedMonthState(): EpgDisplayedMonthState = remember {
    EpgDisplayedMonthState()
}
