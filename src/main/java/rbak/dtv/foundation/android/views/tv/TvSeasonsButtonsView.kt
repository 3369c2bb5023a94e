/*
 * Renders a horizontal row of season title buttons for a TV show detail screen and keeps its focus
 * in step with a shared ShowFocusStateMachine. An effect watches the machine's requested season
 * index and, once the row has been placed, moves focus to that button, marks it selected and may
 * send a SeasonFocused event. Key handlers on the container handle Up, Down, Back and Left: Down
 * passes the last focused episode index back to the machine, and Left opens the nav menu from the
 * first season. Each item reports focus through onSeasonFocused and onSeasonSelected, and small
 * helpers pick its colours from focus and selection.
 */
package rbak.dtv.foundation.android.views.tv

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.layout.onPlaced
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

import rbak.dtv.foundation.android.common.CommonLazyRowView
import rbak.dtv.foundation.android.common.ItemsAndContent
import rbak.dtv.foundation.android.core.LocalAppState
import rbak.dtv.foundation.android.extensions.RoundCornerShape
import rbak.dtv.foundation.android.extensions.ScreenHorizontalPaddingInDp
import rbak.dtv.foundation.android.extensions.SeasonsButtonsHeightInDp
import rbak.dtv.foundation.android.extensions.onKeyEventPerformActionModifier
import rbak.dtv.foundation.android.extensions.onKeyEventLeftOpenNavMenuModifier
import rbak.dtv.foundation.android.rows.Episode
import rbak.dtv.foundation.android.rows.getEpisodeIndexForFirstEpisodeInSeason
import rbak.dtv.foundation.android.screens.detail.ShowFocusEvent
import rbak.dtv.foundation.android.screens.detail.ShowFocusState
import rbak.dtv.foundation.android.screens.detail.ShowFocusStateMachine
import rbak.dtv.foundation.android.screens.main.tv.NavMenuState
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import timber.log.Timber

/**
 * Duration of both the fade-in and the fade-out of the season row.
 */
private const val ANIMATION_DURATION_MS: Int = 500

