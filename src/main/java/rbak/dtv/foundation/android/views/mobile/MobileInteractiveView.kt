/*
 * Renders a full-screen page of interactive cards under a generic top bar. It uses a two-row split
 * layout when exactly two cards are given and a scrolling lazy list for any other count. Each
 * card's click is routed by its type: onboarding cards pass their title and link to the website
 * callback, and fantasy-game cards launch the game unless locked. The same routing is written out
 * three times, once for each split-layout slot and once for list items, so a change to click
 * behaviour must be made in all three places. The composable holds no state; every action goes
 * through the caller's callbacks.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import rbak.dtv.foundation.android.cards.mobile.MobileInteractiveCard
import rbak.dtv.foundation.android.models.shared.FansCardType
import rbak.dtv.foundation.android.models.shared.InteractiveCardModel
import rbak.theme.android.themes.Theme

import unnamed.DimensionsHolder
import rbak.theme.android.extensions.Value

/**
 * Cards are shown in list order. onNavigateToWebsite receives the card title first and the URL
 * second. onLaunchGame takes no argument, so it cannot tell which card triggered it.
 */
@Composable
fun MobileInteractiveView(
    cards: List<InteractiveCardModel>,
    onNavigateToWebsite: (String, String) -> Unit,
    onBackClick: () -> Unit,
    onLaunchGame: () -> Unit
) {
    // Top arrangement keeps the top bar above whichever card layout follows, and the dark
    // background covers the whole screen.
    Column(
        modifier = Modifier
            .background(Theme.colors.dark4)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Uses the page's background colour. The top bar's account button calls onBackClick.
        MobileTopBarView(
            backgroundColor = Theme.colors.dark4,
            content = TopBarContent.GenericTopBarContent(
                onNavigateToAccount = onBackClick
            )
        )

        // Only show split-column view for exactly 2 cards
        if (cards.size == 2) {
            // Split column layout
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Top card
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    // Both Boxes use weight(1f), so the two cards share the height left after the
                    // 16dp padding and 16dp gap equally, and fillMaxSize stretches each card to
                    // its half. Indexing cards[0] directly relies on the branch guaranteeing
                    // exactly two cards.
                    MobileInteractiveCard(
                        model = cards[0],
                        modifier = Modifier.fillMaxSize(),
                        onClick = {
                            when (cards[0].type) {
                                // A null linkUrl turns the tap into a no-op rather than navigating
                                // with an empty address.
                                FansCardType.Onboard -> {
                                    // Navigate to web view for onboarding
                                    cards[0].linkUrl?.let { url ->
                                        onNavigateToWebsite(cards[0].title, url)
                                    }
                                }
                                // A locked game card ignores the tap silently; the isLocked check
                                // is the only gate before onLaunchGame.
                                FansCardType.FantasyGame -> {
                                    // Launch fans card fantasy game directly
                                    if (!cards[0].isLocked) {
                                        onLaunchGame()
                                    }
                                }
                            }
                        }
                    )
                }
                
                // Bottom card
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    // Mirrors the top card with index 1.
                    MobileInteractiveCard(
                        model = cards[1],
                        modifier = Modifier.fillMaxSize(),
                        onClick = {
                            when (cards[1].type) {
                                // Same null-link rule as the top card: no URL means nothing
                                // happens.
                                FansCardType.Onboard -> {
                                    // Navigate to web view for onboarding
                                    cards[1].linkUrl?.let { url ->
                                        onNavigateToWebsite(cards[1].title, url)
                                    }
                                }
                                // Same lock rule as the top card.
                                FansCardType.FantasyGame -> {
                                    // Launch fans card fantasy game directly
                                    if (!cards[1].isLocked) {
                                        onLaunchGame()
                                    }
                                }
                            }
                        }
                    )
                }
            }
        } else {
            // Default LazyColumn layout for other cases
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = DimensionsHolder.forDevice(tablet = Value.forOrientation(16, 16)).dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // With no cards this list is empty and only the top bar shows. A single card gets
                // both 16dp top and bottom padding, because index 0 is also cards.size - 1. With
                // three cards, index 0 gets the top padding, index 2 gets the bottom padding,
                // index 1 gets neither, and spacedBy supplies the gaps between items.
                itemsIndexed(
                    items = cards,
                ) { index, cardModel ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                top = if (index == 0) 16.dp else 0.dp,
                                bottom = if (index == cards.size - 1) 16.dp else 0.dp
                            )
                            .widthIn(max = DimensionsHolder.forDevice(tablet = Value.forOrientation(600, 800)).dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // Unlike the split layout, no fillMaxSize modifier is passed, so the card
                        // keeps its own height inside a Box whose width is capped by widthIn at a
                        // tablet value that depends on orientation.
                        MobileInteractiveCard(
                            model = cardModel,
                            onClick = {
                                when (cardModel.type) {
                                    // As in the split layout, a missing link leaves the tap
                                    // without effect.
                                    FansCardType.Onboard -> {
                                        // Navigate to web view for onboarding
                                        cardModel.linkUrl?.let { url ->
                                            onNavigateToWebsite(cardModel.title, url)
                                        }
                                    }
                                    // As in the split layout, only an unlocked game card reaches
                                    // onLaunchGame.
                                    FansCardType.FantasyGame -> {
                                        // Launch fans card fantasy game directly
                                        if (!cardModel.isLocked) {
                                            onLaunchGame()
                                        }
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}
