/*
 * Turns one single-argument invoke into one of several unrelated operations, chosen by kind:
 * forwarding to UI and text helpers, building view and view-event diffs from a keyed bundle of
 * previous and next records, and running insert, update and select statements on a database
 * connection. The two values captured at construction are cast to whatever the selected branch
 * expects, and the invoke argument supplies the third value, so a kind paired with the wrong
 * argument types fails with a cast exception at call time rather than at construction. Kind 4
 * creates a new instance with kind 3 to diff the nested view record, so those two branches run
 * together on one event.
 */
package unnamed

import android.view.View
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.material3.WideNavigationRailKt
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.ZIndexNode
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceRequestCache
import androidx.compose.ui.text.font.TypefaceResult
import com.brarito.core.mol.molgameicc.presentation.webview.WebViewViewModel
import rbak.dtv.foundation.android.screens.main.xr.XrContentAccessibilityFocus
import rbak.dtv.foundation.android.screens.main.xr.XrMainViewKt
import rbak.dtv.foundation.android.screens.search.SearchFocusStateHolder
import rbak.dtv.foundation.android.views.tv.TvSearchContainerViewKt

/**
 * One function object shared by several callbacks; [kind] selects which one runs,
 * with [arg1] and [arg2] as its captured values.
 */
class DispatchingTransform(
  @JvmField val arg1: Any?,
  @JvmField val arg2: Any?,
  @JvmField val kind: Byte,
) : UnaryFunction {
  /**
   * Stores focus as arg1 and callback as arg2, the reverse of the parameter order; branch 14 reads
   * arg2 as the callback and arg1 as the focus, so the two must stay in step.
   */
  constructor(callback: UnaryFunction, focus: XrContentAccessibilityFocus) : this(focus, callback, 14.toByte())

  /**
   * Picks one branch per call from kind; any kind outside 0 to 14 falls to the final branch, which
   * casts its values to the placement types, so an unexpected kind surfaces as a cast failure
   * there. Null is returned only by the diff branches when an enum match fails, or by kind 11 when
   * no row is found.
   */
  override fun invoke(objects: Any?): Any? {
    return when (kind) {
      // The query is cast as nullable, so a null text value reaches the handler unchanged instead
      // of failing the cast.
      0.toByte() -> TvSearchContainerViewKt.onSearchQueryChanged(
        arg1 as SearchFocusStateHolder,
        arg2 as UnaryFunction,
        objects as String?
      )
      // The typeface result arrives as the invoke argument, while the cache and the request it
      // answers were captured when this object was built.
      1.toByte() -> TypefaceRequestCache.a(
        arg1 as TypefaceRequestCache,
        arg2 as TypefaceRequest,
        objects as TypefaceResult
      )
      // The invoke argument is cast to a non-null Long, so passing null here throws instead of
      // forwarding.
      2.toByte() -> UpdatableAnimationState.a(
        arg1 as UpdatableAnimationState,
        arg2 as UnaryFunction,
        objects as Long
      )
      // Builds a view diff. arg1 and arg2 are the previous and current view records, used only for
      // slow-frame filtering; every other field is read through the keyed bundle, which also
      // receives the changed flag.
      3.toByte() -> {
        val previousView = arg1 as PlaybackMetrics2
        val currentView = arg2 as PlaybackMetrics2
        val keyedBundle = objects as KeyedBundle
        val next = keyedBundle.next
        val previous = keyedBundle.previous
        // A missing slow-frame list on either side is treated as empty, so the filtering below
        // never has to handle null.
        val previousFrames: List<*> = previousView.slowFrames ?: EmptyItems.INSTANCE
        var currentFrames: List<*> = currentView.slowFrames ?: EmptyItems.INSTANCE
        // The start of the last frame already present in the previous record marks the cut-off; if
        // the previous record had no frames, lastStart stays null and all current frames are kept.
        val lastFrame = ListUtils.lastOrNull(previousFrames) as SlowFrameRecord?
        val lastStart = lastFrame?.start
        // Only frames that started after the last already reported one are new.
        if (lastStart != null) {
          // Example: previous frames start at 100 and 250, current frames at 100, 250 and 400;
          // only the frame at 400 survives. The test is strictly greater, so a frame starting
          // exactly at 250 is dropped.
          val output = ArrayList<Any?>()
          for (item in currentFrames) {
            if ((item as SlowFrameRecord).start > lastStart) {
              output.add(item)
            }
          }
          currentFrames = output
        }
        // After filtering, an empty list becomes null rather than an empty list, so no slow-frame
        // field is emitted when nothing new arrived.
        val slowFrames: ArrayList<SlowFrame>?
        if (currentFrames.isNotEmpty()) {
          slowFrames = ArrayList(IterableUtils.collectionSizeOrDefault(currentFrames, 10))
          for (item in currentFrames) {
            val frame = item as SlowFrameRecord
            slowFrames.add(SlowFrame(frame.start, frame.duration))
          }
        } else {
          slowFrames = null
        }
        // Foreground periods come from diffList, id and url from currentValue, and the remaining
        // fields from diff, so id and url use a different bundle call than the measured values.
        val foregroundRecords = keyedBundle.diffList(InForegroundPeriodsField.INSTANCE)
        val id = keyedBundle.currentValue(ViewIdField.INSTANCE) as String?
        val url = keyedBundle.currentValue(ViewUrlField.INSTANCE) as String?
        val referrer = keyedBundle.diff(ViewReferrerField.INSTANCE) as String?
        val name = keyedBundle.diff(ViewNameField.INSTANCE) as String?
        val loadingTime = keyedBundle.diff(LoadingTimeField.INSTANCE) as Long?
        val networkSettledTime = keyedBundle.diff(NetworkSettledTimeField.INSTANCE) as Long?
        val interactionToNextViewTime = keyedBundle.diff(InteractionToNextViewTimeField.INSTANCE) as Long?
        val loadingTypeRecord = keyedBundle.diff(LoadingTypeField.INSTANCE) as RecordedLoadingType?
        val loadingType: LoadingType?
        if (loadingTypeRecord != null) {
          // Maps each recorded loading type to the output enum of the same name, one to one.
          loadingType = when (loadingTypeRecord) {
            RecordedLoadingType.INITIAL_LOAD -> LoadingType.INITIAL_LOAD
            RecordedLoadingType.ROUTE_CHANGE -> LoadingType.ROUTE_CHANGE
            RecordedLoadingType.ACTIVITY_DISPLAY -> LoadingType.ACTIVITY_DISPLAY
            RecordedLoadingType.ACTIVITY_REDISPLAY -> LoadingType.ACTIVITY_REDISPLAY
            RecordedLoadingType.FRAGMENT_DISPLAY -> LoadingType.FRAGMENT_DISPLAY
            RecordedLoadingType.FRAGMENT_REDISPLAY -> LoadingType.FRAGMENT_REDISPLAY
            RecordedLoadingType.VIEW_CONTROLLER_DISPLAY -> LoadingType.VIEW_CONTROLLER_DISPLAY
            RecordedLoadingType.VIEW_CONTROLLER_REDISPLAY -> LoadingType.VIEW_CONTROLLER_REDISPLAY
            else -> {
              // When no branch matches and this call returns, the whole invoke returns null and
              // the partly built view diff is discarded.
              Failures.noWhenBranchMatched()
              return null
            }
          }
        } else {
          loadingType = null
        }
        val timeSpent = keyedBundle.diff(TimeSpentField.INSTANCE) as Long?
        val firstContentfulPaint = keyedBundle.diff(FirstContentfulPaintField.INSTANCE) as Long?
        val largestContentfulPaint = keyedBundle.diff(LargestContentfulPaintField.INSTANCE) as Long?
        val largestContentfulPaintTarget = keyedBundle.diff(LargestContentfulPaintTargetField.INSTANCE) as String?
        val firstInputDelay = keyedBundle.diff(FirstInputDelayField.INSTANCE) as Long?
        val firstInputTime = keyedBundle.diff(FirstInputTimeField.INSTANCE) as Long?
        val firstInputTarget = keyedBundle.diff(FirstInputTargetField.INSTANCE) as String?
        val interactionToNextPaint = keyedBundle.diff(InteractionToNextPaintField.INSTANCE) as Long?
        val interactionToNextPaintTime = keyedBundle.diff(InteractionToNextPaintTimeField.INSTANCE) as Long?
        val interactionToNextPaintTarget = keyedBundle.diff(InteractionToNextPaintTargetField.INSTANCE) as String?
        val cumulativeLayoutShift = keyedBundle.diff(CumulativeLayoutShiftField.INSTANCE) as Number?
        val cumulativeLayoutShiftTime = keyedBundle.diff(CumulativeLayoutShiftTimeField.INSTANCE) as Long?
        val cumulativeLayoutShiftTarget = keyedBundle.diff(CumulativeLayoutShiftTargetField.INSTANCE) as String?
        val domComplete = keyedBundle.diff(DomCompleteField.INSTANCE) as Long?
        val domContentLoaded = keyedBundle.diff(DomContentLoadedField.INSTANCE) as Long?
        val domInteractive = keyedBundle.diff(DomInteractiveField.INSTANCE) as Long?
        val loadEvent = keyedBundle.diff(LoadEventField.INSTANCE) as Long?
        val firstByte = keyedBundle.diff(FirstByteField.INSTANCE) as Long?
        val customTimingsRecord = keyedBundle.diff(CustomTimingsField.INSTANCE) as CustomTimingsRecord?
        val customTimings = if (customTimingsRecord != null) CustomTimings(customTimingsRecord.timings) else null
        // The boolean flags are passed through as nullable values, without any wrapping.
        val isActive = keyedBundle.diff(IsActiveField.INSTANCE) as Boolean?
        val isSlowRendered = keyedBundle.diff(IsSlowRenderedField.INSTANCE) as Boolean?
        val actionCountRecord = keyedBundle.diff(ActionCountField.INSTANCE) as ActionCountRecord?
        val actionCount = if (actionCountRecord != null) ActionCount(actionCountRecord.count) else null
        // Each count record is wrapped in its own output type only when present; a null record
        // stays null.
        val errorCountRecord = keyedBundle.diff(ErrorCountField.INSTANCE) as ErrorCountRecord?
        val errorCount = if (errorCountRecord != null) ErrorCount(errorCountRecord.count) else null
        val crashCountRecord = keyedBundle.diff(CrashCountField.INSTANCE) as CrashCountRecord?
        val crashCount = if (crashCountRecord != null) CrashCount(crashCountRecord.count) else null
        val longTaskCountRecord = keyedBundle.diff(LongTaskCountField.INSTANCE) as LongTaskCountRecord?
        val longTaskCount = if (longTaskCountRecord != null) LongTaskCount(longTaskCountRecord.count) else null
        val frozenFrameCountRecord = keyedBundle.diff(FrozenFrameCountField.INSTANCE) as FrozenFrameCountRecord?
        val frozenFrameCount = if (frozenFrameCountRecord != null) FrozenFrameCount(frozenFrameCountRecord.count) else null
        val resourceCountRecord = keyedBundle.diff(ResourceCountField.INSTANCE) as ResourceCountRecord?
        val resourceCount = if (resourceCountRecord != null) ResourceCount(resourceCountRecord.count) else null
        val frustrationCountRecord = keyedBundle.diff(FrustrationCountField.INSTANCE) as FrustrationCountRecord?
        val frustrationCount = if (frustrationCountRecord != null) FrustrationCount(frustrationCountRecord.count) else null
        // A null foreground list yields null, but an empty list yields an empty list. This differs
        // from slow frames, where empty becomes null.
        val inForegroundPeriods: ArrayList<InForegroundPeriod>?
        if (foregroundRecords != null) {
          val records = foregroundRecords as Iterable<*>
          inForegroundPeriods = ArrayList(IterableUtils.collectionSizeOrDefault(records, 10))
          for (item in records) {
            val period = item as ForegroundPeriodRecord
            inForegroundPeriods.add(InForegroundPeriod(period.start, period.duration))
          }
        } else {
          inForegroundPeriods = null
        }
        // Memory, CPU, refresh and rate values are kept as Number and passed through without any
        // conversion.
        val memoryAverage = keyedBundle.diff(MemoryAverageField.INSTANCE) as Number?
        val memoryMax = keyedBundle.diff(MemoryMaxField.INSTANCE) as Number?
        val cpuTicksCount = keyedBundle.diff(CpuTicksCountField.INSTANCE) as Number?
        val cpuTicksPerSecond = keyedBundle.diff(CpuTicksPerSecondField.INSTANCE) as Number?
        val refreshRateAverage = keyedBundle.diff(RefreshRateAverageField.INSTANCE) as Number?
        val refreshRateMin = keyedBundle.diff(RefreshRateMinField.INSTANCE) as Number?
        val slowFramesRate = keyedBundle.diff(SlowFramesRateField.INSTANCE) as Number?
        val freezeRate = keyedBundle.diff(FreezeRateField.INSTANCE) as Number?
        val flutterBuildTimeRecord = keyedBundle.diff(FlutterBuildTimeField.INSTANCE) as TimingStatsRecord?
        val flutterBuildTime = if (flutterBuildTimeRecord != null) RecordMappers.toTimingStats(flutterBuildTimeRecord) else null
        // Timing-stat records share one mapper, and each is converted only when its diff is
        // non-null.
        val flutterRasterTimeRecord = keyedBundle.diff(FlutterRasterTimeField.INSTANCE) as TimingStatsRecord?
        val flutterRasterTime = if (flutterRasterTimeRecord != null) RecordMappers.toTimingStats(flutterRasterTimeRecord) else null
        val jsRefreshRateRecord = keyedBundle.diff(JsRefreshRateField.INSTANCE) as TimingStatsRecord?
        val jsRefreshRate = if (jsRefreshRateRecord != null) RecordMappers.toTimingStats(jsRefreshRateRecord) else null
        // Performance is compared across the bundle's previous and next records, not arg1 and
        // arg2. A missing performance on either side is replaced by a default record, so the diff
        // always gets two records to compare.
        val performanceChange = PerformanceDiff.INSTANCE.invoke(
          (previous as PlaybackMetrics2).performance ?: PerformanceRecord(null, 63),
          (next as PlaybackMetrics2).performance ?: PerformanceRecord(null, 63)
        )
        // A non-null performance diff marks the bundle changed; the bundle's own diff calls are
        // not shown setting this flag, so it is set here explicitly.
        if (performanceChange != null) {
          keyedBundle.changed = true
        }
        val performance = performanceChange as Performance?
        val accessibilityField = AccessibilityField.INSTANCE
        // Accessibility is read from the bundle's previous and next records through the field
        // accessor and not through diff, so its change tracking is handled by hand below.
        val previousAccessibility = accessibilityField.invoke(previous) as AccessibilityRecord?
        val currentAccessibility = accessibilityField.invoke(next) as AccessibilityRecord?
        val accessibility: Accessibility?
        if (currentAccessibility == null) {
          accessibility = null
        } else if (previousAccessibility == null) {
          // With no previous accessibility, the current one is compared against a default record,
          // so every field set in the current record can show up as changed.
          accessibility = DiffUtils.diff(
            AccessibilityRecord(null, null, null, null, null, null, null, 4194303),
            currentAccessibility,
            MappingFunction(2.toByte())
          ) as Accessibility?
        } else {
          accessibility = DiffUtils.diff(
            previousAccessibility,
            currentAccessibility,
            MappingFunction(2.toByte())
          ) as Accessibility?
        }
        // Like performance, a non-null accessibility diff marks the bundle changed.
        if (accessibility != null) {
          keyedBundle.changed = true
        }
        // Arguments are positional and must follow the ViewDiff constructor order; note that
        // slowFrames sits between frozenFrameCount and resourceCount, and id, referrer, url and
        // name come last.
        ViewDiff(
          loadingTime,
          networkSettledTime,
          interactionToNextViewTime,
          loadingType,
          timeSpent,
          firstContentfulPaint,
          largestContentfulPaint,
          largestContentfulPaintTarget,
          firstInputDelay,
          firstInputTime,
          firstInputTarget,
          interactionToNextPaint,
          interactionToNextPaintTime,
          interactionToNextPaintTarget,
          cumulativeLayoutShift,
          cumulativeLayoutShiftTime,
          cumulativeLayoutShiftTarget,
          domComplete,
          domContentLoaded,
          domInteractive,
          loadEvent,
          firstByte,
          customTimings,
          isActive,
          isSlowRendered,
          actionCount,
          errorCount,
          crashCount,
          longTaskCount,
          frozenFrameCount,
          slowFrames,
          resourceCount,
          frustrationCount,
          inForegroundPeriods,
          memoryAverage,
          memoryMax,
          cpuTicksCount,
          cpuTicksPerSecond,
          refreshRateAverage,
          refreshRateMin,
          slowFramesRate,
          freezeRate,
          flutterBuildTime,
          flutterRasterTime,
          jsRefreshRate,
          performance,
          accessibility,
          id,
          referrer,
          url,
          name
        )
      }
      // Builds a diff of a whole view event. arg1 and arg2 are the previous and current events,
      // and the bundle supplies per-field diffs and the changed flag.
      4.toByte() -> {
        val previousEvent = arg1 as ViewEventRecord
        val currentEvent = arg2 as ViewEventRecord
        val keyedBundle = objects as KeyedBundle
        // The date is cast to a non-null Number, so an event bundle without a current date fails
        // here before any other field is built.
        val date = (keyedBundle.currentValue(DateField.INSTANCE) as Number).toLong()
        val previousApplication = previousEvent.application
        val currentApplication = currentEvent.application
        val idField = ApplicationIdField.INSTANCE
        // The previous application id is read and discarded; the output always carries the current
        // id, whether or not it changed.
        idField.invoke(previousApplication)
        val applicationId = idField.invoke(currentApplication) as String?
        val localeField = ApplicationLocaleField.INSTANCE
        val previousLocale = localeField.invoke(previousApplication)
        val currentLocale = localeField.invoke(currentApplication)
        // The locale is kept only when it changed. For example, "en" then "en" gives null, while
        // "en" then "fr" gives "fr".
        val changedLocale = (if (previousLocale == currentLocale) null else currentLocale) as String?
        val application = Application(applicationId, changedLocale)
        // Session, view and internal info go through diffOptional, each with its own converter,
        // instead of the bundle's diff.
        val session = DiffUtils.diffOptional(
          previousEvent.session,
          currentEvent.session,
          ConverterFunction(29.toByte())
        ) as Session?
        val previousViewRecord = previousEvent.view
        val currentViewRecord = currentEvent.view
        // The nested view is diffed by a fresh instance with kind 3, which holds the two view
        // records so it can filter slow frames against the previous one.
        val view = DiffUtils.diffOptional(
          previousViewRecord,
          currentViewRecord,
          DispatchingTransform(previousViewRecord, currentViewRecord, 3.toByte())
        ) as ViewDiff?
        val internalInfo = DiffUtils.diffOptional(
          previousEvent.internalInfo,
          currentEvent.internalInfo,
          MappingFunction(1.toByte())
        ) as InternalInfo?
        val featureFlagsChange = FeatureFlagsDiff.INSTANCE.invoke(
          (keyedBundle.previous as ViewEventRecord).featureFlags ?: AttributesRecord(LinkedHashMap()),
          (keyedBundle.next as ViewEventRecord).featureFlags ?: AttributesRecord(LinkedHashMap())
        )
        if (featureFlagsChange != null) {
          keyedBundle.changed = true
        }
        val featureFlags = featureFlagsChange as Attributes?
        val service = keyedBundle.diff(ServiceField.INSTANCE) as String?
        val version = keyedBundle.diff(VersionField.INSTANCE) as String?
        val buildVersion = keyedBundle.diff(BuildVersionField.INSTANCE) as String?
        val buildId = keyedBundle.diff(BuildIdField.INSTANCE) as String?
        val tags = keyedBundle.diff(TagsField.INSTANCE) as String?
        val sourceRecord = keyedBundle.diff(SourceField.INSTANCE) as RecordedSource?
        val source = if (sourceRecord != null) RecordMappers.toSource(sourceRecord) else null
        // User and account records are copied field by field into the output types only when their
        // diff is non-null.
        val userRecord = keyedBundle.diff(UserField.INSTANCE) as UserRecord?
        val user = if (userRecord != null) {
          User(userRecord.id, userRecord.name, userRecord.email, userRecord.anonymousId, userRecord.extraInfo)
        } else {
          null
        }
        val accountRecord = keyedBundle.diff(AccountField.INSTANCE) as AccountRecord?
        val account = if (accountRecord != null) {
          Account(accountRecord.id, accountRecord.name, accountRecord.extraInfo)
        } else {
          null
        }
        val connectivityRecord = keyedBundle.diff(ConnectivityField.INSTANCE) as ConnectivityRecord?
        val connectivity: Connectivity?
        if (connectivityRecord != null) {
          // An unmatched connectivity status ends the whole invoke with null, discarding the event
          // diff.
          val status = when (connectivityRecord.status) {
            RecordedConnectivityStatus.CONNECTED -> ConnectivityStatus.CONNECTED
            RecordedConnectivityStatus.NOT_CONNECTED -> ConnectivityStatus.NOT_CONNECTED
            RecordedConnectivityStatus.MAYBE -> ConnectivityStatus.MAYBE
            else -> {
              Failures.noWhenBranchMatched()
              return null
            }
          }
          val interfaceRecords = connectivityRecord.interfaces
          val interfaces: ArrayList<NetworkInterface>?
          if (interfaceRecords != null) {
            // Each recorded interface maps to the output enum of the same name, and the list keeps
            // the input order and size.
            val records = interfaceRecords as Iterable<*>
            interfaces = ArrayList(IterableUtils.collectionSizeOrDefault(records, 10))
            for (item in records) {
              val networkInterface = when (item as RecordedInterface) {
                RecordedInterface.BLUETOOTH -> NetworkInterface.BLUETOOTH
                RecordedInterface.CELLULAR -> NetworkInterface.CELLULAR
                RecordedInterface.ETHERNET -> NetworkInterface.ETHERNET
                RecordedInterface.WIFI -> NetworkInterface.WIFI
                RecordedInterface.WIMAX -> NetworkInterface.WIMAX
                RecordedInterface.MIXED -> NetworkInterface.MIXED
                RecordedInterface.OTHER -> NetworkInterface.OTHER
                RecordedInterface.UNKNOWN -> NetworkInterface.UNKNOWN
                RecordedInterface.NONE -> NetworkInterface.NONE
                else -> {
                  Failures.noWhenBranchMatched()
                  // One unmatched interface value makes the entire event diff null, not just this
                  // list entry.
                  return null
                }
              }
              interfaces.add(networkInterface)
            }
          } else {
            interfaces = null
          }
          val effectiveTypeRecord = connectivityRecord.effectiveType
          val effectiveType: EffectiveType?
          if (effectiveTypeRecord != null) {
            // The effective network type is optional; null stays null, and only an unknown
            // non-null value aborts the diff.
            effectiveType = when (effectiveTypeRecord) {
              RecordedEffectiveType.SLOW_2G -> EffectiveType.SLOW_2G
              RecordedEffectiveType._2G -> EffectiveType._2G
              RecordedEffectiveType._3G -> EffectiveType._3G
              RecordedEffectiveType._4G -> EffectiveType._4G
              else -> {
                Failures.noWhenBranchMatched()
                return null
              }
            }
          } else {
            effectiveType = null
          }
          // Cellular info keeps only technology and carrier name.
          val cellularRecord = connectivityRecord.cellular
          val cellular = if (cellularRecord != null) {
            Cellular(cellularRecord.technology, cellularRecord.carrierName)
          } else {
            null
          }
          connectivity = Connectivity(status, interfaces, effectiveType, cellular)
        } else {
          connectivity = null
        }
        val displayRecord = keyedBundle.diff(DisplayField.INSTANCE) as DisplayRecord?
        val display: Display?
        if (displayRecord != null) {
          // Scroll and viewport are each optional inside display, and a display with both missing
          // is still built with two nulls.
          val scrollRecord = displayRecord.scroll
          val scroll = if (scrollRecord != null) {
            Scroll(
              scrollRecord.maxDepth,
              scrollRecord.maxDepthScrollTop,
              scrollRecord.maxScrollHeight,
              scrollRecord.maxScrollHeightTime
            )
          } else {
            null
          }
          val viewportRecord = displayRecord.viewport
          val viewport = if (viewportRecord != null) {
            Viewport(viewportRecord.width, viewportRecord.height)
          } else {
            null
          }
          display = Display(scroll, viewport)
        } else {
          display = null
        }
        val syntheticsRecord = keyedBundle.diff(SyntheticsField.INSTANCE) as SyntheticsRecord?
        val synthetics = if (syntheticsRecord != null) {
          // Synthetics always gets a new empty map as its last argument rather than anything from
          // the record.
          Synthetics(syntheticsRecord.testId, syntheticsRecord.resultId, syntheticsRecord.injected, LinkedHashMap())
        } else {
          null
        }
        val ciTestRecord = keyedBundle.diff(CiTestField.INSTANCE) as CiTestRecord?
        val ciTest = if (ciTestRecord != null) CiTest(ciTestRecord.testExecutionId) else null
        val osRecord = keyedBundle.diff(OsField.INSTANCE) as OsRecord?
        val os = if (osRecord != null) {
          Os(osRecord.name, osRecord.version, osRecord.build, osRecord.versionMajor)
        } else {
          null
        }
        val deviceRecord = keyedBundle.diff(DeviceField.INSTANCE) as DeviceRecord?
        val device: Device?
        if (deviceRecord != null) {
          val typeRecord = deviceRecord.type
          val deviceType: DeviceType?
          if (typeRecord != null) {
            deviceType = when (typeRecord) {
              RecordedDeviceType.MOBILE -> DeviceType.MOBILE
              RecordedDeviceType.DESKTOP -> DeviceType.DESKTOP
              RecordedDeviceType.TABLET -> DeviceType.TABLET
              RecordedDeviceType.TV -> DeviceType.TV
              RecordedDeviceType.GAMING_CONSOLE -> DeviceType.GAMING_CONSOLE
              RecordedDeviceType.BOT -> DeviceType.BOT
              RecordedDeviceType.OTHER -> DeviceType.OTHER
              else -> {
                Failures.noWhenBranchMatched()
                return null
              }
            }
          } else {
            deviceType = null
          }
          device = Device(
            deviceType,
            deviceRecord.name,
            deviceRecord.model,
            deviceRecord.brand,
            deviceRecord.architecture,
            deviceRecord.locale,
            deviceRecord.locales,
            deviceRecord.timeZone,
            deviceRecord.batteryLevel,
            deviceRecord.powerSavingMode,
            deviceRecord.brightnessLevel,
            deviceRecord.logicalCpuCount,
            deviceRecord.totalRam,
            deviceRecord.isLowRam
          )
        } else {
          device = null
        }
        // Context attributes are wrapped from the record's value map.
        val contextRecord = keyedBundle.diff(ContextField.INSTANCE) as AttributesRecord?
        val context = if (contextRecord != null) Attributes(contextRecord.values) else null
        val containerRecord = keyedBundle.diff(ContainerField.INSTANCE) as ContainerRecord?
        val container: Container?
        if (containerRecord != null) {
          // Only the id of the container's view is carried over, and its source goes through the
          // same source mapper as the event source.
          val containerView = ContainerView(containerRecord.view.id)
          val containerSource = RecordMappers.toSource(containerRecord.source)
          container = Container(containerView, containerSource)
        } else {
          container = null
        }
        val privacyRecord = keyedBundle.diff(PrivacyField.INSTANCE) as PrivacyRecord?
        val privacy: Privacy?
        if (privacyRecord != null) {
          // Replay level is required once a privacy record is present; an unknown value nulls the
          // whole event diff.
          val replayLevel = when (privacyRecord.replayLevel) {
            RecordedReplayLevel.ALLOW -> ReplayLevel.ALLOW
            RecordedReplayLevel.MASK -> ReplayLevel.MASK
            RecordedReplayLevel.MASK_USER_INPUT -> ReplayLevel.MASK_USER_INPUT
            else -> {
              Failures.noWhenBranchMatched()
              return null
            }
          }
          privacy = Privacy(replayLevel)
        } else {
          privacy = null
        }
        // Positional order must match the ViewEventDiff constructor; the two explicit nulls fill
        // slots this branch never computes.
        ViewEventDiff(
          container,
          view,
          session,
          featureFlags,
          privacy,
          display,
          internalInfo,
          date,
          application,
          service,
          version,
          buildVersion,
          buildId,
          tags,
          source,
          user,
          account,
          null,
          connectivity,
          synthetics,
          ciTest,
          os,
          device,
          context,
          null
        )
      }
      // The invoke argument is ignored; the state is built from the captured model and target,
      // with the flag set to false and the URL built by the model.
      5.toByte() -> {
        val model = arg1 as WebViewViewModel
        WebViewUiState(false, model.buildFinalUrl(arg2 as WebViewTarget))
      }
      // Forwards the captured string and the mutable Long state together with the semantics
      // receiver passed at invoke time.
      6.toByte() -> WideNavigationRailKt.a(
        arg1 as String,
        arg2 as MutableState<Long>,
        objects as SemanticsPropertyReceiver
      )
      // The view and the holder were captured earlier; the disposable effect scope arrives at
      // invoke time.
      7.toByte() -> WindowInsetsHolder.Companion.a(
        arg1 as WindowInsetsHolder,
        arg2 as View,
        objects as DisposableEffectScope
      )
      // Kinds 8, 9 and 13 share one shape: insert the captured entity through the captured dao's
      // insert adapter on the given connection, then return the unit result.
      8.toByte() -> {
        val dao = arg1 as WorkNameDaoImpl
        val entity = arg2 as WorkNameEntity
        val connection = objects as DbConnection
        dao.insertAdapter.insert(connection, entity)
        UnitResult.INSTANCE
      }
      9.toByte() -> {
        val dao = arg1 as WorkProgressDaoImpl
        val entity = arg2 as WorkProgressEntity
        val connection = objects as DbConnection
        dao.insertAdapter.insert(connection, entity)
        UnitResult.INSTANCE
      }
      // Sets a work row's state. The state is stored as an integer through the type converter, the
      // placeholders are bound starting at 1, and the result is the changed-row count read from
      // the connection after the step.
      10.toByte() -> {
        val state = arg1 as WorkState
        val id = arg2 as String
        val connection = objects as DbConnection
        val statement = connection.prepare("UPDATE workspec SET state=? WHERE id=?")
        try {
          statement.bindLong(1, WorkTypeConverters.stateToInt(state).toLong())
          statement.bindText(2, id)
          statement.step()
          DbUtils.changedRowCount(connection)
        } finally {
          // Closing in finally releases the statement even if binding or stepping throws, so the
          // connection is not left holding it.
          statement.close()
        }
      }
      // Loads one work spec by id. It first walks all matching rows to collect ids, lets the dao
      // load tags and progress for those ids, then rewinds and builds the result from the first
      // row.
      11.toByte() -> {
        val id = arg1 as String
        val dao = arg2 as WorkSpecDaoImpl
        val connection = objects as DbConnection
        val statement = connection.prepare("SELECT id, state, output, run_attempt_count, generation, required_network_type, required_network_request, requires_charging, requires_device_idle, requires_battery_not_low, requires_storage_not_low, trigger_content_update_delay, trigger_max_content_delay, content_uri_triggers, initial_delay, interval_duration, flex_duration, backoff_policy, backoff_delay_duration, last_enqueue_time, period_count, next_schedule_time_override, stop_reason FROM workspec WHERE id=?")
        try {
          statement.bindText(1, id)
          // Both maps are keyed by the id in column 0; each id gets an empty list once, so a
          // repeated id adds no second entry.
          val tagsById = SmallArrayMap<String, ArrayList<String>>(0)
          val progressById = SmallArrayMap<String, ArrayList<WorkData>>(0)
          // First pass collects the ids whose tags and progress must be loaded.
          while (statement.step()) {
            val tagKey = statement.getText(0)
            if (!tagsById.containsKey(tagKey)) {
              tagsById.put(tagKey, ArrayList())
            }
            val progressKey = statement.getText(0)
            if (!progressById.containsKey(progressKey)) {
              progressById.put(progressKey, ArrayList())
            }
          }
          // Rewinding is needed because the first loop used up all rows; without it the step below
          // would find no row and the method would return null.
          statement.reset()
          // Tags and progress are fetched after the id scan and before the row is read, so the
          // maps hold the ids of every row the query returned.
          dao.fetchTags(connection, tagsById)
          dao.fetchProgress(connection, progressById)
          // Only the first row is turned into a result; if the id matched no row, null is
          // returned.
          if (statement.step()) {
            val workId = statement.getText(0)
            val workState = WorkTypeConverters.intToState(statement.getLong(1).toInt())
            val output = DataSerializer.fromByteArray(statement.getBlob(2))
            val runAttemptCount = statement.getLong(3).toInt()
            val generation = statement.getLong(4).toInt()
            // Column indexes follow the SELECT list: 14 is initial_delay through 22 stop_reason,
            // and columns 5 to 13 feed the constraints below.
            val initialDelay = statement.getLong(14)
            val intervalDuration = statement.getLong(15)
            val flexDuration = statement.getLong(16)
            val backoffPolicy = WorkTypeConverters.intToBackoffPolicy(statement.getLong(17).toInt())
            val backoffDelayDuration = statement.getLong(18)
            val lastEnqueueTime = statement.getLong(19)
            val periodCount = statement.getLong(20).toInt()
            val nextScheduleTimeOverride = statement.getLong(21)
            val stopReason = statement.getLong(22).toInt()
            val networkType = WorkTypeConverters.intToNetworkType(statement.getLong(5).toInt())
            val networkRequest = WorkTypeConverters.byteArrayToNetworkRequest(statement.getBlob(6))
            // Flag columns are stored as integers and read as true for any non-zero value, so 2
            // counts as true just like 1.
            val requiresCharging = statement.getLong(7).toInt() != 0
            val requiresDeviceIdle = statement.getLong(8).toInt() != 0
            val requiresBatteryNotLow = statement.getLong(9).toInt() != 0
            val requiresStorageNotLow = statement.getLong(10).toInt() != 0
            val contentUpdateDelay = statement.getLong(11)
            val maxContentDelay = statement.getLong(12)
            val contentUriTriggers = WorkTypeConverters.byteArrayToSetOfTriggers(statement.getBlob(13))
            val constraints = Constraints(
              networkRequest,
              networkType,
              requiresCharging,
              requiresDeviceIdle,
              requiresBatteryNotLow,
              requiresStorageNotLow,
              contentUpdateDelay,
              maxContentDelay,
              contentUriTriggers
            )
            // Column 0 is read again to look up this row's tags and progress; every id got an
            // entry in the first pass, so the lookup finds one.
            val tags = MapUtils.getValue(statement.getText(0), tagsById) as List<*>
            val progress = MapUtils.getValue(statement.getText(0), progressById) as List<*>
            WorkSpec(
              workId,
              workState,
              output,
              initialDelay,
              intervalDuration,
              flexDuration,
              constraints,
              runAttemptCount,
              backoffPolicy,
              backoffDelayDuration,
              lastEnqueueTime,
              periodCount,
              generation,
              nextScheduleTimeOverride,
              stopReason,
              tags,
              progress
            )
          } else {
            null
          }
        } finally {
          statement.close()
        }
      }
      // Stores the serialized output data for a work row. Unlike kind 10 it ignores the
      // changed-row count and returns the unit result.
      12.toByte() -> {
        val output = arg1 as WorkData
        val id = arg2 as String
        val connection = objects as DbConnection
        val statement = connection.prepare("UPDATE workspec SET output=? WHERE id=?")
        try {
          statement.bindBlob(1, DataSerializer.toByteArray(output))
          statement.bindText(2, id)
          statement.step()
        } finally {
          statement.close()
        }
        UnitResult.INSTANCE
      }
      13.toByte() -> {
        val dao = arg1 as WorkTagDaoImpl
        val entity = arg2 as WorkTagEntity
        val connection = objects as DbConnection
        dao.insertAdapter.insert(connection, entity)
        UnitResult.INSTANCE
      }
      // Reads its values in the order set by the secondary constructor: arg2 is the callback, arg1
      // the focus, and the invoke argument a nullable Int. Kinds above 14 skip this and go to the
      // placement branch that follows.
      14.toByte() -> XrMainViewKt.onContentFocused(
        arg2 as UnaryFunction,
        arg1 as XrContentAccessibilityFocus,
        objects as Int?
      )
      else -> ZIndexNode.b(
        arg1 as Placeable,
        arg2 as ZIndexNode,
        objects as Placeable.PlacementScope
      )
    }
  }
}
