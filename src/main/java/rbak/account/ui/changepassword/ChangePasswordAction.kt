package rbak.account.ui.changepassword

/** What the change-password screens ask their view model for. */
sealed class ChangePasswordAction {
    /** The user asked for the reset e-mail (mobile). */
    object HaveAccountClicked : ChangePasswordAction()

    /** The screen opened and sends the reset e-mail right away (TV). */
    object CollectEmailResult : ChangePasswordAction()
}
