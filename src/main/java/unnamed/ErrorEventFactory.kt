/*
 * Assembles one error event each time it is invoked, from the SDK context, user info, scope, raw
 * AddError event and attribute maps captured at construction. Each source value is converted into
 * the nested pieces the event constructor takes, and those pieces are passed by position. Nothing
 * is cached, so every call builds a new event from the fields as they are then, including whatever
 * sourceRef holds at that moment.
 */
package unnamed

import com.datadog.android.rum.internal.anr.ANRException
import com.datadog.android.rum.internal.domain.scope.RumRawEvent
import com.datadog.android.rum.internal.domain.scope.f
import kotlin.jvm.internal.Ref

/**
 * Builds the RUM error event for a [RumRawEvent.AddError] from the captured
 * SDK context, RUM context and scope state.
 */
internal class ErrorEventFactory(
    private val context: jo2,
    private val userInfo: ly9,
    private val scope: f,
    private val event: RumRawEvent.AddError,
    private val attributes: LinkedHashMap<String, Any>,
    private val viewId: String,
    private val viewUrl: String,
    private val hasReplay: Boolean,
    private val applicationId: String,
    private val sessionId: String,
    private val deviceMetrics: fk0,
    private val memoryInfo: jf3,
    private val extraUserAttributes: LinkedHashMap<String, Any>,
    private val sourceRef: Ref.ObjectRef<wx3?>,
) : Function0<ny3> {

    override fun invoke(): ny3 {
        val userEmail = userInfo.l
        val userInfoData = context.n
        val deviceInfo = context.m
        val localeInfo = deviceInfo.k
        val userName = userInfo.k

        // Synthetics info exists only when both userName and userEmail are non-null and non-blank.
        // Its presence alone picks the SYNTHETICS session type instead of USER.
        val syntheticsInfo: iy3? =
            if (userName != null && !userName.isBlank() &&
                userEmail != null && !userEmail.isBlank()
            ) {
                iy3(userName, userEmail)
            } else null
        val errorEventType: dx3 =
            if (syntheticsInfo == null) dx3.USER else dx3.SYNTHETICS

        val sourceName = context.p
        val timestampNanos = event.h.a + scope.H
        val errorAttrs = ow3(attributes)
        val errorId = yq0.A(event.b)
        // The throwable event.c is turned into a message only when event.d is null. When both are
        // null, the message is null.
        val errorMessage = event.d ?: event.c?.let { y22.l(it) }

        // Maps the source type of the raw event to the event's source type.
        val frameworkName: gy3 = when (event.j) {
            ny9.ANDROID -> gy3.ANDROID
            ny9.BROWSER -> gy3.BROWSER
            ny9.REACT_NATIVE -> gy3.REACT_NATIVE
            ny9.FLUTTER -> gy3.FLUTTER
            ny9.NDK -> gy3.NDK
            ny9.NDK_IL2CPP -> gy3.NDK_IL2CPP
            ny9.MAUI -> gy3.MAUI
        }

        // A throwable takes priority over a plain message. An ANRException gives ANR, any other
        // throwable gives EXCEPTION, a message alone gives EXCEPTION, and neither gives no
        // category.
        val errorCategory: ew3? = when {
            event.c != null -> if (event.c is ANRException) ew3.ANR
            else ew3.EXCEPTION
            event.d != null -> ew3.EXCEPTION
            else -> null
        }

        // Each snapshot is copied field by field in the order a, d, c, b. An empty result becomes
        // null, so the event carries no thread list at all rather than an empty one.
        val threadInfos = event.g.map { snapshot ->
            ky3(
                snapshot.a,
                snapshot.d,
                snapshot.c,
                snapshot.b,
            )
        }.takeIf { it.isNotEmpty() }

        // Integer division truncates, so for example 2,500,000 becomes 2. A null event.k stays
        // null.
        val stackId2: Long? = event.k?.toLong()?.let { it / 1_000_000L }

        val errorInfoPrimary = ax3(
            viewId,
            viewUrl,
            errorId,
            errorMessage,
            hasReplay,
            applicationId,
            sessionId,
            errorCategory,
            frameworkName,
            null,
            threadInfos,
            stackId2,
            251408,
        )

        val actionInfo = userInfo.g?.let {
            aw3(listOf(it))
        }

        // Null d and f values are replaced with empty strings, and e is passed through unchanged.
        val viewInfo = gx3(userInfo.d ?: "", null, userInfo.f ?: "", userInfo.e, 18)

        // User data is built only when qe2.o accepts userInfoData. The e map is copied with
        // toMutableMap, so later changes to the event's map do not reach the context's map.
        val userData = if (qe2.o(userInfoData)) {
            ly3(
                userInfoData.b,
                userInfoData.c,
                userInfoData.d,
                userInfoData.a,
                userInfoData.e.toMutableMap(),
            )
        } else null

        val connectivity = yq0.x(context.l)
        val applicationInfo = bw3(userInfo.a, localeInfo.b)
        val sessionInfo = bx3(userInfo.b, errorEventType, scope.a0)

        val sessionLevel = scope.b.h()
        val eventSource = yq0.C(fx3.Companion, context.h, sessionLevel)

        val osInfo = tx3(deviceInfo.f, deviceInfo.h, null, deviceInfo.g)
        val deviceType = yq0.y(deviceInfo.d)

        val deviceData = sw3(
            deviceType,
            deviceInfo.a,
            deviceInfo.c,
            deviceInfo.b,
            deviceInfo.i,
            localeInfo.a,
            localeInfo.c,
            deviceMetrics.a,
            deviceMetrics.b,
            memoryInfo.a,
            deviceInfo.l,
            deviceInfo.m,
            deviceInfo.n,
            32,
        )
        // The extra user attributes are wrapped in the same way as the event attributes are
        // wrapped above.
        val userAttrs = ow3(extraUserAttributes)

        val stackInfo = qw3(
            rw3(yq0.z(userInfo.i), 1),
            iw3(scope.n),
            sourceRef.element,
            12,
        )
        val serviceName = context.c
        val version = context.e
        val buildNumber = context.f.toString()

        // Builds a comma-separated tag string such as service:S,version:V,sdk_version:K,env:E. The
        // ",variant:" part is appended only when the variant is non-empty.
        val builder = StringBuilder("service:")
        builder.append(context.c)
        builder.append(",version:")
        builder.append(context.e)
        builder.append(",sdk_version:")
        builder.append(context.i)
        builder.append(",env:")
        builder.append(context.d)
        val variant = context.g
        if (variant.length > 0) {
            builder.append(",variant:")
            builder.append(variant)
        }
        val ddTags = builder.toString()

        return ny3(
            timestampNanos,
            applicationInfo,
            serviceName,
            version,
            buildNumber,
            sourceName,
            ddTags,
            sessionInfo,
            eventSource,
            viewInfo,
            userData,
            null,
            connectivity,
            syntheticsInfo,
            osInfo,
            deviceData,
            stackInfo,
            userAttrs,
            actionInfo,
            errorInfoPrimary,
            errorAttrs,
            44126208,
        )
    }
}
