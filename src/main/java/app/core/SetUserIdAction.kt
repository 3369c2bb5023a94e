/*
 * Sets the current user ID on a Braze instance's user manager, logging a fixed message first and
 * then writing the ID to its user ID store.
 */
package app.core

import com.braze.Braze
import com.braze.support.BrazeLogger.brazelog

internal class SetUserIdAction(private val braze: Braze, private val userId: String) : Function0<Unit> {
    override fun invoke() {
        val userManager = (braze.udm as SdkComponents).userManager
        userManager.brazelog(message = SetUserIdMessage)
        userManager.userIdStore.setUserId(userId)
    }
}
