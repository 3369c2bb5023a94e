/*
 * Applies one captured Long to a cast argument, with the branch picked by the kind byte; the
 * argument's runtime type must match what that branch casts to, or a ClassCastException is thrown.
 * Kinds 0, 1, 2 and 6 pass value and the argument to outside helpers. Kind 3 draws content and
 * fades it with a gradient in that color, 4 returns value unchanged, 5 stores it in a statement,
 * and 7 writes it as an analytics flush interval. Every other kind, negative bytes included, runs
 * a workspec query and maps each row into a t6d list.
 */
package unnamed

import androidx.compose.foundation.text.AndroidCursorHandle_androidKt
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * value means something different per kind: packed color bits for 3, a bound parameter for 5, an
 * Int-truncated interval for 7, and a lower bound on last_enqueue_time for the query branch.
 */
class ByteTaggedFunction(val value: Long, val kind: Byte) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Bytes are signed, so kinds 8 through 127 and all negative kinds fall through to the else
        // branch.
        when (kind.toInt()) {
            0 -> return AndroidCursorHandle_androidKt.f(value, p1 as androidx.compose.ui.draw.CacheDrawScope)
            1 -> return rbak.dtv.foundation.android.common.roundToIntOffset(value, p1 as androidx.compose.ui.unit.Density)
            2 -> return androidx.compose.foundation.text.CoreTextFieldKt.a(value, p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver)
            3 -> {
                val contentDraw = p1 as androidx.compose.ui.graphics.drawscope.ContentDrawScope
                contentDraw.drawContent()
                // Packed color bits are reinterpreted as a Compose Color; the stops keep full
                // color only between 0.3 and 0.7 of the height, so at 0.15 the mask alpha is half
                // the color's alpha.
                val colorStops = arrayOf(
                    Pair(0.0f, Color.Transparent),
                    Pair(0.3f, Color(value.toULong())),
                    Pair(0.7f, Color(value.toULong())),
                    Pair(1.0f, Color.Transparent)
                )
                // This must come after drawContent, because DstIn keeps the already drawn content
                // scaled by the brush alpha, fading its top and bottom 30% to transparent; with no
                // size given, the rect covers the whole draw area.
                contentDraw.drawRect(
                    Brush.verticalGradient(
                        *colorStops
                    ),
                    blendMode = BlendMode.DstIn
                )
                // Drawing and config branches return Unit, while the statement branch below
                // returns null, so callers see different results per kind.
                return Unit
            }
            4 -> return value
            5 -> {
                val stmt = p1 as TransactionStatement
                // The same value is written for key d05.b on every call; nothing is read back.
                stmt.set(d05.b, value)
                return null
            }
            6 -> return rbak.dtv.foundation.android.views.shared.ellipseDraw(value, p1 as androidx.compose.ui.graphics.drawscope.DrawScope)
            7 -> {
                val conf = p1 as com.segment.analytics.kotlin.core.Configuration
                // toInt keeps only the low 32 bits, so a Long beyond Int range wraps instead of
                // failing.
                conf.flushInterval = value.toInt()
                return Unit
            }
            else -> {
                val db = p1 as SqliteDatabase
                // The single placeholder takes value; only rows whose numeric state is 2, 3 or 5
                // are returned, newest enqueue first.
                val sql = "SELECT * FROM workspec WHERE last_enqueue_time >= ? AND state IN (2, 3, 5) ORDER BY last_enqueue_time DESC"
                // The statement is prepared outside the try, so a prepare failure leaves nothing
                // to close, while any later failure still reaches the finally.
                val cursor = db.prepare(sql)
                val result = ArrayList<t6d>()
                try {
                    // Placeholder positions start at 1, not 0.
                    cursor.bindLong(1, value)
                    // Column positions are looked up once by name before the loop, so the mapping
                    // does not depend on the column order SELECT * produces.
                    val idIndex = CursorUtils.columnIndex(cursor, "id")
                    val stateIndex = CursorUtils.columnIndex(cursor, "state")
                    val workerClassNameIndex = CursorUtils.columnIndex(cursor, "worker_class_name")
                    val inputMergerClassNameIndex = CursorUtils.columnIndex(cursor, "input_merger_class_name")
                    val inputIndex = CursorUtils.columnIndex(cursor, "input")
                    val outputIndex = CursorUtils.columnIndex(cursor, "output")
                    val initialDelayIndex = CursorUtils.columnIndex(cursor, "initial_delay")
                    val intervalDurationIndex = CursorUtils.columnIndex(cursor, "interval_duration")
                    val flexDurationIndex = CursorUtils.columnIndex(cursor, "flex_duration")
                    val runAttemptCountIndex = CursorUtils.columnIndex(cursor, "run_attempt_count")
                    val backoffPolicyIndex = CursorUtils.columnIndex(cursor, "backoff_policy")
                    val backoffDelayDurationIndex = CursorUtils.columnIndex(cursor, "backoff_delay_duration")
                    val lastEnqueueTimeIndex = CursorUtils.columnIndex(cursor, "last_enqueue_time")
                    val minimumRetentionDurationIndex = CursorUtils.columnIndex(cursor, "minimum_retention_duration")
                    val scheduleRequestedAtIndex = CursorUtils.columnIndex(cursor, "schedule_requested_at")
                    val runInForegroundIndex = CursorUtils.columnIndex(cursor, "run_in_foreground")
                    val outOfQuotaPolicyIndex = CursorUtils.columnIndex(cursor, "out_of_quota_policy")
                    val periodCountIndex = CursorUtils.columnIndex(cursor, "period_count")
                    val generationIndex = CursorUtils.columnIndex(cursor, "generation")
                    val nextScheduleTimeOverrideIndex = CursorUtils.columnIndex(cursor, "next_schedule_time_override")
                    val nextScheduleTimeOverrideGenerationIndex = CursorUtils.columnIndex(cursor, "next_schedule_time_override_generation")
                    val stopReasonIndex = CursorUtils.columnIndex(cursor, "stop_reason")
                    val traceTagIndex = CursorUtils.columnIndex(cursor, "trace_tag")
                    val backoffOnSystemInterruptionsIndex = CursorUtils.columnIndex(cursor, "backoff_on_system_interruptions")
                    val requiredNetworkTypeIndex = CursorUtils.columnIndex(cursor, "required_network_type")
                    val requiredNetworkRequestIndex = CursorUtils.columnIndex(cursor, "required_network_request")
                    val requiresChargingIndex = CursorUtils.columnIndex(cursor, "requires_charging")
                    val requiresDeviceIdleIndex = CursorUtils.columnIndex(cursor, "requires_device_idle")
                    val requiresBatteryNotLowIndex = CursorUtils.columnIndex(cursor, "requires_battery_not_low")
                    val requiresStorageNotLowIndex = CursorUtils.columnIndex(cursor, "requires_storage_not_low")
                    val triggerContentUpdateDelayIndex = CursorUtils.columnIndex(cursor, "trigger_content_update_delay")
                    val triggerMaxContentDelayIndex = CursorUtils.columnIndex(cursor, "trigger_max_content_delay")
                    val contentUriTriggersIndex = CursorUtils.columnIndex(cursor, "content_uri_triggers")
                    // Each step advances one row; with no matching rows the loop body never runs
                    // and an empty list is returned.
                    while (cursor.step()) {
                        val id = cursor.getText(idIndex)
                        // Integer codes for state, backoff policy, quota policy and network type
                        // are turned into typed values by IndexChecks; the stored integer is
                        // narrowed with toInt first.
                        val state = IndexChecks.toState(cursor.getLong(stateIndex).toInt())
                        val workerClassName = cursor.getText(workerClassNameIndex)
                        val inputMergerClassName = cursor.getText(inputMergerClassNameIndex)
                        val inputBlob = cursor.getBlob(inputIndex)
                        val input = Delays.toData(inputBlob)
                        val output = Delays.toData(cursor.getBlob(outputIndex))
                        val initialDelay = cursor.getLong(initialDelayIndex)
                        val intervalDuration = cursor.getLong(intervalDurationIndex)
                        val flexDuration = cursor.getLong(flexDurationIndex)
                        val runAttemptCount = cursor.getLong(runAttemptCountIndex).toInt()
                        val backoffPolicy = IndexChecks.toBackoffPolicy(cursor.getLong(backoffPolicyIndex).toInt())
                        val backoffDelayDuration = cursor.getLong(backoffDelayDurationIndex)
                        val lastEnqueueTime = cursor.getLong(lastEnqueueTimeIndex)
                        val minimumRetentionDuration = cursor.getLong(minimumRetentionDurationIndex)
                        val scheduleRequestedAt = cursor.getLong(scheduleRequestedAtIndex)
                        // Flag columns are read as integers, and any nonzero value counts as true.
                        val runInForeground = cursor.getLong(runInForegroundIndex).toInt() != 0
                        val outOfQuotaPolicy = IndexChecks.toOutOfQuotaPolicy(cursor.getLong(outOfQuotaPolicyIndex).toInt())
                        val periodCount = cursor.getLong(periodCountIndex).toInt()
                        val generation = cursor.getLong(generationIndex).toInt()
                        val nextScheduleTimeOverride = cursor.getLong(nextScheduleTimeOverrideIndex)
                        val nextScheduleTimeOverrideGeneration = cursor.getLong(nextScheduleTimeOverrideGenerationIndex).toInt()
                        val stopReason = cursor.getLong(stopReasonIndex).toInt()
                        // Only trace_tag and backoff_on_system_interruptions are null-checked;
                        // they become Kotlin null, while other columns are read directly.
                        val traceTag = if (cursor.isNull(traceTagIndex)) null else cursor.getText(traceTagIndex)
                        val backoffOnSystemInterruptions = if (cursor.isNull(backoffOnSystemInterruptionsIndex)) null else cursor.getLong(backoffOnSystemInterruptionsIndex).toInt() != 0
                        val requiredNetworkType = IndexChecks.toNetworkType(cursor.getLong(requiredNetworkTypeIndex).toInt())
                        // Blob columns for network request and content URI triggers are decoded
                        // here, before the constraints object is built.
                        val requiredNetworkRequest = IndexChecks.toNetworkRequest(cursor.getBlob(requiredNetworkRequestIndex))
                        val requiresCharging = cursor.getLong(requiresChargingIndex).toInt() != 0
                        val requiresDeviceIdle = cursor.getLong(requiresDeviceIdleIndex).toInt() != 0
                        val requiresBatteryNotLow = cursor.getLong(requiresBatteryNotLowIndex).toInt() != 0
                        val requiresStorageNotLow = cursor.getLong(requiresStorageNotLowIndex).toInt() != 0
                        val triggerContentUpdateDelay = cursor.getLong(triggerContentUpdateDelayIndex)
                        val triggerMaxContentDelay = cursor.getLong(triggerMaxContentDelayIndex)
                        val contentUriTriggers = IndexChecks.toContentUriTriggers(cursor.getBlob(contentUriTriggersIndex))
                        // The requirement columns are grouped into one Constraints2, which is
                        // passed to t6d as a single argument in tenth position.
                        val constraints = Constraints2(
                            requiredNetworkRequest,
                            requiredNetworkType,
                            requiresCharging,
                            requiresDeviceIdle,
                            requiresBatteryNotLow,
                            requiresStorageNotLow,
                            triggerContentUpdateDelay,
                            triggerMaxContentDelay,
                            contentUriTriggers
                        )
                        result.add(
                            t6d(
                                id, state, workerClassName, inputMergerClassName,
                                input, output, initialDelay, intervalDuration, flexDuration,
                                constraints, runAttemptCount, backoffPolicy, backoffDelayDuration,
                                lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt,
                                runInForeground, outOfQuotaPolicy, periodCount, generation,
                                nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration,
                                stopReason, traceTag, backoffOnSystemInterruptions
                            )
                        )
                    }
                } finally {
                    // Closing in finally releases the statement even when a row conversion throws;
                    // the exception still propagates and no partial list is returned.
                    cursor.close()
                }
                return result
            }
        }
    }
}
