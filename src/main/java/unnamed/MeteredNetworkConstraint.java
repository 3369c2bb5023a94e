/*
 * Constraint for scheduled work, backed by a state source. matches requires both appliesTo and the
 * metered check on the source's current state. createFlow supplies a flow built from a suspend
 * block.
 */
package unnamed;

import android.os.Build;

public abstract class MeteredNetworkConstraint
implements Constraint {
    public final MediaRouteState stateSource;

    public MeteredNetworkConstraint(MediaRouteState mediaRouteState) {
        this.stateSource = mediaRouteState;
    }

    public int getSchedulerLimit() {
        return 7;
    }

    /**
     * Returns true when the network is disconnected or, on API 26 and above, not metered. The
     * validated flag is not consulted.
     */
    public boolean isMeteredConstraintMet(Object state) {
        NetworkState networkState = (NetworkState) state;
        boolean metered = networkState.metered;
        boolean connected = networkState.connected;
        // Below API 26, a connected network fails the check whatever metered says.
        if (Build.VERSION.SDK_INT < 26) {
            Logger.get().debug(NetworkStates.TAG,
                    "Metered network constraint is not supported before API 26, only checking for connected state.");
            if (!connected) {
                return true;
            }
        } else if (!connected || !metered) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean matches(WorkSpec workSpec) {
        // appliesTo runs first, so the state source is read only for work specs it applies to.
        return this.appliesTo(workSpec) && this.isMeteredConstraintMet(this.stateSource.getState());
    }

    @Override
    public final Flow createFlow(Constraints2 constraints2) {
        return Flows.fromBlock(new SuspendTaskContinuation(this, null, (byte)5));
    }
}
