/*
 * Keeps the Context, a TelephonyManager fetched from it, a NetworkMonitor, TrackerSettings and a
 * mutable ConnectivityListener slot. The ad metadata and request options go to
 * ParameterizedRequest. A static table folds the platform's fine-grained NetworkInfo.DetailedState
 * values into fewer ConnectionState values.
 */
package unnamed;

import android.content.Context;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

public final class NetworkStateTracker extends ParameterizedRequest
{
    /**
     * Keyed by DetailedState ordinal rather than by the enum itself, so lookups must pass
     * ordinal(). A state that was not put here reads back null from get.
     */
    public static final SparseArray<ConnectionState> stateMap;
    public final Context context;
    public final TelephonyManager telephonyManager;
    public final NetworkMonitor monitor;
    public final TrackerSettings settings;
    /**
     * Not final and not set in the constructor, so it stays null until something assigns it.
     */
    public ConnectivityListener callback;

    public NetworkStateTracker(final Context context, final NetworkMonitor monitor, final TrackerSettings settings, final AdMetadata adMetadata, final RequestOptions requestOptions) {
        super(adMetadata, requestOptions);
        this.context = context;
        this.monitor = monitor;
        this.settings = settings;
        // The literal "phone" is the same key as Context.TELEPHONY_SERVICE.
        this.telephonyManager = (TelephonyManager)context.getSystemService("phone");

    }

    // Maps NetworkInfo detailed states to connection states.
    static {
        stateMap = new SparseArray<ConnectionState>();

        NetworkStateTracker.stateMap.put(NetworkInfo.DetailedState.CONNECTED.ordinal(), ConnectionState.CONNECTED);
        // Intermediate setup steps, such as authenticating, connecting and obtaining an IP
        // address, all count as CONNECTING.
        NetworkStateTracker.stateMap.put(NetworkInfo.DetailedState.AUTHENTICATING.ordinal(), ConnectionState.CONNECTING);
        NetworkStateTracker.stateMap.put(NetworkInfo.DetailedState.CONNECTING.ordinal(), ConnectionState.CONNECTING);
        NetworkStateTracker.stateMap.put(NetworkInfo.DetailedState.OBTAINING_IPADDR.ordinal(), ConnectionState.CONNECTING);
        NetworkStateTracker.stateMap.put(NetworkInfo.DetailedState.DISCONNECTING.ordinal(), ConnectionState.DISCONNECTING);
        // BLOCKED, FAILED, IDLE and SCANNING all map to DISCONNECTED, so a reader of this table
        // cannot tell them apart.
        NetworkStateTracker.stateMap.put(NetworkInfo.DetailedState.BLOCKED.ordinal(), ConnectionState.DISCONNECTED);
        NetworkStateTracker.stateMap.put(NetworkInfo.DetailedState.DISCONNECTED.ordinal(), ConnectionState.DISCONNECTED);
        NetworkStateTracker.stateMap.put(NetworkInfo.DetailedState.FAILED.ordinal(), ConnectionState.DISCONNECTED);
        NetworkStateTracker.stateMap.put(NetworkInfo.DetailedState.IDLE.ordinal(), ConnectionState.DISCONNECTED);
        NetworkStateTracker.stateMap.put(NetworkInfo.DetailedState.SCANNING.ordinal(), ConnectionState.DISCONNECTED);
        NetworkStateTracker.stateMap.put(NetworkInfo.DetailedState.SUSPENDED.ordinal(), ConnectionState.SUSPENDED);
        // CAPTIVE_PORTAL_CHECK and VERIFYING_POOR_LINK also count as CONNECTING. For example, a
        // network under a captive-portal check reports CONNECTING, not CONNECTED.
        NetworkStateTracker.stateMap.put(NetworkInfo.DetailedState.CAPTIVE_PORTAL_CHECK.ordinal(), ConnectionState.CONNECTING);
        NetworkStateTracker.stateMap.put(NetworkInfo.DetailedState.VERIFYING_POOR_LINK.ordinal(), ConnectionState.CONNECTING);

    }
}
