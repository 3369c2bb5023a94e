/*
 * Shows a titled horizontal rail of talent cards backed by paged data. The public overload takes a
 * RailState, turns its content into an initial item list plus a next-page link, builds paging
 * items from them and hands off to the private overload. That overload lays out the title and the
 * lazy row, remembers which card to refocus when the rail is re-entered, and reports a promotion
 * impression before forwarding each card selection. The previews feed the private overload a fixed
 * list through a one-page paging flow.
 */
package rbak.dtv.foundation.android.rows

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.MutableStateFlow
import rbak.dtv.foundation.android.base.BasePreview
import rbak.dtv.foundation.android.cards.shared.TalentCard
import rbak.dtv.foundation.android.common.CommonPivotOffsets
import rbak.dtv.foundation.android.common.PaginatedCommonLazyRowView
import rbak.dtv.foundation.android.common.PaginatedContent
import rbak.dtv.foundation.android.extensions.ScreenHorizontalPaddingInDp
import rbak.dtv.foundation.android.extensions.asPromotionItem
import rbak.dtv.foundation.android.extensions.onKeyEventLeftOpenNavMenuModifier
import rbak.dtv.foundation.android.pagination.LazyPagingProductItems
import rbak.dtv.foundation.android.previews.PreviewTalentsProvider
import rbak.dtv.foundation.android.views.shared.RowTitleView
import unnamed.BadgeSet
import unnamed.ProductModel as ContainerState
import unnamed.DeviceDimension
import unnamed.LocalPromotionTracker
import unnamed.GenericContent
import unnamed.RailState
import unnamed.emptyBadgeSet

// region Previews (Phone · Tablet · TV)

@Composable
private fun TalentRailPhonePreview(@PreviewParameter(PreviewTalentsProvider::class) talents: BadgeSet<ContainerState>) {
    // The phone, tablet and TV previews have the same body; they differ only in name.
    BasePreview {
        val items = previewTalentPagingItems(talents)
        TalentRailView(
            title = "Featured talents",
            items = items,
            testTag = "preview-talent-rail",
            onItemSelected = { _, _ -> }
        )
    }
}

@Composable
private fun TalentRailTabletPreview(@PreviewParameter(PreviewTalentsProvider::class) talents: BadgeSet<ContainerState>) {
    BasePreview {
        val items = previewTalentPagingItems(talents)
        TalentRailView(
            title = "Featured talents",
            items = items,
            testTag = "preview-talent-rail",
            onItemSelected = { _, _ -> }
        )
    }
}

@Composable
private fun TalentRailTvPreview(@PreviewParameter(PreviewTalentsProvider::class) talents: BadgeSet<ContainerState>) {
    BasePreview {
        val items = previewTalentPagingItems(talents)
        TalentRailView(
            title = "Featured talents",
            items = items,
            testTag = "preview-talent-rail",
            onItemSelected = { _, _ -> }
        )
    }
}

// endregion

// region RailState Talent rail

@Composable
fun TalentRailView(
    railState: RailState,
    modifier: Modifier = Modifier,
    focusedIndexDefault: Int = 1,
    isFirstRow: Boolean = false,
    listState: LazyListState = rememberLazyListState(),
    onItemClick: (Int, ContainerState) -> Unit = { _, _ -> },
    badges: BadgeSet<String> = emptyBadgeSet,
    isEditMode: Boolean = false,
    onPromotionClick: (ContainerState) -> Unit = {},
    onItemSelected: (Int, ContainerState) -> Unit
) {
    // Talent rails are always backed by paginated content
    val collection = (railState.content as GenericContent).model
    val title = railState.title
    // Seeds pagination with the items already in the rail content, so the first page shows without
    // a request. A null item list becomes an empty list, and a missing meta passes a null next
    // link.
    val items = LazyPagingProductItems(
        railState,
        isFirstRow,
        initialData = collection.items ?: emptyList(),
        nextUrlAfterInitialData = collection.meta?.next
    )
    // The rail id serves as the test tag and is also passed into each promotion impression as the
    // rail identifier.
    TalentRailView(
        title = title,
        items = items,
        testTag = railState.id,
        modifier = modifier,
        focusedIndexDefault = focusedIndexDefault,
        listState = listState,
        onItemClick = onItemClick,
        badges = badges,
        isEditMode = isEditMode,
        onPromotionClick = onPromotionClick,
        onItemSelected = onItemSelected
    )
}

