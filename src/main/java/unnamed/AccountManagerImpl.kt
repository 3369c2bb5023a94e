package unnamed

import android.content.Context

/**
 * The account of the signed-in user as the app's [AccountManager]: the sign-in (Auth0's hosted
 * login and the TV device code), the session's tokens and profile, and the account service, all
 * of [DmcTextLoader]. [scope] runs the account's background work.
 */
class AccountManagerImpl(
    context: Context,
) : DmcTextLoader(context) {
    val scope get() = accountScope
}
