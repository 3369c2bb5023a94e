/*
 * Tracks the device's default network and keeps a snapshot of its type, carrier name and id, link
 * bandwidths and signal strength for getState. register hooks into ConnectivityManager and seeds
 * the snapshot from the active network. After that, the system's callbacks replace the snapshot
 * when capabilities change or the network is lost, and unregister detaches. Carrier details come
 * from a TelephonyManager-backed reader that exists only between register and unregister. The
 * reader and the snapshot are volatile because callbacks and getState callers can run on different
 * threads.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

public final class NetworkStateCallback
extends ConnectivityManager.NetworkCallback
implements NetworkMonitor {
    public final MonitorConfig settings;
    public final EventLogger logger;
    /**
     * Null when no TelephonyManager was available or after unregister; cellular snapshots then
     * carry no carrier fields.
     */
    public volatile CarrierInfoReader telephony;
    /**
     * Only ever replaced with a new NetworkInfo2 here, so getState returns one whole snapshot.
     */
    public volatile NetworkInfo2 state;

    public NetworkStateCallback(MonitorConfig monitorConfig, EventLogger eventLogger) {
        super();
        this.settings = monitorConfig;
        this.logger = eventLogger;
        // Starts with every network field empty until register or a callback fills it.
        this.state = new NetworkInfo2(null, null, null, null, null, null, null, 127);
    }

    @Override
    public final void register(Context context) {
        Object phoneService = context.getSystemService("phone");
        TelephonyManager telephonyManager = phoneService instanceof TelephonyManager ? (TelephonyManager) phoneService : null;
        this.telephony = telephonyManager != null ? new CarrierInfoReader(telephonyManager, this.logger, this.settings) : null;
        Object connectivityService = context.getSystemService("connectivity");
        ConnectivityManager connectivityManager = connectivityService instanceof ConnectivityManager ? (ConnectivityManager) connectivityService : null;
        if (connectivityManager == null) {
            // Without ConnectivityManager nothing is registered and the snapshot keeps its initial
            // empty values.
            QualifiedValues3.logWithDefaults(this.logger, LogLevel2.ERROR, Audience.USER, new LogMessageSupplier((byte) 25), null, false, null, 56);
            return;
        }
        try {
            connectivityManager.registerDefaultNetworkCallback(this);
            // Seeds the snapshot from the network active now, so getState has data before the
            // first callback arrives; skipped when either the network or its capabilities is null.
            Network activeNetwork = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            if (activeNetwork != null && networkCapabilities != null) {
                this.onCapabilitiesChanged(activeNetwork, networkCapabilities);
            }
        }
        catch (SecurityException e) {
            // A failure while registering or seeding, a denied permission included, leaves the
            // snapshot as NETWORK_OTHER with no details.
            QualifiedValues3.logWithDefaults(this.logger, LogLevel2.ERROR, Audience.USER, new LogMessageSupplier((byte) 26), e, false, null, 48);
            this.state = new NetworkInfo2(NetworkType2.NETWORK_OTHER, null, null, null, null, null, null, 126);
        }
        catch (Exception e) {
            QualifiedValues3.logWithDefaults(this.logger, LogLevel2.ERROR, Audience.USER, new LogMessageSupplier((byte) 27), e, false, null, 48);
            this.state = new NetworkInfo2(NetworkType2.NETWORK_OTHER, null, null, null, null, null, null, 126);
        }
    }

    @Override
    public final void unregister(Context context) {
        // Cleared first so callbacks still in flight stop reading carrier data, even if
        // unregistering then fails.
        this.telephony = null;
        Object connectivityService = context.getSystemService("connectivity");
        ConnectivityManager connectivityManager = connectivityService instanceof ConnectivityManager ? (ConnectivityManager) connectivityService : null;
        if (connectivityManager == null) {
            QualifiedValues3.logWithDefaults(this.logger, LogLevel2.ERROR, Audience.USER, new LogMessageSupplier((byte) 28), null, false, null, 56);
            return;
        }
        try {
            connectivityManager.unregisterNetworkCallback(this);
        }
        catch (SecurityException e) {
            QualifiedValues3.logWithDefaults(this.logger, LogLevel2.ERROR, Audience.USER, new LogMessageSupplier((byte) 29), e, false, null, 48);
        }
        catch (RuntimeException e) {
            QualifiedValues3.logWithDefaults(this.logger, LogLevel2.ERROR, Audience.USER, new NetworkLogMessageSupplier((byte) 0), e, false, null, 48);
        }
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        // Transport ids follow NetworkCapabilities: 0 cellular, 1 Wi-Fi, 2 Bluetooth, 3 Ethernet.
        // When several are present, the first match in the order Wi-Fi, Ethernet, cellular,
        // Bluetooth wins. A network with both Wi-Fi and cellular is therefore reported as
        // NETWORK_WIFI, yet its cellular flag still triggers the carrier lookups below.
        boolean cellular = networkCapabilities.hasTransport(0);
        NetworkType2 networkType = networkCapabilities.hasTransport(1) ? NetworkType2.NETWORK_WIFI : (networkCapabilities.hasTransport(3) ? NetworkType2.NETWORK_ETHERNET : (networkCapabilities.hasTransport(0) ? NetworkType2.NETWORK_CELLULAR : (networkCapabilities.hasTransport(2) ? NetworkType2.NETWORK_BLUETOOTH : NetworkType2.NETWORK_OTHER)));
        String operatorName;
        CarrierInfoReader carrierInfoReader;
        // The volatile reader is copied to a local once, so a concurrent unregister cannot null it
        // between the check and the use.
        if (cellular && (carrierInfoReader = this.telephony) != null) {
            TelephonyManager telephonyManager = (TelephonyManager) carrierInfoReader.first;
            try {
                // With carrier id support the name comes from the SIM carrier id; otherwise the
                // network operator name is used, and an empty name counts as absent.
                if (((NetworkCapabilityConfig) carrierInfoReader.third).carrierIdSupported) {
                    CharSequence simCarrierIdName = telephonyManager.getSimCarrierIdName();
                    operatorName = simCarrierIdName != null ? simCarrierIdName.toString() : null;
                } else {
                    operatorName = telephonyManager.getNetworkOperatorName();
                    if (operatorName == null || operatorName.length() <= 0) {
                        operatorName = null;
                    }
                }
            }
            catch (RuntimeException e) {
                // A failing telephony call is logged to maintainers and telemetry, and only this
                // field becomes null; the rest of the snapshot is still built.
                QualifiedValues3.logToAudiences((EventLogger) carrierInfoReader.second, LogLevel2.ERROR, IndexOverflowHelper.toSet(new Audience[]{Audience.MAINTAINER, Audience.TELEMETRY}), new NetworkLogMessageSupplier((byte) 2), e, null, 48);
                operatorName = null;
            }
        } else {
            operatorName = null;
        }
        Long carrierId;
        CarrierInfoReader carrierInfoReader2;
        if (cellular && (carrierInfoReader2 = this.telephony) != null) {
            TelephonyManager telephonyManager = (TelephonyManager) carrierInfoReader2.first;
            try {
                if (((NetworkCapabilityConfig) carrierInfoReader2.third).carrierIdSupported) {
                    int simCarrierId = telephonyManager.getSimCarrierId();
                    // -1 stands for an unknown carrier
                    carrierId = simCarrierId == -1 ? null : Long.valueOf((long) simCarrierId);
                } else {
                    String networkOperator = telephonyManager.getNetworkOperator();
                    if (networkOperator != null && networkOperator.length() > 0) {
                        // Without carrier id support, a non-empty network operator string is
                        // parsed in base 10 by parseLongOrNull.
                        carrierId = StringUtils2.parseLongOrNull(10, networkOperator);
                    } else {
                        carrierId = null;
                    }
                }
            }
            catch (RuntimeException e) {
                QualifiedValues3.logToAudiences((EventLogger) carrierInfoReader2.second, LogLevel2.ERROR, IndexOverflowHelper.toSet(new Audience[]{Audience.MAINTAINER, Audience.TELEMETRY}), new NetworkLogMessageSupplier((byte) 1), e, null, 48);
                carrierId = null;
            }
        } else {
            carrierId = null;
        }
        // A bandwidth of zero or below is stored as null rather than as a number.
        Long l = networkCapabilities.getLinkUpstreamBandwidthKbps() > 0 ? Long.valueOf(networkCapabilities.getLinkUpstreamBandwidthKbps()) : null;
        Long l2 = networkCapabilities.getLinkDownstreamBandwidthKbps() > 0 ? Long.valueOf(networkCapabilities.getLinkDownstreamBandwidthKbps()) : null;
        // Signal strength is kept only when the config enables it and the value is not
        // Integer.MIN_VALUE, which NetworkCapabilities reports for an unspecified strength.
        // settings must be a NetworkCapabilityConfig or this cast throws.
        Long signalStrength = ((NetworkCapabilityConfig) this.settings).signalStrengthSupported && networkCapabilities.getSignalStrength() != Integer.MIN_VALUE ? Long.valueOf(networkCapabilities.getSignalStrength()) : null;
        this.state = new NetworkInfo2(networkType, operatorName, carrierId, l, l2, signalStrength, null, 64);
    }

    @Override
    public final void onLost(Network network) {
        super.onLost(network);
        // Loss of the default network resets the snapshot to NETWORK_NOT_CONNECTED with no carrier
        // or link details.
        this.state = new NetworkInfo2(NetworkType2.NETWORK_NOT_CONNECTED, null, null, null, null, null, null, 126);
    }

    @Override
    public final NetworkInfo2 getState() {
        return this.state;
    }
}
