/*
 * Holds a deferred action that takes two captured values and a byte kind, and runs it later
 * through invoke. Each constructor stores the two values and a kind. invoke switches on the kind,
 * casts the values to the types that branch expects and runs that branch's action. The casts are
 * unchecked, so a caller that pairs a kind with values of the wrong types gets a
 * ClassCastException only when invoke runs. Branches that only cause side effects return
 * UnitValue.INSTANCE. The others return the result of the call they forward to, or a message
 * string.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import androidx.compose.foundation.text.modifiers.SelectableTextAnnotatedStringNode
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.SelectionManager_androidKt
import androidx.compose.material.DismissValue
import androidx.compose.material.SwipeToDismissKt
import androidx.compose.material3.SwipeToDismissBoxKt
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NextFrameEndCallbackQueue
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import androidx.compose.runtime.retain.RetainKt
import androidx.compose.runtime.retain.RetainedValueHolder
import androidx.compose.runtime.retain.RetainedValuesStore
import androidx.compose.ui.graphics.painter.Painter
import androidx.work.impl.WorkDatabase
import com.datadog.android.rum.internal.domain.scope.RumRawEvent
import com.datadog.android.rum.internal.domain.scope.f
import kotlin.jvm.internal.Ref
import kotlinx.serialization.descriptors.SerialDescriptor
import rbak.dtv.foundation.android.cards.shared.PollingViewModel
import rbak.dtv.foundation.android.models.shared.TalentSocialLinkModel
import rbak.dtv.foundation.android.pagination.ProductPagingViewModel
import rbak.dtv.foundation.android.screens.onboarding.OnboardingHandlerKt
import rbak.dtv.foundation.android.screens.onboarding.OnboardingUpsellViewModel
import rbak.dtv.foundation.android.screens.onboarding.OnboardingViewModel
import rbak.dtv.foundation.android.screens.pin.PinRouteKt
import rbak.dtv.foundation.android.screens.pin.PinViewModel
import rbak.dtv.foundation.android.views.mobile.TalentMoreDetailsSheetKt
import rbak.dtv.foundation.android.views.shared.RailsViewKt
import rbak.store.android.inapppurchase.ui.TvInAppPurchaseViewModel
import rbak.store.android.inapppurchase.ui.productlist.TvMorePlansViewModel

/**
 * Deferred action whose behaviour is selected by [kind]; [first] and [second] are the captured values.
 */
class CallbackDispatcher : Invokable {
    /**
     * Picks the branch in invoke. Values 0 to 28 each have their own branch, and any other value
     * falls through to the else branch, which handles social-link clicks.
     */
    val kind: Byte
    val first: Any?
    val second: Any?

    constructor(listener: NetworkConstraintListener, connectivityManager: ConnectivityManager) {
        // Fixes kind 21 and puts the manager in first and the listener in second, which is the
        // order the kind 21 branch reads them back in.
        kind = 21
        this.second = listener
        this.first = connectivityManager
    }

    /**
     * General form: the caller chooses the kind and must supply values of the types that branch
     * casts to.
     */
    constructor(first: Any?, second: Any?, kind: Byte) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Fixes kind 6, where second becomes the second value quoted in the conflict message; the
     * marker argument is never read.
     */
    constructor(first: Any?, second: String, marker: ConstructorMarker?) {
        kind = 6
        this.first = first
        this.second = second
    }

