/*
 * Sends a screen-view analytics event when a composable first appears and again each time its
 * lifecycle returns to started after being stopped. Both public composables follow the same
 * pattern: a launched effect sends the first event, while `TrackLifecycleEvents` registers a
 * lifecycle observer whose start and stop callbacks flip a remembered `wasStopped` flag. A repeat
 * event is sent only when `isTracked` is set and a stop came before the start. Every event goes
 * through `sendScreenView`, which hands the API a copy of the event with a rebuilt property map.
 */
package com.dorrilix.analytics.android

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dorrilix.analytics.models.Event
import unnamed.AnalyticsApi
import unnamed.LocalAnalyticsApi

@Composable
fun TrackScreenView(
    event: Event.ScreenViewedEvent,
    analyticsApi: AnalyticsApi = LocalAnalyticsApi.current
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Blocks a resend from `onStart` until the initial effect has sent its first event.
    val isTracked = remember { mutableStateOf(false) }
    val wasStopped = remember { mutableStateOf(false) }

    // Keyed on `Unit`, so the initial event fires once per entry into composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        sendScreenView(event, analyticsApi)
        isTracked.value = true
    }

    TrackLifecycleEvents(
        lifecycleOwner,
        onStart = {
            // Track again when the screen comes back after being stopped
            if (isTracked.value && wasStopped.value) {
                // For example, going to the background and returning produces `ON_STOP` then
                // `ON_START`, which sends a second event.
                sendScreenView(event, analyticsApi)
            }
            wasStopped.value = false
        },
        onStop = { wasStopped.value = true }
    )
}

@Composable
fun <T> TrackScreenViewDynamicData(
    data: T,
    createEvent: (data: T) -> Event.ScreenViewedEvent,
    analyticsApi: AnalyticsApi = LocalAnalyticsApi.current
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val isTracked = remember { mutableStateOf(false) }
    val latestData = remember { mutableStateOf<T?>(null) }
    val wasStopped = remember { mutableStateOf(false) }

    // Keyed on `data`, so each new value restarts the effect and sends a fresh event built from
    // it.
    LaunchedEffect(data) {
        latestData.value = data
        sendScreenView(createEvent(data), analyticsApi)
        isTracked.value = true
    }

    TrackLifecycleEvents(
        lifecycleOwner,
        onStart = {
            // Track again with the latest data when the screen comes back after being stopped
            if (isTracked.value && wasStopped.value) {
                // The `?: data` fallback covers a `null` in `latestData`, which happens before the
                // effect has run or when `T` itself holds `null`.
                sendScreenView(createEvent(latestData.value ?: data), analyticsApi)
            }
            wasStopped.value = false
        },
        onStop = { wasStopped.value = true }
    )
}

@Composable
private fun TrackLifecycleEvents(
    lifecycleOwner: LifecycleOwner,
    onStart: () -> Unit,
    onStop: () -> Unit
) {
    // Re-registers the observer whenever `lifecycleOwner` changes, and removes it on dispose so
    // the lifecycle stops calling into a composable that has left.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> onStart()
                Lifecycle.Event.ON_STOP -> onStop()
                else -> {}
            }
        }

        // A lifecycle that is already started replays `ON_START` to a new observer; `wasStopped`
        // is still false at that point, so no duplicate event is sent.
        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

fun sendScreenView(event: Event.ScreenViewedEvent, analyticsApi: AnalyticsApi) {
    // The event's properties are copied into a new map before the copied event is tracked.
    val newProperties = buildMap {
        putAll(event.properties)
    }
    analyticsApi.track(event.copy(properties = newProperties))
}
