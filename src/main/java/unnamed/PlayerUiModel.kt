package unnamed

import androidx.compose.runtime.snapshots.SnapshotStateList

/** An entry of the player's models: what the controls, info and options show. */
interface PlayerUiModel

/** The player's models, observed by the views. */
class PlayerModelList {
    lateinit var items: SnapshotStateList<PlayerUiModel>
}

/** The item's kind, for the generic parts of the controls. */
data class GenericModel(
    val contentId: String,
    val contentType: ContentType2?,
    val videoType: VideoType,
) : PlayerUiModel

/** What the info panel shows about the item. */
data class InfoModel(
    val contentId: String,
    val contentType: ContentType2?,
    val description: String,
    val videoType: VideoType,
    val channelName: String?,
    val maturityRating: MaturityRating?,
) : PlayerUiModel

/** A kind of setting in the options menu. */
interface SettingsOption

/** Playback speed. */
class PlaybackSpeedOption : SettingsOption

object PlaybackSpeeds {
    val speeds: List<Float> = listOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f)
}

/** One choice of a setting: its label, its value, whether it is chosen. */
data class SettingsItem(val label: String, val value: Any, val isSelected: Boolean)

/** A setting with its choices. */
data class SettingsModel(val type: SettingsOption, val items: List<SettingsItem>) : PlayerUiModel

/** The item Up Next offers. */
data class UpNextItem(val id: String, val title: String?, val imageUrl: String?) : PlayerUiModel

typealias UpNextModel = UpNextItem
