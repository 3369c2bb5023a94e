package unnamed

/** Where the player screen is with the current item. */
sealed interface PlayerStateType

object LoadingPlayerState : PlayerStateType

object ReadyPlayerState : PlayerStateType

object EndedPlayerState : PlayerStateType
