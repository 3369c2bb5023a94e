/*
 * Packs many two-argument callbacks into one Function2 class, where the tag byte picks a branch
 * and payload carries that branch's captured object. Each branch casts payload, first and second
 * to the types it needs, so a tag paired with the wrong arguments fails with a ClassCastException.
 * Most branches hand off to a library or app function. The rest fold flow context elements, toggle
 * flags, find delimiters, append adapter data or emit HTTP headers.
 */
package unnamed

import androidx.compose.foundation.layout.WrapContentElement
import androidx.compose.foundation.text.selection.Selectable
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl
import androidx.compose.material.SnackbarData
import androidx.compose.material.k
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.c
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import com.dorrilix.player.views.spatial.renderTitle
import rbak.dtv.foundation.android.views.tv.SuggestionText
import rbak.store.android.inapppurchase.ui.productlist.tvMorePlansRowContent

class DispatchingFunction2(
    @JvmField
    val payload: Any?,
    @JvmField
    val tag: Byte,
) : Function2<Any?, Any?, Any?> {
    /**
     * Tags 0 to 14 have their own branches; any other tag value falls to the else branch and is
     * handled as a two-dimensional alignment.
     */
    override fun invoke(first: Any?, second: Any?): Any? = when (tag.toInt()) {
        0 ->
            c(payload as Saver<Any, Any>, first as SaverScope, second as MutableState<Any>)
        // Runs once per context element, with the running count in first: a matching element adds
        // one, and an element that differs from the collector's own sets the count to
        // Int.MIN_VALUE.
        1 -> run {
            val context = payload as CollectorContext
            var index = first as Int
            val element = second as ContextElement
            val contextKey = element.key
            val current = context.elements[contextKey]
            if (contextKey !== MultiTypeHandler.TAG_NONE) {
                if (element !== current) index = Int.MIN_VALUE else index++
            } else {
                val expectedParent = current as Job?
                val actualJob = element as Job?
                var traceJob = actualJob
                // Walks up through nested frames until the expected parent or a non-frame job is reached.
                while (true) {
                    if (traceJob == null) {
                        traceJob = null
                        break
                    }
                    if (traceJob === expectedParent) break
                    if (traceJob !is ContinuationFrame) break
                    val flowJob = traceJob as ContinuationFrame
                    // The parent handle is read with a volatile read at a fixed field offset; a
                    // frame without a handle ends the walk at null, which passes only when the
                    // expected parent is also null.
                    val parentHandle = UnsafeAccess.unsafe.getObjectVolatile(flowJob, CancellableJob.parentHandleOffset) as ParentHandle?
                    traceJob = if (parentHandle != null) {
                        parentHandle.parent
                    } else {
                        null
                    }
                }
                if (traceJob !== expectedParent) {
                    ExceptionThrowers.throwIllegalStateFour(traceJob, ", expected child of ", expectedParent, ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'", "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of ")
                    return@run null
                }
                // When both the expected parent and the job are null, the count stays unchanged.
                if (expectedParent != null) index++
            }
            index
        }
        2 ->
            SelectionRegistrarImpl.b(payload as LayoutCoordinates, first as Selectable, second as Selectable)
        3 -> run {
            val signed = payload as SignedFormatStructure
            val flag = second as Boolean
            for (bit in signed.signedFields) {
                // A missing flag counts as unset, and the new value is flag XOR current, so true
                // flips each target and false leaves it as is; for example, true over a set flag
                // gives unset.
                val isSet = bit.target.flags[first] == true
                bit.target.setFlag(first, flag != isSet)
            }
            Unit
        }
        4 ->
            k(payload as SnackbarData, first as Composer, second as Int)
        5 ->
            SnapshotStateObserver.b(payload as SnapshotStateObserver, first as Set<Any>, second as Snapshot)
        6 ->
            renderTitle(payload as LandscapeState, first as Composer, second as Int)
        7 -> run {
            val layer = payload as BaseAdapter
            val query = first as String
            val data = second as List<Any>
            layer.appendAll(query, data)
            Unit
        }
        8 -> run {
            val delims = payload as CharArray
            val content = first as CharSequence
            val start = second as Int
            val delimIndex = TextSearch.indexOfAny(content, delims, start, false)
            // Returns the first delimiter's index paired with length one: delimiters ',' and ';'
            // over "a;b" from 0 give (1, 1), and no match gives null.
            if (delimIndex >= 0) ObjectPair(delimIndex, 1) else null
        }
        9 ->
            tvMorePlansRowContent(payload as ProductRowModel, first as Composer, second as Int)
        10 ->
            SuggestionText(payload as SuggestionModel, first as Composer, second as Int)
        11 -> run {
            val history = payload as AdapterOwner
            val query = first as String
            val entries = second as List<Any>
            history.adapter.appendAll(query, entries)
            Unit
        }
        12 -> run {
            val consumer = payload as HeaderAppender
            val name = first as String
            val values = second as List<String>
            // Content-Length and Content-Type are never passed on. Names in RepeatedHeaders get
            // one call per value, and other names get one joined value: Cookie [a, b] becomes "a;
            // b", while Accept [x, y] becomes "x,y".
            if (name != "Content-Length" && name != "Content-Type") {
                if (RepeatedHeaders.names.contains(name)) {
                    for (value in values) consumer.invoke(name, value)
                } else {
                    val separator = if (name == "Cookie") "; " else ","
                    consumer.invoke(name, CollectionUtils.joinToString(values, separator, null, null, null, 62))
                }
            }
            Unit
        }
        13 ->
            WrapContentElement.a(payload as Alignment.Horizontal, first as IntSize, second as LayoutDirection)
        14 ->
            WrapContentElement.c(payload as Alignment.Vertical, first as IntSize, second as LayoutDirection)
        else ->
            WrapContentElement.b(payload as Alignment, first as IntSize, second as LayoutDirection)
    }
}
