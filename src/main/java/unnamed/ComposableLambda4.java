/*
 * Captures the arguments of one of several composable calls in six object slots, two booleans, a
 * content holder and two flag ints, then replays that call when invoked. kind picks the call: 0
 * and 1 the dialog view, 2 IconButtonKt.l, 3 and 4 LazyDslKt.e and c, 5 the player options view, 6
 * and 7 search results, 8 the product description, and any other value the Tab. Each constructor
 * decides which slot holds which argument, so a constructor's slot order and the casts in the
 * matching case must be changed together.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.IconToggleButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.AnnotatedString;
import androidx.tv.material3.TabKt;

import com.dorrilix.player.views.mobile.MobilePortraitPlayerOptionsViewKt;

import kotlin.jvm.functions.Function3;
import rbak.dtv.foundation.android.models.shared.ProductDescriptionModel;
import rbak.dtv.foundation.android.screens.search.SearchListStateHolder;
import rbak.dtv.foundation.android.views.mobile.MobileSearchResultsViewKt;
import rbak.dtv.foundation.android.views.shared.ProductDescriptionViewKt;
import rbak.views.android.common.views.common.CommonDialogViewKt;

/**
 * invoke always casts p1 to Composer. Only cases 2, 3, 4, 6, 7 and 8 unbox p2 as an Integer and
 * return the call's result; the other cases ignore p2 and return UnitValue.INSTANCE.
 */
public final class ComposableLambda4 implements BinaryFunction
{
	/**
	 * Values 0 to 8 have their own case. Anything else, such as the 9 set by the tab constructor,
	 * falls to the Tab call.
	 */
	public final byte kind;
	public final Object first;
	public final Object second;
	public final Object third;
	public final Object fourth;
	public final Object fifth;
	public final Object sixth;
	/**
	 * Constructors store NodeFactory, UnaryFunction and Function3 values here, so each
	 * of those types is a ComposableHolder. Each case casts the value back to the type it expects.
	 */
	public final ComposableHolder content;
	/**
	 * The meaning of the two booleans depends on kind: selected and enabled for the tab,
	 * reverseLayout and userScrollEnabled for the lazy lists.
	 */
	public final boolean flag;
	public final boolean secondFlag;
	/**
	 * The Unit-returning cases set the lowest bit before passing this through updateChangedFlags,
	 * so 6 becomes 7. The other cases pass it on as stored.
	 */
	public final int changed;
	/**
	 * Passed unchanged to every call.
	 */
	public final int defaultFlags;

	/**
	 * Sets kind 9, which has no case of its own and so reaches the default branch. onAction goes
	 * to fifth and onLongAction to sixth to match the order that branch reads them in.
	 */
	public ComposableLambda4(
		final TabLabel tabLabel,
		final boolean selected,
		final NodeFactory onAction,
		final Modifier modifier,
		final NodeFactory onLongAction,
		final boolean enabled,
		final TabColorScheme colors,
		final MutableInteractionSource interactionSource,
		final Function3 indicator,
		final int changed,
		final int defaultFlags)
	{
		kind = 9;
		flag = selected;
		secondFlag = enabled;
		first = tabLabel;
		second = modifier;
		third = colors;
		fourth = interactionSource;
		fifth = onAction;
		sixth = onLongAction;
		content = indicator;
		this.changed = changed;
		this.defaultFlags = defaultFlags;
	}

