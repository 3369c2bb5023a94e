/*
 * Tracks whether the device has a network link and whether the app's API can actually be reached,
 * and tells a listener when that reachability flips or the link type changes. Each connectivity
 * broadcast goes through the receiver into requestNetworkBroadcast. That method either marks the
 * app offline at once or pings the API through checkApiHealth, and then broadcastNetworkChange
 * compares the result with the last reported state. The reachability flags and the current and
 * previous network types are static, so every instance and the static queries share one view.
 * startNetworkMonitoring must run before any broadcast arrives, since it sets the
 * context-dependent type and the listener.
 */
package com.syrabex.create.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.syrabex.create.CreateApp;
import com.syrabex.create.rest.RestFunctions;
import com.syrabex.create.utils.L;

public class NetworkHelper {
    private static NetworkType currentNetworkType;
    private static NetworkType prevNetworkType;
    /**
     * Boxed so that null means "not yet seeded"; initNetworkState fills it lazily the first time a
     * broadcast or notification needs a comparison.
     */
    private static Boolean prevInternetStatus;
    /**
     * Last known API reachability, written by checkApiHealth, requestNetworkBroadcast,
     * currentInternetStatus() and initNetworkState.
     */
    private static boolean currentInternetStatus;
    private NetworkType mNetworkType;

    public static NetworkType getCurrentNetworkType() {
        return currentNetworkType;
    }

    public static void setCurrentNetworkType(NetworkType currentNetworkType) {
        NetworkHelper.currentNetworkType = currentNetworkType;
    }

    public static NetworkType getPrevNetworkType() {
        return prevNetworkType;
    }

    public static void setPrevNetworkType(NetworkType prevNetworkType) {
        NetworkHelper.prevNetworkType = prevNetworkType;
    }

