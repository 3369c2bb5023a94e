/*
 * Turns lifecycle resume and pause events into one-shot composable callbacks, and gives activities
 * a slide-out exit animation through whichever transition API the platform version offers.
 */
package com.dorrilix.player.extension

import android.app.Activity
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.dorrilix.player.R
import unnamed.Transition

@Composable
fun ObserveLifecycleEvents(
    onPause: (@Composable () -> Unit)? = null,
    onResume: (@Composable () -> Unit)? = null
) {
    // Set by the lifecycle effects below; the write triggers a recomposition, where the matching
    // callback is composed and the flag cleared, so the callback is not composed again until the
    // next event.
    val resumedState = remember { mutableStateOf(false) }
    val pausedState = remember { mutableStateOf(false) }

    if (resumedState.value) {
        onResume?.invoke()
        resumedState.value = false
    }

    if (pausedState.value) {
        onPause?.invoke()
        pausedState.value = false
    }

    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        resumedState.value = true
    }

    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) {
        pausedState.value = true
    }
}

fun Activity.overrideTransitionAnimation(transition: Transition) {
    val animEnd: Int = R.anim.slide_out
    // API 34 and above register the animation per open or close direction; older versions use the
    // pending-transition call. An enter animation of 0 means none.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        val type: Int = when (transition) {
            Transition.OPEN -> Activity.OVERRIDE_TRANSITION_OPEN
            Transition.CLOSE -> Activity.OVERRIDE_TRANSITION_CLOSE
        }

        overrideActivityTransition(type, 0, animEnd)
    }
    else {
        overridePendingTransition(0, animEnd)
    }
}