	@Override
	public Object invoke(final Object p1, final Object p2)
	{
		switch (kind)
		{
			// Kind 0 reads its message as an AnnotatedString from fourth and its other texts from
			// first, second and third. This matches where the dialog constructor stores them.
			case 0:
				CommonDialogViewKt.CommonDialogView(
					flag, 
					(String) first, 
					(AnnotatedString) fourth, 
					secondFlag, 
					(String) second, 
					(String) third, 
					(NodeFactory) fifth, 
					(NodeFactory) sixth, 
					(NodeFactory) content, 
					(Composer) p1, 
					RecomposeScopeImplKt.updateChangedFlags(changed | 1),
					defaultFlags);
				return UnitValue.INSTANCE;
			// Every text here is read as a String, in slot order. No constructor fixes kind 1, so
			// it must come through a constructor that takes kind as a parameter.
			case 1:
				CommonDialogViewKt.CommonDialogView(
					flag, 
					(String) first, 
					(String) second, 
					secondFlag, 
					(String) third, 
					(String) fourth, 
					(NodeFactory) fifth, 
					(NodeFactory) sixth, 
					(NodeFactory) content, 
					(Composer) p1,
					RecomposeScopeImplKt.updateChangedFlags(changed | 1), 
					defaultFlags);
				return UnitValue.INSTANCE;
			// Cases 3 and 4 share the lazy-list constructor's layout. Only the casts of fourth and
			// fifth differ: a vertical arrangement with a horizontal alignment here, and the
			// reverse in case 4.
			case 3:
				return LazyDslKt.e((Modifier) first, 
					(LazyListState) second, 
					(PaddingValues) third, 
					flag, 
					(Arrangement.Vertical) fourth, 
					(Alignment.Horizontal) fifth, 
					(FlingBehavior) sixth, 
					secondFlag,
					(UnaryFunction) content, 
					changed, 
					defaultFlags, 
					(Composer) p1, 
					((Integer) p2).intValue());
			case 4:
				return LazyDslKt.c((Modifier) first, 
					(LazyListState) second, 
					(PaddingValues) third, 
					flag, 
					(Arrangement.Horizontal) fourth, 
					(Alignment.Vertical) fifth, 
					(FlingBehavior) sixth, 
					secondFlag,
					(UnaryFunction) content, 
					changed, 
					defaultFlags, 
					(Composer) p1, 
					((Integer) p2).intValue());
			// first holds a UnaryFunction and content is cast to BinaryFunction, unlike the cases
			// where content is a UnaryFunction.
			case 2:
				return IconButtonKt.l(flag, 
					(UnaryFunction) first, 
					(Modifier) second, 
					secondFlag, 
					(Shape) third, 
					(IconToggleButtonColors) fourth, 
					(BorderStroke) fifth, 
					(MutableInteractionSource) sixth, 
					(BinaryFunction) content, 
					changed, 
					defaultFlags, 
					(Composer) p1, 
					((Integer) p2).intValue());
			// Reads the player-options constructor's slots in the order they were stored.
			case 5:
				MobilePortraitPlayerOptionsViewKt.MobilePortraitPlayerOptionsView(
					(FocusRequester) first, 
					(ValueState) second, 
					(PlayerOptionsModel) third, 
					(BinaryFunction) fourth, 
					(NodeFactory) fifth, 
					(NodeFactory) sixth, 
					flag, 
					secondFlag, 
					(UnaryFunction) content, 
					(Composer) p1, 
					RecomposeScopeImplKt.updateChangedFlags(changed | 1), 
					defaultFlags);
				return UnitValue.INSTANCE;
			// Cases 6 and 7 differ only in the types expected in first to fourth. fifth, sixth and
			// content keep the same types in both.
			case 6:
				return MobileSearchResultsViewKt.mobileSearchResultsViewUpdate((ValueState) first, 
					(UnaryFunction) second, 
					(BinaryFunction) third, 
					(SearchResultsData) fourth, 
					(UnaryFunction) fifth, 
					flag,
					secondFlag, 
					(ValueState) sixth, 
					(UnaryFunction) content, 
					changed, defaultFlags, 
					(Composer) p1, 
					((Integer) p2).intValue());
			case 7:
				return MobileSearchResultsViewKt.resultsViewUpdate((FocusRequester) first, 
					(SearchResultsState) second, 
					(SearchListStateHolder) third, 
					(BinaryFunction) fourth, 
					(UnaryFunction) fifth, 
					flag, 
					secondFlag, 
					(ValueState) sixth, 
					(UnaryFunction) content, 
					changed, 
					defaultFlags, 
					(Composer) p1, 
					((Integer) p2).intValue());
			// The three NodeFactory actions sit in fifth, sixth and content, and the two
			// BinaryFunction contents in third and fourth. The call reads them back in its own
			// parameter order, not in slot order.
			case 8:
				return ProductDescriptionViewKt.productDescriptionView(
					(ProductDescriptionModel) first, 
					(UnaryFunction) second, 
					(NodeFactory) fifth, 
					(NodeFactory) sixth, 
					(NodeFactory) content, 
					flag, 
					secondFlag, 
					(BinaryFunction) third, 
					(BinaryFunction) fourth, 
					changed, 
					defaultFlags, 
					(Composer) p1, 
					((Integer) p2).intValue());
			// Reached for kind 9 and any other value not listed above. content is cast to
			// Function3 here.
			default:
				TabKt.Tab((TabLabel) first, 
					flag, 
					(NodeFactory) fifth, 
					(Modifier) second, 
					(NodeFactory) sixth, 
					secondFlag, 
					(TabColorScheme) third, 
					(MutableInteractionSource) fourth, 
					(Function3) content, 
					(Composer) p1, 
					RecomposeScopeImplKt.updateChangedFlags(changed | 1), 
					defaultFlags);
				return UnitValue.INSTANCE;
		}
	}

