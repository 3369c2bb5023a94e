/*
 * Resolves resource ids from resource names by reflection on generated R classes, preferring the
 * client app's R class over Foundation's, and reads strings from them, optionally for another
 * locale; missing names and ids end as null rather than an exception.
 */
package rbak.dtv.foundation.android.extensions

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.TypedValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import java.lang.reflect.Field
import java.util.Locale
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.interfaces.LocalAppConfig
import timber.log.Timber

@Composable
fun stringResourceByKey(
    key: String,
    locale: Locale? = null
): String? = key.integerResourceId
    .let { stringId ->
        val context = LocalContext.current
        // A copy of the current configuration with the locale replaced yields a separate
        // Resources, so the shared context keeps its own locale.
        val localizedResources = locale?.let { getLocalizedResources(context, it) } ?: context.resources
        localizedResources.getStringOrNull(stringId)
    }
    .also { if (it == null) Timber.e("Failed to get string with key $key") }

/**
 * R fields are static, so the object passed to getInt is ignored; null when neither R class
 * declares the name.
 */
val String.integerResourceId: Int?
    @Composable get() = getField(this, ResourceType.STRING)?.let { it.getInt(it) }

val String.drawableResourceId: Int?
    @Composable get() = getField(this, ResourceType.DRAWABLE)?.let { it.getInt(it) }

// The client app's resources take precedence over the Foundation ones
@Composable
private fun getField(key: String, type: ResourceType): Field? =
    getAppField(key, LocalAppConfig.current.clientResourcePath, type) ?: getFoundationField(key, type)

/**
 * Only a missing class is caught, and it is logged; a class without a matching field also yields
 * null, which sends the lookup on to Foundation.
 */
private fun getAppField(name: String, packageName: String, type: ResourceType) =
    try {
        Class.forName("${packageName}.R\$${type.className}")
            ?.fields
            ?.firstOrNull { it.name == name }
    } catch (e: ClassNotFoundException) {
        Timber.e(
            "Error while getting ${type.className} " +
                "resource with key $name, going to check Foundation. Exception: $e"
        )
        null
    }

private fun getFoundationField(name: String, type: ResourceType) =
    when (type) {
        ResourceType.STRING -> R.string::class.java.fields
        ResourceType.DRAWABLE -> R.drawable::class.java.fields
    }.firstOrNull { it.name == name }

private fun getLocalizedResources(context: Context, locale: Locale): Resources =
    Configuration(context.resources.configuration)
        .apply { setLocale(locale) }
        .let { context.createConfigurationContext(it).resources }

/**
 * A null id returns null without touching resources, as does an id that has no string.
 */
fun Resources.getStringOrNull(resourceId: Int?): String? =
    resourceId?.let { resId ->
        try {
            getString(resId)

        } catch (ignored: Resources.NotFoundException) {
            null
        }
    }

/**
 * Existence is detected only through the exception thrown by getValue; the scratch TypedValue is
 * discarded.
 */
fun Resources.hasResource(resourceId: Int): Boolean =
    try {
        this.getValue(resourceId, TypedValue(), true)

        // No exception thrown, resource exists
        true
    } catch (e: Resources.NotFoundException) {
        // Resource not found
        false
    }
