/*
 * Builds the TV main screen, placing a navigation menu with zIndex 1 and the caller's content
 * inside a gradient background, plus a transparent full-size box while app loading is unfinished.
 * Whether the menu header shows comes from navMenuOpen, which the content can change through the
 * callback it receives. Choosing a tab first clears the right-direction flag and then reports the
 * index through onSelect.
 */
package rbak.dtv.foundation.android.screens.main.tv

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.zIndex
import rbak.dtv.foundation.android.core.LocalAppState
import rbak.dtv.foundation.android.extensions.debounceDirectionCenter
import rbak.dtv.foundation.android.models.shared.SectionData
import rbak.dtv.foundation.android.screens.main.MainViewTab
import rbak.views.android.common.views.tv.TvMainBackgroundGradientView
import unnamed.BadgeSet
import unnamed.IdTokenProfile

@Composable
fun TvMainView(
    index: Int,
    badgeSet: BadgeSet<MainViewTab>,
    otherBadgeSet: BadgeSet<SectionData>,
    flag: Boolean,
    tokenInfo: IdTokenProfile?,
    onSelect: (Int) -> Unit,
    content: @Composable (onToggle: (Boolean) -> Unit) -> Unit
) {
    // rememberSaveable keeps the open or closed menu across state saving and restore. It starts
    // open, so the header is visible on first show.
    val navMenuOpen = rememberSaveable { mutableStateOf(true) }
    // Plain remember, so this flag starts as true again whenever the screen leaves and re-enters
    // composition.
    val isScreenDirectionRight = remember { mutableStateOf(true) }
    val appState = LocalAppState.current


    Box(
        modifier = Modifier
            .fillMaxSize()
            .debounceDirectionCenter(isScreenDirectionRight.value) {
                // Stores whatever direction value the modifier passes back, which then feeds the
                // next call through isScreenDirectionRight.value.
                isScreenDirectionRight.value = it
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Background
        TvMainBackgroundGradientView {
            TvNavigationView(
                modifier = Modifier.zIndex(1f),
                index = index,
                isHeaderVisible = navMenuOpen.value,
                showClosedMenu = flag,
                navTabs = badgeSet,
                menuSections = otherBadgeSet,
                accountDetails = tokenInfo,
                onClickTab = {
                    isScreenDirectionRight.value = false
                    onSelect(it)
                },
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val focusRequester = remember { FocusRequester() }
                Box(
                    modifier = Modifier
                        .fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        modifier = Modifier
                            .focusRequester(focusRequester)
                    ) {
                        // The content decides menu visibility; for example, onToggle(false) sets
                        // navMenuOpen to false and TvNavigationView recomposes with
                        // isHeaderVisible false.
                        content({
                            navMenuOpen.value = it
                        })
                    }
                }
            }

            // The transparent box adds no color and is composed only while hasLoadingFinished is
            // false.
            if (!appState.hasLoadingFinished) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Transparent)
                )
            }
        }
    }
}
