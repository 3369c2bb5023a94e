package unnamed

/** Where the password reset of the change-password screen stands. */
data class ChangePasswordUiState(
    val changeState: ChangeState = ChangeState.Idle,
)
