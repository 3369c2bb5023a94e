/*
 * Captures every argument of one of five composable calls, plus the two int flag words, so that
 * invoke can replay the call later with a new Composer and changed value. Three constructors fill
 * the same thirteen fields: one for the common and paginated row calls, one for the two LazyDslKt
 * calls, and one for the search results view. invoke switches on variant and casts each field back
 * to the type its target expects. The constructor used, the variant number and the field contents
 * must therefore all agree.
 */
package unnamed;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import rbak.dtv.foundation.android.common.CommonLazyRowViewKt;
import rbak.dtv.foundation.android.common.CommonPivotOffsets;
import rbak.dtv.foundation.android.common.ItemsAndContent;
import rbak.dtv.foundation.android.common.PaginatedCommonLazyRowViewKt;
import rbak.dtv.foundation.android.common.PaginatedContent;
import rbak.dtv.foundation.android.screens.search.SearchFocusStateHolder;
import rbak.dtv.foundation.android.views.tv.TvSearchResultsViewKt;

// The meaning of each field depends on the variant; the search results variant reuses them for its own arguments.
public final class CommonRowLambda implements ap4 {
    /**
     * Values 0 to 3 select named branches in invoke. Any other value, including the 4 set by the
     * search constructor, takes the default branch.
     */
    public final byte variant;
    public final Object modifier;
    public final Object state;
    public final Object contentPadding;
    public final Object arrangement;
    /**
     * In the search variant this slot carries the back-focus boolean.
     */
    public final boolean reverseLayout;
    public final Object alignment;
    /**
     * In the search variant this slot carries the keyboard-focus boolean.
     */
    public final boolean userScrollEnabled;
    /**
     * Holds CommonPivotOffsets for variants 0 and 3, OverscrollEffect for 1 and 2, and an mo4 for
     * the search variant.
     */
    public final Object pivotOrOverscroll;
    public final Object flingBehavior;
    /**
     * Holds ItemsAndContent for variant 0, PaginatedContent for 3, and an mo4 for variants 1, 2
     * and search.
     */
    public final Object content;
    /**
     * Passed through unchanged to every target; this class never reads or alters its bits.
     */
    public final int changedFlags;
    public final int defaultFlags;

    // Search results view
    public CommonRowLambda(final dl8 albums,
                           final SearchFocusStateHolder focusState,
                           final FocusRequester favouritesFocusRequester,
                           final mo4 homePageFocusState,
                           final ap4 arrowUpRowFocusState,
                           final mo4 targetFocusState,
                           final boolean backFocusState,
                           final boolean keyboardFocusState,
                           final dl8 isSearchLoading,
                           final mo4 showKeyboardFocusState,
                           final int changed,
                           final int defaults) {
        // 4 has no case label of its own in invoke; it reaches the search call only through the
        // default branch.
        this.variant = 4;
        // Each argument must sit in the slot the default branch reads it back from, or the casts
        // there fail.
        this.modifier = albums;
        this.state = focusState;
        this.contentPadding = favouritesFocusRequester;
        this.arrangement = homePageFocusState;
        this.alignment = arrowUpRowFocusState;
        this.pivotOrOverscroll = targetFocusState;
        this.reverseLayout = backFocusState;
        this.userScrollEnabled = keyboardFocusState;
        this.flingBehavior = isSearchLoading;
        this.content = showKeyboardFocusState;
        this.changedFlags = changed;
        this.defaultFlags = defaults;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Every branch casts the stored Objects back to its target's parameter types, so a field
        // holding the wrong type surfaces here as a ClassCastException. changed must be an
        // Integer, since it is unboxed to int.
        switch (this.variant) {
            case 0:
                // For the row targets, alignment follows reverseLayout and the pivot offsets
                // follow userScrollEnabled.
                return CommonLazyRowViewKt.commonLazyRowViewRestart((Modifier)this.modifier,
                        (LazyListState)this.state,
                        (PaddingValues)this.contentPadding,
                        (Arrangement.Horizontal)this.arrangement,
                        this.reverseLayout,
                        (Alignment.Vertical)this.alignment,
                        this.userScrollEnabled,
                        (CommonPivotOffsets)this.pivotOrOverscroll,
                        (FlingBehavior)this.flingBehavior,
                        (ItemsAndContent) this.content,
                        this.changedFlags,
                        this.defaultFlags,
                        (Composer)composer,
                        (int)changed);

            case 1:
                // Unlike the row variants, reverseLayout comes before the vertical arrangement and
                // flingBehavior before userScrollEnabled.
                return LazyDslKt.b(
                        (Modifier)this.modifier,
                        (LazyListState)this.state,
                        (PaddingValues)this.contentPadding,
                        this.reverseLayout,
                        (Arrangement.Vertical)this.arrangement,
                        (Alignment.Horizontal)this.alignment,
                        (FlingBehavior)this.flingBehavior,
                        this.userScrollEnabled,
                        (OverscrollEffect)this.pivotOrOverscroll,
                        (mo4)this.content,
                        this.changedFlags,
                        this.defaultFlags,
                        (Composer)composer,
                        (int)changed);

            case 2:
                // Same argument order as variant 1, with the axes swapped: horizontal arrangement,
                // then vertical alignment.
                return LazyDslKt.f((Modifier)this.modifier,
                        (LazyListState)this.state,
                        (PaddingValues)this.contentPadding,
                        this.reverseLayout,
                        (Arrangement.Horizontal)this.arrangement,
                        (Alignment.Vertical)this.alignment,
                        (FlingBehavior)this.flingBehavior,
                        this.userScrollEnabled,
                        (OverscrollEffect)this.pivotOrOverscroll,
                        (mo4)this.content,
                        this.changedFlags,
                        this.defaultFlags,
                        (Composer)composer,
                        (int)changed);

            case 3:
                // Same argument layout as variant 0; only the content type differs.
                return PaginatedCommonLazyRowViewKt.paginatedCommonLazyRowViewRestart(
                        (Modifier)this.modifier,
                        (LazyListState)this.state,
                        (PaddingValues)this.contentPadding,
                        (Arrangement.Horizontal)this.arrangement,
                        this.reverseLayout,
                        (Alignment.Vertical)this.alignment,
                        this.userScrollEnabled,
                        (CommonPivotOffsets)this.pivotOrOverscroll,
                        (FlingBehavior)this.flingBehavior,
                        (PaginatedContent) this.content,
                        this.changedFlags,
                        this.defaultFlags,
                        (Composer)composer,
                        (int)changed);

            default:
                // The two booleans are passed after targetFocusState, although they are stored in
                // reverseLayout and userScrollEnabled.
                return TvSearchResultsViewKt.recomposeTvSearchResultsView(
                        (dl8)this.modifier,
                        (SearchFocusStateHolder)this.state,
                        (FocusRequester)this.contentPadding,
                        (mo4)this.arrangement,
                        (ap4)this.alignment,
                        (mo4)this.pivotOrOverscroll,
                        this.reverseLayout,
                        this.userScrollEnabled,
                        (dl8)this.flingBehavior,
                        (mo4)this.content,
                        this.changedFlags,
                        this.defaultFlags,
                        (Composer)composer,
                        (int)changed);
        }
    }

