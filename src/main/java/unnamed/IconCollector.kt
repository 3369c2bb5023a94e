/*
 * Holds suspend steps used while loading and showing icons. collectPreferences passes the data
 * through each migration in order. storeIcon saves a non-null value and then reports it to the
 * policy tracker. emitIcon loads one icon variant into a flow. trackMonochrome moves a theme mode
 * through timed stages and reports each stage through onMode.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import java.util.Locale
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class IconCollector {

    suspend fun collectPreferences(
        migrations: List<PreferencesMigration>,
        cleanups: ArrayList<Any?>,
        initial: Any?
    ): Any? {
        var data = initial
        for (migration in migrations) {
            if (migration.shouldMigrate(data)) {
                // The cleanup is recorded before migrate runs, so it is already in the list if
                // migrate throws; every later migration gets the output of the one before it.
                cleanups.add(MigrationCleanup(migration, null, 0))
                data = migration.migrate(PreferencesView(migration.sharedPreferences.value, migration.keys), data)
            }
        }
        return data
    }

    suspend fun storeIcon(store: IconStore, key: String, value: Any?) {
        // A null value writes nothing and is not passed to the policy tracker.
        if (value == null) {
            return
        }
        store.store(key, value)
        store.policyTracker(key, value)
    }

    suspend fun emitIcon(
        collector: FlowCollector<Any?>,
        loader: IconLoader,
        request: IconRequest,
        variant: IconVariant,
        options: IconOptions
    ) {
        // Locale.ROOT makes the variant key the same on every device, for example under a Turkish
        // locale where "I" would otherwise become a dotless i.
        collector.emit(loader.load(request.id, variant.name.lowercase(Locale.ROOT), options))
    }

    suspend fun trackMonochrome(
        onMode: (ThemeMode) -> Unit,
        iconResolver: IconResolver,
        icon: IconSpec,
        enabled: State<Boolean>,
        active: MutableState<Boolean>,
        mode: State<ThemeMode>
    ) {
        // When the feature is off, the mode resets to IDLE and the icon is marked inactive.
        if (!enabled.value) {
            active.value = false
            onMode(ThemeMode.IDLE)
            return
        }
        active.value = true
        // Starting from IDLE: COLORFUL, a 6 s wait, MONOCHROMATIC, a 3 s wait, then TRANSLUCENT, 9
        // s in all. Starting from MONOCHROMATIC, the mode goes to TRANSLUCENT after 3 s.
        // TRANSLUCENT is left unchanged.
        when (mode.value) {
            ThemeMode.IDLE, ThemeMode.COLORFUL -> {
                onMode(ThemeMode.COLORFUL)
                delay(6000L.milliseconds)
            }
            ThemeMode.MONOCHROMATIC -> {
                delay(3000L.milliseconds)
                onMode(ThemeMode.TRANSLUCENT)
                return
            }
            ThemeMode.TRANSLUCENT -> return
        }
        // Without a monochrome icon, the mode stays COLORFUL.
        if (!iconResolver.hasMonochromaticIcon(icon)) {
            return
        }
        onMode(ThemeMode.MONOCHROMATIC)
        delay(3000L.milliseconds)
        onMode(ThemeMode.TRANSLUCENT)
    }
}
