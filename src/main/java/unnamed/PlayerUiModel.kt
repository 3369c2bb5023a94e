package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dorrilix.player.R

import androidx.compose.runtime.snapshots.SnapshotStateList

/** An entry of the player's models: what the controls, info and options show. */
interface PlayerUiModel

/** The player's models, observed by the views. */
class PlayerModelList {
    lateinit var items: SnapshotStateList<PlayerUiModel>
}

/** The item's details above the controls: "subtitle · title", then the heading line. */
data class GenericModel(
    val title: String,
    val subtitle: String?,
    val heading: String,
) : PlayerUiModel

/** What the info panel shows about the item. */
data class InfoModel(
    val title: String,
    val subtitle: String,
    val description: String,
    val durationText: String?,
    val badges: BadgeSet<*>?,
    val maturityRating: MaturityRating?,
    val imageUrl: String? = null,
) : PlayerUiModel {
    /** Shown when the title is empty. */
    val fallbackTitle: String
        get() = description

    /** The title line (the title when there is no other). */
    val displayTitle: String?
        get() = title

    /** The line under the badges: the duration (and year). */
    val caption: String?
        get() = durationText
}

// The player views' names for these models.
typealias LandscapeState = GenericModel
typealias PlayerDetailsUiModel = GenericModel
typealias TvControlState = InfoModel

/** A kind of setting in the options menu: its icon and its title. */
interface SettingsOption {
    @DrawableRes
    fun iconRes(): Int

    @StringRes
    fun labelRes(): Int

    // The same, as some option views read them.
    val iconRes: Int
        get() = iconRes()

    val titleRes: Int
        get() = labelRes()

    fun titleRes(): Int = labelRes()

    fun text(): Int = labelRes()

    fun icon(): Int = iconRes()
}

/** Playback speed. */
class PlaybackSpeedOption : SettingsOption {
    override fun iconRes(): Int = R.drawable.ic_video_speed_icon

    override fun labelRes(): Int = R.string.player_menu_playback_speed
}

object PlaybackSpeeds {
    val speeds: List<Float> = listOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f)
}

/** One choice of a setting: its label, its value, whether it is chosen. */
data class SettingsItem(val label: String, val value: Any, val isSelected: Boolean) {
    fun label(): String = label
}

/** A setting with its choices (the options menu's entry). */
typealias SettingsModel = PlayerMediaControlUiModel

// The option views' names for these.
typealias ControlOptionLabel = SettingsOption
typealias MediaOptionUiModel = SettingsItem
typealias ControlOption = SettingsItem
typealias MediaControlUi = PlayerUiModel

/** The item Up Next offers. */
data class UpNextItem(val id: String, val title: String?, val imageUrl: String?) : PlayerUiModel

typealias UpNextModel = UpNextItem
