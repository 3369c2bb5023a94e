/*
 * Runs one of several fixed actions, chosen by the kind byte, each time the instance is invoked as
 * a Function0. Most kinds cast the receiver to a particular type and call a reset, load or close
 * method on it, returning Unit. Kinds 2, 3 and 4 ignore the receiver and return a Boolean about
 * the calling thread.
 */
package unnamed

import android.os.Looper
import com.dorrilix.player.core.PlayerActivity
import com.dorrilix.player.extension.overrideTransitionAnimation
import rbak.platform.feature.remoteconfig.impl.page.configproperties.ConfigPropertiesViewModel
import rbak.platform.feature.remoteconfig.impl.page.featureflags.FeatureFlagsViewModel
import rbak.store.android.inapppurchase.ui.InAppPurchaseViewModel
import rbak.store.android.inapppurchase.ui.TvInAppPurchaseViewModel
import rbak.store.android.inapppurchase.ui.productlist.TvMorePlansViewModel

/** Calls the member selected by [kind] on [receiver]. */
internal class BoundInvocation(
    private val kind: Byte,
    private val receiver: Any?,
) : Function0<Any?> {
    /**
     * The one-argument form takes its receiver from ThreadCheckHolder.checker.
     */
    constructor(kind: Byte) : this(kind, ThreadCheckHolder.checker)

    override fun invoke(): Any? {
        // Kinds 9 and 10 share a branch, as do 11 and 12; kind 16 and above, and negative kinds,
        // all fall to the last branch.
        when (kind.toInt()) {
            0 -> (receiver as ConfigPropertiesViewModel).loadConfigProperties()
            1 -> (receiver as ConsentManager2).unregisterReceiver()
            2 -> {
                val text = Thread.currentThread().name
                val needle = "Firebase Background Thread #"
                // Case-sensitive substring test on the thread name: a thread named "Firebase
                // Background Thread #3" yields true here.
                return text.contains(needle, ignoreCase = false)
            }
            3 -> {
                val text = Thread.currentThread().name
                val needle = "Firebase Blocking Thread #"
                return text.contains(needle, ignoreCase = false)
            }
            // True on any thread other than the main one.
            4 -> return !Looper.getMainLooper().isCurrentThread
            5 -> (receiver as PlayerViewModel2).resetSession()
            6 -> {
                val viewModel2 = receiver as PlayerViewModel2
                viewModel2.adapterContext.store()
                    .removeKeys(IndexOverflowHelper.listOf(AttributeKey.AD_BREAK_ID))
            }
            // Extends kind 5: after resetSession it clears three ad flags through networkInfo and
            // then resets adTracker.
            7 -> {
                val viewModel2 = receiver as PlayerViewModel2
                viewModel2.resetSession()
                val networkInfo = viewModel2.networkInfo
                networkInfo.update(stateEntry(PlayerStateFlag.IsAdStarted, false))
                networkInfo.update(stateEntry(PlayerStateFlag.IsPlayingAd, false))
                networkInfo.update(stateEntry(PlayerStateFlag.IsAdLoaded, false))
                viewModel2.adTracker.reset()
            }
            8 -> (receiver as FeatureFlagsViewModel).loadFeatureFlag()
            9,
            10 -> (receiver as InAppPurchaseViewModel).resetProcessState()
            11,
            12 -> (receiver as ProcessStateHolder).processState.setState(PagingLoadHolder(false, PagingLoadState.IDLE))
            13 -> {
                val playerActivity = receiver as PlayerActivity
                playerActivity.finishAndRemoveTask()
                val deviceInfoProvider = playerActivity.deviceInfoProvider
                // The close transition is overridden only after the finish call, and only when the
                // device is not a TV.
                if (!isTvDevice(deviceInfoProvider)) {
                    overrideTransitionAnimation(playerActivity, TransitionType.CLOSE)
                }
            }
            14 -> (receiver as CloseListenerHost).onClosed()
            15 -> (receiver as TvMorePlansViewModel).resetProcessState()
            else -> (receiver as TvInAppPurchaseViewModel).resetProcessState()
        }
        // Every branch that does not return a Boolean ends here, so invoke returns Unit for those
        // kinds.
        return Unit
    }
}
