/*
 * Hosts the app-wide player fragment from CreateApp in full screen and landscape. Both containers
 * start hidden. One second after onStart the player view is added, the containers are revealed and
 * the player switches to FULLSCREEN mode. onStop cancels that step if it has not run yet.
 */
package com.syrabex.create.mvvm.views.activities

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.player.chromecast.CastActivity
import laola1.wrc.R

class PipViewActivity : CastActivity() {

    private var onNowAndNextPlayer: FrameLayout? = null
    private var rootView: View? = null
    /**
     * Created without an explicit Looper, so it posts to the looper of the thread that creates the
     * activity, the main thread.
     */
    private val attachHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pip_view)
        onNowAndNextPlayer = findViewById(R.id.onNowAndNextPlayer)
        rootView = findViewById(R.id.root_view)
        onNowAndNextPlayer?.visibility = View.GONE
        rootView?.visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        // The shared player's context is set at once, but its view is added only after the 1000 ms
        // delay below.
        CreateApp.getPlayerFragment().setContext(this)
        attachHandler.postDelayed(Runnable {
            onNowAndNextPlayer?.addView(CreateApp.getPlayerFragment())
            CreateApp.getPlayerFragment().onUserHintLeave()
            rootView?.visibility = View.VISIBLE
            onNowAndNextPlayer?.visibility = View.VISIBLE
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            CreateApp.getPlayerFragment().playerInterface.switchPlayerSizeMode(
                PlayerSize.Mode.FULLSCREEN
            )
        }, 1000)
    }

    override fun onStop() {
        // Clearing all pending messages stops the delayed attach from running after the activity
        // has stopped.
        attachHandler.removeCallbacksAndMessages(null)
        super.onStop()
    }

    override fun onUserLeaveHint() {
        CreateApp.getPlayerFragment().onUserHintLeave()
    }

    fun removePlayerView() {
        onNowAndNextPlayer?.removeView(CreateApp.getPlayerFragment())
    }

    override fun performOrientationEnforcement(): Boolean {
        return false
    }
}
