/*
 * Stand-in for com.datadog.android.log.Logs (dd-sdk-android-logs, not served by any registry here): enables the logs
 * feature, a storage-backed feature of the served SDK core (dd-sdk-android-core), which stores the log events that
 * Logger writes and uploads them in batches to the site's logs intake.
 */
package com.datadog.android.log

import android.content.Context
import com.datadog.android.Datadog
import com.datadog.android.api.SdkCore
import com.datadog.android.api.context.DatadogContext
import com.datadog.android.api.feature.Feature
import com.datadog.android.api.feature.FeatureSdkCore
import com.datadog.android.api.feature.StorageBackedFeature
import com.datadog.android.api.net.Request
import com.datadog.android.api.net.RequestExecutionContext
import com.datadog.android.api.net.RequestFactory
import com.datadog.android.api.storage.FeatureStorageConfiguration
import com.datadog.android.api.storage.RawBatchEvent
import java.util.UUID

object Logs {
    /** Registers the logs feature with [sdkCore] (the default SDK instance). */
    @JvmStatic
    @JvmOverloads
    fun enable(logsConfiguration: LogsConfiguration, sdkCore: SdkCore = Datadog.getInstance()) {
        (sdkCore as FeatureSdkCore).registerFeature(LogsFeature())
    }
}

/** The logs feature: each stored event is one JSON log; a batch goes out as one JSON array. */
internal class LogsFeature : StorageBackedFeature {
    override val name: String = Feature.LOGS_FEATURE_NAME

    override val storageConfiguration: FeatureStorageConfiguration = FeatureStorageConfiguration.DEFAULT

    override val requestFactory: RequestFactory = object : RequestFactory {
        override fun create(
            context: DatadogContext,
            executionContext: RequestExecutionContext,
            batchData: List<RawBatchEvent>,
            batchMetadata: ByteArray?,
        ): Request {
            val body = batchData.joinToString(",", "[", "]") { String(it.data, Charsets.UTF_8) }
            val requestId = UUID.randomUUID().toString()
            return Request(
                id = requestId,
                description = "Logs Request",
                url = "${context.site.intakeEndpoint}/api/v2/logs?${RequestFactory.QUERY_PARAM_SOURCE}=${context.source}",
                headers = mapOf(
                    RequestFactory.HEADER_API_KEY to context.clientToken,
                    RequestFactory.HEADER_EVP_ORIGIN to context.source,
                    RequestFactory.HEADER_EVP_ORIGIN_VERSION to context.sdkVersion,
                    RequestFactory.HEADER_REQUEST_ID to requestId,
                ),
                body = body.toByteArray(Charsets.UTF_8),
                contentType = RequestFactory.CONTENT_TYPE_JSON,
            )
        }
    }

    override fun onInitialize(appContext: Context) = Unit

    override fun onStop() = Unit
}
