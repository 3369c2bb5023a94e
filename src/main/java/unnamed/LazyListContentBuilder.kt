/*
 * Builds a single function object that runs one of three bodies, picked by the constructor that
 * made it: a lazy grid prefetch step, the items of a control option list, or the placement step of
 * a navigation rail layout. Each constructor stores its arguments in the same untyped fields and
 * sets a kind tag. invoke reads that tag, casts the fields back to the types that constructor
 * took, and passes them with its own argument to a helper.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridMeasureResult
import androidx.compose.foundation.lazy.grid.`LazyGridState$prefetchScope$1`
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.material3.`WideNavigationRailKt$WideNavigationRailLayout$1$2`
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import com.dorrilix.player.views.mobile.`MobilePortraitPlayerOptionsViewKt$ControlOptionListContent_RfXq3Jk$lambda$1$0$$inlined$itemsIndexed$default$3`
import kotlin.jvm.internal.Ref

/**
 * The fields are typed Any? so that one class can serve all three cases. Only index keeps its real
 * type, and kind decides which casts in invoke are valid.
 */
class LazyListContentBuilder private constructor(
  private val kind: Byte,
  private val index: Int,
  private val items: Any?,
  private val scope: Any?,
  private val ref: Any?,
  private val arrangement: Any?,
  private val layoutState: Any?,
) : (Any?) -> Any? {
  /**
   * Sets kind 2, so invoke must then receive a Placeable.PlacementScope. The argument order here
   * differs from the private constructor, and each constructor maps its values into the shared
   * fields.
   */
  constructor(
    index: Int,
    scope: MeasureScope,
    ref: Ref.ObjectRef<*>,
    items: ArrayList<*>,
    arrangement: Arrangement.Vertical,
    layoutState: State<*>,
  ) : this(2, index, items, scope, ref, arrangement, layoutState)
  /**
   * Sets kind 1, so invoke must then receive a LazyListScope.
   */
  constructor(
    items: ControlOptionGroup,
    scope: ControlOptionListConfig,
    ref: FocusRequester,
    arrangement: Function2<*, *, *>,
    layoutState: Function3<*, *, *, *>,
    index: Int,
  ) : this(1, index, items, scope, ref, arrangement, layoutState)
  /**
   * Sets kind 0, so invoke must then receive a LazyLayoutPrefetchState.PrefetchResultScope.
   */
  constructor(
    items: ArrayList<*>,
    ref: Ref.IntRef,
    scope: List<*>,
    arrangement: Function1<*, *>,
    index: Int,
    layoutState: LazyGridMeasureResult,
  ) : this(0, index, items, scope, ref, arrangement, layoutState)
  override fun invoke(p1: Any?): Any? {
    // The casts hold only because exactly one constructor sets each kind, with matching types. An
    // argument of the wrong type throws ClassCastException. Kind 1 adds one item for each entry in
    // group.options, with no key, and returns Unit. Kinds 0 and 2 return whatever their helper
    // returns. Any kind other than 0 or 1 falls into the else branch.
    return when (kind) { 0 -> { val list = this.items as List<*>; val counter = this.ref as Ref.IntRef; val list1 = this.scope as List<*>; val transform = this.arrangement as Function1<*, *>; val result = this.layoutState as LazyGridMeasureResult; val prefetchScope = p1 as LazyLayoutPrefetchState.PrefetchResultScope; `LazyGridState$prefetchScope$1`.a(list, counter, list1, transform, index, result, prefetchScope) } 1 -> { val group = this.items as ControlOptionGroup; val config = this.scope as ControlOptionListConfig; val requester = this.ref as FocusRequester; val action = this.arrangement as Function2<*, *, *>; val content = this.layoutState as Function3<*, *, *, *>; val listScope = p1 as LazyListScope; val options = group.options; listScope.items(options.size, null, IndexedListLambda(options, 9), composableLambdaInstance(2039820996, true, `MobilePortraitPlayerOptionsViewKt$ControlOptionListContent_RfXq3Jk$lambda$1$0$$inlined$itemsIndexed$default$3`(options, config, requester, action, group, content, index))); Unit } else -> { val measureScope = this.scope as MeasureScope; val objectRef = this.ref as Ref.ObjectRef<*>; val list = this.items as List<*>; val vertical = this.arrangement as Arrangement.Vertical; val state = this.layoutState as State<*>; val placementScope = p1 as Placeable.PlacementScope; `WideNavigationRailKt$WideNavigationRailLayout$1$2`.a(index, measureScope, objectRef, list, vertical, state, placementScope) } }
  }
}
