/*
 * A single Function1 class that serves many unrelated one-argument callbacks, choosing one by the
 * opCode fixed at construction. Each branch casts the captured target and the argument to the
 * types it expects. A target that does not match its opCode fails with a cast error only when the
 * lambda is called, not when it is built. Most branches just delegate to a library or app helper.
 * The rest close or finish jobs and resources on completion, build and cache config values, check
 * product keywords, or build item keys, or update width and height states.
 */
package unnamed

import android.app.Activity
import androidx.compose.foundation.lazy.LazyListMeasureKt
import androidx.compose.foundation.lazy.LazyListMeasuredItemProvider
import androidx.compose.foundation.lazy.LazyListPrefetchStrategy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridPrefetchStrategy
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.material3.IconKt
import androidx.compose.material3.IndicatorLineNode
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.vector.GroupComponent
import androidx.compose.ui.graphics.vector.VNode
import androidx.compose.ui.layout.LayoutBoundsNode
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.GlobalSnapshotManager
import androidx.compose.ui.platform.GraphicsLayerOwnerLayer
import androidx.compose.ui.spatial.RelativeLayoutBounds
import java.lang.ref.WeakReference
import rbak.dtv.foundation.android.core.MainActivity
import rbak.dtv.foundation.android.models.shared.ChannelModel
import rbak.dtv.foundation.android.models.shared.PrefetchDimensionsModel
import rbak.dtv.foundation.android.modules.MainModule
import rbak.dtv.foundation.android.screens.epg.mobile.v1.MobileEpgContainerViewKt
import rbak.dtv.foundation.android.screens.main.MainViewModel
import rbak.dtv.foundation.android.views.mobile.MobileSearchResultsViewKt

/**
 * target is reinterpreted on every call, so the pair (target, opCode) must be chosen together;
 * opcode 21 expects target to be another SwitchLambda.
 */
class SwitchLambda(@JvmField val target: Any?, @JvmField val opCode: Byte) : Function1<Any?, Any?> {

    // The first argument is not used.
    constructor(ignored: Any?, target: Any?, opCode: Byte) : this(target, opCode)

