/*
 * Packs many unrelated one-argument lambdas into one Function1 class, and the kind byte fixed at
 * construction picks the branch that invoke runs. Kind 0 registers factory definitions into a
 * SessionIdentity module, and kinds 1 to 8 set styles on a DateFormatBuilder. Kinds 9 to 13
 * forward to picker helpers, and 14 to 25 supply expirations and cache keys for the DRM and guide
 * repositories. Kind 26 logs, 27 and 28 build fade transitions, and any unlisted kind returns
 * 86,400. Branches run for their side effects return Unit.
 */
package unnamed

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.material3.DatePickerKt
import androidx.compose.material3.DateRangePickerKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import rbak.dtv.foundation.android.drm.DefaultDrmRepository
import rbak.dtv.foundation.android.drm.DrmTokenModel
import rbak.dtv.foundation.android.drm.MomentoTokenModel
import rbak.dtv.foundation.android.screens.epg.data.DefaultEpgRepository
import rbak.dtv.foundation.android.screens.epg.data.GuideRequest
import timber.log.Timber

class MultiCaseFunction(
    val kind: Byte
) : Function1<Any?, Any?> {
    /**
     * The type p1 must have depends on kind; a mismatched argument throws ClassCastException at
     * the cast.
     */
    override fun invoke(p1: Any?): Any? = when (kind.toInt()) {
        0 -> {
            val module = p1 as SessionIdentity
            // Every entry in this branch shares the root qualifier and the Factory kind.
            val rootQualifier = LabelHolder.rootQualifier
            val factoryKind = DefinitionKind.Factory
            module.register(FactoryEntry(Definition(rootQualifier, PlayerService::class, DispatchFunction(14), factoryKind)))
            module.register(FactoryEntry(Definition(rootQualifier, PlaybackTracker::class, DispatchFunction(15), factoryKind)))
            // Named entries go through registerNamed. PlayerSessionManager is registered under two
            // names, each backed by a different ServiceFunction.
            registerNamed(
                module,
                FactoryEntry(Definition(rootQualifier, AdapterPreferenceManager::class, ServiceFunction(5), factoryKind)),
                "ADAPTER_PREF_MANAGER",
            )
            module.register(FactoryEntry(Definition(rootQualifier, PlaybackReporter::class, ServiceFunction(8), factoryKind)))
            module.register(FactoryEntry(Definition(rootQualifier, PlaybackMonitor::class, ServiceFunction(9), factoryKind)))
            module.register(FactoryEntry(Definition(rootQualifier, AdapterService::class, ServiceFunction(10), factoryKind)))
            registerNamed(
                module,
                FactoryEntry(Definition(rootQualifier, PlayerSessionManager::class, ServiceFunction(6), factoryKind)),
                "PLAYER_SESSION_MANAGER",
            )
            registerNamed(
                module,
                FactoryEntry(Definition(rootQualifier, PlayerSessionManager::class, ServiceFunction(7), factoryKind)),
                "PLAYER_AD_SESSION_MANAGER",
            )
            Unit
        }
        1 -> {
            // Cases 1 and 8 set identical styles, and case 5 adds a time style to the same three.
            val builder = p1 as DateFormatBuilder
            builder.yearStyle = YearStyle.NUMERIC
            builder.monthStyle = MonthStyle.ABBREVIATED
            builder.dayStyle = DayStyle.FULL
            Unit
        }
        2 -> {
            val builder = p1 as DateFormatBuilder
            builder.weekdayStyle = WeekdayStyle.FULL
            builder.yearStyle = YearStyle.NUMERIC
            builder.monthStyle = MonthStyle.FULL
            builder.dayStyle = DayStyle.FULL
            Unit
        }
        3 -> {
            val builder = p1 as DateFormatBuilder
            builder.weekdayStyle = WeekdayStyle.NARROW
            builder.yearStyle = YearStyle.NUMERIC_PADDED
            builder.monthStyle = MonthStyle.NUMERIC_PADDED
            builder.dayStyle = DayStyle.TWO_DIGIT
            Unit
        }
        4 -> {
            val builder = p1 as DateFormatBuilder
            // Only the time style is set; the other builder fields keep whatever values they
            // already had.
            builder.timeStyle = TimeStyle.HOUR_MINUTE
            Unit
        }
        5 -> {
            val builder = p1 as DateFormatBuilder
            builder.yearStyle = YearStyle.NUMERIC
            builder.monthStyle = MonthStyle.ABBREVIATED
            builder.dayStyle = DayStyle.FULL
            builder.timeStyle = TimeStyle.HOUR_MINUTE
            Unit
        }
        6 -> {
            val builder = p1 as DateFormatBuilder
            builder.monthStyle = MonthStyle.FULL
            builder.yearStyle = YearStyle.NUMERIC
            Unit
        }
        7 -> {
            val builder = p1 as DateFormatBuilder
            builder.yearStyle = YearStyle.NUMERIC
            builder.monthStyle = MonthStyle.NUMERIC
            builder.dayStyle = DayStyle.FULL
            Unit
        }
        8 -> {
            val builder = p1 as DateFormatBuilder
            builder.yearStyle = YearStyle.NUMERIC
            builder.monthStyle = MonthStyle.ABBREVIATED
            builder.dayStyle = DayStyle.FULL
            Unit
        }
        // Cases 9 to 13 return whatever the picker function returns for the cast argument.
        9 -> DatePickerKt.a(p1 as Int)
        10 -> DatePickerKt.k(p1 as Int)
        11 -> DatePickerKt.y(p1 as SemanticsPropertyReceiver)
        12 -> DatePickerKt.d(p1 as SemanticsPropertyReceiver)
        13 -> DateRangePickerKt.g(p1 as SemanticsPropertyReceiver)
        // This is 24 × 60 × 60 = 86,400, the same value returned by cases 15, 20, 21 and the
        // default branch.
        14 -> 24L * 60L * 60L
        15 -> 24L * 60L * 60L
        // Cases 16 to 19 pair an expiration with a cache key; the key cases require p1 to be Unit.
        16 -> DefaultDrmRepository.drmTokenExpirationSeconds(p1 as DrmTokenModel)
        17 -> DefaultDrmRepository.drmTokenCacheKey(p1 as Unit)
        18 -> DefaultDrmRepository.momentoTokenExpirationSeconds(p1 as MomentoTokenModel)
        19 -> DefaultDrmRepository.momentoTokenCacheKey(p1 as Unit)
        20 -> 24L * 60L * 60L
        21 -> 24L * 60L * 60L
        // Both cases return the same constant key, whatever p1 is.
        22 -> "entitlements"
        23 -> "entitlements"
        // The cast is unchecked, so the map's key and value types are not verified at runtime.
        24 -> DefaultEpgRepository.cacheTtlSeconds(p1 as Map<String, Any?>)
        25 -> DefaultEpgRepository.buildGuideCacheKey(p1 as GuideRequest)
        26 -> {
            // p1 is ignored here.
            Timber.tree.i("Flexible update completion accepted")
            Unit
        }
        // tween(700) gives a 700 millisecond transition in both fade cases.
        27 -> fadeIn(animationSpec = tween(700))
        28 -> fadeOut(animationSpec = tween(700))
        else -> 24L * 60L * 60L
    }

    // Registers the entry, then registers it again if naming it changed its qualifier.
    private fun registerNamed(module: SessionIdentity, entry: DefinitionEntry, name: String) {
        module.register(entry)
        val definition = entry.definition
        // The qualifier must be captured before applyName runs, because applyName may change the
        // definition in place.
        val previousQualifier = definition.qualifier
        DefinitionNaming.applyName(definition, name)
        if (definition.qualifier != previousQualifier) {
            module.register(entry)
        }
    }
}
