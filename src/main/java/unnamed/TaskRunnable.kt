/*
 * Dispatches a Runnable to one of many actions chosen by the type byte, casting first and second
 * to the types that action expects, so a mismatched pair throws ClassCastException only when run
 * is called. Types 0 through 23 have their own branch, and every other byte value, including
 * negative ones, falls through to the bitmap and image view branch. Some branches build further
 * instances of this class: 17 and 19 start a thread that runs 18 or 20 with the same flag. The
 * class holds no state beyond its three fields, so an instance runs the same action each time run
 * is called.
 */
package unnamed

import android.app.ApplicationExitInfo
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.PowerManager
import android.view.Surface
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.b0
import androidx.fragment.app.c0
import androidx.recyclerview.widget.RecyclerView

import app.core.vp

import com.lansano.otpublishers.headless.UI.TVUI.fragments.i0
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.T
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.Y
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.a0
import com.dorrilix.player.controllers.PlayerController

import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

import rbak.dtv.foundation.android.core.MainActivity

/** Runs one of several deferred actions, chosen by [type], on [first] and [second]. */
class TaskRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val type: Byte
) : Runnable {
    override fun run() {
        when (type.toInt()) {
            0 -> {
                val owner = first as PlayerController
                val arg = second as MediaLoadRequest
                // Blocks on the controller future until it completes and publishes the result; the
                // wiring below runs only if getController then returns non-null.
                owner.controllerReady.value = owner.controllerFuture.get()
                owner.getController()?.let { controller ->
                    controller.addListener(owner.sessionState)
                    owner.sessionState.player = controller
                    // compareAndSet from null seeds the playing state only when nothing has set it
                    // yet; an existing value is kept.
                    owner.sessionState.isPlaying.compareAndSet(null, controller.currentState())
                    // Loading comes last, after the listener is added and the session state holds
                    // the player.
                    owner.loadMedia(controller, arg)
                }
            }
            1 -> {
                val owner = first as ListenerRegistry
                val arg = second as RegistryEvent
                // Listeners are notified while the registry lock is held, so changes made under
                // the same lock cannot interleave with the loop; each one receives the event with
                // false.
                synchronized(owner.lock) {
                    owner.listeners.forEach {
                        it.onEvent(arg, false)
                    }
                }
            }
            2 -> {
                (first as UpdateReceiver).receive(second as UpdatePayload)
            }
            3 -> {
                val owner = first as EventChannel
                val arg = second as ChannelElement
                val channel = owner as BufferedEventChannel
                // Only a closed result takes the blocking path below; any other result is cast to
                // SendSuccess.
                val result = channel.trySend(arg)
                if (result !is ClosedResult) {
                    result as SendSuccess
                } else {
                    // a failed immediate attempt is retried by blocking on the task
                    val task = SuspendTask(channel, arg, null, 8)
                    (Blocking.runBlocking(EmptyContext.INSTANCE, task) as SendResult).holder
                }
            }
            4 -> {
                val owner = first as UploadTask
                val arg = second as CountDownLatch
                try {
                    // The upload context is given HIGHEST priority before the upload is started
                    // with argument 1.
                    val context = (owner.contextHolder.context as UploadContext).withPriority(UploadPriority.HIGHEST)
                    UploadRuntime.getInstance().uploader.upload(context, 1)
                } catch (e: Exception) {
                    // failures are ignored; the latch is released either way
                }
                arg.countDown()
            }
            5 -> {
                (first as FontRequestCallback).onFontRetrieved(second as Typeface)
            }
            6 -> {
                val owner = first as ExitInfoReporter
                val arg = second as ApplicationExitInfo
                val core = owner.sdkCore
                val snapshot = core.lastViewSnapshot()
                // Exit info is handled only when the core has a last view snapshot; otherwise a
                // fixed info-level message goes to the internal logger and the exit info is not
                // handled.
                if (snapshot != null) {
                    (owner.exitInfoHandler.value as DefaultExitInfoHandler).handle(arg, snapshot, owner.rumContext)
                } else {
                    ErrorReportingLog.log(core.internalLogger(), LogLevel.INFO, LogTarget.USER, LogMessage(11), null, false, null, 56)
                }
            }
            7 -> {
                (first as ViewBinder).bind(second as View)
            }
            8 -> {
                val owner = first as c0
                val arg = second as b0
                // arg is removed from both b and c, so neither keeps it.
                owner.b.remove(arg)
                owner.c.remove(arg)
            }
            9 -> {
                val owner = first as TextureSurfaceOwner
                val arg = second as SurfaceTexture
                // The old texture and surface are saved before the fields change so they can be
                // released after the switch.
                val oldTexture = owner.surfaceTexture
                val oldSurface = owner.surface
                val newSurface = Surface(arg)
                owner.surfaceTexture = arg
                owner.surface = newSurface
                // Every listener's player moves to the new surface before the old surface and
                // texture are released, so no player is still pointed at a released surface.
                owner.listeners.forEach {
                    it.player.setVideoOutput(newSurface)
                }
                oldTexture?.release()
                oldSurface?.release()
            }
            10 -> {
                val owner = first as OverlayController
                val arg = second as ActivityHolder
                owner.container.rootView().bringToFront()
                MainActivity.showOverlay(arg.activity, owner)
            }
            11 -> {
                val owner = first as SteeringListener
                val arg = second as SteeringManifest
                val holder = (owner.component as PlaybackSource).steeringHolder as SteeringHolder
                val tracker = holder.tracker as SteeringTracker
                // The tracker must already be started, or checkState throws before any clone is
                // added.
                Checks.checkState(tracker.started)
                val clones = arg.clones
                // knownIds is the tracker's own collection, so ids added below also count for
                // later clones in the same manifest.
                val knownIds = tracker.pathwayIds
                val iterator = clones.listIterator(0)
                while (iterator.hasNext()) {
                    val clone = iterator.next() as PathwayClone
                    val baseId = clone.baseId
                    val replacement = clone.uriReplacement
                    val cloneId = clone.id
                    // only clone pathways whose base is known and whose id is still new
                    if (knownIds.contains(baseId) && !knownIds.contains(cloneId)) {
                        val clonedUris = UriListBuilder(4)
                        val baseUris = UriListBuilder(4)
                        val variants = tracker.variants
                        val perVariantUris = replacement.perVariantUris
                        // For each variant the clone URI is taken from the per-variant map when
                        // that map has the variant id, else built by swapping the host of the base
                        // URI; a null result skips the variant, so clonedUris and baseUris stay
                        // paired by index.
                        for (variant in variants as List<VariantEntry>) {
                            val uri = variant.uris.get(baseId) as Uri
                            val key = variant.info.id
                            val clonedUri: Uri? = if (perVariantUris.containsKey(key)) {
                                perVariantUris.get(key) as Uri
                            } else {
                                SteeringTracker.replaceHost(uri, replacement).build()
                            }
                            if (clonedUri != null) {
                                clonedUris.add(clonedUri)
                                baseUris.add(uri)
                            }
                        }
                        // The same URI pairs are applied to the variant, audio and subtitle
                        // groups.
                        SteeringTracker.addClone(clone, tracker.variantGroup, clonedUris, baseUris)
                        SteeringTracker.addClone(clone, tracker.audioGroup, clonedUris, baseUris)
                        SteeringTracker.addClone(clone, tracker.subtitleGroup, clonedUris, baseUris)
                        // Recording cloneId makes a later clone with the same id fail the check
                        // above, so it is never added twice.
                        knownIds.add(cloneId)
                        val registry = tracker.registry
                        val clonedList = clonedUris.build()
                        val baseList = baseUris.build()
                        val trackersByUri = (registry.index as UriTrackerIndex).trackersByUri
                        // The lists were filled in pairs, so index i maps the clone URI to the
                        // base URI it came from.
                        Checks.checkState(clonedList.count == baseList.count)
                        for (i in 0 until clonedList.count) {
                            // Each clone URI joins the tracker of its base URI: the tracker maps
                            // cloneId to the new URI, creates a bundle for that URI or adds the id
                            // to an existing one, and is indexed under the new URI too.
                            val uriTracker = trackersByUri.get(baseList.get(i)) as UriTracker
                            val uri = clonedList.get(i) as Uri
                            uriTracker.state.urisById.put(cloneId, uri)
                            val bundles = uriTracker.bundles
                            val bundle = bundles.get(uri) as UriBundle?
                            if (bundle == null) {
                                bundles.put(uri, UriBundle(uriTracker.owner, uri, cloneId))
                            } else {
                                bundle.ids.add(cloneId)
                            }
                            trackersByUri.put(uri, uriTracker)
                        }
                    }
                }
                // Once all clones are handled, the manifest's time to live is stored and a refresh
                // is scheduled with the constant shown.
                tracker.timeToLive = arg.timeToLive
                tracker.scheduleRefresh(-9223372036854775807L)
            }
            12 -> {
                val owner = first as EventForwarder
                val arg = second as PlaybackEvent
                (owner.target as ResourceHolder).dispatch(arg, 3)
            }
            13 -> {
                val owner = first as Runnable
                val arg = second as CompletionSignal
                // finally makes signal run even when the wrapped Runnable throws, so a waiter on
                // the signal is not left blocked; the exception still propagates.
                try {
                    owner.run()
                } finally {
                    arg.signal()
                }
            }
            14 -> {
                val owner = first as KeyedTask
                val arg = second as List<*>
                (owner.consumer as KeyedListConsumer).accept(owner.key as String, arg)
            }
            15 -> {
                val owner = first as ListenerInvoker
                val arg = second as VideoDimensions
                val player = owner.componentListener.player
                // videoSize is stored before listeners are notified, so a listener that reads it
                // sees the new value.
                player.videoSize = arg
                player.listeners.sendEvent(25, VideoSizeEvent(arg))
            }
            16 -> {
                val owner = first as ListenerInvoker
                val arg = second as DecoderStats
                owner.componentListener.player.analyticsCollector.onDecoderCounters(arg)
            }
            17 -> {
                val owner = first as LockReleaseScheduler
                val arg = second as AtomicBoolean
                val holder = owner.manager as ResourceHolder
                // A release thread starts only if the flag is still set at this moment; branch 18
                // reads it again before releasing.
                if (arg.get()) {
                    Thread(TaskRunnable(holder, arg, 18), "ExoPlayer:WakeLockManager").start()
                }
            }
            18 -> {
                val owner = first as ResourceHolder
                val arg = second as AtomicBoolean
                // The flag is re-read under the holder's lock, so a clear made under that lock
                // before this point keeps the wake lock held; a null resource means nothing is
                // released.
                synchronized(owner) {
                    if (arg.get()) {
                        (owner.resource as PowerManager.WakeLock?)?.release()
                    }
                }
            }
            19 -> {
                val owner = first as LockReleaseScheduler
                val arg = second as AtomicBoolean
                val holder = owner.manager as WifiLockHolder
                if (arg.get()) {
                    Thread(TaskRunnable(holder, arg, 20), "ExoPlayer:WifiLockManager").start()
                }
            }
            20 -> {
                val owner = first as WifiLockHolder
                val arg = second as AtomicBoolean
                // Same double check as branch 18, applied to the Wi-Fi lock under the holder's
                // lock.
                synchronized(owner) {
                    if (arg.get()) {
                        (owner.lock as WifiManager.WifiLock?)?.release()
                    }
                }
            }
            21 -> {
                (first as i0).a(second as ConsentItem)
            }
            22 -> {
                Y.a(first as ConsentItem, second as T)
            }
            23 -> {
                a0.a(first as RecyclerView, second as a0)
            }
            else -> {
                // Any type value not listed above reaches this branch, which casts first to Bitmap
                // and second to ImageView.
                vp.a(first as Bitmap, second as ImageView)
            }
        }
    }
}
