/*
 * Looks up resource ids by name at runtime and reads strings through them, optionally in a given
 * locale. Both id properties share getResourceId, which asks the current context for the name in
 * the app's own package and turns a miss into null with an error log. stringResourceByKey takes
 * its id from integerResourceId and reads the text from a context built for the locale, or from
 * the current one.
 */
package rbak.platform.extensions

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import java.util.Locale
import timber.log.Timber
import rbak.dtv.foundation.android.extensions.ResourceType

val String.drawableResourceId: Int?
    @Composable
    get() = getResourceId(this, ResourceType.DRAWABLE)

val String.integerResourceId: Int?
    @Composable
    get() = getResourceId(this, ResourceType.STRING)

@Composable
private fun getResourceId(
    key: String,
    resourceType: ResourceType
): Int? {
    val context = LocalContext.current
    val packageName = context.packageName
    val resId =
        context.resources.getIdentifier(
            key,
            resourceType.className,
            packageName
        )

    // getIdentifier returns 0 when no resource of that name and type exists.
    if (resId != 0) {
        return resId
    }

    Timber.e("Resource '${resourceType.className}/$key' not found")
    return null
}

@Composable
fun stringResourceByKey(
    key: String,
    locale: Locale? = null
): String? {
    val context = LocalContext.current

    // Create a configuration context with the specified locale
    val localizedContext =
        locale?.let {
            // Copies the configuration, so setting the locale leaves the current context's
            // configuration unchanged.
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(it)
            context.createConfigurationContext(configuration)
        }
            ?: context

    val resourceId = key.integerResourceId
    if (resourceId != null) {
        val str = localizedContext.resources.getString(resourceId)
        return str ?: run {
            Timber.e("Failed to get string with key $key")
            null
        }
    }
    return Timber.run {
        e("Failed to get string with key $key")
        null
    }
}
