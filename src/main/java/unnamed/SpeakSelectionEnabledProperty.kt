/*
 * Holds a reusable reference to the speakSelectionEnabled property of PlayerSettings.
 */
package unnamed

object SpeakSelectionEnabledProperty {
    val speakSelectionEnabledProperty = PlayerSettings::speakSelectionEnabled
}
