/*
 * Lays out a list of game cards in a column and animates each card's vertical position and
 * removal. MOLGameCardView holds three id sets in Compose state (selected, removed, revealed) and
 * passes their current values to CardItemWithAnimation for every card. Each card turns those sets
 * into a target offset, animates it over 1500 ms, and hands its own mutable state to launched
 * effects that may change it. Effects restart only when their keys change, so the id sets and
 * counts drive when animations begin.
 */
package com.brarito.core.mol.molgameicc.presentation

import android.content.res.Resources
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import unnamed.CardItemAnimationEffect
import unnamed.CardListStateEffect
import unnamed.EffectSuspendLambda
import unnamed.MolCardItem
import unnamed.SuspendTaskCoroutine

@Composable
fun CardItemWithAnimation(
    index: Int,
    card: MolCardItem,
    selectedCardIds: Set<String>,
    removedCardIds: Set<String>,
    flippedCardIds: Set<String>,
    acc: (Any?, Any?) -> Unit
) {

    // Kept across recompositions and handed to CardItemAnimationEffect. While false, every card
    // except index 0 is shifted up by 10 dp.
    val alreadyAppeared = remember { mutableStateOf(false) }

    val cardId = card.id
    val isFlipped = flippedCardIds.contains(cardId)

    // Pixels per dp, used to turn the raw screen height into dp.
    val density = LocalDensity.current.density

    /** calculate bottom dp value */
    val screenHeightInPx = Resources.getSystem().displayMetrics.heightPixels
    // Example: 2400 px at density 3 gives 800 dp, so yBottomDpValue is 800 - 150 = 650 dp.
    val screenHeightInDp = screenHeightInPx / density
    val yTopFactor = 150f
    val yBottomDpValue = screenHeightInDp - yTopFactor

    // Read from the card on each composition and passed to the effect next to the set-based
    // isFlipped.
    val cardAlreadyFlipped: Boolean = card.flipped

    // Recomputed only when this card's selection or the selection count changes. A change to
    // removedCardIds alone keeps the old target.
    val offsetY = remember(selectedCardIds.contains(cardId), selectedCardIds.size) {
        val isCardSelected = selectedCardIds.contains(cardId)

        /** calculate the y dp value based on if the card been selected or not */
        val yDpValue: Float = if (isCardSelected) {
            // Parsed as (size > 2 && index != 0) || removed. With three cards selected, a selected
            // card at index 1 goes to 0 dp, but index 0 stays at 150 dp unless it was removed.
            if (selectedCardIds.size > 2 && index != 0 || removedCardIds.contains(cardId)) {
                0f
            } else {
                yTopFactor
            }

        } else {
            // Unselected cards sit near the bottom of the screen, 150 dp above its lower edge.
            yBottomDpValue
        }

        mutableStateOf(yDpValue.dp)
    }

    val animatedOffsetY by animateDpAsState(
        targetValue = offsetY.value,
        animationSpec = tween(durationMillis = 1500),
        label = ""
    )

    // Example: an animated offset of 150 dp on card 2 before it has appeared gives 140 dp.
    val offsetXWithAppearance = animatedOffsetY - if (index == 0 || alreadyAppeared.value) {
        0.dp
    } else {
        10.dp
    }

    /** for raising them onUp */
    val raiseOffsetY = remember { mutableStateOf(false) }
    val raiseUpOffset by animateDpAsState(
        targetValue = if (raiseOffsetY.value) 16.dp else 0.dp,
        animationSpec = tween(durationMillis = 800),
    )

    // Restarts when the selection count or this card's revealed status changes. It gets the
    // MutableState holders, so it can move the card or raise it.
    LaunchedEffect(key1 = selectedCardIds.size, key2 = isFlipped) {
        CardItemAnimationEffect(
            selectedCardIds,
            cardAlreadyFlipped,
            isFlipped,
            offsetY,
            raiseOffsetY,
            alreadyAppeared
        )
    }

    // Seeded from card.flipped on first composition only. Without a remember key, later changes to
    // card.flipped do not reset it.
    val resolverEngine =
        remember { mutableStateOf(card.flipped) }

    // Restarted whenever the card's order changes.
    LaunchedEffect(card.order) {
        SuspendTaskCoroutine(card, resolverEngine)
    }

    // True while the id is absent from the removed set. Once it is added, the card fades and
    // shrinks out over 1500 ms.
    val isCardRemoved = removedCardIds.contains(cardId).not()
    AnimatedVisibility(
        visible = isCardRemoved,
        exit = fadeOut(
            animationSpec = tween(durationMillis = 1500),
            targetAlpha = 0f
        ) + shrinkVertically(
            animationSpec = tween(durationMillis = 1500)
        ),
        content = {}
    )
}

@Composable
fun MOLGameCardView(
    listOfCards: List<MolCardItem>,
    acc: (Any?, Any?) -> Unit
) {

    val isAllCardsAlreadyRequested = remember {
        mutableStateOf(false)
    }

    val selectedCardIds: MutableState<Set<String>> =
        remember { mutableStateOf(emptySet()) }

    val removedCardIds: MutableState<Set<String>> =
        remember { mutableStateOf(emptySet()) }

    // Starts with only the first card's id, or an empty set for an empty list. It is passed to
    // each card as flippedCardIds.
    val revealedCardIds = remember {
        val topCard = listOfCards.firstOrNull()
        mutableStateOf(setOfNotNull(topCard?.id))
    }

    Box(
        modifier = Modifier.fillMaxHeight(),
        contentAlignment = Alignment.TopStart
    ) {

        Column(
            modifier = Modifier.align(alignment = Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            for ((index, card) in listOfCards.withIndex()) {
                CardItemWithAnimation(
                    index,
                    card,
                    selectedCardIds.value,
                    removedCardIds.value,
                    revealedCardIds.value,
                    acc = acc
                )
            }
        }
    }

    // Relaunched each time the flag changes and given the selection holder, so it can update
    // selections.
    LaunchedEffect(key1 = isAllCardsAlreadyRequested.value) {
        EffectSuspendLambda(selectedCardIds, listOfCards)
    }

    // Relaunched when the card count or the flag changes. It receives all three holders, and its
    // writes recompose every card.
    LaunchedEffect(key1 = listOfCards.size, key2 = isAllCardsAlreadyRequested.value) {
        CardListStateEffect(
            listOfCards,
            selectedCardIds,
            removedCardIds,
            revealedCardIds
        )
    }
}