    /**
     * The first listener call passes ignorePrevAction true and uses only the link-level check, not
     * an API ping. Later calls come from broadcasts and pass false.
     */
    public void startNetworkMonitoring(NetworkStatusChangeListener networkChangeListener) {
        mNetworkType = getConnectivityType(mContext);
        mNetworkStatusChangeListener = networkChangeListener;
        boolean initialStatus = currentInternetStatus = isNetworkConnected();
        if (mNetworkStatusChangeListener != null) {
            mNetworkStatusChangeListener.onNetworkStateChange(initialStatus, true);
        }
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(mNetworkChangeReceiver, intentFilter);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * swallowing it lets stop run twice, or without a prior start, without throwing.
     */
    public void stopNetworkMonitoring() {
        mNetworkStatusChangeListener = null;
        try {
            mContext.unregisterReceiver(mNetworkChangeReceiver);
        } catch (IllegalArgumentException ignored) {
        }
    }

    /**
     * Receiver that detects network state
     * changes and handles them accordingly.
     */
    private BroadcastReceiver mNetworkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Seeds both flags from the link state so broadcastNetworkChange never unboxes a null
            // previous status.
            if (prevInternetStatus == null) {
                initNetworkState(isNetworkConnected());
            }
            NetworkHelper.this.requestNetworkBroadcast();
        }
    };

    /**
     * With no link, the status is set to offline without a network call. Otherwise the ping
     * callback has already updated currentInternetStatus before either branch below runs, so
     * broadcastNetworkChange reads the fresh value whether the ping succeeded or failed.
     */
    public void requestNetworkBroadcast() {
        if (!isNetworkConnected()) {
            currentInternetStatus = false;
            broadcastNetworkChange();
        } else {
            NetworkHelper.checkApiHealth(new PingResponseListener() {
                @Override
                public void onReachable() {
                    broadcastNetworkChange();
                }

                @Override
                public void onFailed() {
                    broadcastNetworkChange();
                }
            });
        }
    }

    private NetworkTypeChangeListener mNetworkTypeChangeListener;

    private void broadcastNetworkChange() {
        if (prevInternetStatus == null) {
            initNetworkState(isNetworkConnected());
        }
        // Fires only when reachability differs from the last reported value. Since the two differ,
        // !prevInternetStatus equals the new status: previous true and current false reports
        // false.
        if (mNetworkStatusChangeListener != null && prevInternetStatus != currentInternetStatus) {
            // Shifts the old recorded type into the previous slot before reading the live type, so
            // both static accessors describe this transition.
            setPrevNetworkType(mNetworkType);
            setCurrentNetworkType(getConnectivityType(mContext));
            mNetworkStatusChangeListener.onNetworkStateChange(!prevInternetStatus, false);
        }
        // Compared against the type recorded at the end of the previous broadcast, or at start, so
        // a Wi-Fi to mobile switch notifies even when reachability did not change.
        if (mNetworkTypeChangeListener != null && mNetworkType != getConnectivityType(mContext)) {
            mNetworkTypeChangeListener.onNetworkTypeChanged(getConnectivityType(mContext));
        }
        // Recorded on every call, notified or not, so the next broadcast compares against this
        // one.
        prevInternetStatus = currentInternetStatus;
        mNetworkType = getConnectivityType(mContext);
    }

    /**
     * Always uses NetworkInfo regardless of API level; any active network other than Wi-Fi or
     * mobile, such as ethernet, maps to TYPE_NOT_CONNECTED.
     */
    private static NetworkType getConnectivityType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.TYPE_WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NetworkType.TYPE_MOBILE;
            }
        }
        return NetworkType.TYPE_NOT_CONNECTED;
    }

    /**
     * True for every result other than Wi-Fi, including TYPE_NOT_CONNECTED.
     */
    public static boolean isUsingMobileData(Context context) {
        return getConnectionType(context) != NetworkType.TYPE_WIFI;
    }

    /**
     * From Android Q on, transports on the active network decide the type; a device with both
     * Wi-Fi and cellular transports reports Wi-Fi because that is checked first. Older releases
     * use the legacy NetworkInfo type.
     */
    public static NetworkType getConnectionType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (cm != null) {
                Network activeNetwork = cm.getActiveNetwork();
                NetworkCapabilities nc = cm.getNetworkCapabilities(activeNetwork);
                if (nc == null) {
                    return NetworkType.TYPE_NOT_CONNECTED;
                }
                if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return NetworkType.TYPE_WIFI;
                } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return NetworkType.TYPE_MOBILE;
                }
            }
        } else {
            if (cm != null) {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork == null) {
                    return NetworkType.TYPE_NOT_CONNECTED;
                }
                L.e("active network type " + activeNetwork.getType() + " :- " + activeNetwork.getType() + " subtype " + activeNetwork.getSubtype() + " :- " + activeNetwork.getSubtypeName());
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    return NetworkType.TYPE_WIFI;
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return NetworkType.TYPE_MOBILE;
                }
            }
        }
        return NetworkType.TYPE_NOT_CONNECTED;
    }

    /**
     * Needs a link first, then asks the system whether the active network is validated; it does
     * not ping the API.
     */
    public static boolean isInternetAvailable() {
        if (isNetworkConnected()) {
            return currentInternetStatus();
        }
        return false;
    }

    private static boolean currentInternetStatus() {
        ConnectivityManager cm = (ConnectivityManager) CreateApp.getsInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network network = cm.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities nc = cm.getNetworkCapabilities(network);
                // INTERNET alone only says the network claims internet access; VALIDATED also
                // requires the system's own check to have passed. This result also overwrites the
                // shared status.
                currentInternetStatus = nc != null && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                return currentInternetStatus;
            }
        }
        return false;
    }

    /**
     * Link-level check only. On Q and later, ethernet counts as connected, even though
     * getConnectivityType maps it to TYPE_NOT_CONNECTED.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) CreateApp.getsInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (cm != null) {
                Network network = cm.getActiveNetwork();

                NetworkCapabilities activeNetwork = cm.getNetworkCapabilities(network);
                if (activeNetwork != null && (activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) || activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))) {
                    return true;
                }
            }
        } else {
            if (cm != null) {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork != null && (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)) {
                    return true;
                }
            }
        }
        return false;
    }

    public interface NetworkStatusChangeListener {
        void onNetworkStateChange(boolean connected, boolean ignorePrevAction);
    }

    private NetworkStatusChangeListener mNetworkStatusChangeListener;

    public static void initNetworkState(boolean enabled) {
        currentInternetStatus = prevInternetStatus = enabled;
    }

    private Context mContext;

    public NetworkHelper(Context context) {
        mContext = context;
    }

    public interface NetworkTypeChangeListener {
        void onNetworkTypeChanged(NetworkType networkType);
    }

    /**
     * Enum representing various network states.
     */
    public enum NetworkType {
        TYPE_WIFI,
        TYPE_MOBILE,
        TYPE_NOT_CONNECTED,
        TYPE_VPN
    }

    public interface PingResponseListener {
        void onReachable();

        void onFailed();
    }

    /**
     * Skips the request when there is no link and reports failure straight away. In both paths the
     * shared status is written before the caller's callback runs.
     */
    public static void checkApiHealth(PingResponseListener responseListener) {
        if (isNetworkConnected()) {
            RestFunctions restFunctions = new RestFunctions();
            restFunctions.checkApiHealth(new PingResponseListener() {
                @Override
                public void onReachable() {
                    currentInternetStatus = true;
                    if (responseListener != null) {
                        responseListener.onReachable();
                    }
                }

                @Override
                public void onFailed() {
                    currentInternetStatus = false;
                    if (responseListener != null) {
                        responseListener.onFailed();
                    }
                }
            });
        } else {
            currentInternetStatus = false;
            if (responseListener != null) {
                responseListener.onFailed();
            }
        }
    }
}
