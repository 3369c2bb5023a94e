package rbak.dtv.foundation.android.screens.main.tv

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import rbak.dtv.foundation.android.interfaces.AppStateInterface

// Flips the nav menu state every second and mirrors it into the app state.
internal suspend fun toggleNavMenuPeriodically(
    appState: AppStateInterface,
    isNavMenuOpen: MutableState<Boolean>
) {
    // Never returns; it runs until the calling coroutine is cancelled at the delay.
    while (true) {
        // The first flip comes one second after start.
        delay(1000)
        isNavMenuOpen.value = !isNavMenuOpen.value
        if (isNavMenuOpen.value)
            appState.setNavMenuState(NavMenuState.OpenedVisible)
        else
            appState.setNavMenuState(NavMenuState.ClosedVisible)
    }
}
