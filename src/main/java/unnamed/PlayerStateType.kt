package unnamed

/** Where the player screen is with the current item. */
sealed interface PlayerStateType

object LoadingPlayerState : PlayerStateType

object ReadyPlayerState : PlayerStateType

object EndedPlayerState : PlayerStateType

/** The item failed to play; the screen shows [error]. */
data class PlaybackFailed(val error: PlaybackError) : PlayerStateType

// The player screen's names for the same states.
typealias PlaybackStarted = LoadingPlayerState
typealias PlaybackActive = ReadyPlayerState
typealias PlaybackEnded = EndedPlayerState
