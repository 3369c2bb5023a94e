/*
 * Draws the TV side navigation menu and drives its open, collapsed and hidden looks from the
 * shared app state's navMenuState. TvNavigationView sends its isHeaderVisible and showClosedMenu
 * flags to the app state through transitionNavMenuState and splits the tabs into an account header
 * item plus numbered nav items. It then passes derived flags down through NavMenuWithChevron to
 * the chevron, the animated background, the opened header and button column, and the closed
 * single-tab label. The background reports its progress as a width, which the header and every
 * button read lazily through a provider lambda. Right and Back key handlers on each focusable
 * entry call transitionNavMenuState again, and Back also sends the task to the background.
 */
package rbak.dtv.foundation.android.screens.main.tv

import android.app.Activity
import android.content.Context
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.zIndex
import kotlinx.coroutines.delay
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.base.BasePreview
import rbak.dtv.foundation.android.base.previewAppState
import rbak.dtv.foundation.android.core.LocalAppState
import rbak.dtv.foundation.android.extensions.addTestTag
import rbak.dtv.foundation.android.extensions.focusOnSelectedNavButtonModifier
import rbak.dtv.foundation.android.extensions.keepFocusOnLastNavButtonModifier
import rbak.dtv.foundation.android.extensions.onKeyEventPerformActionModifier
import rbak.dtv.foundation.android.extensions.onKeyEventRightPerformActionModifier
import rbak.dtv.foundation.android.extensions.stringResourceByKey
import rbak.dtv.foundation.android.interfaces.AppStateInterface
import rbak.dtv.foundation.android.models.enums.UITestIdentifiers
import rbak.dtv.foundation.android.models.shared.SectionData
import rbak.dtv.foundation.android.previews.previewScreenDataList
import rbak.dtv.foundation.android.screens.main.MainViewTab
import rbak.dtv.foundation.android.screens.main.rememberMainViewTabs
import rbak.dtv.foundation.android.views.tv.TvNavButtonView
import rbak.dtv.foundation.android.views.tv.TvNavMenuAnimatedBackground
import rbak.dtv.foundation.android.views.tv.animateOpacityAsState
import rbak.dtv.foundation.android.views.tv.createGenericKeyframesSpec
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import unnamed.IdTokenProfile
import timber.log.Timber
import com.dorrilix.analytics.models.Event
import unnamed.LocalAnalyticsApi
import unnamed.ScreenType
import unnamed.StableList
import kotlinx.collections.immutable.persistentListOf
import unnamed.toStableList

/**
 * Besides the preview's toggle delay, this also sets the chevron's fade-in keyframe duration (1000
 * * 3 / 10 = 300 ms), so changing it alters both.
 */
private const val PREVIEW_ANIMATION_DURATION_MS = 1000L

// Chevron icon that slides and fades in depending on the nav menu state.
@Composable
private fun ChevronBackIcon(
    modifier: Modifier = Modifier,
    isExpanded: Boolean,
    isHidden: Boolean,
) {
    // The transition is keyed on isExpanded, so the offset and the outer alpha animate together
    // whenever that flag flips; isHidden only affects the inner image alpha, which switches
    // without animation.
    val transition = updateTransition(targetState = isExpanded, label = "Chevron transition")

    // Slides between 6 device units when expanded and 50 when not, over a 500 ms tween; a flip
    // mid-way continues from the current offset.
    val offsetDp by transition.animateDp(
        transitionSpec = { tween(500) },
        label = "Offset animation"
    ) { open ->
        if (open) {
            Size.forDevice(6).dp
        } else {
            Size.forDevice(50).dp
        }
    }

    // Only the false-to-true change uses the keyframes, so the chevron stays invisible while it
    // slides in and only then fades in; every other change drops to 0 over 90 ms, linearly.
    val finalAlpha by transition.animateFloat(
        transitionSpec = {
            if (false isTransitioningTo true) {
                keyframes {
                    // Integer operators evaluate left to right: 1000 * 3 = 3000, then / 10 = 300
                    // ms.
                    this.durationMillis = PREVIEW_ANIMATION_DURATION_MS.toInt() * 3/10
                    // Stay invisible for most of the duration, then fade in
                    0f at 0
                    // Holding 0 until 210 ms leaves the last 90 ms (210 to 300) for the rise to 1.
                    0f at 210
                    1f at durationMillis
                }
            } else {
                tween(durationMillis = 90, easing = LinearEasing)
            }
        },
        label = "ClosedAlphaAnimation"
    ) { open ->
        if (open) {
            1f
        } else {
            0f
        }
    }

    // Icon alpha is 0 when hidden or when isExpanded is false
    val alpha: Float = if (isHidden || isExpanded.not()) { 0f } else { 1f }

    Box(
        modifier = modifier
            .offset(x = offsetDp)
            .alpha(finalAlpha),
    ) {
        // The image alpha is a plain 0 or 1 that multiplies the Box's animated finalAlpha, so with
        // isHidden true the icon stays invisible even while the outer fade runs.
        Image(
            painter = painterResource(R.drawable.ic_chevron_compact_left),
            contentDescription = "",
            modifier = Modifier.size(Size.forDevice(28).dp)
                .alpha(alpha),
            colorFilter = ColorFilter.tint(Color.White)
        )
    }
}

