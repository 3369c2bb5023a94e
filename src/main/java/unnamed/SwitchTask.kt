/*
 * Runs one of thirty deferred actions, chosen by the id byte, on the object passed as target, so
 * one class can serve as many different zero-argument callbacks. Each branch casts target to the
 * type its id expects, then either forwards it to a static helper or does the work inline. The
 * inline branches close a root scope, register a lifecycle observer, read a numeric value, inflate
 * a splash view, format a telemetry message and decode an SVG into a bitmap. The result is
 * whatever the branch returns, which for some branches is Unit or null.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.foundation.gestures.Scrollable2DNode
import androidx.compose.foundation.style.StyleOuterNode
import androidx.compose.foundation.text.TextDelegate
import androidx.compose.foundation.text.TextFieldDelegate
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuToolbarHandlerNode
import androidx.compose.foundation.text.input.internal.TextLayoutState
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.material.SwipeableState
import androidx.compose.material3.SearchBarKt
import androidx.compose.material3.SearchBarState
import androidx.compose.material3.SheetState
import androidx.compose.material3.SliderState
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.internal.PredictiveBackState
import androidx.compose.runtime.saveable.SaveableStateRegistryWrapper
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.layout.SubcomposeLayoutKt
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.compose.ui.text.platform.style.ShaderBrushSpan
import androidx.compose.ui.unit.IntRect
import androidx.core.splashscreen.R
import rbak.dtv.foundation.android.screens.search.SearchRouteKt
import rbak.dtv.foundation.android.screens.search.SearchViewModel
import rbak.platform.mvi.StateViewModel
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * target and id are fixed at construction, and the same target is cast again on every call, so
 * target must match the type that the id selects.
 */
