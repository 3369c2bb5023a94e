/*
 * Stand-in for the device's input system service (input, behind android.hardware.input.InputManager): an input
 * event that an app injects (Instrumentation.sendKeyDownUpSync, as the voice keystroke handler does) goes to the
 * focused window on the main thread, as the device's input dispatcher sends it. Not part of the app: a TV start
 * registers it with the TV provider stand-ins.
 */
package com.android.server.input

import android.hardware.input.IInputManager
import android.hardware.input.InputManager
import android.os.Handler
import android.os.Looper
import android.view.InputEvent
import android.view.KeyEvent
import android.view.View
import android.view.WindowManagerGlobal
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class InputManagerStandIn(private val log: (String) -> Unit = ::println) : IInputManager.Default() {

    override fun injectInputEvent(event: InputEvent, mode: Int): Boolean = injectInputEventToTarget(event, mode, -1)

    override fun injectInputEventToTarget(event: InputEvent, mode: Int, targetUid: Int): Boolean {
        val handled = CountDownLatch(1)
        var delivered = false
        Handler(Looper.getMainLooper()).post {
            val global = WindowManagerGlobal.getInstance()
            val windows = global.viewRootNames.mapNotNull { global.getRootView(it) }
                .filter { it.isAttachedToWindow && it.visibility == View.VISIBLE }
            val window = windows.lastOrNull { it.hasWindowFocus() } ?: windows.lastOrNull()
            if (window != null) {
                log("[input] ${(event as? KeyEvent)?.let { "key ${it.keyCode} " + if (it.action == KeyEvent.ACTION_DOWN) "down" else "up" } ?: event}")
                window.viewRootImpl.dispatchInputEvent(event)
                delivered = true
            }
            handled.countDown()
        }
        // The caller waits (not on the main thread) until the event reached the window, unless it asked not to.
        if (mode == InputManager.INJECT_INPUT_EVENT_MODE_ASYNC) return true
        return handled.await(5, TimeUnit.SECONDS) && delivered
    }
}