    /**
     * p is cast anew in each branch; only opcodes 6 to 9 accept a null p, because they cast it to
     * a nullable Throwable.
     */
    override fun invoke(p: Any?): Any? {
        when (opCode.toInt()) {
            // Forwards the path to the handler, tagged with the operation name "listRecursively".
            0 -> {
                val handler = target as PathResultHandler
                val path = p as FilePath
                return handler.onPathResult(path, "listRecursively")
            }
            1 -> {
                val activity = target as Activity
                val reference = p as WeakReference<*>
                // True when the referent has been collected or is this activity. get() is read
                // once, so both checks see the same referent.
                val referent = reference.get()
                return if (referent == null || referent == activity) true else false
            }
            // Opcodes 2 to 4 only cast and delegate, returning whatever the helper returns.
            2 -> {
                val flow = target as ProgressFlow
                return GlobalSnapshotManager.a(flow, p)
            }
            3 -> {
                val layer = target as GraphicsLayerOwnerLayer
                val drawScope = p as DrawScope
                return GraphicsLayerOwnerLayer.a(layer, drawScope)
            }
            4 -> {
                val group = target as GroupComponent
                val node = p as VNode
                return GroupComponent.a(group, node)
            }
            // Builds the value for entry.key from the factory registered under that key in
            // config.registry, applies it to config and stores it in the cache kept in
            // config.attributes; getOrCreate makes the cache on first use. A factory must be
            // registered under the key, since a missing one makes the cast to Function1 throw.
            5 -> {
                val entry = target as ConfigEntry
                val config = p as ConfigValue
                val cache = config.attributes.getOrCreate(ConfigKeys.cacheKey, LazyMessageSupplier(27)) as ConfigCache
                val factory = config.registry.map.get(entry.key)
                val value = entry.build(factory as Function1<Any?, Any?>)
                // The value is applied before it is cached, so if applyTo throws, nothing is
                // stored.
                entry.applyTo(value, config)
                cache.put(entry.key, value)
                return Unit
            }
            // The cause is ignored; the handle is closed on both normal and failed completion.
            6 -> {
                val handle = target as ResourceHandle
                val cause = p as Throwable?
                handle.close()
                return Unit
            }
            // Ties the request job to the engine job, logging a line first. Failure cancels the
            // request with the engine's cause, while normal completion finishes it.
            7 -> {
                val job = target as RequestJob
                val cause = p as Throwable?
                val logger = LoggerHolder.logger
                if (cause != null) {
                    logger.info("Cancelling request because engine Job failed with error: ${cause}")
                    MiscHelpers.cancelJobWithCause(job, "Engine failed", cause)
                } else {
                    logger.info("Cancelling request because engine Job completed")
                    job.finish()
                }
                return Unit
            }
            // Disposes whether or not there was a cause.
            8 -> {
                val disposable = target as Disposable
                val cause = p as Throwable?
                disposable.dispose()
                return Unit
            }
            // Finishes builder.job when the cause is null; otherwise it fails the job with the
            // cause wrapped in a HandledFailure whose second argument is false.
            9 -> {
                val builder = target as HttpRequestBuilder
                val cause = p as Throwable?
                val job = builder.job
                if (cause == null) {
                    job.finish()
                } else {
                    job.fail(HandledFailure(cause, false))
                }
                return Unit
            }
            // Opcodes 10 and 11 delegate to IconKt draw helpers with the captured color producer
            // or graphics layer.
            10 -> {
                val producer = target as ColorProducer
                val drawScope = p as CacheDrawScope
                return IconKt.a(producer, drawScope)
            }
            11 -> {
                val layer = target as GraphicsLayer
                val drawScope = p as ContentDrawScope
                return IconKt.c(layer, drawScope)
            }
            // Returns true only when some active subscription resolves through findProduct to a
            // product whose keywords contain the keyword. Example: subscriptions A (Active) and B
            // (not Active), where A's product has keywords {sports}: "sports" gives true and
            // "news" gives false. A null account or null subscriptions gives false.
            12 -> {
                val lookup = target as ProductLookup
                val keyword = p as String
                val account = lookup.account
                var found = true
                if (account != null) {
                    val subscriptions = account.subscriptions
                    if (subscriptions != null) {
                        val iterable = subscriptions as Iterable<*>
                        val active = ArrayList<Any?>()
                        for (item in iterable) {
                            // Active is compared by identity, so only the PurchaseState.Active
                            // instance counts.
                            if ((item as PurchaseInfo).purchaseState === PurchaseState.Active) active.add(item)
                        }
                        val products = ArrayList<ProductRecord>()
                        for (item in active) {
                            val product = lookup.findProduct(item as PurchaseInfo)
                            // Active purchases with no matching product are dropped and cannot
                            // produce a match.
                            if (product != null) {
                                products.add(product)
                            }
                        }
                        // An empty product list skips the scan and reaches the false result below.
                        if (!products.isEmpty()) {
                            val iterator = products.iterator()
                            while (true) {
                                if (!iterator.hasNext()) {
                                    return false
                                } else if (iterator.next().keywords.contains(keyword)) {
                                    // found is still true here; it is set to false only on the
                                    // fall-through path.
                                    return found
                                }
                            }
                        }
                    }
                }
                found = false
                return found
            }
            13 -> {
                // Opcodes 13 and 14 delegate to node helpers for drawing and for relative layout
                // bounds.
                val node = target as IndicatorLineNode
                val drawScope = p as CacheDrawScope
                return IndicatorLineNode.b(node, drawScope)
            }
            14 -> {
                val node = target as LayoutBoundsNode
                val bounds = p as RelativeLayoutBounds
                return LayoutBoundsNode.b(node, bounds)
            }
            // Key for the item at index. It is the product id when the list holds an item there,
            // and otherwise an IndexPlaceholder wrapping the index. itemsState.value must be a
            // ProductList.
            15 -> {
                val holder = target as ProductListHolder
                val index = p as Int
                val item = (holder.itemsState.value as ProductList).get(index)
                return if (item == null) IndexPlaceholder(index) else MobileSearchResultsViewKt.productId(item as ProductModel)
            }
            // Opcodes 16, 19 and 23 pass a Float delta to the matching lazy grid, list or
            // staggered grid state helper; 17 and 20 pass a list to the prefetch strategy helpers.
            16 -> {
                val state = target as LazyGridState
                val delta = p as Float
                return LazyGridState.c(state, delta)
            }
            17 -> {
                val list = p as List<*>
                return LazyGridState.Companion.c(target as LazyGridPrefetchStrategy, list)
            }
            18 -> {
                // Opcode 18 asks the measured item provider for the item at the given index.
                val provider = target as LazyListMeasuredItemProvider
                val index = p as Int
                return LazyListMeasureKt.b(provider, index)
            }
            19 -> {
                val state = target as LazyListState
                val delta = p as Float
                return LazyListState.c(state, delta)
            }
            20 -> {
                val list = p as List<*>
                return LazyListState.Companion.d(target as LazyListPrefetchStrategy, list)
            }
            // Chains another SwitchLambda: the inner result for the index is converted to a string
            // and suffixed with an underscore and the same index. Example: an inner result of
            // "abc" for 3 gives "abc_3", and a null inner result gives "null_3".
            21 -> {
                // The inner lambda's opCode must be one that accepts an Int argument, or its own
                // cast fails.
                val keyFactory = target as SwitchLambda
                val index = p as Int
                val indexValue = p as Int
                return keyFactory.invoke(index).toString() + "_" + indexValue
            }
            22 -> {
                // Opcode 22 gets the span for the given index from the staggered grid interval
                // content helper.
                val span = target as StaggeredGridItemSpan
                val index = p as Int
                return LazyStaggeredGridIntervalContent.f(span, index)
            }
            23 -> {
                val state = target as LazyStaggeredGridState
                val delta = p as Float
                return LazyStaggeredGridState.c(state, delta)
            }
            24 -> {
                // Copies the style with the loaded content taken from the success state;
                // success.data must be a ContentData or the cast throws.
                val success = target as SuccessState2
                val style = p as TextStyleData
                val content = success.data as ContentData
                return TextStyleData.copyDefault(style, null, content, false, false, false, 0, 0, null, 121)
            }
            25 -> {
                // Opcodes 25 and 26 build a main view model and a schedule checker from the
                // captured objects through app factory functions.
                val dimensions = target as PrefetchDimensionsModel
                val factory = p as MainViewModel.Factory
                return MainActivity.createMainViewModel(dimensions, factory)
            }
            26 -> {
                val service = target as PlayoutService
                val value = p as String
                return MainModule.createScheduleChecker(service, value)
            }
            27 -> {
                // Opcodes 27 and 28 map an index to a source item or to a programme key for the
                // captured channel.
                val source = target as ItemSource
                val index = p as Int
                return source.itemAt(index)
            }
            28 -> {
                val channel = target as ChannelModel
                val index = p as Int
                return MobileEpgContainerViewKt.programKey(channel, index)
            }
            else -> {
                // Any opCode outside 0 to 28, including negative ones, lands here and expects a
                // SizeState target and LayoutCoordinates.
                val sizeState = target as SizeState
                val heightState = sizeState.heightState
                val coordinates = p as LayoutCoordinates
                val height = coordinates.size.height
                val width = coordinates.size.width
                // A zero dimension skips both updates, so the states keep their last positive
                // size.
                if (height > 0 && width > 0) {
                    val heightValue = height.toFloat()
                    val widthValue = width.toFloat()
                    val widthState = sizeState.widthState
                    // Each state is written only when its value differs, and independently of the
                    // other. Example: going from 1080x500 to 1080x600 writes only the height. Both
                    // states must hold a Number.
                    if ((heightState.value as Number).toFloat() != heightValue) {
                        heightState.value = heightValue
                    }
                    if ((widthState.value as Number).toFloat() != widthValue) {
                        widthState.value = widthValue
                    }
                }
                return Unit
            }
        }
    }
}
