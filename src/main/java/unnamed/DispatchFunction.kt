/*
 * Packs many unrelated two-argument operations behind one BinaryFunction type, and the
 * constructor's kind byte picks which one invoke runs. Some branches are Compose helpers, such as
 * animation specs, saver calls and dropdown positioning. Others merge coroutine-context elements,
 * fail a pending DataStore update, or build services from a DependencyScope. The factory branches
 * depend on each other through the scope: kind 15 resolves AggregateService, which kind 12 builds
 * from DispatcherHolder (kind 11) and CommonState (kind 10).
 */
package unnamed

import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.scaleOut
import androidx.compose.material.DismissState
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExposedDropdownMenuPositionProvider
import androidx.compose.material3.internal.DropdownMenuPositionProvider
import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.LayoutDirection
import java.util.concurrent.CancellationException
import rbak.dtv.foundation.android.screens.contentrestriction.registerContentRestrictionRoute
import rbak.dtv.foundation.android.screens.epg.common.v2.insetHeight
import rbak.dtv.foundation.android.screens.epg.common.v2.sheetWindowInsets

/**
 * A two-argument function whose operation is selected by [kind].
 */
class DispatchFunction(val kind: Byte) : BinaryFunction {
    /**
     * Each branch casts p1 and p2 to the types it expects, so a wrong argument throws
     * ClassCastException. Any kind not listed returns UnitValue.INSTANCE.
     */
    @Suppress("IncompatibleTypes")
    override operator fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0.toByte() -> ComposeUiNode.i(p1 as ComposeUiNode, p2 as MeasurePolicy)
        1.toByte() -> ComposeUiNode.d(p1 as ComposeUiNode, p2 as LayoutDirection)
        2.toByte() -> ComposeUiNode.h(p1 as ComposeUiNode, p2 as ViewConfiguration)
        3.toByte() -> ComposeUiNode.a(p1 as ComposeUiNode, p2 as Int?)
        4.toByte() -> registerContentRestrictionRoute(p1 as ExternalConfigScope, p2 as ExternalConfigValue)
        // Adds the element to the context, keeping the interceptor outermost.
        5.toByte() -> {
            val coroutineContext = p1 as ContextSet
            val element = p2 as ContextElement
            var new: ContextSet = element
            // Removing the element's key first means an element with the same key replaces the old
            // one instead of sitting beside it. If nothing else remains, the result is the element
            // alone.
            val removed = coroutineContext.minusKey(element.key)
            if (removed !== EmptyContextSet.INSTANCE) {
                val interceptor = removed.get(ContextKeys.INTERCEPTOR) as ContextInterceptor?
                if (interceptor == null) {
                    new = JobTags(element, removed)
                } else {
                    val minusKey = removed.minusKey(ContextKeys.INTERCEPTOR)
                    new = if (minusKey === EmptyContextSet.INSTANCE) {
                        JobTags(interceptor, element)
                    } else {
                        JobTags(interceptor, JobTags(element, minusKey))
                    }
                }
            }
            new
        }
        // Kind 6 ignores p2 and returns p1 as a Boolean.
        6.toByte() -> p1 as Boolean
        // Kinds 7 and 8 do the same plain context addition.
        7.toByte() -> (p1 as ContextSet).plus(p2 as ContextElement)
        8.toByte() -> (p1 as ContextSet).plus(p2 as ContextElement)
        // Fails a pending update with the given cause.
        9.toByte() -> {
            val continuation = p1 as UpdateRequest
            // A null cause is replaced by a CancellationException, so the pending request still
            // completes with a non-null error.
            val throwable = p2 as Throwable?
            continuation.ack.makeCompleting(CompletedWithError(
                throwable ?: CancellationException("DataStore scope was cancelled before updateData could complete"),
                false,
            ))
            UnitValue.INSTANCE
        }
        // Dependency factories.
        10.toByte() -> CommonState()
        11.toByte() -> {
            val scope = p1 as DependencyScope
            // Kind 11 resolves the unqualified DispatcherSource and keeps only its dispatcher.
            DispatcherHolder((scope.resolve(DispatcherSource::class, null) as DispatcherSource).dispatcher())
        }
        12.toByte() -> {
            val scope = p1 as DependencyScope
            val holder = scope.resolve(DispatcherHolder::class, null) as DispatcherHolder
            val configHolder = scope.resolve(ConfigHolder::class, null) as ConfigHolder
            val supportService = scope.resolve(SupportService::class, null) as SupportService
            // The named qualifiers select specific FluxStore and SessionManager bindings, not the
            // unqualified ones.
            val qualifier = NamedQualifier("GLOBAL_FLUX_STORE")
            val fluxStore = scope.resolve(FluxStore::class, qualifier) as FluxStore
            val commonState = scope.resolve(CommonState::class, null) as CommonState
            val qualifier2 = NamedQualifier("APP_SESSION_MANAGER")
            val sessionManager = scope.resolve(SessionManager::class, qualifier2) as SessionManager
            // The two selectors are separate instances with the same kind, 21.
            val selector = SelectorFunction(21.toByte())
            val selector2 = SelectorFunction(21.toByte())
            val dispatcherSource = scope.resolve(DispatcherSource::class, null) as DispatcherSource
            AggregateService(
                holder,
                configHolder,
                supportService,
                fluxStore,
                commonState,
                sessionManager,
                selector,
                selector2,
                dispatcherSource,
            )
        }
        13.toByte() -> StandaloneService()
        14.toByte() -> {
            val scope = p1 as DependencyScope
            // Kind 14 wraps the unqualified ConfigSource in a ConfigHolder.
            ConfigHolder(scope.resolve(ConfigSource::class, null) as ConfigSource)
        }
        15.toByte() -> {
            val scope = p1 as DependencyScope
            // Resolution fails unless the AggregateService, CommonState and DispatcherHolder
            // bindings exist in the same scope.
            CompositeService(
                scope.resolve(ConfigSource::class, null) as ConfigSource,
                scope.resolve(AggregateService::class, null) as AggregateService,
                scope.resolve(CommonState::class, null) as CommonState,
                scope.resolve(DispatcherHolder::class, null) as DispatcherHolder,
                scope.resolve(SupportService::class, null) as SupportService,
            )
        }
        // A damping ratio of 1.0 fades in with no overshoot, at a stiffness of 1600.
        16.toByte() -> fadeIn(spring(1.0f, 1600.0f))
        // Shrinks to 70% of full size while exiting.
        17.toByte() -> scaleOut(targetScale = 0.7f)
        18.toByte() -> DismissState.b(p1 as SaverScope, p2 as DismissState)
        // Kind 19 ignores p1 and returns only p2's saved value.
        19.toByte() -> (p2 as SavableState).savedValue()
        20.toByte() -> DrawerState.b(p1 as SaverScope, p2 as DrawerState)
        21.toByte() -> androidx.compose.material.DrawerState.b(
            p1 as SaverScope,
            p2 as androidx.compose.material.DrawerState,
        )
        22.toByte() -> DropdownMenuPositionProvider.a(p1 as IntRect, p2 as IntRect)
        23.toByte() -> androidx.compose.material.DropdownMenuPositionProvider.a(p1 as IntRect, p2 as IntRect)
        24.toByte() -> insetHeight(p1 as Density, p2 as Int)
        25.toByte() -> sheetWindowInsets(p1 as Composer, p2 as Int)
        26.toByte() -> ExposedDropdownMenuPositionProvider.a(p1 as IntRect, p2 as IntRect)
        // Kotlin == calls equals, and two nulls compare equal.
        27.toByte() -> p1 == p2
        // For example, 3 and a section titled "News" give "3:News".
        28.toByte() -> { "${p1 as Int}:${(p2 as InfoSection).title}" }
        else -> UnitValue.INSTANCE
    }
}
