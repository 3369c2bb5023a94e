/*
 * Reports whether the device has a validated network, either once or as Compose State.
 * queryConnectionState scans every network the ConnectivityManager lists. connectivityState seeds
 * produceState with that scan and also passes it a ConnectivityProducer remembered per manager.
 * currentConnectionState keeps a single scan.
 */
package com.brarito.core.mol.ui.common.components

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import unnamed.Connected
import unnamed.ConnectionState
import unnamed.ConnectivityProducer
import unnamed.Disconnected

// Connected as soon as any network reports a validated connection.
fun queryConnectionState(manager: ConnectivityManager): ConnectionState {
    manager.allNetworks.forEach { network ->
        val capabilities = manager.getNetworkCapabilities(network)
        // A null capabilities result fails the == true test, so that network is skipped; an empty
        // network list ends in Disconnected.
        if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true) {
            return Connected
        }
    }
    return Disconnected
}

@Composable
fun connectivityState(): State<ConnectionState> {
    val manager = LocalContext.current.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // This scan runs on every recomposition, but produceState uses initialValue only on first
    // composition.
    val initial = queryConnectionState(manager)
    val producer = remember(manager) { ConnectivityProducer(manager) }
    return produceState(initialValue = initial, producer)
}

@Composable
fun currentConnectionState(): ConnectionState {
    val context = LocalContext.current
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // With no keys, the scan runs once per composition, so later connectivity changes are not
    // reflected.
    return remember {
        queryConnectionState(manager)
    }
}
