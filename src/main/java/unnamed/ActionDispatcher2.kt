/*
 * ActionDispatcher2 implements NodeFactory's no-argument invoke by switching on the stored byte
 * id, casting the two captured constructor values to the types that branch expects, and then
 * forwarding them to a static helper, assigning a holder field, or running inline logic. Because
 * id is fixed at construction, each instance always takes the same branch. A mismatch between the
 * id and the runtime types of first and second surfaces only when invoke runs, as a
 * ClassCastException, not when the object is built. Ids 0 to 28 have their own branches, and every
 * other id falls through to the work cleanup branch.
 */
package unnamed

import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import androidx.compose.animation.core.AnimateAsStateKt
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicSecureTextField_androidKt
import androidx.compose.foundation.text.BasicTextFieldKt
import androidx.compose.foundation.text.BasicTextKt
import androidx.compose.foundation.text.PasswordVisibilitySetting
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider
import androidx.compose.material.BackdropScaffoldKt
import androidx.compose.material.BackdropScaffoldState
import androidx.compose.material3.TooltipState
import androidx.compose.material3.internal.AnchoredDraggableState
import androidx.compose.material3.internal.AnimatedShapeKt
import androidx.compose.material3.internal.BasicTooltipKt
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.BackwardsCompatNode
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.compose.ui.platform.ScrollObservationScope
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.relocation.BringIntoViewModifierNodeKt
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import androidx.navigation.NavController
import androidx.work.impl.WorkDatabase

import java.io.File
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

import rbak.dtv.foundation.android.core.SignInPromptState
import rbak.dtv.foundation.android.core.dismissInAppMessageIfAllowed
import rbak.dtv.foundation.android.core.onLoginDialogDismissedAction
import rbak.dtv.foundation.android.core.popBackToMainFromAccount
import rbak.dtv.foundation.android.core.restartAppAction
import rbak.dtv.foundation.android.models.shared.InAppMessageModel
import rbak.dtv.foundation.android.screens.account.AccountViewModel
import rbak.dtv.foundation.android.screens.account.requestStoreReview
import rbak.dtv.foundation.android.screens.main.MainViewModel
import rbak.store.android.accountability.common.test.AccountabilityTestViewModel

