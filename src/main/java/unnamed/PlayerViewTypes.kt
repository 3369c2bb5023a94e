package unnamed

// The player views name the view model's types after the part they play in each view. These are
// the same types under those names.

/** The stream mode, as the views ask it what to show. */
typealias PlayerCallbacks = StreamMode
typealias PlayerControlsState = StreamMode
typealias PlayerSliderConfig = StreamMode

/** What the player does now (idle, buffering, playing, paused, ended). */
typealias PlaybackState = PlaybackStatus
typealias SizeState2 = PlaybackStatus
typealias BufferingState = PlaybackStatus

/** The corner bug's colour theme. */
typealias CornerBugStyle = ThemeMode
typealias PlaybackLayoutState = ThemeMode

/** The view model's player models, as a layout receives them. */
typealias Badges = kotlinx.collections.immutable.ImmutableList<PlayerUiModel>

fun <E> Iterable<E>.toItemList(): ItemList<E> = toBadgeSet()

// The player views' previews start from these.
val EmptyPlayerCallbacks: PlayerCallbacks = StreamModeNone
val EmptyCallback: PlayerCallbacks = StreamModeNone
val DefaultLandscapeState: PlayerCallbacks = StreamModeNone

/** The options menu's entries, as the option views receive them. */
typealias PlayerOptions = kotlinx.collections.immutable.ImmutableList<PlayerMediaControlUiModel>
typealias PlayerOption = PlayerMediaControlUiModel
typealias PlayerMediaControlList = PlayerOptions
typealias OptionList<E> = ItemList<E>
typealias PlayerLiveState = StreamMode