@Composable
internal fun TvSeasonsButtonsView(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    seasons: ImmutableList<String>,
    allEpisodes: ImmutableList<Episode>,
    selectedSeasonIndex: Int,
    onSeasonFocused: (Int) -> Unit,
    onSeasonSelected: (Int) -> Unit,
    onBackPressed: () -> Unit,
    seasonFocusRequesters: ImmutableList<FocusRequester>,
    focusStateMachine: ShowFocusStateMachine,
    onUpPressed: () -> Unit,
) {
    val appState = LocalAppState.current
    val listState = rememberLazyListState(
        initialFirstVisibleItemIndex = selectedSeasonIndex,
    )
    // Gates focus requests until the lazy row has been placed; a FocusRequester that is not yet
    // attached to a node can throw IllegalStateException on requestFocus, which the effect below
    // catches and logs.
    var isPlaced = remember { mutableStateOf(false) }

    // firstItemWidth becomes the row's vertical content padding and lastItemWidth becomes the
    // horizontal padding around each title.
    val firstItemWidth = Size.forDevice(20)
    val lastItemWidth = Size.forDevice(40)
    // Restarts whenever the requested season, the machine state or the placement flag changes. A
    // repeated request for the same index in the same state does not run it again.
    LaunchedEffect(
        focusStateMachine.seasonIndexToFocusOn,
        focusStateMachine.currentState,
        isPlaced.value,
    ) {
        val seasonIndexToFocusOn = focusStateMachine.seasonIndexToFocusOn
        // All three conditions must hold. While the menu is open, no season takes focus, so focus
        // stays with the menu.
        if (seasonIndexToFocusOn != null
            && isPlaced.value
            && focusStateMachine.currentState !is ShowFocusState.MenuOpen
        ) {
            try {
                // getOrNull turns an out-of-range index into a skipped focus request, but
                // onSeasonSelected below still receives that index.
                seasonFocusRequesters.getOrNull(seasonIndexToFocusOn)?.requestFocus()
                onSeasonSelected(seasonIndexToFocusOn)
                maybeSendFocusOnSeasonEvent(
                    focusStateMachine,
                    seasonIndexToFocusOn,
                    allEpisodes,
                )
            } catch (error: IllegalStateException) {
                Timber.e("TvSeasonButtonsView requestFocus error: $error")
            }
        }
    }

    val obj = modifier.height(SeasonsButtonsHeightInDp())
        .onKeyEventPerformActionModifier(persistentListOf(Key.DirectionUp)) { onUpPressed() }
        .onKeyEventPerformActionModifier(
            persistentListOf(Key.DirectionDown),
            {
                // Down acts only while a season is focused and that state still carries an episode
                // index; in any other state the action is not run.
                val lastFocusedEpisodeIndex = getLastFocusedEpisodeIndex(focusStateMachine)
                focusStateMachine.currentState is ShowFocusState.FocusedSeason && lastFocusedEpisodeIndex != null
            },
        ) {
            getLastFocusedEpisodeIndex(focusStateMachine)?.let {
                // Hands the remembered episode index to the state machine so focus can return to
                // that episode.
                focusStateMachine.episodeIndexToFocusOn = it
            }
        }
        .onKeyEventPerformActionModifier(persistentListOf(Key.Back), action = onBackPressed)
        // Left opens the nav menu while the first season is selected
        .onKeyEventPerformActionModifier(
            persistentListOf(Key.DirectionLeft),
            { selectedSeasonIndex == 0 && focusStateMachine.canOpenMenu },
            false,
        ) {
            // Updates both the app's nav menu state and the state machine. The effect's MenuOpen
            // guard then blocks season focus requests until the state changes.
            appState.setNavMenuState(NavMenuState.OpenedVisible)
            focusStateMachine.setMenuOpened()
        }

    Box(
        modifier = obj,
    ) {
        // The row is shown while enabled is false and fades in or out over ANIMATION_DURATION_MS
        // when that flag flips.
        AnimatedVisibility(
            visible = !enabled,
            enter = fadeIn(animationSpec = tween(ANIMATION_DURATION_MS)),
            exit = fadeOut(animationSpec = tween(ANIMATION_DURATION_MS)),
        ) {
            // The first placement sets isPlaced, which restarts the focus effect so that a pending
            // season request is applied.
            CommonLazyRowView(
                modifier = Modifier.onPlaced { isPlaced.value = true },
                state = listState,
                contentPadding = PaddingValues(
                    horizontal = ScreenHorizontalPaddingInDp(),
                    vertical = firstItemWidth.dp
                ),
                itemsAndContent = ItemsAndContent(seasons) { index, seasonTitle ->
                    val interactionSource = remember { MutableInteractionSource() }
                    val isFocused by interactionSource.collectIsFocusedAsState()
                    // This check runs during composition, so both callbacks fire on every
                    // recomposition while the item stays focused, not just once when focus
                    // arrives.
                    if (isFocused) {
                        onSeasonFocused(index)
                        onSeasonSelected(index)
                    }

                    // For example, with selectedSeasonIndex 2, an unfocused item 2 gets white1 at
                    // 20% alpha, a focused item gets solid white1, and the others are transparent.
                    val background = getTitleBackground(index, selectedSeasonIndex, isFocused)
                    val textColor = getTitleTextColor(isFocused)
                    val itemModifier = Modifier.fillMaxHeight()
                        .clip(RoundCornerShape())
                        .background(background)
                        .focusRequester(seasonFocusRequesters[index])
                        .focusable(enabled = true, interactionSource = interactionSource)
                        .onKeyEventLeftOpenNavMenuModifier(index)

                    Box(
                        modifier = itemModifier,
                        contentAlignment = Alignment.Center,
                    ) {
                        CommonTextView(
                            modifier = Modifier.padding(horizontal = lastItemWidth.dp),
                            text = seasonTitle,
                            style = Theme.typography.button,
                            color = textColor,
                        )
                    }
                },
            )
        }
    }
}

/**
 * Returns the episode index stored in a FocusedSeason state and null in every other state.
 */
private fun getLastFocusedEpisodeIndex(
    focusStateMachine: ShowFocusStateMachine
): Int? =
    when (val state = focusStateMachine.currentState) {
        is ShowFocusState.FocusedSeason -> {
            state.episodeIndex
        }

        else -> {
            null
        }
    }

@Composable
private fun getTitleBackground(
    index: Int,
    selectedIndex: Int,
    isFocused: Boolean,
): Color =
    when {
        isFocused -> Theme.colors.white1
        index == selectedIndex -> Theme.colors.white1.copy(alpha = 0.2f)
        else -> Color.Transparent
    }

@Composable
private fun getTitleTextColor(isFocused: Boolean): Color =
    if (isFocused) Theme.colors.textTertiary
    else Theme.colors.white1

/**
 * Sends SeasonFocused only when focus moves to a different season or arrives from an episode. From
 * FocusedSeason on season 1, selecting season 3 pairs season 3 with the first episode index of
 * that season in the flat list. From FocusedEpisode, the current episode index is kept. Selecting
 * the same season, or being in any other state, sends nothing.
 */
private fun maybeSendFocusOnSeasonEvent(
    focusStateMachine: ShowFocusStateMachine,
    seasonIndex: Int,
    sequentialEpisodesFromAllSeasons: ImmutableList<Episode>,
) {
    val currentState = focusStateMachine.currentState
    val episodeIndex = when (currentState) {
        is ShowFocusState.FocusedSeason -> {
            if (currentState.seasonIndex == seasonIndex) return
            getEpisodeIndexForFirstEpisodeInSeason(seasonIndex, sequentialEpisodesFromAllSeasons)
        }

        is ShowFocusState.FocusedEpisode -> {
            currentState.episodeIndex
        }

        else -> return
    }
    focusStateMachine.onEvent(ShowFocusEvent.SeasonFocused(seasonIndex, episodeIndex))
}
