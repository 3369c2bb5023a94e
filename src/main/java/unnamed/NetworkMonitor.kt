package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Whether the device can reach the internet now, kept up to date.
 */
interface NetworkMonitor {
    /** True while a network with internet access is available. */
    val isOnline: StateFlow<Boolean>

    fun isConnected(): StateFlow<Boolean> = isOnline
}

/**
 * Follows the system's connectivity: online while at least one network that has internet
 * access is up.
 */
class NetworkMonitorImpl(context: Context) : NetworkMonitor {
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
    private val networks = mutableSetOf<Network>()
    private val online = MutableStateFlow(currentlyOnline())

    override val isOnline: StateFlow<Boolean> = online.asStateFlow()

    init {
        val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        connectivityManager?.registerNetworkCallback(
            request,
            object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) = update { networks.add(network) }

                override fun onLost(network: Network) = update { networks.remove(network) }
            },
        )
    }

    private fun update(change: () -> Unit) = synchronized(networks) {
        change()
        online.value = networks.isNotEmpty() || currentlyOnline()
    }

    private fun currentlyOnline(): Boolean {
        val manager = connectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
