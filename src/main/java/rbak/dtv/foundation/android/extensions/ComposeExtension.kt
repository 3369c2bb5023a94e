package rbak.dtv.foundation.android.extensions

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.relocation.BringIntoViewResponder
import androidx.compose.foundation.relocation.bringIntoViewResponder
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider
import androidx.hilt.lifecycle.viewmodel.compose.rememberHiltViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import rbak.dtv.foundation.android.cards.shared.PollingViewModel
import rbak.dtv.foundation.android.core.UITestSettings
import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme
import unnamed.ProductModel

/**
 * Common card's corner shape rounded by [CardRoundedCornerShapeSizeInDp]
 */
@Composable
fun CardRoundCornerShape() = RoundedCornerShape(CardRoundedCornerShapeSizeInDp())

/**
 * Shape with default size for rounded corner
 *
 */
@Composable
fun RoundCornerShape() = RoundedCornerShape(RoundedCornerShapeSizeInDp())

/**
 *
 * Extenstion method to add responder to add Rect as parent for bringintoview
 *
 * @param myRect
 */
fun Modifier.bringIntoViewResponder(myRect: Rect) = composed {
    val responder = remember {
        object : BringIntoViewResponder {
            /**
             * The child's rect is ignored, and calculateRectForParent always returns myRect, so
             * parents bring myRect into view whatever child made the request.
             */
            override suspend fun bringChildIntoView(localRect: () -> Rect?) {
                // We ignore child requests.
            }

            override fun calculateRectForParent(localRect: Rect): Rect {
                return myRect
            }
        }
    }

    bringIntoViewResponder(responder)
}

/**
 *
 * Composable method to observe lifecycle events over the Composable
 *
 * @param onPause Executed on the composition following a pause event
 * @param onResume Executed on the composition following a resume event
 */
@Composable
fun ObserveLifecycleEvents(
    onPause: (@Composable () -> Unit)? = null,
    onResume: (@Composable () -> Unit)? = null,
) {
    val onResumeMutable = remember { mutableStateOf(false) }
    val onPauseMutable = remember { mutableStateOf(false) }

    // Lifecycle events only set a flag. The composable callbacks run in the recomposition that
    // follows, and the flag is reset so each event invokes its callback once.
    if (onResumeMutable.value) {
        onResume?.invoke()
        onResumeMutable.value = false
    }
    if (onPauseMutable.value) {
        onPause?.invoke()
        onPauseMutable.value = false
    }

    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        onResumeMutable.value = true
    }
    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) {
        onPauseMutable.value = true
    }
}

/**
 * Registers the product model for polling when it has a positive refresh rate
 * and returns the latest polled model
 *
 * @param p product model, its id keys the polling view model
 * @param isCardVisible if card is visible on screen, null leaves the visibility untouched
 * @return latest polled model, or [p] when none is available
 */
@Composable
fun createAndManagePollingLifecycle(p : ProductModel, isCardVisible: Boolean?=null): ProductModel {
    // A null or non-positive refreshRate creates no view model, so the effects below do nothing
    // and p is returned unchanged.
    val productModel: PollingViewModel? = if (p.refreshRate?.let{it>0L}?:false) {
        val card = p

        // Get the ViewModelStoreOwner from the current context
        val viewModelStoreOwner = LocalViewModelStoreOwner.current

        // Ensure the ViewModelStoreOwner is not null
        if (viewModelStoreOwner != null) {
            // Create a Hilt ViewModel factory
            val factory = rememberHiltViewModelFactory(viewModelStoreOwner)

            // Create the ViewModel with Hilt dependencies
            viewModel<PollingViewModel>(
                viewModelStoreOwner = viewModelStoreOwner,
                key = card.id,
                factory = factory,
                extras = (viewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            )
        } else {
            // Handle the case where ViewModelStoreOwner is null
            error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        }
    } else {
        null
    }

    // The remembered object gives this call site a stable identity across recompositions, so the
    // view model can tell apart cards that share one id and view model.
    val calledFrom = remember{Object()}
    // Keyed on p, so the effect also restarts when the model changes. onPauseOrDispose runs on
    // pause, on leaving composition and before each restart, which keeps each registration paired
    // with one release.
    LifecycleResumeEffect(p) {
        productModel?.onViewCreated(p, calledFrom)
        onPauseOrDispose {
            productModel?.onViewDestroyedOrPaused(calledFrom)
        }
    }
    LaunchedEffect(isCardVisible){
        // LaunchedEffect reruns only when isCardVisible changes. A null value sends no visibility
        // update.
        if(isCardVisible!=null){
            productModel?.onVisibilityChanged(isCardVisible, calledFrom)
        }

    }


    val state = productModel?.let {
        it.model.collectAsStateWithLifecycle()
    }
    // Falls back to p when no polling view model exists or the polled value is null.
    return state?.value?:p
}


/**
 * Hide Android task-bar
 *
 *
 */
@Composable
fun HideTaskbar() {
    val view = LocalView.current
    // Inside a dialog the dialog's own window is used, and otherwise the activity's window.
    val window = (view.parent as? DialogWindowProvider)?.window
        ?: view.context.findActivity().window
    val controller = WindowInsetsControllerCompat(window, view)
    controller.hide(WindowInsetsCompat.Type.navigationBars())
    controller.show(WindowInsetsCompat.Type.statusBars())
}

/**
 * Show Android task-bar
 *
 *
 */
@Composable
fun ShowTaskbar() {
    val view = LocalView.current
    // Inside a dialog the dialog's own window is used, and otherwise the activity's window.
    val window = (view.parent as? DialogWindowProvider)?.window
        ?: view.context.findActivity().window
    val controller = WindowInsetsControllerCompat(window, view)
    controller.show(WindowInsetsCompat.Type.navigationBars())
}

/**
 * Applies the device dependent main background,
 * transparent or the theme's dark4 color
 */
@Composable
fun Modifier.mainBackground(): Modifier {
    return this.background(
        Value.forDevice(
            Color.Transparent,
            Theme.colors.dark4,
            Theme.colors.dark4,
        ),
    )
}

@Composable
fun Modifier.navigationBarPadding(): Modifier {
    // Padding is added only when the navigation bar is not fully gestural.
    return if (!LocalContext.current.isNavigationBarFullyGestural())
        this.navigationBarsPadding()
    else this
}

/**
 * Skip composable under ui tests
 * @param content content to skip
 */
@Composable
fun SkipInUITest(content: @Composable () -> Unit) {
    if (!UITestSettings.isUnderTest) {
        content()
    }
}