class SwitchTask(
    val target: Any,
    val id: Byte,
) : Function0<Any?> {
    /**
     * A target of the wrong type for its id throws ClassCastException before any work is done.
     */
    override fun invoke(): Any? = when (id.toInt()) {
        0 -> run {
            val wrapper: SaveableStateRegistryWrapper = target as SaveableStateRegistryWrapper
            SaveableStateRegistryWrapper.a(wrapper)
        }

        1 -> run {
            val source: EventSource = target as EventSource
            EventDispatcher.dispatch(source)
        }

        2 -> run {
            // target is cast as LifecycleScreen but is used only through LifecycleHost; each run
            // adds a new LifecycleWatcher, holding the owner and 0, to its lifecycle.
            val owner: LifecycleHost = target as LifecycleScreen
            owner.lifecycle.addObserver(LifecycleWatcher(owner, 0))
            Unit
        }

        3 -> run {
            val scope: ScopeHandle = target as ScopeHandle
            val container = scope.container
            val logger = container.logger
            logger.log(LogLevel.DEBUG, "|- (-) Scope - id:'_root_'")
            val callbacks = scope.callbacks
            val callbackIterator = callbacks.iterator()
            // Callbacks must already be empty: any remaining entry makes this throw before
            // anything is cleared or marked closed.
            if (callbackIterator.hasNext()) {
                throw Errors.unexpected(callbackIterator)
            }
            callbacks.clear()
            scope.closed = true
            val parameterStack = scope.parameterStack
            // The deque held by parameterStack is cleared, then the holder itself is dropped.
            if (parameterStack != null) {
                (parameterStack.get() as ParameterDeque?)?.clear()
            }
            scope.parameterStack = null
            // The registry is reached through the container, and its instances are copied to an
            // array before iterating.
            val registry = container.scopeRegistry
            val instanceRegistry = registry.container.instanceRegistry
            @Suppress("UNCHECKED_CAST")
            val factories = (instanceRegistry.instances as ConcurrentHashMap<*, InstanceFactory>).values.toTypedArray()
            val pending = ArrayList<Any>()
            // nothing is collected from the factories
            for (factory in factories) {
            }
            val pendingIterator = pending.iterator()
            if (pendingIterator.hasNext()) {
                throw Errors.unexpected(pendingIterator)
            }
            // The root scope entry is removed from the registry last, after the scope's own state
            // is cleared.
            registry.scopes.remove("_root_")
            Unit
        }

        4 -> run {
            val node: Scrollable2DNode = target as Scrollable2DNode
            Scrollable2DNode.e(node)
        }

        5 -> run {
            val backState: PredictiveBackState = target as PredictiveBackState
            SearchBarKt.x(backState)
        }

        6 -> run {
            val searchBarState: SearchBarState = target as SearchBarState
            SearchBarState.a(searchBarState)
        }

        7 -> run {
            val viewModel: SearchViewModel = target as SearchViewModel
            SearchRouteKt.searchAction(viewModel)
        }

        8 -> run {
            val transitionState: SeekableTransitionState<*> = target as SeekableTransitionState<*>
            SeekableTransitionState.a(transitionState)
        }

        9 -> run {
            val requestState: RequestState = target as RequestState
            // Passes the state together with its own request field.
            RequestRunner.execute(requestState, requestState.request)
        }

        10 -> run {
            val span: ShaderBrushSpan = target as ShaderBrushSpan
            ShaderBrushSpan.a(span)
        }

        11 -> run {
            val sheetState: SheetState = target as SheetState
            SheetState.b(sheetState)
        }

        12 -> run {
            val sliderState: SliderState = target as SliderState
            SliderState.a(sliderState)
        }

        13 -> run {
            val observer: SnapshotStateObserver = target as SnapshotStateObserver
            SnapshotStateObserver.a(observer)
        }

        14 -> run {
            // The value must be a Number and is returned as a Float, so an Int 3 yields 3.0f.
            val cell: ValueCell = (target as ValueSource) as ValueCell
            (cell.value as Number).toFloat()
        }

        15 -> run {
            val splashScreen: androidx.core.splashscreen.b = target as androidx.core.splashscreen.b
            // Inflates the splash screen layout with no parent, so the view is not attached, and
            // casts its root to ViewGroup.
            View.inflate(splashScreen.a, R.layout.splash_screen_view, null) as ViewGroup
        }

        16 -> run {
            val viewModel: StateViewModel<*> = target as StateViewModel<*>
            StateViewModel.stateAction(viewModel)
        }

        17 -> run {
            val viewModel: rbak.account.ui.mvi.StateViewModel<*, *> = target as rbak.account.ui.mvi.StateViewModel<*, *>
            rbak.account.ui.mvi.StateViewModel.stateAction(viewModel)
        }

        18 -> run {
            val node: StyleOuterNode = target as StyleOuterNode
            StyleOuterNode.f(node)
        }

        19 -> run {
            val layoutState: SubcomposeLayoutState = target as SubcomposeLayoutState
            SubcomposeLayoutKt.a(layoutState)
        }

        20 -> run {
            val task: SvgDecodeTask = target as SvgDecodeTask
            val imageSource = task.source
            val options = task.options
            val input = imageSource.openSource()
            val loader = SvgLoader.instance
            // The image source is opened and parsed, and use closes the stream even if parsing
            // throws.
            val result = input.use { loader.parse(it) }
            val svg = result.document as ObjectHolder
            val root: SvgContainer? = svg.rootElement as SvgRoot?
            if (root != null) {
                val viewBox = root.viewBox
                // The document size comes from the root viewBox when one is present; for example
                // minX 0, minY 0, maxX 24, maxY 24 gives 24 by 24. Otherwise it comes from
                // documentViewBox.
                val rect: RectF? = if (viewBox == null) {
                    null
                } else {
                    RectF(viewBox.minX, viewBox.minY, viewBox.maxX(), viewBox.maxY())
                }
                val bounds: Bounds? = if (rect != null) {
                    Bounds(rect.left, rect.top, rect.right, rect.bottom)
                } else {
                    null
                }
                var documentWidth: Float
                var documentHeight: Float
                if (bounds != null) {
                    documentWidth = bounds.right - bounds.left
                    documentHeight = bounds.bottom - bounds.top
                } else {
                    // The root is checked again on each read; a null root records the
                    // empty-document failure and the task returns null.
                    if ((svg.rootElement as SvgRoot?) == null) {
                        Failures.fail("SVG document is empty")
                        return null
                    }
                    documentWidth = svg.documentViewBox().width
                    if ((svg.rootElement as SvgRoot?) == null) {
                        Failures.fail("SVG document is empty")
                        return null
                    }
                    documentHeight = svg.documentViewBox().height
                }
                val size = options.size
                val scale = options.scale
                // Only for ORIGINAL size are positive dimensions multiplied by the density
                // returned for the context, so 24 at density 2 becomes 48.
                if (size == TargetSize.ORIGINAL) {
                    val density = (task.densityOf.invoke(options.context) as Number).toFloat()
                    if (documentWidth > 0f) {
                        documentWidth *= density
                    }
                    if (documentHeight > 0f) {
                        documentHeight *= density
                    }
                }
                // width in the high 32 bits, height in the low 32 bits
                val packedSize = DimensionResolver.resolve(
                    if (documentWidth > 0f) Rounding.roundToInt(documentWidth) else 512,
                    if (documentHeight > 0f) Rounding.roundToInt(documentHeight) else 512,
                    options.size,
                    scale,
                    OptionExtras.get(options, SizeOptionKeys.maxSize) as TargetSize?
                )
                // Unpacks the resolved size from the high and low 32 bits; any non-positive
                // document side was sent to the resolver as 512.
                var resultWidth = (packedSize shr 32).toInt()
                var resultHeight = (packedSize and 0xffffffffL).toInt()
                // With both sides positive, the document is rescaled by a single factor, which
                // keeps its aspect ratio. For example, resolved 100 by 50 against 48 by 48 gives
                // FIT min(2.08, 1.04), so 50 by 50, or FILL max, so 100 by 100.
                if (documentWidth > 0f && documentHeight > 0f) {
                    val widthRatio = resultWidth / documentWidth
                    val heightRatio = resultHeight / documentHeight
                    val factor: Float = when (scale) {
                        ScaleMode.FILL -> Math.max(widthRatio, heightRatio)
                        ScaleMode.FIT -> Math.min(widthRatio, heightRatio)
                        else -> {
                            // Any scale other than FILL or FIT ends the task with null.
                            Failures.unexpectedBranch()
                            return null
                        }
                    }
                    resultWidth = (factor * documentWidth).toInt()
                    resultHeight = (factor * documentHeight).toInt()
                    // Without a source viewBox, one is set at the origin spanning the document
                    // size, which is already density-scaled when the size is ORIGINAL.
                    if (bounds == null) {
                        val boxWidth = documentWidth - 0.0f
                        val boxHeight = documentHeight - 0.0f
                        val emptyRoot: SvgContainer? = svg.rootElement as SvgRoot?
                        if (emptyRoot == null) {
                            Failures.fail("SVG document is empty")
                            return null
                        }
                        emptyRoot.viewBox = ViewBox(0.0f, 0.0f, boxWidth, boxHeight)
                    }
                }
                val sizedRoot = svg.rootElement as SvgRoot?
                if (sizedRoot != null) {
                    // Root width and height are both replaced with 100%, overriding any size given
                    // in the file.
                    sizedRoot.width = SvgLengths.parse("100%")
                    val heightRoot = svg.rootElement as SvgRoot?
                    if (heightRoot != null) {
                        heightRoot.height = SvgLengths.parse("100%")
                        val css = OptionExtras.get(options, CssOptionKeys.css) as String?
                        if (css != null) {
                            val config = RenderConfig(20)
                            val cssSource = CssSource.RenderOptions
                            val mediaType = CssMediaType.screen
                            val cssParser = com.caverock.androidsvg.b(mediaType, cssSource)
                            val scanner = com.caverock.androidsvg.a(css)
                            scanner.w()
                            config.css = cssParser.e(scanner)
                            result.renderOptions = config
                        }
                        val renderConfig = result.renderOptions as RenderConfig?
                        val bitmap: Bitmap = BitmapRenderer.render(
                            SvgDrawCallback(svg, renderConfig, resultWidth, resultHeight)
                        )
                        val image = BitmapImageWrapper(bitmap)
                        // Success returns the rendered bitmap wrapped in DecodeOutcome with true.
                        return DecodeOutcome(image, true)
                    }
                    Failures.fail("SVG document is empty")
                } else {
                    Failures.fail("SVG document is empty")
                }
            } else {
                Failures.fail("SVG document is empty")
            }
            // Reached only after an empty-document failure has been recorded.
            null
        }

        21 -> run {
            val swipeableState: SwipeableState<*> = target as SwipeableState<*>
            SwipeableState.a(swipeableState)
        }

        22 -> run {
            val identity: TelemetryEventIdentity = target as TelemetryEventIdentity
            // Builds the rejection message for a repeated telemetry event, using the US locale and
            // the identity's string form.
            String.format(Locale.US, "Already seen telemetry event with identity=%s, rejecting.", identity)
        }

        23 -> run {
            val node: TextAnnotatedStringNode = target as TextAnnotatedStringNode
            TextAnnotatedStringNode.d(node)
        }

        24 -> run {
            val node: TextContextMenuToolbarHandlerNode = target as TextContextMenuToolbarHandlerNode
            TextContextMenuToolbarHandlerNode.b(node)
        }

        25 -> run {
            val colors: TextFieldColors = target as TextFieldColors
            TextFieldColors.a(colors)
        }

        26 -> run {
            val delegate: TextDelegate = target as TextDelegate
            TextFieldDelegate.Companion.b(delegate)
        }

        27 -> run {
            val service: TextInputServiceAndroid = target as TextInputServiceAndroid
            TextInputServiceAndroid.d(service)
        }

        28 -> run {
            val layoutState: TextLayoutState = target as TextLayoutState
            TextLayoutState.a(layoutState)
        }

        else -> run {
            // This branch also handles every id not listed above, so any such id must be paired
            // with an IntRect target.
            val rect: IntRect = target as IntRect
            TextLinkScope.j(rect)
        }
    }
}
