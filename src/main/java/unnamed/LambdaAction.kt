/*
 * Wraps a target object and a numeric kind into a no-argument function. Its invoke casts the
 * target to the type that kind expects and runs one fixed action on it. Kind and target type must
 * therefore be paired correctly at construction. The result comes back as Any?, and the caller
 * must cast it to whatever that branch produces.
 */
package unnamed

import android.os.Bundle
import androidx.compose.foundation.text.c
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.material.BackdropScaffoldState
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.n
import androidx.compose.material.ripple.AndroidRippleIndicationInstance
import androidx.compose.material.ripple.AndroidRippleNode
import androidx.compose.ui.draganddrop.AndroidDragAndDropManager
import androidx.compose.ui.draw.BlockDropShadowNode
import androidx.compose.ui.draw.BlockInnerShadowNode
import androidx.compose.ui.platform.AndroidPlatformTextInputSession
import androidx.compose.ui.platform.AndroidTextToolbar
import androidx.compose.ui.platform.ComposeViewContext
import androidx.compose.ui.text.AnnotatedString
import com.dorrilix.player.R
import com.brarito.core.mol.molgameicc.presentation.common.viewmodel.BaseViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import rbak.account.ui.changepassword.ChangePasswordViewModel
import rbak.dtv.foundation.android.core.SignInPromptState
import rbak.dtv.foundation.android.core.showSignInPromptAction
import rbak.dtv.foundation.android.extensions.HeaderCollapseState
import rbak.dtv.foundation.android.managers.AppSetupManager
import rbak.dtv.foundation.android.models.shared.ChannelUiState
import rbak.dtv.foundation.android.screens.epg.common.EpgChannelWheel
import rbak.dtv.foundation.android.screens.epg.common.v2.expandHeader
import rbak.dtv.foundation.android.screens.epg.common.v2.wheelPageCount
import rbak.dtv.foundation.android.views.shared.createSelectedDateState
import rbak.platform.feature.remoteconfig.impl.page.configproperties.ConfigPropertiesViewModel

// Runs one of several small actions on the captured target, picked by kind.
class LambdaAction(val target: Any, val kind: Byte) : () -> Any? {
    /**
     * Dispatch is on kind as an Int. Any value not listed, including negative bytes and 29 through
     * 127, falls to the else branch. A target of the wrong type for its kind throws
     * ClassCastException before any action runs.
     */
    override fun invoke(): Any? = when (kind.toInt()) {
        // Starts UserInfoFetchCoroutine in the target's scope and returns Unit rather than the Job
        // that launch produces, so the caller cannot wait on or cancel the coroutine through this
        // result.
        0 -> (target as AccountManagerImpl).let {
            it.scope.launch(block = UserInfoFetchCoroutine(it, null, 0))
            Unit
        }
        1 -> (target as RumTrackingHost).let {
            // Returns whatever core().createExecutor gives for this name; each invoke calls it
            // again.
            it.core().createExecutor("rum-activity-tracking")
        }
        2 -> (target as EventTracker).let {
            it.propertyBuilder.buildUniversalProperties()
        }
        3 -> (target as Ref.BooleanRef).let {
            AndroidDragAndDropManager.a(it)
        }
        4 -> (target as AndroidPlatformTextInputSession).let {
            AndroidPlatformTextInputSession.b(it)
        }
        5 -> (target as AndroidRippleIndicationInstance).let {
            AndroidRippleIndicationInstance.b(it)
        }
        6 -> (target as AndroidRippleNode).let {
            AndroidRippleNode.b(it)
        }
        7 -> (target as TextContextMenuDataProvider).let {
            AndroidTextContextMenuToolbarProvider.g(it)
        }
        8 -> (target as AndroidTextToolbar).let {
            AndroidTextToolbar.a(it)
        }
        9 -> (target as SignInPromptState).let {
            showSignInPromptAction(it)
        }
        10 -> (target as AppSetupManager).let {
            AppSetupManager.getTerritoryCode(it)
        }
        // Kinds 11 and 24 both return a fresh iterator: over an array here, and over any Iterable
        // in kind 24.
        11 -> (target as Array<*>).let {
            it.iterator()
        }
        12 -> (target as BoundedQueue).let {
            StringJoin.prefixed(it.capacity, "BackPressuredBlockingQueue reached capacity:")
        }
        13 -> (target as BackdropScaffoldState).let {
            BackdropScaffoldState.c(it)
        }
        14 -> (target as BaseViewModel).let {
            BaseViewModel.initialStateOf(it)
        }
        15 -> (target as AnnotatedString).let {
            c(it)
        }
        16 -> (target as BoundObserver).let {
            BoundObserver.onInvoke(it)
        }
        17 -> (target as BlockDropShadowNode).let {
            BlockDropShadowNode.b(it)
        }
        18 -> (target as BlockInnerShadowNode).let {
            BlockInnerShadowNode.b(it)
        }
        19 -> (target as BottomSheetScaffoldState).let {
            n(it)
        }
        // The target is a boxed Long, passed straight to createSelectedDateState.
        20 -> (target as Long).let {
            createSelectedDateState(it)
        }
        21 -> (target as ChangePasswordViewModel).let {
            // Sends ChangePasswordCloseAction through the view model and returns Unit.
            it.emitAction(ChangePasswordCloseAction)
            Unit
        }
        22 -> (target as ChannelUiState).let {
            ChannelUiState.shouldHideCalendarFor(it)
        }
        23 -> (target as ItemDeduplicator).let {
            // Reads the receiver id string resource through the target's context and maps it to a
            // category.
            val category = MediaRouteAdapter.categoryForReceiver(it.context.getString(R.string.chromecast_receiver_id))
            val categories = java.util.ArrayList<String>()
            // The list is new and empty here, so it always ends with just this one category. The
            // same list then goes into the bundle under "controlCategories" and into
            // RouteSelector.
            if (!categories.contains(category)) {
                categories.add(category)
            }
            val bundle = Bundle()
            bundle.putStringArrayList("controlCategories", categories)
            RouteSelector(bundle, categories)
        }
        24 -> (target as Iterable<*>).let {
            it.iterator()
        }
        25 -> (target as EpgChannelWheel).let {
            wheelPageCount(it)
        }
        26 -> (target as HeaderCollapseState).let {
            expandHeader(it)
        }
        27 -> (target as ObjectPair).let {
            PairOperations.resolve(it)
        }
        28 -> (target as ComposeViewContext).let {
            ComposeViewContext.g(it)
        }
        else -> (target as ConfigPropertiesViewModel).let {
            // Reached for every kind not matched above, so a bad kind surfaces as a
            // ClassCastException unless the target happens to be a ConfigPropertiesViewModel.
            ConfigPropertiesViewModel.resolveConfigProperties(it)
        }
    }
}
