/*
 * Stand-in for com.datadog.android.log.Logger (dd-sdk-android-logs, not served by any registry here): writes each log
 * at or above its remote threshold (sampled at its rate) as a JSON event into the logs feature's storage of the served
 * SDK core, with the logger's attributes and tags. Without the logs feature enabled, logs are dropped.
 */
package com.datadog.android.log

import android.util.Log
import com.datadog.android.Datadog
import com.datadog.android.api.SdkCore
import com.datadog.android.api.feature.Feature
import com.datadog.android.api.feature.FeatureSdkCore
import com.datadog.android.api.storage.EventType
import com.datadog.android.api.storage.RawBatchEvent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.random.Random
import org.json.JSONObject

class Logger private constructor(
    private val sdkCore: SdkCore,
    private val name: String,
    private val sampleRate: Float,
    private val minPriority: Int,
) {
    private val attributes = ConcurrentHashMap<String, Any>()
    private val tags = CopyOnWriteArraySet<String>()

    /** Adds [key] to every later log; a null value removes it. */
    fun addAttribute(key: String, value: String?) {
        if (value == null) attributes.remove(key) else attributes[key] = value
    }

    /** Adds a `key:value` tag to every later log. */
    fun addTag(tag: String) {
        tags.add(tag)
    }

    /** Logs [message] at Android's [priority] (Log.VERBOSE .. Log.ASSERT). */
    fun log(priority: Int, message: String, throwable: Throwable? = null, attributes: Map<String, Any?> = emptyMap()) {
        if (priority < minPriority || Random.nextFloat() * 100f >= sampleRate) return
        val feature = (sdkCore as? FeatureSdkCore)?.getFeature(Feature.LOGS_FEATURE_NAME) ?: return
        val timestamp = System.currentTimeMillis()
        feature.withWriteContext(emptySet()) { context, writeScope ->
            val event = JSONObject()
            this.attributes.forEach { (key, value) -> event.put(key, value) }
            attributes.forEach { (key, value) -> event.put(key, value) }
            event.put("message", message)
            event.put("status", status(priority))
            event.put("service", context.service)
            event.put("date", isoDate(timestamp))
            event.put("logger", JSONObject().put("name", name))
            event.put("ddtags", (tags + "env:${context.env}" + "version:${context.version}").joinToString(","))
            if (throwable != null) {
                event.put(
                    "error",
                    JSONObject()
                        .put("kind", throwable.javaClass.name)
                        .put("message", throwable.message)
                        .put("stack", Log.getStackTraceString(throwable)),
                )
            }
            writeScope { writer -> writer.write(RawBatchEvent(event.toString().toByteArray(Charsets.UTF_8)), null, EventType.DEFAULT) }
        }
    }

    private fun status(priority: Int): String = when (priority) {
        Log.VERBOSE -> "trace"
        Log.DEBUG -> "debug"
        Log.INFO -> "info"
        Log.WARN -> "warn"
        Log.ERROR -> "error"
        else -> "critical"
    }

    private fun isoDate(timestamp: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(timestamp))

    class Builder @JvmOverloads constructor(private val sdkCore: SdkCore = Datadog.getInstance()) {
        private var name = "android"
        private var sampleRate = 100f
        private var minPriority = -1

        fun setName(name: String) = apply { this.name = name }

        /** Percentage (0..100) of the logs that are sent. */
        fun setRemoteSampleRate(rate: Float) = apply { sampleRate = rate }

        /** The lowest Android priority that is sent. */
        fun setRemoteLogThreshold(minLogThreshold: Int) = apply { minPriority = minLogThreshold }

        fun build(): Logger = Logger(sdkCore, name, sampleRate, minPriority)
    }
}
