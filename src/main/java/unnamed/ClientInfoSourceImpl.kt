package unnamed

import android.content.Context

/*
 * The client information of the singleton component (ProviderFactory cases 21, 22): the app's
 * version and the device's locale.
 */

/** The app's version name. */
class AppVersionInfo(val versionName: String)

/** Reads the app's version name from the package manager; [Result.versionName] holds it. */
object AppVersionReader {
    class Result(@JvmField val versionName: Any?)

    fun read(context: Context): Result =
        Result(context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty())
}

/** A source of the client's details. */
class ClientInfoLambda(val kind: Byte)

/** The client's details: the app's version and the device's locale. */
class ClientInfoSourceImpl(
    val source: ClientInfoLambda,
    val appVersionInfo: AppVersionInfo,
    val localeInfo: LocaleInfo,
)
