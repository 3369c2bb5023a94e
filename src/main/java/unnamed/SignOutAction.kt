package unnamed

/** Asks the sign-out screen's view model to sign the user out. */
object SignOutAction
