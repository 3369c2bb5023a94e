/*
 * Returns a value chosen by a byte code. The values include date and time formats, Compose
 * defaults and states, fixed messages and log writers, and some codes throw an error for a
 * provider that is missing. Codes above 28, and negative codes, fall through to emptyItemContent.
 */
package unnamed

import androidx.activity.compose.LocalFullyDrawnReporterOwner
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.material3.defaultMaterialThemeLocal
import androidx.compose.material3.defaultMaterialThemeState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.retain.createManagedRetainedValuesStore
import androidx.compose.runtime.retain.defaultRetainedValuesStore
import androidx.compose.ui.defaultMediaQuery
import androidx.compose.ui.layout.defaultLookaheadValue
import rbak.dtv.foundation.android.managers.defaultLocalLowEndDeviceState
import rbak.dtv.foundation.android.modules.MainModule
import rbak.dtv.foundation.android.views.mobile.createBooleanState
import rbak.dtv.foundation.android.views.mobile.emptyClick
import rbak.dtv.foundation.android.views.mobile.emptyItemContent

/** Produces one of several fixed values, selected by [kind]. */
class ProvidedValueFactory(val kind: Byte) : Producer {
  /**
   * Dispatches on kind as an Int. Because kind is fixed at construction, one factory instance
   * always yields the same kind of value.
   */
  override fun invoke(): Any? {
    return when (kind.toInt()) {
      0 -> {
        // Appends year, month number and day with no separator between them.
        val builder = DateFormatBuilder(FormatStructureList(2.toByte()))
        DateFormatParts.appendYear(builder)
        DateFormatParts.appendMonthNumber(builder)
        DayFormatParts.appendDay(builder)
        DateFormat(builder.build())
      }
      1 -> {
        val builder = DateTimeFormatBuilder(FormatStructureList(2.toByte()))
        val dateFormat = DateFormats.isoDate.value as AbstractFormat
        builder.appendDate((dateFormat as DateFormat).structure)
        // Registers two builder actions between the date and the time. Which separators get
        // formatted and parsed is decided inside those FormatActions.
        FormatBuilderExtensions.alternativeParsing(
          builder,
          arrayOf<BuilderAction>(FormatActions(24.toByte())),
          FormatActions(25.toByte())
        )
        val timeFormat = TimeFormats.isoTime.value as TimeFormat
        builder.appendTime(timeFormat.structure)
        DateTimeFormat(builder.build())
      }
      2 -> {
        // Yields null. The reference on the line before it does not change the result.
        LocalFullyDrawnReporterOwner
        null
      }
      // Codes 3, 4 and 7 throw instead of returning a value, which signals that the required
      // tracker or owner was never supplied.
      3 -> throw IllegalStateException("No InteractionTracker provided")
      4 -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
      5 -> {
        LocalOnBackPressedDispatcherOwner
        null
      }
      6 -> defaultRetainedValuesStore()
      7 -> throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")
      8 -> false
      9 -> {
        val structure = FormatStructureList(2.toByte())
        val builder: FormatBuilder = TimeFormatBuilder(structure)
        // Hours and minutes are zero padded and joined by a colon, so nine hours and five minutes
        // formats as 09:05.
        val padding = PaddingMode.ZERO
        structure.add(SingleFieldStructure(HourDirective(padding)))
        FormatBuilderExtensions.appendChar(builder, ':')
        structure.add(SingleFieldStructure(MinuteDirective(padding)))
        FormatBuilderExtensions.alternativeParsing(
          builder,
          arrayOf<BuilderAction>(FormatActions(26.toByte())),
          FormatActions(27.toByte())
        )
        TimeFormat(builder.build())
      }
      10 -> 0.0f
      11 -> "You're trying to create a Logger instance, but the SDK was not yet initialized. This Logger will not be able to send any messages. Please initialize the Datadog SDK first before creating a new Logger instance."
      12 -> {
        val fallback = FallbackLogWriter(15.toByte())
        val logClass: Class<*>
        // android.util.Log is used only when that class loads and the detected platform is
        // Android. Otherwise, as on a plain JVM, logs go to the fallback writer.
        try {
          logClass = Class.forName("android.util.Log")
        } catch (e: ClassNotFoundException) {
          // This return leaves invoke at once and skips the platform check.
          return LogWriterHolder(fallback)
        }
        if (PlatformRegistry.current().platform() !is AndroidPlatform) {
          LogWriterHolder(fallback)
        } else {
          LogWriterHolder(AndroidLogWriter(logClass, fallback))
        }
      }
      13 -> "Logs feature received a Span log event where one or more mandatory (loggerName, message, timestamp, attributes) fields are either missing or have wrong type."
      14 -> defaultLookaheadValue()
      15 -> defaultLocalLowEndDeviceState()
      16 -> MainModule.createDefault()
      17 -> {
        // Closes any active game before returning the empty result. With no active game it only
        // returns.
        val game = GameRegistry.activeGame
        if (game != null) {
          (game.controller as GameController).closeGame()
        }
        EmptyResult.INSTANCE
      }
      18 -> SingletonSerializer("rbak.account.ui.settings.ManageAccount", ManageAccount, emptyArray<Annotation>())
      // Each call creates a new mutable state that holds null.
      19 -> mutableStateOf<Any?>(null)
      20 -> createManagedRetainedValuesStore()
      21 -> defaultMaterialThemeState()
      22 -> defaultMaterialThemeLocal()
      23 -> EntryWrapper(EmptyEntry.INSTANCE, 0.toByte())
      24 -> defaultMediaQuery()
      25 -> "[Mobile Metric] Method Called"
      26 -> "Internal I/O operation failed"
      27 -> emptyClick()
      28 -> createBooleanState()
      else -> emptyItemContent()
    }
  }
}
