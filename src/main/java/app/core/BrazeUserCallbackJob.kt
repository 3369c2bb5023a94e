/*
 * When run, passes the current braze.brazeUser to the callback's onSuccess; this job never calls a
 * failure path.
 */
package app.core

import com.braze.Braze
import com.braze.BrazeUser
import com.braze.events.IValueCallback

internal class BrazeUserCallbackJob(
    private val callback: IValueCallback<BrazeUser>,
    private val braze: Braze
) {
    suspend fun run() {
        callback.onSuccess(braze.brazeUser)
    }
}