// Contents of the Closed Nav Menu (icon and tab name)
@Composable
private fun ClosedNavMenuContents(
    modifier: Modifier,
    navTabs: StableList<MainViewTab>,
    index: Int,
    isVisible: Boolean,
    isHidden: Boolean,
) {
    // The triple is taken positionally as (scale, offset, alpha), and its second value serves as
    // the text's scale factor below.
    val (scale, offset, alpha) = NavMenuAnimationStates.getAnimationStates(isVisible)
    // navTabs[index] throws IndexOutOfBoundsException if index is outside the tab list, so callers
    // must pass a valid index.
    val currentTab = navTabs[index]
    val opacity by animateOpacityAsState(isHidden)

    // The whole label fades with an opacity driven by isHidden, separately from the icon and text
    // animations inside it.
    Box(modifier = modifier.fillMaxSize().alpha(opacity)) {
        Row(
            modifier = Modifier
                .width(Size.forDevice(316).dp)
                .height(Size.forDevice(80).dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Spacer(modifier = Modifier.width(Size.forDevice(16).dp))
            // Tabs whose icon keeps its own colours use ColoredIconView, and the others use
            // IconView; both get the same scale and alpha.
            if (currentTab.navIconView.shouldPreserveOriginalColors) {
                currentTab.navIconView.ColoredIconView(scale, alpha)
            } else {
                currentTab.navIconView.IconView(iconScale = scale, alpha = alpha)
            }
            Spacer(modifier = Modifier.width(Size.forDevice(16).dp))
            CommonTextView(
                modifier = Modifier
                    .addTestTag(UITestIdentifiers.TvNavBarSelectedTabText)
                    .scale(offset),
                text = currentTab.screenName,
                style = Theme.typography.button,
                color = Theme.colors.white2,
                maxLines = 1,
                textAlign = TextAlign.Start
            )
        }
    }
}

/**
 * One focusable entry in the opened menu. The focus modifier gets navItems.size + 1 as its count
 * because position 0 belongs to the account header and the list items are numbered from 1; with a
 * single account tab this equals navTabs.size, the count the header receives. Highlighting
 * compares sourceIndex, the index in the full tab list, with index. The alpha, scale and offset
 * parameters feed iconScale, textScale and borderWidth respectively.
 */
@Composable
private fun NavButton(
    item: NavItem,
    index: Int,
    navItems: StableList<NavItem>,
    requester: FocusRequester,
    isSelected: Boolean,
    isFocusable: Boolean,
    alpha: Float,
    scale: Float,
    offset: Float,
    collapsedMenuWidth: () -> Float,
    onClickTab: (Int) -> Unit
) {
    val appState = LocalAppState.current


    Row(modifier = Modifier.wrapContentWidth()) {
        TvNavButtonView(
            modifier = Modifier.navFocusModifier(
                item.position,
                index,
                navItems.size + 1,
                requester,
                isSelected,
                isFocusable,
            ),
            view = item.mainViewTab.navIconView,
            text = item.mainViewTab.screenName,
            isSelected = item.sourceIndex == index,
            onButtonClicked = { onClickTab(item.sourceIndex) },
            iconScale = alpha,
            textScale = scale,
            borderWidth = offset,
            widthMultiplier = collapsedMenuWidth,
        )
    }

    // Keyed on navMenuState, so every button reruns this when the state changes, and each one
    // calls requestFocus on the same shared requester once the state is OpenedVisible.
    LaunchedEffect(appState.navMenuState) {
        if (appState.navMenuState == NavMenuState.OpenedVisible) {
            requester.requestFocus()
        }
    }
}

/**
 * Lays out the non-account nav items: first those in no section, then each section's title
 * followed by its items. The Column's canFocus follows isFocusable, while isSelected and isVisible
 * go to each NavButton as the Right and Back transition arguments. The positional calls pass
 * scale, offset and alpha1 into NavButton's alpha, scale and offset slots.
 */
@Composable
private fun NavButtons(
    modifier: Modifier = Modifier,
    alpha: Float,
    navItems: StableList<NavItem>,
    menuSections: StableList<SectionData>,
    index: Int,
    isSelected: Boolean,
    isFocusable: Boolean,
    isVisible: Boolean,
    scale: Float,
    offset: Float,
    alpha1: Float,
    collapsedMenuWidth: () -> Float,
    requester: FocusRequester,
    onClickTab: (Int) -> Unit
) {
    val analytics = LocalAnalyticsApi.current
    // Items whose tab id appears in some section's screenIds leave the main list; with no
    // sections, every item stays in allNavItems and the map is empty.
    val (allNavItems, menuSectionItems) = separateNavItemsAndSections(navItems, menuSections)

    // Column of nav buttons, followed by the buttons grouped per section
    Column(
        modifier = modifier
            .alpha(alpha)
            .focusGroup()
            .focusProperties { canFocus = isFocusable },
        verticalArrangement = Arrangement.spacedBy(Size.forDevice(8).dp),
        horizontalAlignment = Alignment.Start
    ) {
        allNavItems.forEach { item ->
            NavButton(item, index, navItems, requester, isSelected, isVisible, scale, offset,
                alpha1, collapsedMenuWidth, onClickTab)
        }

        // The map comes from groupBy, which keeps keys in the order it first meets them while
        // walking navItems, so sections appear in the order of their earliest item, not in
        // menuSections order.
        menuSectionItems.forEach { (sectionData, items) ->
            Spacer(Modifier.height(Size.forDevice(32).dp))

            // The title uses the localized string for titleKey when present, else titleFallback,
            // else an empty string.
            CommonTextView(
                Modifier
                    .padding(Size.forDevice(20).dp)
                    .alpha(alpha),
                sectionData.titleKey?.let { stringResourceByKey(it) } ?: sectionData.titleFallback.orEmpty(),
                Theme.typography.body1,
                Theme.colors.textPrimary,
            )
            // Section items track an analytics event before switching tab; the lambda ignores its
            // Int argument because item.sourceIndex already names the target tab.
            items.forEach { item ->
                NavButton(item, index, navItems, requester, isSelected, isVisible, scale, offset,
                alpha1, collapsedMenuWidth) { _ ->
                    analytics.track(Event.TrackEvent("partner_channel"))
                    onClickTab(item.sourceIndex)
                }
            }
        }
    }
}

// Nav menu with the chevron, the animated background and the opened and closed contents
@Composable
private fun NavMenuWithChevron(
    modifier: Modifier,
    navTabs: StableList<MainViewTab>, // All tabs
    index: Int, // index of the selected tab
    isSelected: Boolean,
    isOpen: Boolean,
    isClosed: Boolean,
    isVisible: Boolean,
    isHidden: Boolean,
    item: NavItem?,
    navItems: StableList<NavItem>,
    menuSections: StableList<SectionData>,
    accountDetails: IdTokenProfile?,
    onClickTab: (Int) -> Unit
) {
    // Used only as the chevron's top padding.
    val tvMenuWidth = Size.forDevice(17).dp
    // Holds the latest width reported by the animated background's onProgressChange.
    val collapsedMenuWidth = remember { mutableFloatStateOf(0f) }
    // Remembered once so the lambda keeps its identity; floatValue is read wherever the provider
    // is called rather than here, so width updates don't recompose this function.
    val menuWidthProvider = remember { { collapsedMenuWidth.floatValue } }

    // isClosed wins over isOpen: ClosedHidden gets the hidden tag even though isOpen is also true
    // in that state.
    val identifier = getIdentifier(isOpen, isClosed)

    Box(modifier = modifier) {
        Row(
            modifier = Modifier
                .padding(
                    start = Size.forDevice(28).dp,
                    top = Size.forDevice(60).dp
                )
                .addTestTag(identifier),
            verticalAlignment = Alignment.Top
        ) {
            ChevronBackIcon(
                modifier = Modifier
                    .padding(top = tvMenuWidth)
                    .zIndex(0f)
                    .focusProperties { canFocus = false }, // Prevents chevron from being selected
                isExpanded = isOpen,
                isHidden = isClosed,
            )

            TvNavMenuAnimatedBackground(
                modifier = Modifier.zIndex(0f),
                isOpen = isOpen,
                isVisible = isClosed,
                text = navTabs[index].screenName,
                onProgressChange = { width ->
                    collapsedMenuWidth.floatValue = width
                }
            )
        }

        // item is the account tab from separateNavItems; without one, the opened header and
        // buttons are not composed at all, leaving only the chevron, background and closed label.
        if (item != null) {
            // The flags are remapped here: isOpen takes isSelected (isHeaderVisible), isClosed
            // takes isHidden (showClosedMenu), isSelected takes isVisible, and isHidden takes
            // !isOpen, which is likewise true only in OpenedVisible.
            OpenedNavMenuContents(
                modifier = Modifier
                    .zIndex(2f)
                    .padding(
                        start = Size.forDevice(46).dp,
                        top = Size.forDevice(50).dp
                    ),
                isOpen = isSelected,
                isClosed = isHidden,
                item = item,
                navItems = navItems,
                menuSections = menuSections,
                index = index,
                accountDetails = accountDetails,
                isSelected = isVisible,
                isHidden = !isOpen,
                collapsedMenuWidth = menuWidthProvider,
                count = navTabs.size,
                onClickTab = onClickTab
            )
        }
        // Always composed, at zIndex 3 above the opened contents' 2; its own opacity and animation
        // states decide when it shows.
        ClosedNavMenuContents(
            modifier = Modifier
                .zIndex(3f)
                .padding(
                    start = Size.forDevice(46).dp,
                    top = Size.forDevice(50).dp
                ),
            navTabs = navTabs,
            index = index,
            isVisible = isOpen,
            isHidden = isClosed
        )
    }
}

/**
 * Picks the test tag for the menu row. With the flags from TvNavigationView, isOpen is true in
 * every state but OpenedVisible, so OpenedVisible maps to TvNavBarExpanded, ClosedHidden to
 * TvNavBarHidden and any other state to TvNavBarCollapsed.
 */
@Composable
private fun getIdentifier(isOpen: Boolean, isHidden: Boolean): UITestIdentifiers {
    return when {
        isHidden -> UITestIdentifiers.TvNavBarHidden
        isOpen -> UITestIdentifiers.TvNavBarCollapsed
        else -> UITestIdentifiers.TvNavBarExpanded
    }
}


// Render for when the nav menu is open -- render header and nav buttons
@Composable
private fun OpenedNavMenuContents(
    modifier: Modifier,
    isOpen: Boolean,
    isClosed: Boolean,
    item: NavItem,
    navItems: StableList<NavItem>,
    menuSections: StableList<SectionData>,
    index: Int,
    accountDetails: IdTokenProfile?,
    isSelected: Boolean,
    isHidden: Boolean,
    collapsedMenuWidth: () -> Float,
    count: Int,
    onClickTab: (Int) -> Unit
) {
    // Fades the buttons in over the 300 ms keyframes when isHidden turns true (which here means
    // OpenedVisible) and out when it turns false.
    val contentAlpha by animateAlphaAsState(isHidden)
    // Remembered so the same requester survives recomposition; the header and every nav button
    // share it.
    val requester = remember { FocusRequester() }
    // These values are passed on positionally, so scale, offset and alpha1 end up as iconScale,
    // textScale and borderWidth on the header and on each button.
    val (scale, offset, alpha1) = NavMenuAnimationStates.getAnimationStates(isHidden)

    // Nav Menu screen buttons (when open)
    Column(
        modifier = modifier.fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header uses position 0 and count = navTabs.size, and its Right and Back keys
        // transition with (isHeaderVisible, showClosedMenu), as the buttons do; it is focusable
        // only in OpenedVisible.
        OpenedNavMenuHeader(
            modifier = Modifier.navFocusModifier(
                item.position, index, count, requester, isOpen, isClosed),
            item = item,
            accountDetails = accountDetails,
            isOpen = isHidden,
            alpha = scale,
            scale = offset,
            offset = alpha1,
            collapsedMenuWidth = collapsedMenuWidth,
            isFocusable = isSelected,
            onClickTab = onClickTab,
        )

        Spacer(Modifier.height(Size.forDevice(32).dp))

        // Button alpha comes from contentAlpha, the Column's focusability follows OpenedVisible,
        // and each button's key transitions use isHeaderVisible and showClosedMenu.
        NavButtons(
            alpha = contentAlpha,
            navItems = navItems,
            menuSections = menuSections,
            index = index,
            isSelected = isOpen,
            isFocusable = isSelected,
            isVisible = isClosed,
            scale = scale,
            offset = offset,
            alpha1 = alpha1,
            collapsedMenuWidth = collapsedMenuWidth,
            requester = requester,
            onClickTab = onClickTab,
        )
    }  // column for nav menu
}

/**
 * Draws the account entry at the top of the opened menu. It is marked disabled and never selected
 * and hands accountDetails to the button as onProfileClicked, yet a click still switches to the
 * account tab via sourceIndex.
 */
@Composable
private fun OpenedNavMenuHeader(
    modifier: Modifier,
    item: NavItem,
    accountDetails: IdTokenProfile?,
    isOpen: Boolean,
    alpha: Float,
    scale: Float,
    offset: Float,
    collapsedMenuWidth: () -> Float,
    isFocusable: Boolean,
    onClickTab: (Int) -> Unit = {},
) {
    val tab = item.mainViewTab

    // Takes the first space-separated word of fullName, so "A B" gives "A". split always returns
    // at least one element, so an empty fullName yields an empty string rather than the screen
    // name; the screen name is used only when accountDetails or fullName is null.
    val membershipName = accountDetails?.fullName?.split(" ")?.firstOrNull()
        ?: tab.screenName

    // The caller's modifier, which carries the focus and key handling, is applied after
    // wrapContentWidth.
    Row(
        modifier = Modifier.wrapContentWidth().then(modifier),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        TvNavButtonView(
            modifier = Modifier.focusProperties { canFocus = isFocusable },
            view = tab.navIconView,
            text = membershipName,
            isSelected = false,
            isDisabled = true,
            onProfileClicked = accountDetails,
            shouldApplyFilter = isOpen,
            iconScale = alpha,
            textScale = scale,
            borderWidth = offset,
            widthMultiplier = collapsedMenuWidth,
            onButtonClicked = { onClickTab(item.sourceIndex) },
        )
    }
}

/**
 * Preview that flips the menu between the two transitionNavMenuState(previewOpen, true) states
 * every PREVIEW_ANIMATION_DURATION_MS, with tab 1 selected, no sections and no account details.
 */
@Composable
fun PreviewNavMenuWithChevron() {
    val previewAppState = previewAppState()
    var previewOpen by remember { mutableStateOf(true) }

    BasePreview(
        appState = previewAppState,
        content = {

            // Keep toggling the TV nav menu state
            LaunchedEffect(Unit) {
                // Loops until the effect leaves composition; previewOpen starts as true, so the
                // first transition uses false.
                while (true) {
                    previewOpen = !previewOpen
                    previewAppState.transitionNavMenuState(previewOpen, true)
                    delay(PREVIEW_ANIMATION_DURATION_MS)
                }
            }

            val allNavTabs = rememberMainViewTabs(previewScreenDataList())

            TvNavigationView(
                modifier = Modifier,
                index = 1,
                isHeaderVisible = true,
                showClosedMenu = true,
                navTabs = allNavTabs,
                menuSections = persistentListOf(),
                accountDetails = null,
                onClickTab = { },
            )
        }
    )
}

// The Top-level nav menu view
@Composable
fun TvNavigationView(
    modifier: Modifier = Modifier,
    index: Int,
    isHeaderVisible: Boolean,
    showClosedMenu: Boolean,
    navTabs: StableList<MainViewTab>,
    menuSections: StableList<SectionData>,
    accountDetails: IdTokenProfile?,
    onClickTab: (Int) -> Unit,
) {
    val appState = LocalAppState.current
    // Also runs once on first composition, so the app state follows the flags from the start; the
    // Right and Back key handlers later send the same pair again.
    LaunchedEffect(isHeaderVisible, showClosedMenu) {
        // Keyed on isHeaderVisible and showClosedMenu, so a change to either re-runs the
        // transition.
        appState.transitionNavMenuState(isHeaderVisible, showClosedMenu)
    }

    // Recomputed only when navTabs changes.
    val (item, navItems) = remember(navTabs) { separateNavItems(navTabs) }

    // isOpen and isVisible are always opposites; isOpen is true for every state except
    // OpenedVisible, including ClosedHidden.
    val isOpen = appState.navMenuState != NavMenuState.OpenedVisible
    val isClosed = appState.navMenuState == NavMenuState.ClosedHidden
    val isVisible = appState.navMenuState == NavMenuState.OpenedVisible

    // These flags are remapped again inside NavMenuWithChevron before they reach the opened
    // contents.
    NavMenuWithChevron(
        modifier = modifier,
        navTabs = navTabs,
        index = index,
        isSelected = isHeaderVisible,
        isOpen = isOpen,
        isClosed = isClosed,
        isVisible = isVisible,
        isHidden = showClosedMenu,
        item = item,
        navItems = navItems,  // list of nav buttons
        menuSections = menuSections,
        accountDetails = accountDetails,
        onClickTab = onClickTab,
    )
}

// Local animation state: fade keyframes, each value getting an equal share of 300 ms
@Composable
private fun animateAlphaAsState(isVisible: Boolean): State<Float> {
    // Fade-in holds 0 through the first four frames (up to 108 ms), reaches 0.3 at 135 ms and 0.6
    // at 189 ms, and gets to 1 at 243 ms.
    val fadeInValues = listOf(0f, 0f, 0f, 0f, 0.3f, 0.3f, 0.6f, 0.6f, 1f, 1f, 1f)
    // Fade-out reaches 0.6 at 54 ms, 0.3 at 108 ms and 0 at 162 ms, then holds 0.
    val fadeOutValues = listOf(1f, 0.6f, 0.6f, 0.3f, 0.3f, 0f, 0f, 0f, 0f, 0f, 0f)
    // 300 / 11 is 27 in integer division, so each frame lasts 27 ms and the running sums are 27,
    // 54, …, 297.
    val frameDurations = List(fadeInValues.size) { 300 / fadeInValues.size }

    val keyframesInSpec = keyframes {
        durationMillis = 300
        // runningReduce turns the equal durations into cumulative times and pairs the first value
        // with 27 ms rather than 0, so each animation starts from the current alpha and moves
        // toward the first keyframe.
        fadeInValues.zip(frameDurations.runningReduce { total, duration -> total + duration })
            .forEach { (value, time) -> value at time }
    }
    val keyframesOutSpec = keyframes {
        durationMillis = 300
        fadeOutValues.zip(frameDurations.runningReduce { total, duration -> total + duration })
            .forEach { (value, time) -> value at time }
    }
    // The target equals the last keyframe value of the chosen list, so the fade ends at 1 or 0;
    // the same flag picks both the target and the spec.
    return animateFloatAsState(
        targetValue = if (isVisible) 1f else 0f,
        animationSpec = if (isVisible) keyframesInSpec else keyframesOutSpec,
        label = "ContentFadeAnimation"
    )
}

/**
 * Animates toward the last value of endingSizes when visible, or of startingSizes when not, along
 * keyframes built from that list over duration ms. Both lists must be non-empty, since last()
 * throws on an empty list, and a non-finite last value gives a target of 0.
 */
@Composable
internal fun animateSizeAsState(
    isVisible: Boolean,
    startingSizes: StableList<Float>,
    endingSizes: StableList<Float>,
    duration: Int = 300,
    animationLabel: String
): State<Float> {
    val sizes = if (isVisible) endingSizes else startingSizes
    return animateFloatAsState(
        targetValue = if (sizes.last().isFinite()) sizes.last() else 0f,
        animationSpec = createGenericKeyframesSpec(duration, sizes),
        label = animationLabel
    )
}

// Focus handling for nav buttons, plus Right and Back key actions
@Composable
private fun Modifier.navFocusModifier(
    position: Int,
    index: Int,
    count: Int,
    requester: FocusRequester,
    isOpen: Boolean,
    isReallyOpen: Boolean,
): Modifier {
    val appState = LocalAppState.current
    val context = LocalContext.current
    // Chains the shared nav-button focus helpers, given this entry's position, the selected index
    // and the shared requester, then adds the key actions. The Back action is built during
    // composition by onClickBack: it logs, calls moveTaskToBack(true) only when the context is an
    // Activity, and then calls transitionNavMenuState with the same pair.
    return this.focusOnSelectedNavButtonModifier(position, index, requester)
        .keepFocusOnLastNavButtonModifier(position, count)
        .onKeyEventRightPerformActionModifier {
            // Right sends the isOpen and isReallyOpen values captured at this composition back to
            // transitionNavMenuState.
            appState.transitionNavMenuState(isOpen, isReallyOpen)
        }
        .onKeyEventPerformActionModifier(
            key = Key.Back,
            shouldCapture = true,
            action = onClickBack(context, appState, isOpen, isReallyOpen),
        )
}

// Moves the app to the background and updates the nav menu state
private fun onClickBack(
    context: Context,
    appState: AppStateInterface,
    isHeaderVisible: Boolean,
    showClosedMenu: Boolean,
): () -> Unit = {
    Timber.d("Minimizing app because Back pressed while Nav Menu open")

    val activity = context as? Activity
    activity?.moveTaskToBack(true)

    appState.transitionNavMenuState(isHeaderVisible, showClosedMenu)
}


/**
 * Produces a pair where the first contains the account tab item (if any)
 * and the second the remaining tabs as re-indexed NavItems.
 **/
private fun separateNavItems(allTabs: StableList<MainViewTab>): Pair<NavItem?, StableList<NavItem>> {
    // indexOfFirst returns -1 when no tab is ACCOUNT, and getOrNull(-1) then gives null, so the
    // first element of the result is null.
    val subscriptionPlanIndex = allTabs.indexOfFirst { it.screenData.type == ScreenType.ACCOUNT }

    // The account item always gets position 0 and keeps its index in allTabs as sourceIndex.
    val subscriptionPlanItem = allTabs.getOrNull(subscriptionPlanIndex)?.let { NavItem(it, 0, subscriptionPlanIndex) }

    // Drops the chosen account tab and any further ACCOUNT tabs, so extra account tabs appear
    // neither in the header nor in the list.
    val tabsWithoutSubscription = allTabs.filterIndexed { index, tab -> index != subscriptionPlanIndex && tab.screenData.type != ScreenType.ACCOUNT }

    // Positions start at 1, after the header. For tabs [T0, Acc, T2], the header is NavItem(Acc,
    // 0, 1) and the items are (T0, 1, 0) and (T2, 2, 2). sourceIndex uses indexOf, which matches
    // by equality, so equal tabs share the first matching index.
    val allNavItems = tabsWithoutSubscription.mapIndexed { index, tab -> NavItem(tab, index + 1, allTabs.indexOf(tab)) }
    return Pair(subscriptionPlanItem, allNavItems.toStableList())
}

/**
 * Splits nav items into those outside every section and those grouped under a section, keeping
 * navItems order within each list. An item listed in several sections goes to the first one in
 * menuSectionsData order, and first cannot fail there because partition kept only items that some
 * section lists.
 */
private fun separateNavItemsAndSections(
    navItems: StableList<NavItem>,
    menuSectionsData: StableList<SectionData>
): Pair<List<NavItem>, Map<SectionData, List<NavItem>>> {
    // Split into section nav items and main nav items
    val (menuSectionNavItems, mainSectionNavItems) = navItems.partition { navItem ->
        menuSectionsData.any { section -> section.screenIds.contains(navItem.mainViewTab.id) }
    }

    // Group section nav items by the first SectionData that contains them
    val groupedItems = menuSectionNavItems
        .groupBy { navItem ->
            menuSectionsData.first { section -> navItem.mainViewTab.id in section.screenIds }
        }

    // The main list comes first in the pair, matching the destructuring order in NavButtons.
    return Pair(mainSectionNavItems, groupedItems)
}
