package unnamed

/** The manage-account screen's state: true while the user's metadata loads or a change runs. */
data class ManageAccountState(
    val isLoading: Boolean = false,
)