	/**
	 * arrangement and alignment are taken as Object because cases 3 and 4 cast them to opposite
	 * orientations. The kind passed must match the objects given, or invoke throws
	 * ClassCastException.
	 */
	public ComposableLambda4(
		final Modifier modifier,
		final LazyListState state,
		final PaddingValues contentPadding,
		final boolean reverseLayout,
		final Object arrangement,
		final Object alignment,
		final FlingBehavior flingBehavior,
		final boolean userScrollEnabled,
		final UnaryFunction listContent,
		final int changed,
		final int defaultFlags,
		final byte kind)
	{
		this.kind = kind;
		first = modifier;
		second = state;
		third = contentPadding;
		flag = reverseLayout;
		fourth = arrangement;
		fifth = alignment;
		sixth = flingBehavior;
		secondFlag = userScrollEnabled;
		content = listContent;
		this.changed = changed;
		this.defaultFlags = defaultFlags;
	}

	/**
	 * Fixes kind 5, and the argument order equals the slot order.
	 */
	public ComposableLambda4(
		final FocusRequester focusRequester,
		final ValueState state,
		final PlayerOptionsModel options,
		final BinaryFunction onOptionSelected,
		final NodeFactory onAction,
		final NodeFactory onSecondAction,
		final boolean flag,
		final boolean secondFlag,
		final UnaryFunction optionsContent,
		final int changed,
		final int defaultFlags)
	{
		kind = 5;
		first = focusRequester;
		second = state;
		third = options;
		fourth = onOptionSelected;
		fifth = onAction;
		sixth = onSecondAction;
		this.flag = flag;
		this.secondFlag = secondFlag;
		content = optionsContent;
		this.changed = changed;
		this.defaultFlags = defaultFlags;
	}

	/**
	 * The types expected in first to fourth depend on kind. Case 6 expects ValueState,
	 * UnaryFunction, BinaryFunction and SearchResultsData. Case 7 expects FocusRequester,
	 * SearchResultsState, SearchListStateHolder and BinaryFunction.
	 */
	public ComposableLambda4(
		final Object first,
		final Object second,
		final Object third,
		final Object fourth,
		final UnaryFunction fifth,
		final boolean flag,
		final boolean secondFlag,
		final ValueState sixth,
		final UnaryFunction resultsContent,
		final int changed,
		final int defaultFlags,
		final byte kind)
	{
		this.kind = kind;
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
		this.fifth = fifth;
		this.flag = flag;
		this.secondFlag = secondFlag;
		this.sixth = sixth;
		content = resultsContent;
		this.changed = changed;
		this.defaultFlags = defaultFlags;
	}

	/**
	 * Fixes kind 8. See case 8 for how the slots map back to arguments.
	 */
	public ComposableLambda4(
		final ProductDescriptionModel model,
		final UnaryFunction onAction,
		final NodeFactory firstAction,
		final NodeFactory secondAction,
		final NodeFactory thirdAction,
		final boolean flag,
		final boolean secondFlag,
		final BinaryFunction firstContent,
		final BinaryFunction secondContent,
		final int changed,
		final int defaultFlags)
	{
		kind = 8;
		first = model;
		second = onAction;
		fifth = firstAction;
		sixth = secondAction;
		content = thirdAction;
		this.flag = flag;
		this.secondFlag = secondFlag;
		third = firstContent;
		fourth = secondContent;
		this.changed = changed;
		this.defaultFlags = defaultFlags;
	}

	/**
	 * Stores every slot exactly as given. The caller chooses kind and must supply objects whose
	 * types fit that case's casts.
	 */
	public ComposableLambda4(
		final boolean flag,
		final Object first,
		final Object second,
		final boolean secondFlag,
		final Object third,
		final Object fourth,
		final Object fifth,
		final Object sixth,
		final ComposableHolder content,
		final int changed,
		final int defaultFlags,
		final byte kind)
	{
		this.kind = kind;
		this.flag = flag;
		this.first = first;
		this.second = second;
		this.secondFlag = secondFlag;
		this.third = third;
		this.fourth = fourth;
		this.fifth = fifth;
		this.sixth = sixth;
		this.content = content;
		this.changed = changed;
		this.defaultFlags = defaultFlags;
	}

	/**
	 * Fixes kind 0. The message goes into fourth, not second, so that case 0 reads it with the
	 * AnnotatedString cast.
	 */
	public ComposableLambda4(
		final boolean visible,
		final String title,
		final AnnotatedString message,
		final boolean secondFlag,
		final String confirmText,
		final String dismissText,
		final NodeFactory onConfirm,
		final NodeFactory onDismiss,
		final NodeFactory onDismissRequest,
		final int changed,
		final int defaultFlags)
	{
		kind = 0;
		flag = visible;
		first = title;
		fourth = message;
		this.secondFlag = secondFlag;
		second = confirmText;
		third = dismissText;
		fifth = onConfirm;
		sixth = onDismiss;
		content = onDismissRequest;
		this.changed = changed;
		this.defaultFlags = defaultFlags;
	}
}
