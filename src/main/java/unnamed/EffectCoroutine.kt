/*
 * Runs one of four effect bodies on a coroutine, chosen by stateIndex: 0 copies a chosen cast
 * device into states, 1 starts or resumes an in-app update, 2 prunes keyed entries once a
 * transition settles, and any other value reports or clears a view through a scope built from
 * fourth. The six constructor slots are untyped, and each branch casts them to the types it needs,
 * so a caller must place the matching objects in the matching positions for the index it passes.
 * invoke builds a fresh copy through create and runs invokeSuspend directly. No branch suspends,
 * so the whole body finishes inside that call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import android.app.Activity
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.compose.ComposeNavigator
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import rbak.store.android.inappupdates.ui.InAppUpdatesViewModel
import timber.log.Timber

/** Coroutine body shared by several effects; [stateIndex] selects which one runs. */
public class EffectCoroutine(
    public val first: Any?,
    public val second: Any?,
    public val third: Any?,
    public val fourth: Any?,
    public val fifth: Any?,
    public val sixth: Any?,
    completion: Continuation<Any?>,
    public val stateIndex: Byte
) : SuspendLambda(2,completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * The incoming value is ignored. All six captured slots and stateIndex carry over, so the copy
     * runs the same branch on the same objects, bound to the new completion.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return EffectCoroutine(first, second, third, fourth, fifth, sixth, completion = completion as Continuation<Any?>, stateIndex) as Continuation<Unit>
    }

    /**
     * Every call gets its own instance through create. Because invokeSuspend never suspends, the
     * effect has fully run by the time Unit is returned.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        (create(p1, p2) as EffectCoroutine).invokeSuspend(Result.success(Unit))
        return Unit
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (stateIndex.toInt()) {
            0 -> {
                // getOrThrow rethrows a failed result before any state is touched, and each branch
                // starts this way.
                result.getOrThrow()

                val selectedDevice = second as MutableState<CastDeviceList?>
                // The selection is written before its details. The four detail states are written
                // only when the selected entry has a non-null device, so otherwise they keep their
                // earlier values.
                selectedDevice.value = first as CastDeviceList?
                // copy the selected device's details into their states
                selectedDevice.value!!.device?.let { device->
                    (third as MutableState<Any?>).value = device.modelName
                    (fourth as MutableState<Any?>).value = device.name
                    (fifth as MutableState<Any?>).value = device.id
                    (sixth as MutableState<Any?>).value = device.type
                }
            }
            1 -> {
                result.getOrThrow()
                // A null activity, or one that is finishing or destroyed, ends the branch before
                // availability is read, so no update flow is launched for it.
                val activity = first as Activity? ?: return Unit
                if (activity.isFinishing || activity.isDestroyed) return Unit

                when ((fifth as State<UpdateAvailability>).value) {
                    // Only a newly available update calls the optional callback in second, which
                    // may be null, before launching.
                    UpdateAvailability.UPDATE_AVAILABLE -> {
                        Timber.instance.d("InAppUpdates: Update available")
                        (second as Function1<UpdateAvailability, kotlin.Unit>?)?.invoke((fifth as State<UpdateAvailability>).value)
                        (third as InAppUpdatesViewModel).launchUpdateFlow(
                            activity,
                            (sixth as State<UpdateConfig>).value.updateType,
                            fourth as UpdateLauncher
                        )
                    }
                    // Resuming an update in progress launches the flow again without the callback.
                    // Every other availability value does nothing.
                    UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                        Timber.instance.d("InAppUpdates: Resuming in-progress update")
                        (third as InAppUpdatesViewModel).launchUpdateFlow(
                            activity,
                            (sixth as State<UpdateConfig>).value.updateType,
                            fourth as UpdateLauncher
                        )
                    }
                    else -> Unit
                }
            }
            2 -> {
                result.getOrThrow()
                with(first as Transition<Any>) {
                    // Work proceeds only when the transition has settled (current equals target)
                    // and either l() yields null or the target equals third.
                    if (!(currentState == targetState &&
                                ((second as rs7).b.f.l() as wr7? == null || targetState == third))) return Unit
                    (fifth as State<List<wr7>>).value.forEach { (sixth as ComposeNavigator).b().c(it) }
                    // remove every entry whose key is not the target entry's id
                    val entries = fourth as cp7
                    // Each Long packs eight one-byte slot markers. Groups 0 through size minus 2
                    // are scanned, so a four-Long array scans groups 0, 1 and 2.
                    val metadata = entries.a
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var group = 0
                        while (true) {
                            var slot = metadata[group]
                            // A group is skipped when every byte has its high bit set and its low
                            // bit clear, for example 128 or 254. Only bytes below 128 are treated
                            // as live below.
                            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                // count is 8 for each group before lastIndex and 7 for lastIndex
                                // itself. With lastIndex 2, group 1 gives (-1).inv() = 0, so 8;
                                // group 2 gives (0).inv() = -1, and -1 ushr 31 = 1, so 7.
                                val count = 8 - ((group - lastIndex).inv() ushr 31)
                                for (bit in 0 until count) {
                                    if ((slot and 0xffL) < 128L) {
                                        // The index is group times 8 plus bit, so group 2 bit 3
                                        // gives 19; it indexes both the markers and entries.b.
                                        val index = (group shl 3) + bit
                                        if (entries.b[index] as String? != (targetState as wr7).f) {
                                            // The counter e drops by one for each entry removed.
                                            entries.e--
                                            val currentMetadata = entries.a
                                            val capacity = entries.d
                                            val word = index shr 3
                                            // Index 19 gives word 2 and shift 24, selecting that
                                            // slot's byte within the Long.
                                            val shift = (index and 7) shl 3
                                            // mark the slot as deleted, including its cloned metadata byte
                                            val marked = (currentMetadata[word] and (255L shl shift).inv()) or (254L shl shift)
                                            currentMetadata[word] = marked
                                            // With d = 15 and index 3, ((3 - 7) and 15) = 12 plus
                                            // (15 and 7) = 7 gives 19, so word 2 is written. With
                                            // index 10 the result is word 1, the same word as the
                                            // first write.
                                            currentMetadata[(((index - 7) and capacity) + (capacity and 7)) shr 3] = marked
                                            entries.b[index] = null
                                        }
                                    }
                                    // Shifting moves the next slot's byte into the low eight bits
                                    // for the following check.
                                    slot = slot shr 8
                                }
                                // A count below 8 happens only on the last group, so the scan ends
                                // after it.
                                if (count != 8) return Unit
                            }
                            if (group == lastIndex) return Unit
                            group++
                        }
                    }
                }
            }
            else -> {
                result.getOrThrow()
                val isEnabled = sixth as State<Boolean>
                val viewMatcher = second as qu1<Any>
                val viewRecorder = third as jc0
                val featureScope = let {
                    ju4.a(fourth as p9a)
                }
                val logger = fifth as mm5
                // The same decimal hash-code string keys both the m and c calls, so they refer to
                // the same object. A null first throws here.
                val viewName = first!!.hashCode().toString()
                if (isEnabled.value) {
                    try {
                        if (viewMatcher.accept(first)) {
                            val attributes = emptyMap<String, Any?>()
                            // The name falls back from the matcher's name to the canonical class
                            // name, then to the simple name, because anonymous and local classes
                            // have no canonical name.
                            val viewType = viewMatcher.getViewName(first) ?: first::class.java.canonicalName
                            if (viewType == null) {
                                featureScope.m(viewName,first::class.java.simpleName, attributes)
                            } else {
                                featureScope.m(viewName, viewType, attributes)
                            }
                        } else {
                            // Views the matcher rejects are only logged at DEBUG.
                            uxg.p(logger, km5.DEBUG, lm5.USER, ug6(first, 2), null, false, null, 56)
                        }
                    } catch (e: Exception) {
                        // Any exception from the matcher or the scope is logged at ERROR to two
                        // targets and swallowed, so the coroutine still completes normally.
                        uxg.q(
                            logger,
                            km5.ERROR,
                            listOf(lm5.MAINTAINER, lm5.TELEMETRY),
                            yd7(24),
                            e,
                            null,
                            48
                        )
                    }
                } else {
                    // When the state is false, the matcher is not consulted; only the id is passed
                    // to c.
                    featureScope.c(viewName)
                }
            }
        }
        return Unit
    }
}
