/*
 * Routes each emitted value to one of several bodies chosen by kind, and each body reads the three
 * untyped fields as whatever collaborators it needs, most often a downstream collector in first.
 * The fields are cast only at use, so a kind paired with fields of the wrong types fails with
 * ClassCastException on the first emit, not at construction. Kind 0 animates a swipe state and
 * then settles its current value. Kinds 1, 2, 4, 5 and 6 transform or replace the value before
 * passing it downstream. Kind 3 takes an item out of a shared atomic map keyed by class, using
 * compare-and-set retries.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.constraintlayout.compose.carousel.CarouselSwipeableKt
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlin.reflect.KClass
import rbak.platform.feature.remoteconfig.impl.page.configproperties.ConfigPropertiesViewModel
import rbak.platform.mvi.StateViewModel
import rbak.store.android.inapppurchase.ui.productdetail.ProductDetailViewModel

// One collector class shared by several flows; `kind` selects which body runs in emit().
class MultiStepCollector(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Byte,
) : ValueCollector {

    /**
     * Builds kind 7, which emit sends to the else branch: the context goes in second, the
     * downstream collector is wrapped in third, and first is set from the context's element count.
     */
    constructor(downstream: ValueCollector, context: EmitContext) : this(
        ContextElements.countOf(context),
        context,
        CollectorLambda(downstream, null, 20),
        7,
    )

    /**
     * Kind 0 needs a SwipeState in second and its animation spec in third. A null lookup of first
     * in map throws IllegalArgumentException before any animation starts. The finally block runs
     * on success, failure or cancellation, so the current value is always resynced to wherever the
     * offset actually stopped.
     */
    suspend fun snapToAnchor(map: Map<Float, Any?>) {
        try {
            val target = CarouselSwipeableKt.b(map, first)
                ?: throw IllegalArgumentException("The target value must have an associated anchor.")
            @Suppress("UNCHECKED_CAST")
            (second as SwipeState).animateToOffset(target, third as AnimationSpec<Float>)
        } finally {
            // Settle on the anchor lying within half a pixel of the final offset, else keep the current value.
            val entry = second as SwipeState
            val offset = entry.offsetState.floatValue
            val tmpMap = LinkedHashMap<Float, Any?>()
            for (key in map.entries) {
                // The half-pixel tolerance absorbs float drift: with anchors 0f and 100f, an
                // offset of 99.7 matches 100f (distance 0.3), while 99.4 matches nothing (distance
                // 0.6).
                if (abs(key.key - offset) < 0.5f) {
                    tmpMap[key.key] = key.value
                }
            }
            val tmpList = CollectionHelpers.elementOrNull(tmpMap.values)
            // A null pick keeps the previous current value, so updateCurrentValue runs on every
            // exit, including the IllegalArgumentException path.
            entry.updateCurrentValue(tmpList ?: entry.currentValueState.value)
        }
    }

    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            @Suppress("UNCHECKED_CAST")
            0 -> snapToAnchor(value as Map<Float, Any?>)
            1 -> {
                // Emit the config key paired with its value rendered as pretty-printed JSON.
                val downstream = first as ValueCollector
                val key = second as ConfigProperties
                val prettyPrintJson = (third as ConfigPropertiesViewModel).prettyPrintJson
                val element = JsonElements.encodeToElement(JsonFormat.Default, value)
                val text = prettyPrintJson.encodeToString(kotlinx.serialization.json.b.serializer(), element)
                // The key comes from second, not from the emitted value, so every emission of this
                // collector carries the same key.
                downstream.emit(ValuePair(key, text))
            }
            2 -> {
                // Resolve every stored entry through the screen data store and emit the non-null results as a map.
                val downstream = first as ValueCollector
                val entries = (value as MetadataHolder).asMap()
                val tmpList = ArrayList<ValuePair>()
                for (pair in entries.entries) {
                    // Each key must be a FlowTransform, and its name serves as both the lookup
                    // name and the key in the emitted map. Entries that resolve to null are
                    // dropped, so the emitted map can have fewer entries than the source.
                    val key = pair.key as FlowTransform
                    val entryValue = pair.value
                    val datum = (second as ScreenDataStore).resolveEntry(
                        "screenDataDb",
                        key.name,
                        entryValue,
                        third as ScreenDataSource,
                    )
                    if (datum != null) {
                        tmpList.add(ValuePair(key.name, datum))
                    }
                }
                downstream.emit(MapHelpersKt.pairsToMap(tmpList))
            }
            3 -> {
                // Take the pending item registered for the class out of the map and hand it to the handler.
                val map2 = first as PairedProvider
                val b = second as KClass<*>
                var result: Any? = null
                val state = (map2.registry as ClassMapWrapper).state
                // Removal loop: a missing entry breaks out with nothing taken. A failed
                // compareAndSet means the map changed after it was read, so the loop rereads it
                // and tries again.
                while (true) {
                    val map = state.value as Map<*, *>
                    val obj = map[b] ?: break
                    if (state.compareAndSet(map, MapHelpersKt.removeKey(b, map))) {
                        result = obj
                        break
                    }
                }
                // With no pending item for the class, emit returns without calling the handler.
                val item = result ?: return
                try {
                    (third as SuspendHandler).invoke(item)
                } catch (e: CancellationException) {
                    // On cancellation put the item back unless another one was registered meanwhile.
                    val restoreState = (map2.registry as ClassMapWrapper).state
                    // Restore loop: the item is keyed by its runtime class, which differs from the
                    // looked-up KClass when the item is a subclass instance. A failed
                    // compareAndSet rereads the map, and the cancellation is rethrown once the
                    // item is back or a newer entry is found.
                    while (true) {
                        val map = restoreState.value as Map<*, *>
                        if (!map.containsKey(item::class)) {
                            val itemClass = item::class
                            val updated: Map<*, *> = if (map.isEmpty()) {
                                Collections.singletonMap(itemClass, item)
                            } else {
                                LinkedHashMap<Any?, Any?>(map).apply { put(itemClass, item) }
                            }
                            if (!restoreState.compareAndSet(map, updated)) {
                                continue
                            }
                        }
                        throw e
                    }
                } catch (e: Throwable) {
                    // Other failures of the handler are ignored.
                }
            }
            4 -> {
                val downstream = first as ValueCollector
                // Kind 4 ignores the emitted value: every emission reruns the query and emits the
                // new result.
                val result = DatabaseAccess.perform(second as LocalDatabase, true, false, third as DatabaseQuery)
                downstream.emit(result)
            }
            5 -> {
                val downstream = first as ValueCollector
                @Suppress("UNCHECKED_CAST")
                val list = value as List<Nothing>
                val result = (second as ProductDetailViewModel).mapUpgradeableProducts(list, third as MobilePurchasedProduct)
                downstream.emit(result)
            }
            6 -> {
                // Downgrade a replay-cache reset to a plain stop while the keep-alive condition rejects the state.
                val downstream = first as ValueCollector
                val mode = value as ReplayResetMode
                val keepAlive = second as KeepAlive
                val state2 = (third as StateViewModel<*>).state.value as UiState
                // Example: STOP_AND_RESET_REPLAY_CACHE with a predicate returning false becomes
                // STOP, while any other mode, or a true predicate, passes through unchanged. The
                // state is read anew on each emission.
                downstream.emit(
                    if (mode != ReplayResetMode.STOP_AND_RESET_REPLAY_CACHE ||
                        (keepAlive.condition as StatePredicate).invoke(state2) as Boolean
                    ) mode
                    else ReplayResetMode.STOP,
                )
            }
            else -> {
                // Emit to the downstream collector inside the captured context.
                FlowEmitUtil.emitUndispatched(second as EmitContext, value, first, third as CollectorLambda)
            }
        }
    }
}
