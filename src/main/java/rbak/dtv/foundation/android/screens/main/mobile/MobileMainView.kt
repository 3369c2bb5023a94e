/*
 * Lays out the mobile main screen as a Scaffold whose bottom bar holds the portrait tab bar and
 * whose body holds an optional landscape navigation rail beside the caller's content.
 * shouldShowNavigationRail decides the layout from device info and orientation, and
 * shouldShowBottomBar is its negation, so the two navigation views are complementary. Tab taps go
 * straight to onTabSelected. After a bottom-bar tap with accessibility enabled, focus is also
 * moved to the main body. The previews render stored sample layouts inside BasePreview.
 */
package rbak.dtv.foundation.android.screens.main.mobile

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rbak.dtv.foundation.android.base.BasePreview
import rbak.dtv.foundation.android.extensions.BottomBarHeightInPortraitMode
import rbak.platform.extensions.getDeviceOrientation
import rbak.dtv.foundation.android.screens.main.MainViewTab
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.isAccessibilityEnabled
import rbak.views.android.common.extensions.requestAccessibilityFocus
import unnamed.BadgeSet
import unnamed.DeviceOrientation
import unnamed.LocalDeviceInfo
import unnamed.supportsNavigationRail

/**
 * selectedIndex and onTabSelected are handed to whichever navigation view is shown, so the caller
 * owns the selection state and must feed the new index back in for the highlight to move.
 */
@Composable
fun MobileMainView(
    badges: BadgeSet<MainViewTab>,
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit,
    content: @Composable (
        onCheckedChange: (Boolean) -> Unit
    ) -> Unit
) {
    val view = LocalView.current
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // remember keeps one FocusRequester across recompositions, so the requester attached to the
    // body Row is the same one the delayed coroutine later targets.
    val containerMainBodyFocusRequester = remember { FocusRequester() }
    // The scope is tied to this composition, so a pending focus move is cancelled if the screen
    // leaves composition during the delay.
    val coroutineScope = rememberCoroutineScope()

    Scaffold(
        bottomBar = {
            val shouldShowBottomBar = shouldShowBottomBar()

            if (shouldShowBottomBar) {
                // traversalIndex 1f places the bottom bar after the body, whose index defaults to
                // 0, in screen-reader traversal order.
                MobilePortraitNavigationView(
                    modifier = Modifier
                        .height(BottomBarHeightInPortraitMode().dp)
                        .semantics { isTraversalGroup = true; traversalIndex = 1f },
                    tabs = badges,
                    selectedIndex = selectedIndex,
                    onTabSelected = { index ->
                        onTabSelected.invoke(index)
                        // Moves accessibility focus to the main body after a tab change
                        if (context.isAccessibilityEnabled()) {
                            coroutineScope.launch {
                                // The 200 ms wait lets the tab change recompose before focus
                                // moves. Focus is cleared first, then accessibility focus is
                                // requested on the body container.
                                delay(200L)
                                focusManager.clearFocus()
                                containerMainBodyFocusRequester.requestAccessibilityFocus(view)
                            }
                        }
                    }
                )
            }
        },
    ) { paddingValues ->
        val shouldShowNavigationRail = shouldShowNavigationRail()

        // focusRequester is applied before focusable so the requester is bound to a node that can
        // actually take focus.
        Row(
            Modifier
                .fillMaxSize()
                .focusRequester(containerMainBodyFocusRequester)
                .focusable()
                .semantics {
                    // Grouping the body makes a screen reader visit all of its children before
                    // moving on to the bottom bar.
                    isTraversalGroup = true
                }
                .background(Theme.colors.dark4),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                if (shouldShowNavigationRail) {
                    MobileLandscapeNavigationView(
                        tabs = badges,
                        selectedIndex = selectedIndex,
                        onTabSelected = onTabSelected
                    )
                }

                // With the rail there is no bottom bar, so the column simply fills the space.
                // Without the rail, the Scaffold's bottom padding keeps content from sitting under
                // the bar.
                Column(
                    modifier = if (shouldShowNavigationRail) {
                        Modifier.fillMaxSize()
                    } else {
                        Modifier
                            .padding(bottom = paddingValues.calculateBottomPadding())
                    },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The lambda passed to content for onCheckedChange has an empty body, so
                    // calling it has no effect in this view.
                    content {}
                }
            }
        }
    }
}

@Composable
private fun shouldShowNavigationRail(): Boolean {
    // Both conditions must hold. For example, a rail-capable device held in portrait returns false
    // and gets the bottom bar instead.
    return LocalDeviceInfo.current.supportsNavigationRail() &&
            getDeviceOrientation() == DeviceOrientation.LANDSCAPE
}

@Composable
private fun shouldShowBottomBar(): Boolean {
    return !shouldShowNavigationRail()
}

@Preview
@Composable
fun PreviewMobileMainView() {
    // Each preview wraps one stored sample composable in BasePreview, which supplies the
    // surroundings the layout needs to render.
    BasePreview {
        ComposableSingletons.MobileMainViewPreviews.mobileMainPreview()
    }
}

@Preview
@Composable
fun PreviewMobileMainViewForTablet() {
    BasePreview {
        ComposableSingletons.MobileMainViewPreviews.mobileMainSecondPreview()
    }
}

@Preview
@Composable
fun PreviewSmallMobileMainView() {
    BasePreview {
        ComposableSingletons.MobileMainViewPreviews.mobileMainThirdPreview()
    }
}

@Preview
@Composable
fun PreviewStvMobileMainView() {
    BasePreview {
        ComposableSingletons.MobileMainViewPreviews.mobileMainStvPreview()
    }
}

@Preview
@Composable
fun PreviewStvSmallMobileMainView() {
    BasePreview {
        ComposableSingletons.MobileMainViewPreviews.mobileMainSecondStvPreview()
    }
}
