/*
 * When invoked, turns the location into an event with AttributeUpdate.create and adds it to the
 * eventStorage reached through braze.udm. If create returns null, nothing is stored and no error
 * is raised.
 */
package app.core

import com.braze.Braze
import com.braze.models.IBrazeLocation

internal class LocationRecordedJob(
    private val location: IBrazeLocation,
    private val braze: Braze
) : Function0<Unit> {
    override fun invoke() {
        val eventRequest = AttributeUpdate.create(location)
        if (eventRequest != null) {
            (braze.udm as UserDependencyManager).eventStorage.addEvent(eventRequest)
        }
    }
}