    // Common and paginated lazy rows
    public CommonRowLambda(final Modifier modifier,
                           final LazyListState lazyListState,
                           final PaddingValues paddingValues,
                           final Arrangement.Horizontal horizontalArrangement,
                           final boolean reverseLayout,
                           final Alignment.Vertical verticalAlignment,
                           final boolean userScrollEnabled,
                           final CommonPivotOffsets pivotOffsets,
                           final FlingBehavior flingBehavior,
                           final Object itemsProvider,
                           final int changed,
                           final int defaults, byte flag) {
        // invoke casts these fields correctly only for flag 0 or 3. The content must then be
        // ItemsAndContent for 0 or PaginatedContent for 3.
        this.variant = flag;
        this.modifier = modifier;
        this.state = lazyListState;
        this.contentPadding = paddingValues;
        this.arrangement = horizontalArrangement;
        this.reverseLayout = reverseLayout;
        this.alignment = verticalAlignment;
        this.userScrollEnabled = userScrollEnabled;
        this.pivotOrOverscroll = pivotOffsets;
        this.flingBehavior = flingBehavior;
        // itemsProvider is untyped so one constructor can serve both row kinds; its real type is
        // checked only when invoke casts it.
        this.content = itemsProvider;
        this.changedFlags = changed;
        this.defaultFlags = defaults;
    }

    // Lazy column and lazy row
    public CommonRowLambda(final Modifier modifier,
                             final LazyListState lazyListState,
                             final PaddingValues paddingValues,
                             final boolean reverseLayout,
                             final Object arrangement,
                             final Object alignment,
                             final FlingBehavior flingBehavior,
                             final boolean userScrollEnabled,
                             final OverscrollEffect overscrollEffect,
                             final mo4 content,
                             final int changed,
                             final int defaults, byte flag) {
        // Flag 1 needs an Arrangement.Vertical and an Alignment.Horizontal. Flag 2 needs an
        // Arrangement.Horizontal and an Alignment.Vertical.
        this.variant = flag;
        this.modifier = modifier;
        this.state = lazyListState;
        this.contentPadding = paddingValues;
        this.reverseLayout = reverseLayout;
        this.arrangement = arrangement;
        this.alignment = alignment;
        this.flingBehavior = flingBehavior;
        this.userScrollEnabled = userScrollEnabled;
        // The overscroll effect occupies the slot the row variants use for pivot offsets.
        this.pivotOrOverscroll = overscrollEffect;
        this.content = content;
        this.changedFlags = changed;
        this.defaultFlags = defaults;
    }
}