// Runs one of several actions on two captured values, selected by id.
class  ActionDispatcher2(private val first: Any?, private val second: Any?, private val id: Byte) : NodeFactory {
    /**
     * The result is whatever the chosen branch produces, and branches that exist only for side
     * effects return Unit.
     */
    override fun invoke(): Any? {
        // Widening the signed byte keeps negative values negative, so an id such as -1 matches no
        // case and lands in the else branch.
        when (id.toInt()) {
            0 -> return requestStoreReview(first as AccountViewModel, second as Context)
            1 -> {
                // Both values are cast while the pair is built, and the refresh request is then
                // tagged as a test type that carries the debug case.
                val (a, b) = first as AccountabilityTestViewModel to second as DebugTestCase
                a.refreshData(RefreshRequest(RequestType.Test, b))
                return Unit
            }
            2 -> {
                // Only the Function1 type itself is checked at runtime because its parameter type
                // is erased, while b gets its own explicit LogSeverity cast before the call.
                val (a, b) = first as Function1<LogSeverity, Unit> to second
                a.invoke(b as LogSeverity)
                return Unit
            }
            3 -> {
                val (a, b) = first as AnchoredDraggableState<Any?> to second
                return AnchoredDraggableState.e(a, b)
            }
            4 -> { return androidx.compose.material.AnchoredDraggableState.d(first as androidx.compose.material.AnchoredDraggableState<Any?>, second) }
            5 -> return AndroidComposeView.p(first as NodeFactory, second as RootForTest.UncaughtExceptionHandler)
            6 -> return AndroidComposeView.d(first as AndroidComposeView, second as KeyEvent)
            7 -> return AndroidComposeView.s(first as AndroidComposeView, second as MotionEvent)
            8 -> {
                val (a, b) = first as ScrollObservationScope to second as AndroidComposeViewAccessibilityDelegateCompat
                // The helper takes the accessibility delegate first and the scope second, which is
                // the reverse of the order in which they are captured.
                return AndroidComposeViewAccessibilityDelegateCompat.d(b, a)
            }
            9 -> return AndroidTextContextMenuToolbarProvider.a(first as Ref.ObjectRef<Function1<View, Unit>>, second as NodeFactory)
            10 -> return AnimateAsStateKt.a(first as AnimationTarget, second)
            11 -> return FlagHandler.handle(first as FlagHandler, second as Ref.BooleanRef)
            12 -> return AnimatedShapeKt.a(first as AnimationTarget, second as RoundedCornerShape)
            13 -> return restartAppAction(first as MainViewModel, second as MutableState<Int>)
            14 -> return popBackToMainFromAccount(first as NavController, second as MutableIntState)
            15 -> return onLoginDialogDismissedAction(first as MainViewModel, second as SignInPromptState)
            16 -> return dismissInAppMessageIfAllowed(first as InAppMessageModel, second as MutableState<Int>)
            17 -> {
                (first as MutableNodeHolder).factory = second as NodeFactory
                return Unit
            }
            18 -> return BackdropScaffoldKt.x(first as BackdropScaffoldState, second as Density)
            19 -> return BackwardsCompatNode.d(first as Modifier.Element, second as BackwardsCompatNode)
            20 -> {
                val (constraint, callback) = first as MeteredNetworkConstraint to second as MediaRouteCallback
                val tracker = constraint.tracker
                // Stop tracking once the last callback has been removed.
                synchronized(tracker.lock) {
                    // remove returns true only if this callback was actually registered, so
                    // removing an unknown or already removed callback never stops tracking, even
                    // when the list is empty. Doing the removal and the emptiness check under the
                    // same lock makes them a single step for any code that also takes that lock.
                    if (tracker.callbacks.remove(callback) && tracker.callbacks.isEmpty()) {
                        tracker.stopTracking()
                    }
                }
                return Unit
            }
            21 -> return BasicSecureTextField_androidKt.b(first as PasswordVisibilitySetting, second as MutableState<Boolean>)
            22 -> {
                val (value, state) = first as TextFieldValue to second as MutableState<TextFieldValue>
                // The captured order is value then state, but the helper receives the state first.
                return BasicTextFieldKt.g(state, value)
            }
            23 -> return BasicTextFieldKt.n(first as WindowInfo, second as State<Boolean>)
            24 -> return BasicTextKt.s(first as TextLinkScope, second as AnnotatedString)
            25 -> return BasicTooltipKt.c(first as CoroutineScope, second as TooltipState)
            // Builds and returns a message string with a fixed US locale, and it throws nothing
            // itself.
            26 -> return String.format(Locale.US, "The file provided (%s) doesn't belong to the current folder (%s)", (first as File).path, (second as FileHolder).file.path)
            27 -> {
                val (a, b) = first as AtomicBoolean to second
                val action = b as NodeFactory
                // compareAndSet flips the flag from false to true only once, so the action runs at
                // most once for every dispatcher sharing this AtomicBoolean, even across threads,
                // and any later call does nothing.
                if (a.compareAndSet(false, true)) { action.invoke() }
                return Unit
            }
            28 -> return BringIntoViewModifierNodeKt.a(first as NodeFactory, second as LayoutCoordinates)
            else -> {
                val (workBundle, tag) = first as WorkBundle to second as String
                val database: WorkDatabase = workBundle.database
                // The runnable runs inside a database transaction, and the cleaner is called only
                // after runInTransaction returns, outside that transaction.
                database.runInTransaction(RunnableDispatcher(database, tag, workBundle, 1))
                WorkCleaner.clean(workBundle.id, database, workBundle.config)
                return Unit
            }
        }
    }
}
