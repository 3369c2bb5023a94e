/*
 * Serves several call sites from one function object; target and extra are cast according to kind,
 * so a kind paired with the wrong captures fails with ClassCastException when invoked.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.work.impl.WorkerStoppedException
import com.dorrilix.analytics.models.LogEntry

// kind selects which of the captured callbacks handles the argument.
class SwitchLambda2(val target: Any?, val extra: Any?, val kind: Byte) : Function1<Any?, Any> {
    override fun invoke(arg: Any?): Any = when (kind.toInt()) {
        0 -> {
            val booleanValue = arg as Boolean
            val entry = extra as LogEntry
            val state = target as MutableState<String?>
            // True selects the entry's id; false clears the state only while that entry is still
            // the selected one.
            state.value = if (booleanValue) entry.id
            else if (state.value == entry.id) null
            else state.value
            Unit
        }
        // Kinds 1 to 4 use the numeric argument as an index into the extra list.
        1 -> (target as ReferenceDispatcher).invoke((extra as List<*>)[(arg as Number).toInt()])
        2 -> { val i = (arg as Number).toInt(); (target as DispatchFunction).invoke(i, (extra as List<*>)[i]) }
        3 -> { val i = (arg as Number).toInt(); (target as IndexedItemMapper).invoke(i, (extra as List<*>)[i]) }
        4 -> { val i = (arg as Number).toInt(); (target as IndexedItemMapper).invoke(i, (extra as List<*>)[i]) }
        else -> {
            val e = arg as Throwable
            if (e is WorkerStoppedException) (target as WorkerStopper).stop(e.reason)
            (extra as AdRequest).cancel(false)
            Unit
        }
    }
}
