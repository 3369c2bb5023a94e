/*
 * Renders a circular talent avatar card with a centered title and an optional discipline line
 * below it, plus a long-press user actions menu aligned to the top end of the card. TalentCard
 * keeps two remembered states: a focus flag and the avatar's placed height. The private extensions
 * at the bottom of the file write those states from the focus and placement callbacks. On TV the
 * focused avatar scales up through CommonCardView, and the text column slides down by an animated
 * offset so it stays clear of the enlarged avatar. On other devices the text column is itself
 * clickable, with a debounced click. The measured height feeds the menu's dropdown offset.
 */
package rbak.dtv.foundation.android.cards.shared

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import rbak.dtv.foundation.android.common.CommonCardScale
import rbak.dtv.foundation.android.common.CommonCardView
import rbak.dtv.foundation.android.extensions.UserActionsDropdownOffset
import rbak.dtv.foundation.android.extensions.debounceAction
import rbak.dtv.foundation.android.extensions.isUserActionsMenuAvailable
import rbak.dtv.foundation.android.extensions.talentAvatarUrl
import rbak.dtv.foundation.android.extensions.talentDiscipline
import rbak.dtv.foundation.android.views.shared.TalentAvatarView
import rbak.dtv.foundation.android.views.shared.UserActionsMenu
import rbak.dtv.foundation.android.views.shared.rememberUserActionsMenuState
import rbak.theme.android.extensions.Value
import rbak.theme.android.extensions.dpToInt
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

import unnamed.DeviceDimension
import unnamed.LocalDeviceType
import unnamed.ProductModel as TalentModel
import unnamed.isTvDevice

/**
 * CommonCardScale uses this value for both the focused and the pressed scale, and the meta offset
 * calculation uses it too, so the text shift always matches the avatar's growth.
 */
private const val TALENT_FOCUSED_SCALE = 1.1f
/**
 * The offset animation takes 300 ms when focus is gained and 500 ms when it is lost. The duration
 * is picked from the focus flag on each recomposition.
 */
private const val TALENT_FOCUS_DURATION_MS = 300
private const val TALENT_UNFOCUS_DURATION_MS = 500

/**
 * On tablet and TV the column width equals the avatar size below, so the avatar fills the column.
 * On mobile it leaves 20 dp of slack (260 vs 240).
 */
@Composable
private fun talentCardWidthInDp(): Dp =
    DeviceDimension.forDevice(mobile = 260, tablet = 150, tv = 213).dp

@Composable
private fun talentAvatarSizeInDp(): Dp =
    DeviceDimension.forDevice(mobile = 240, tablet = 150, tv = 213).dp

@Composable
private fun talentMetaSpacingInDp(): Dp =
    DeviceDimension.forDevice(mobile = 4, tablet = 2, tv = 2).dp

@Composable
private fun talentAvatarToMetaSpacingInDp(): Dp =
    DeviceDimension.forDevice(mobile = 16, tablet = 12, tv = 12).dp

/**
 * Passing null for requester attaches no focus requester. onClick fires from the avatar card
 * directly and, off TV, also from the text column through the debouncer.
 */