/**
 * Renders the rail from ready paging items. Clicks, promotion taps and selections are forwarded
 * with the card's zero-based index. Selections first emit a tracking event.
 */
@Composable
private fun TalentRailView(
    title: String,
    items: LazyPagingItems<ContainerState>,
    testTag: String,
    modifier: Modifier = Modifier,
    focusedIndexDefault: Int = 1,
    listState: LazyListState = rememberLazyListState(),
    onItemClick: (Int, ContainerState) -> Unit = { _, _ -> },
    badges: BadgeSet<String> = emptyBadgeSet,
    isEditMode: Boolean = false,
    onPromotionClick: (ContainerState) -> Unit = {},
    onItemSelected: (Int, ContainerState) -> Unit
) {
    // Read from the composition so each rail reports to whatever tracker the surrounding screen
    // provides.
    val promotionTracker = LocalPromotionTracker.current
    // Index of the last focused card, used to restore focus when the rail is re-entered
    var focusedIndex by rememberSaveable { mutableIntStateOf(0) }
    // One requester is shared by the whole row but attached only to the card whose index equals
    // focusedIndex. focusRestorer then sends focus to that card when focus returns to the row. The
    // saved index starts at 0, so the first card is the target until a click changes it.
    val focusRequester = remember { FocusRequester() }

    // fillMaxWidth and focusGroup come before the caller's modifier, so the caller's modifiers are
    // applied after these.
    Column(modifier = Modifier
        .fillMaxWidth()
        .focusGroup()
        .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RowTitleView(text = title)
        // Cards are keyed by product id, and spacing between them depends on the device class.
        PaginatedCommonLazyRowView(
            modifier = Modifier.focusRestorer(focusRequester),
            state = listState,
            contentPadding = PaddingValues(horizontal = ScreenHorizontalPaddingInDp()),
            horizontalArrangement = Arrangement.spacedBy(talentCardSpacingInDp()),
            pivotOffsets = CommonPivotOffsets(0.5f, 0.5f),
            content = PaginatedContent(
                items = items,
                getKey = { it.id },
                content = { index, product ->
                    TalentCard(
                        product,
                        Modifier.onKeyEventLeftOpenNavMenuModifier(index),
                        index,
                        if (index == focusedIndex) focusRequester else null,
                        {
                            // Only a click updates the remembered index. Moving focus or selecting
                            // a card leaves the restore target unchanged.
                            focusedIndex = index
                            onItemClick(index, product)
                        },
                        badges.contains(product.id),
                        isEditMode,
                        { onPromotionClick(product) },
                        {
                            // The position sent to the tracker is one-based. For example, the card
                            // at index 2 reports position 3. focusedIndexDefault and the rail's
                            // test tag go into the same item. Tracking runs before the caller's
                            // onItemSelected.
                            promotionTracker.track(
                                product.asPromotionItem(focusedIndexDefault, index + 1, testTag)
                            )
                            onItemSelected(index, product)
                        }
                    )
                }
            )
        )
    }
}

/**
 * Picks the gap between cards from three per-device values through DeviceDimension and returns it
 * as Dp.
 */
@Composable
private fun talentCardSpacingInDp(): Dp = DeviceDimension.forDevice(40, 12, 12).value

@Composable
private fun previewTalentPagingItems(talents: BadgeSet<ContainerState>): LazyPagingItems<ContainerState> {
    // remember keyed on talents rebuilds the flow only when the preview data changes.
    // PagingData.from produces a single static page that never loads more.
    val flow = remember(talents) { MutableStateFlow(PagingData.from(talents)) }
    return flow.collectAsLazyPagingItems()
}
// endregion
