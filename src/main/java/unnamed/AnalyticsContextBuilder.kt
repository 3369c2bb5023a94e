package unnamed

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.dorrilix.analytics.data.models.AnalyticsPayload
import com.dorrilix.analytics.data.models.DeviceInfoModel

/**
 * refreshContext must run before os or screen is read. Both are lateinit and throw
 * UninitializedPropertyAccessException until it does, and contextMap and appInfo stay null until
 * then.
 */
public class AnalyticsContextBuilder {
    public constructor(context: Context, storage: StorageProvider, eventSink: EventSink, timeProvider: TimeProvider, deviceInfoSource: DeviceInfoSource) {
        this.storage = storage
        this.eventSink = eventSink
        this.timeProvider = timeProvider
        this.deviceInfoSource = deviceInfoSource
        this.pendingEvents = LinkedHashMap<String, Any?>()
        this.eventCounts = LinkedHashMap<String, Any?>()
        this.tags = emptyMap<String, Any?>()
        this.writer = EventWriter(WriterConfig(1))
        this.reservedPageKeys = listOf("page_id", "page_name", "page_view_id")
        this.libraryInfo = mapOf(
            "name" to "analytics-android",
            "version" to "2.0.45",
            "schema_version" to "2.1"
        )
        var packageInfo: PackageInfo? = null
        try {
            // Flags 0 request no extra package details. Only versionName is read from the result.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
        } catch (e: PackageManager.NameNotFoundException) {
            // The app version then stays "undefined"
        }
        
        // Falls back to "undefined" when the http.agent system property is unset.
        this.userAgent = java.lang.System.getProperty("http.agent") ?: "undefined"
        this.appVersion = packageInfo?.versionName ?: "undefined"
    }
    
    public suspend fun refreshContext(appName: String?, buildNumber: String?, tags: Map<String, Any?>?) {
        // Tags are replaced as a whole, and null is accepted, clearing any previous value.
        this.tags = tags
        // Device info is re-read on each refresh. When it or a field is null, the os and screen
        // entries fall back to "unspecified".
        this.deviceInfo = this.deviceInfoSource.collectDeviceInfo()
        this.os = mapOf(
            "name" to (this.deviceInfo?.systemName ?: "unspecified"),
            "version" to (this.deviceInfo?.systemVersion ?: "unspecified")
        )
        this.screen = mapOf(
            "width" to (this.deviceInfo?.screenWidth ?: "unspecified"),
            "height" to (this.deviceInfo?.screenHeight ?: "unspecified")
        )
        // appName and buildNumber may be null and are stored as null map values.
        this.appInfo = mapOf(
            "name" to appName,
            "build_number" to buildNumber,
            "version" to this.appVersion,
            "installer_id" to "com.androidphone.vending"
        )
        // Rebuilt on every refresh from the pieces just set, so no entry is left over from an
        // earlier refresh.
        this.contextMap = mapOf(
            "app" to this.appInfo,
            "library" to this.libraryInfo,
            "os" to this.os,
            "screen" to this.screen,
            "user_agent" to this.userAgent
        )
    }
    
    public val storage: StorageProvider
    
    public val eventSink: EventSink
    
    public val timeProvider: TimeProvider
    
    public val deviceInfoSource: DeviceInfoSource
    
    public var deviceInfo: DeviceInfoModel? = null
    
    public var contextMap: Map<String, Any?>? = null
    
    public var appInfo: Map<String, Any?>? = null
    
    public lateinit var os: Map<String, Any?>
    
    public lateinit var screen: Map<String, Any?>
    
    public val pendingEvents: LinkedHashMap<String, Any?>
    
    public val eventCounts: LinkedHashMap<String, Any?>
    
    public var pageName: String? = null
    
    public var tags: Map<String, Any?>?
    
    public val writer: EventWriter
    
    public val userAgent: String
    
    public val appVersion: String
    
    public val reservedPageKeys: List<String>
    
    public val libraryInfo: Map<String, String>
    
    public companion object {
        public fun createPayload(
            builder: AnalyticsContextBuilder,
            tags: Map<String, Any?>?,
            eventProperties: Map<String, Any?>?,
            pageProperties: Map<String, Any?>?,
            eventData: EventData
        ): AnalyticsPayload {
            val payloadJob = AnalyticsEventCoroutine(builder, null, eventData, tags, eventProperties, pageProperties, null)
            // The cast throws ClassCastException if the job yields anything other than an
            // AnalyticsPayload.
            return InfoFormatter.runBlocking(ContextFolder.EMPTY, payloadJob) as AnalyticsPayload
        }
    }
}