@Composable
fun TalentCard(
    talent: TalentModel,
    modifier: Modifier = Modifier,
    feedPosition: Int = 0,
    requester: FocusRequester? = remember { FocusRequester() },
    onFocus: () -> Unit = remember { {} },
    showOfflineDownloaded: Boolean = false,
    showPlayback: Boolean = false,
    onUserAction: () -> Unit = remember { {} },
    onClick: () -> Unit
) {
    val hasFocus = remember { mutableStateOf(false) }
    // Holds the avatar's placed height in pixels. It stays 0 until the first onPlaced callback, so
    // the menu offset is built with 0 before the avatar has been placed.
    val heightState = remember { mutableIntStateOf(0) }
    val isTv = LocalDeviceType.current.isTvDevice()
    val coroutineScope = rememberCoroutineScope()
    // Remembered so the same debouncer survives recompositions. Only the text column's click goes
    // through it; the avatar's onClick is passed to CommonCardView unwrapped.
    val debounceCard = remember { coroutineScope.debounceAction() }
    val size = talentAvatarSizeInDp()
    val minWidth = DeviceDimension.forDevice(
        mobile = 440,
        tv = 250
    ).dp
    
    val context = LocalContext.current
    // Requests the avatar image at its pixel size. The same url is handed to the menu.
    val url = talent.talentAvatarUrl(context, size.dpToInt())
    val actionsState = rememberUserActionsMenuState(
        talent.isUserActionsMenuAvailable(showPlayback, showOfflineDownloaded)
    )
    // Only the first argument depends on focus, switching between primary and secondary text. The
    // other two device values are always primary.
    val textColor = Value.forDevice(
        if (hasFocus.value) {
            Theme.colors.textPrimary
        } else {
            Theme.colors.textSecondary
        },
        Theme.colors.textPrimary,
        Theme.colors.textPrimary
    )
    // Shifts the meta text down by half the avatar's growth when the focused card scales up.
    val offsetTarget = if (isTv && hasFocus.value) {
        (size * (TALENT_FOCUSED_SCALE - 1f)) / 2f
    } else {
        0.dp
    }
    // For example, on TV with a 213 dp avatar the target is 213 × 0.1 / 2 = 10.65 dp. Off TV, or
    // when unfocused, the target is 0 and the text animates back.
    val offset = animateDpAsState(
        targetValue = offsetTarget,
        animationSpec = tween(
            durationMillis = if (hasFocus.value) TALENT_FOCUS_DURATION_MS else TALENT_UNFOCUS_DURATION_MS,
            easing = LinearOutSlowInEasing
        ),
        label = "talentMetaFocusOffset"
    )
    // A null discipline is dropped, so a talent without one is described by its title alone.
    // Otherwise the label reads "title, discipline".
    val accessibilityDescription = listOfNotNull(talent.title, talent.talentDiscipline).joinToString(separator = ", ")
    
    Box(contentAlignment = Alignment.TopStart) {
        // The fixed card width is applied before the caller's modifier, which can then add its own
        // constraints on top.
        Column(
            modifier = Modifier.width(width = talentCardWidthInDp()).then(modifier),
            verticalArrangement = Arrangement.spacedBy(talentAvatarToMetaSpacingInDp()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CommonCardView(
                modifier = Modifier
                    .then(
                        if (requester != null) {
                            Modifier.focusRequester(requester)
                        } else {
                            Modifier
                        }
                    )
                    .onFocusChanged { state ->
                        hasFocus.onFocusChangedHandler(
                            onFocusAction = onFocus,
                            hasFocus = state.hasFocus
                        )
                    }
                    .onPlaced { coordinates ->
                        heightState.updateHeightState(coordinates)
                    }
                    .size(size)
                    .semantics {
                        // The avatar carries the whole accessibility label. The text column below
                        // clears its own semantics so screen readers do not announce the title
                        // twice.
                        contentDescription = accessibilityDescription
                    },
                onClick = onClick,
                Color.Transparent,
                CircleShape,
                cardScale = CommonCardScale(
                    focusedScale = TALENT_FOCUSED_SCALE,
                    pressedScale = TALENT_FOCUSED_SCALE
                ),
                onLongClick = actionsState.onLongPress
            ) {
                // The image is loaded at the same size the card is laid out at.
                TalentAvatarView(url, size)
            }
            
            Column(
                verticalArrangement = Arrangement.spacedBy(talentMetaSpacingInDp()),
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .then(
                        if (isTv) {
                            // translationY moves only the drawing, not the layout, so neighbouring
                            // items do not shift while the offset animates.
                            Modifier.graphicsLayer { translationY = offset.value.toPx() }
                        } else {
                            Modifier
                        }
                    )
                    .fillMaxWidth()
                    .then(
                        if (!isTv) {
                            // Off TV the title area is tappable too. A tap is debounced before
                            // calling onClick, and a long press opens the same actions menu as the
                            // avatar.
                            Modifier.combinedClickable(
                                role = Role.Button,
                                onLongClick = actionsState.onLongPress,
                                onClick = { debounceCard(onClick) }
                            )
                        } else {
                            Modifier
                        }
                    )
                    .clearAndSetSemantics { }
            ) {
                CommonTextView(
                    text = talent.title,
                    modifier = Modifier.fillMaxWidth(),
                    style = Theme.typography.title.withTrimmedLineHeight(),
                    color = textColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Center
                )
                // The second text row is emitted only when a discipline exists; otherwise the
                // column holds just the title.
                talent.talentDiscipline?.let { discipline ->
                    CommonTextView(
                        text = discipline,
                        modifier = Modifier.fillMaxWidth(),
                        style = Theme.typography.body2.withTrimmedLineHeight(),
                        color = Theme.colors.textSecondary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
        
        // The menu sits in the outer Box at the top end of the card. Its dropdown offset is built
        // from the avatar size in pixels and the last measured height.
        UserActionsMenu(
            actionsState,
            talent,
            showPlayback,
            Modifier
                .align(Alignment.TopEnd)
                .wrapContentSize()
                .widthIn(min = minWidth),
            UserActionsDropdownOffset(
                size.dpToInt(),
                heightState.intValue
            ),
            feedPosition,
            url,
            showOfflineDownloaded,
            onUserAction,
            onClick
        )
    }
}

/**
 * Runs on every placement of the avatar, so the stored height follows any later size change.
 */
private fun MutableIntState.updateHeightState(coordinates: LayoutCoordinates) {
    intValue = coordinates.size.height
}

/**
 * Always records the new focus flag, but calls onFocusAction only when focus is gained, never when
 * it is lost. The flag comes from state.hasFocus, so it is also true while a child holds focus.
 */
private fun MutableState<Boolean>.onFocusChangedHandler(
    onFocusAction: () -> Unit,
    hasFocus: Boolean
) {
    value = hasFocus
    if (hasFocus) {
        onFocusAction()
    }
}

/**
 * Turns off font padding and trims the line height at both top and bottom. This makes the spacedBy
 * gaps between the title and the discipline match their stated dp, with no extra font space added.
 */
private fun TextStyle.withTrimmedLineHeight(): TextStyle =
    copy(
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.Both
        )
    )