    /**
     * Reads only the stored fields, so calling it again repeats the same action with the same
     * captured values.
     */
    override operator fun invoke(): Any? = when (kind.toInt()) {
        // Unregisters one callback directly, without going through the shared registry that kind
        // 21 maintains.
        0 -> {
            (first as ConnectivityManager).unregisterNetworkCallback(second as ConstraintNetworkCallback)
            UnitValue.INSTANCE
        }

        1 -> NextFrameEndCallbackQueue.a(first as NextFrameEndCallbackQueue, second as Invokable)

        2 -> {
            // Builds the error text but does not throw it. For example, a ref holding 3 and an
            // expectedLength of 4 give "Only found 3 digits in a row, but need to parse 4".
            val digitCount = first as Ref.IntRef
            val consumer = second as DigitSpanConsumer
            "Only found " + digitCount.element + " digits in a row, but need to parse " + consumer.expectedLength()
        }

        3 -> {
            val serialName = first as String
            val serializer = second as TypedSerializer
            // Builds a descriptor named by the captured string, with no type-parameter
            // descriptors, and hands the serializer to the element-building lambda.
            DescriptorBuilder.build(
                serialName,
                SerialKindConstants.typeKind,
                emptyArray<SerialDescriptor>(),
                ElementBuilderLambda(serializer, 14.toByte())
            )
        }

        4 -> {
            val context = first as ExecutionContext
            val request = second as PendingRequest
            // Runs the request's suspend block through the runner and returns that result's value,
            // cast to ResolvedValue.
            CoroutineRunner.runWith(RootContext.INSTANCE, context, SuspendBlock(request, null, 23.toByte()), 2).value as ResolvedValue
        }

        5 -> OnboardingHandlerKt.completeUpsell(first as OnboardingUpsellViewModel, second as OnboardingViewModel)

        // Values are inserted with their string form. For example, "Jan" and "Feb" yield
        // "Attempting to assign conflicting values 'Jan' and 'Feb' to field 'monthName'".
        6 -> "Attempting to assign conflicting values '" + first + "' and '" + second + "' to field 'monthName'"

        7 -> PinRouteKt.onPinAction(first as UnaryInvokable, second as PinViewModel)

        8 -> PollingViewModel.startPolling(first as PollingViewModel, second as PollingRequest)

        // second may be null, in which case the holder's callback is cleared.
        9 -> {
            (first as CallbackHolder).callback = second as BinaryInvokable?
            UnitValue.INSTANCE
        }

        10 -> {
            val context = first as Context
            val resource = second as ContextResource
            ContextResources.resolve(context, resource.resourceId)
        }

        11 -> ProductPagingViewModel.createPagingSource(first as ProductPagingViewModel, second as PagingParams)

        12 -> RailsViewKt.onRailItemClick(first as UnaryInvokable, second as RailItem)

        13 -> Recomposer.d(first as RecomposerHandle, second as ControlledComposition)

        14 -> {
            // A null painter is allowed and is written into the state as is.
            val holder = first as PainterHolder
            val painter = second as Painter?
            holder.painterState.value = painter
            UnitValue.INSTANCE
        }

        // Calls second immediately and stores its result in the ref; a result that is not a
        // Boolean throws ClassCastException here.
        15 -> {
            (first as Ref.BooleanRef).element = (second as Invokable).invoke() as Boolean
            UnitValue.INSTANCE
        }

        16 -> RetainKt.a(first as RetainedValueHolder<*>, second as RetainedValuesStore)

        17 -> {
            val scope = first as f
            val event = second as RumRawEvent.StopView
            scope.A.putAll(event.b)
            scope.C = CollectionHelpers.copyOf(scope.a.a())
            UnitValue.INSTANCE
        }

        18 -> {
            val serialName = first as String
            val serializer = second as ClassSerializer
            // Same shape as kind 3, but uses the class structure kind and a class element builder.
            DescriptorBuilder.build(
                serialName,
                StructureKinds.classKind,
                emptyArray<SerialDescriptor>(),
                ClassElementBuilderLambda(serializer, 0.toByte())
            )
        }

        19 -> SelectableTextAnnotatedStringNode.b(first as Ref.ObjectRef<*>, second as SelectableTextAnnotatedStringNode)

        20 -> SelectionManager_androidKt.f(first as SelectionManager, second as MutableState<*>)

        21 -> {
            val listener = second as NetworkConstraintListener
            val connectivityManager = first as ConnectivityManager
            // Drop the listener and release the shared callback once no listener remains.
            synchronized(SharedNetworkCallbackRegistry.lock) {
                val listeners = SharedNetworkCallbackRegistry.listeners
                // Removing a listener that is not in the set changes nothing, but the emptiness
                // check below still runs.
                listeners.remove(listener)
                // Only the removal that leaves the set empty unregisters the shared callback;
                // while other listeners remain, it stays registered for them.
                if (listeners.isEmpty()) {
                    WorkLogger.get().debug(
                        NetworkRequestConstraintLog.TAG,
                        "NetworkRequestConstraintController unregister shared callback"
                    )
                    connectivityManager.unregisterNetworkCallback(SharedNetworkCallbackRegistry.sharedCallback)
                    // Clears the cached capabilities and network and the registered flag inside
                    // the same lock. Other code holding the lock therefore never sees the callback
                    // unregistered while these fields still hold old values.
                    SharedNetworkCallbackRegistry.currentCapabilities = null
                    SharedNetworkCallbackRegistry.currentNetwork = null
                    SharedNetworkCallbackRegistry.isRegistered = false
                }
            }
            UnitValue.INSTANCE
        }

        22 -> {
            val firstState = first as State<*>
            val secondState = second as State<*>
            // Reads both states at call time; each value must itself be Invokable. The first is
            // invoked before the second, and the results are paired in that order.
            ValuePair((firstState.value as Invokable).invoke(), (secondState.value as Invokable).invoke())
        }

        23 -> {
            val onReset = first as Invokable
            val selectedIndex = second as MutableIntState
            // -1 marks no selection. With index 2, one call only resets the index to -1; a further
            // call finds -1 and runs onReset.
            if (selectedIndex.intValue == -1) {
                onReset.invoke()
            } else {
                selectedIndex.intValue = -1
            }
            UnitValue.INSTANCE
        }

        24 -> (first as WorkDatabaseAction).invoke(second as WorkDatabase)

        25 -> {
            // Material3 variant; kind 26 does the same for the older DismissValue type.
            val value = first as SwipeToDismissBoxValue
            SwipeToDismissBoxKt.f(second as UnaryInvokable, value)
        }

        26 -> {
            val value = first as DismissValue
            SwipeToDismissKt.e(second as UnaryInvokable, value)
        }

        27 -> {
            val scope = first as LaunchScope
            val viewModel = second as TvMorePlansViewModel
            // The job returned by launch is discarded, so the caller cannot wait for or cancel the
            // work through this action.
            CoroutineLaunchers.launch(scope, null, null, ViewModelLaunchBlock(viewModel, null, 22.toByte()), 3)
            UnitValue.INSTANCE
        }

        28 -> {
            val scope = first as LaunchScope
            val viewModel = second as TvInAppPurchaseViewModel
            // Same as kind 27, but builds its block from the purchase view model with a different
            // tag byte.
            CoroutineLaunchers.launch(scope, null, null, ViewModelLaunchBlock(viewModel, null, 23.toByte()), 3)
            UnitValue.INSTANCE
        }

        else -> TalentMoreDetailsSheetKt.onSocialLinkClick(first as UnaryInvokable, second as TalentSocialLinkModel)
    }
}
