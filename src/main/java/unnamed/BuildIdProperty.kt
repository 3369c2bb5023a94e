/*
 * Exposes the property reference AppInfo::buildId as a shared singleton value.
 */
package unnamed

object BuildIdProperty {
    val instance = AppInfo::buildId
}
