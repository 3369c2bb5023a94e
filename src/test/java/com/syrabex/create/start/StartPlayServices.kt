package com.syrabex.create.start

import android.content.Context
import android.view.KeyEvent
import androidx.mediarouter.media.MediaRouteSelector
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.syrabex.create.player.chromecast.CastOptionsProvider
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * The start's device, with or without Google Play services: with -Dstart.playServices=true (read on each call) the
 * device has them, and GoogleApiAvailability reports them present (SUCCESS); without it (the default) the answer is
 * the library's own for a device that lacks them. [CreateStartRunner] installs it, with [StartCastModule].
 */
@Implements(GoogleApiAvailability::class)
class StartPlayServices {
    @RealObject
    private lateinit var availability: GoogleApiAvailability

    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int =
        if (present()) ConnectionResult.SUCCESS
        else Shadow.directlyOn(
            availability, GoogleApiAvailability::class.java, "isGooglePlayServicesAvailable",
            ClassParameter.from(Context::class.java, context)
        )

    companion object {
        fun present() = System.getProperty("start.playServices") == "true"
    }
}

/**
 * Stand-in for the Cast module of the device's Google Play services (Google's own module, which the cast framework
 * loads from them and which can't be had here), while -Dstart.playServices=true: the app's cast context, with the
 * options of the program's own provider (CastOptionsProvider, which its own build declares) and their receiver's
 * routes, on a network with no cast device (its state NO_DEVICES_AVAILABLE, no session, so no state or session change
 * to tell a listener). Without the setting, the cast framework's own answer (no module: it throws).
 */
@Implements(CastContext::class)
class StartCastModule {
    @Implementation
    fun getCastOptions(): CastOptions = CastOptionsProvider().getCastOptions(RuntimeEnvironment.getApplication())

    @Implementation
    fun getMergedSelector(): MediaRouteSelector = MediaRouteSelector.Builder()
        .addControlCategory(CastMediaControlIntent.categoryForCast(getCastOptions().receiverApplicationId)).build()

    @Implementation
    fun getCastState(): Int = CastState.NO_DEVICES_AVAILABLE

    @Implementation
    fun getSessionManager(): SessionManager = sessionManager

    @Implementation
    fun addCastStateListener(listener: CastStateListener) {}

    @Implementation
    fun removeCastStateListener(listener: CastStateListener) {}

    @Implementation
    fun onDispatchVolumeKeyEventBeforeJellyBean(event: KeyEvent): Boolean = false

    companion object {
        private val castContext: CastContext by lazy { Shadow.newInstanceOf(CastContext::class.java) }
        private val sessionManager: SessionManager by lazy { Shadow.newInstanceOf(SessionManager::class.java) }

        @JvmStatic
        @Implementation
        fun getSharedInstance(context: Context): CastContext =
            if (StartPlayServices.present()) castContext
            else Shadow.directlyOn(CastContext::class.java, "getSharedInstance", ClassParameter.from(Context::class.java, context))
    }

    /** The cast context's session manager: no cast session is ever started. */
    @Implements(SessionManager::class)
    class Sessions {
        @Implementation
        fun getCurrentCastSession(): CastSession? = null

        @Implementation
        fun <T : Session> addSessionManagerListener(listener: SessionManagerListener<T>, type: Class<T>) {}

        @Implementation
        fun <T : Session> removeSessionManagerListener(listener: SessionManagerListener<T>, type: Class<T>) {}
    }
}
