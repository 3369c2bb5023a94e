/*
 * A navigator that cannot launch destinations; its back action finishes the first Activity found
 * in a sequence walked from the given context.
 */
package unnamed

import android.app.Activity
import android.content.Context

@NavigatorName("activity")
public open class ActivityNavigator(context: Context) : Navigator() {
    /**
     * Null when that sequence yields no Activity, in which case popBackStack does nothing and
     * returns false.
     */
    val activity: Activity? =
        SequenceBuilders.generateSequence(ReferenceDispatcher(5.toByte()), context)
            .firstOrNull { it is Activity } as Activity?

    // Destinations reaching this navigator never carry an Intent.
    override fun navigate(destination: NavDestination): NavDestination {
        throw IllegalStateException(
            DimensionSpacer.surround(
                (destination as androidx.navigation.ActivityNavigatorDestination).impl.id,
                "Destination ",
                " does not have an Intent set."
            )
        )
    }

    override fun popBackStack(): Boolean {
        if (activity != null) {
            activity.finish()
            return true
        }
        return false
    }
}
