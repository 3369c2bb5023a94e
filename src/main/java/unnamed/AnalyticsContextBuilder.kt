/*
 * Builds the nested context map that goes with analytics events, and merges consumer JSON
 * transformations into an event payload. The constructor fixes the values that stay the same for
 * the process: the user agent, the app version read from the package manager, and the library
 * info. The context getter returns an empty map until refreshContext has run, because contextMap
 * stays null until then. Each refreshContext call collects device info again and rebuilds os,
 * screen, appInfo and contextMap from scratch. buildPayload does not read the context; it only
 * logs through storage and merges with objectMapper.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.dorrilix.analytics.data.models.AnalyticsPayload
import com.dorrilix.analytics.data.models.DeviceInfoModel
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode

public class AnalyticsContextBuilder {
    /**
     * traits and integrations start empty and keep insertion order, and tags start as an empty map
     * until refreshContext replaces them.
     */
    public constructor(context: Context, storage: StorageProvider, objectMapper: ObjectMapper, timeProvider: SessionTracker, deviceInfoSource: DeviceInfoCollector2) {
        this.storage = storage
        this.objectMapper = objectMapper
        this.timeProvider = timeProvider
        this.deviceInfoSource = deviceInfoSource
        this.traits = LinkedHashMap<String, String>()
        this.integrations = LinkedHashMap<String, Map<String, String>>()
        this.tags = emptyMap<String, Any?>()
        this.reservedPageKeys = listOf("page_id", "page_name", "page_view_id")
        this.libraryInfo = mapOf(
            "name" to "analytics-android",
            "version" to "2.0.45",
            "schema_version" to "2.1"
        )
        var packageInfo: PackageInfo? = null
        try {
            // Flags 0 asks only for the basic package info of the app's own package; a
            // NameNotFoundException leaves packageInfo null.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
        } catch (e: PackageManager.NameNotFoundException) {
            // The app version then stays "undefined"
        }
        
        // If the http.agent system property is not set, the user agent becomes "undefined".
        this.userAgent = java.lang.System.getProperty("http.agent") ?: "undefined"
        // A null packageInfo or a null versionName both give "undefined".
        this.appVersion = packageInfo?.versionName ?: "undefined"
    }
    
    public suspend fun refreshContext(appName: String?, buildNumber: String?, tags: Map<String, Any?>?) {
        // The whole map is replaced, not merged, and it may be set to null.
        this.tags = tags
        // Suspends while device info is collected; a null result makes every os and screen entry
        // below fall back to "unspecified".
        this.deviceInfo = this.deviceInfoSource.collectDeviceInfo()
        this.os = mapOf(
            "name" to (this.deviceInfo?.systemName ?: "unspecified"),
            "version" to (this.deviceInfo?.systemVersion ?: "unspecified")
        )
        this.screen = mapOf(
            "width" to (this.deviceInfo?.screenWidth ?: "unspecified"),
            "height" to (this.deviceInfo?.screenHeight ?: "unspecified")
        )
        // appName and buildNumber may be null here, and they stay null in the nested map because
        // the context getter only replaces null top-level values.
        this.appInfo = mapOf(
            "name" to appName,
            "build_number" to buildNumber,
            "version" to this.appVersion,
            "installer_id" to "com.androidphone.vending"
        )
        // Every nested map is assigned above before this line, so contextMap never refers to os or
        // screen before they are set.
        this.contextMap = mapOf(
            "app" to this.appInfo,
            "library" to this.libraryInfo,
            "os" to this.os,
            "screen" to this.screen,
            "user_agent" to this.userAgent
        )
    }
    
    public val storage: StorageProvider
    
    public val objectMapper: ObjectMapper
    
    public val timeProvider: SessionTracker
    
    public val deviceInfoSource: DeviceInfoCollector2
    
    public var deviceInfo: DeviceInfoModel? = null
    
    public var contextMap: Map<String, Any?>? = null
    
    public var appInfo: Map<String, Any?>? = null
    
    /**
     * Reading os or screen before the first refreshContext throws
     * UninitializedPropertyAccessException.
     */
    public lateinit var os: Map<String, Any?>
    
    public lateinit var screen: Map<String, Any?>
    
    public val traits: LinkedHashMap<String, String>
    
    public val integrations: LinkedHashMap<String, Map<String, String>>
    
    public var userId: String? = null
    
    public var tags: Map<String, Any?>?
    
    public val userAgent: String
    
    public val appVersion: String
    
    public val reservedPageKeys: List<String>
    
    public val libraryInfo: Map<String, String>
    
    /** The context sent with each payload; empty until [refreshContext] has run. */
    public val context: Map<String, Any>
        get() = contextMap.orEmpty().mapValues { it.value ?: "unspecified" }

    /**
     * The payload as JSON, with the consumer's [transformations] merged over it.
     */
    public suspend fun buildPayload(logProperties: Map<String, String>, payload: AnalyticsPayload, transformations: ObjectNode): ObjectNode {
        storage.debugWith("Patching event payload", logProperties)
        storage.verbose("Event payload: $payload", null)
        storage.verbose("Consumer transformations: $transformations", null)
        // The payload is turned into a JSON tree, and transformations are then read into that same
        // tree, so matching keys take the consumer's values: the payload {"event":"a","n":1} with
        // the transformations {"n":2} gives {"event":"a","n":2}.
        val patched = objectMapper.readerForUpdating(objectMapper.valueToTree<ObjectNode>(payload)).readValue<ObjectNode>(transformations)
        storage.debugWith("Event payload patched", logProperties)
        return patched
    }
}
