/*
 * Runs one of eleven behaviours from a single Function1, chosen by kind. Each branch casts the six
 * captured values, and the argument p1, to the types that branch needs. Kinds 2, 3 and 8 hold
 * their logic inline: a checkbox drawing, a WebSocket connection setup and a plan list. Kinds 0,
 * 1, 4, 5, 6, 7 and 9 forward to other functions. Any kind outside 0 to 9 creates a WebView from
 * the captures and a Context. A capture or argument of the wrong type fails with
 * ClassCastException in the branch that casts it.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.animation.core.AnimationScope
import androidx.compose.foundation.border.BorderLogic
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.SliderKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.util.lerp
import androidx.tv.material3.CheckboxKt
import java.net.ProtocolException
import java.util.Random
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import rbak.dtv.foundation.android.models.shared.ChannelModel
import rbak.dtv.foundation.android.models.shared.ChannelUiState
import rbak.dtv.foundation.android.screens.epg.common.EpgHeroSnapFlingBehavior
import rbak.dtv.foundation.android.screens.epg.mobile.v1.onPageChangedScroll
import rbak.dtv.foundation.android.screens.epg.mobile.v1.channelProgramList
import rbak.dtv.foundation.android.screens.epg.tv.v1.invokeChannelItems
import rbak.dtv.foundation.android.screens.website.AccompanistWebChromeClient
import rbak.dtv.foundation.android.screens.website.AccompanistWebViewClient
import rbak.dtv.foundation.android.screens.website.WebViewState
import rbak.dtv.foundation.android.screens.website.createWebView
import rbak.store.android.inapppurchase.ui.productlist.TvMorePlansItemContent
import rbak.store.android.inapppurchase.ui.productlist.TvMorePlansViewModel

// Several lambdas share this class; kind selects which one runs.
class MultiCaseLambda(
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val captured4: Any?,
    val captured5: Any?,
    val captured6: Any?,
    val kind: Byte
) : Function1<Any?, Any?> {

    /**
     * Stores scrollScope first, distanceRef second and valueRef third, then sets kind to 4. Branch
     * 4 reverses this, so onSnapAnimationFrame receives the values in this constructor's parameter
     * order.
     */
    constructor(
        valueRef: Ref.FloatRef,
        scrollScope: ScrollScope,
        distanceRef: Ref.FloatRef,
        cancelledRef: Ref.BooleanRef,
        behavior: EpgHeroSnapFlingBehavior,
        reachedRef: Ref.BooleanRef
    ) : this(scrollScope, distanceRef, valueRef, cancelledRef, behavior, reachedRef, 4)

    /**
     * The captured slots mean something different for each kind, and only the branch that matches
     * kind reads them. The generic casts are unchecked, so a wrong element type inside a State or
     * function type only fails later, where it is used.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind.toInt()) {

            // Passes all six captures, in order, plus the DrawScope argument to BorderLogic.a and
            // returns its result.
            0 -> {
                BorderLogic.a(
                    captured1 as BorderLogic,
                    captured2 as RoundRect,
                    captured3 as Ref.FloatRef,
                    captured4 as Ref.ObjectRef<*>,
                    captured5 as Path,
                    captured6 as Brush,
                    p1 as DrawScope
                )
            }

            // Passes all six captures, in order, plus the DrawScope argument to CacheDrawScope.b
            // and returns its result.
            1 -> {
                CacheDrawScope.b(
                    captured1 as Function1<Any?, Unit>,
                    captured2 as ContentDrawScope,
                    captured3 as Density,
                    captured4 as LayoutDirection,
                    captured5 as Density,
                    captured6 as LayoutDirection,
                    p1 as DrawScope
                )
            }

            // Draws a checkbox frame and a partly drawn check mark into the DrawScope. The colours
            // and fractions are read from State objects on every call, so each redraw uses their
            // current values.
            2 -> {
                val fillColor = ((captured1 as State<*>).value as Color)
                val strokeColor = ((captured2 as State<*>).value as Color)
                val scratch = (captured6 as StrokeScratch)
                with(p1 as DrawScope) {
                    // The converted value is floored to whole pixels, for example 2.6 px becomes 2
                    // px, and serves as both the frame's stroke width and the inset. The corner
                    // value is not rounded.
                    val strokePx = floor(CheckboxKt.c.toPx())
                    val cornerPx = CheckboxKt.d.toPx()
                    val halfStrokePx = strokePx / 2f
                    val stroke = Stroke(width = strokePx)
                    // The box is treated as square, with its side taken from size.width, and
                    // size.height is not read.
                    val boxSize = size.width

                    // When fill and stroke colours match, one filled rounded rectangle covers the
                    // whole box, because an outline in the same colour would not show.
                    if (fillColor == strokeColor) {
                        drawRoundRect(
                            color = fillColor,
                            size = Size(boxSize, boxSize),
                            cornerRadius = CornerRadius(cornerPx, cornerPx),
                            style = Fill
                        )
                    } else {
                        // The fill is inset by a full stroke on each side: a 20 px box with a 2 px
                        // stroke gives a 16 px square at (2, 2). Its corner radius shrinks by the
                        // stroke width but is clamped at 0 and never goes negative.
                        val innerSize = boxSize - strokePx * 2f
                        val innerCornerRadius = max(0f, cornerPx - strokePx)
                        drawRoundRect(
                            color = fillColor,
                            topLeft = Offset(strokePx, strokePx),
                            size = Size(innerSize, innerSize),
                            cornerRadius = CornerRadius(innerCornerRadius, innerCornerRadius),
                            style = Fill
                        )
                        // A Stroke straddles its path, so the outline sits half a stroke in. With
                        // a 20 px box and a 2 px stroke, the path is an 18 px square at (1, 1),
                        // and the stroke spans exactly 0 to 20 px.
                        val outlineSize = boxSize - strokePx
                        val outlineCornerRadius = cornerPx - halfStrokePx
                        drawRoundRect(
                            color = strokeColor,
                            topLeft = Offset(halfStrokePx, halfStrokePx),
                            size = Size(outlineSize, outlineSize),
                            cornerRadius = CornerRadius(outlineCornerRadius, outlineCornerRadius),
                            style = stroke
                        )
                    }

                    // The third, fourth and fifth States supply the check colour, the drawn
                    // fraction of the mark and the shift towards the centre.
                    val indicatorColor = ((captured3 as State<*>).value as Color)
                    val checkProgress = ((captured4 as State<*>).value as Number).toFloat()
                    val centerShift = ((captured5 as State<*>).value as Number).toFloat()
                    val checkStroke = Stroke(width = strokePx, cap = StrokeCap.Square)
                    val width = size.width

                    // Check mark points move towards the center as the shift fraction grows
                    val cornerX = lerp(0.4f, 0.5f, centerShift)
                    val cornerY = lerp(0.7f, 0.5f, centerShift)
                    val startY = lerp(0.5f, 0.5f, centerShift)
                    val endY = lerp(0.3f, 0.5f, centerShift)

                    // The path, measure and segment objects come from the captured scratch and are
                    // reused on every draw. The path is reset first so that points from earlier
                    // frames do not build up.
                    scratch.path.reset()
                    val checkPath = scratch.path
                    // Each coordinate is a fraction times the width, so the mark scales with the
                    // box. A 20 px box with shift 0 gives (4, 10) to (8, 14) to (16, 6).
                    checkPath.moveTo(0.2f * width, startY * width)
                    checkPath.lineTo(cornerX * width, cornerY * width)
                    checkPath.lineTo(0.8f * width, width * endY)

                    // Measure path so we can progressively draw it
                    val measure = scratch.measure
                    // forceClosed is false, so the measured length covers only the two strokes and
                    // not a closing line back to the start.
                    measure.setPath(checkPath, false)

                    val segment = scratch.segment
                    // The segment is cleared because getSegment adds to it. The requested length
                    // is the total length times the progress, so a progress of 0.5 draws the first
                    // half of the mark and 0 draws nothing.
                    segment.reset()
                    measure.getSegment(0f, measure.length * checkProgress, segment, true)

                    // The check is drawn at the same floored width as the frame, with square caps.
                    drawPath(scratch.segment, indicatorColor, style = checkStroke)
                }
                // Drawing branches return Unit as the Function1 result.
                Unit
            }

            // Builds and starts a WebSocket connection. The options configurator fills a fresh
            // RawHeaders first, then its entries are copied after the URL, and the request
            // configurator runs last. The connection object is returned even when it has already
            // been failed.
            3 -> {
                val requestClient = (captured1 as RequestClient)
                val label = (captured2 as String)
                val url = (captured3 as String)
                val listenerFactory = (captured4 as WsListenerFactory)
                val configureOptions = (captured5 as Function1<RawHeaders, Unit>)
                val configureRequest = (captured6 as Function1<HeadersBuilder, Unit>)
                val requestOptions = RawHeaders()
                configureOptions.invoke(requestOptions)
                val headers = HeadersBuilder()
                headers.url(url)
                // Each key and value is cast to String, so a non-String entry throws
                // ClassCastException before any connection exists.
                for ((field, value) in requestOptions.values) {
                    headers.addHeader(field as String, value as String)
                }
                // Runs after the copied entries, so it can add to or change what the options
                // produced.
                configureRequest.invoke(headers)
                val httpRequest = HttpRequest(headers)
                val listenerImpl = WsListener(label, requestClient.baseUrl, listenerFactory)
                val client = requestClient.client as ConfiguredHttpClient
                val webSocketConn = RealWebSocketConnection(
                    client.taskScheduler,
                    httpRequest,
                    listenerImpl,
                    Random(),
                    0L,
                    client.extensions,
                    client.minimumDeflateSize
                )

                // If the caller set Sec-WebSocket-Extensions, the connection fails with
                // ProtocolException and no call is enqueued. This branch sets that header itself
                // in the upgrade request.
                if (httpRequest.headers.get("Sec-WebSocket-Extensions") != null) {
                    webSocketConn.fail(
                        ProtocolException("Request header not permitted: 'Sec-WebSocket-Extensions'")
                    )
                } else {
                    // The upgrade call goes through a client built from the original's builder,
                    // with the event handler replaced by NoOpHandler and the protocols set to the
                    // connection's list.
                    val clientBuilder = client.newBuilder()
                    clientBuilder.eventHandler = NoOpHandler()
                    clientBuilder.protocols(RealWebSocketConnection.PROTOCOLS)
                    val configuredClient = ConfiguredHttpClient(clientBuilder)
                    val upgradeHeaders = httpRequest.newBuilder()
                    // These are the WebSocket opening-handshake headers. The key comes from
                    // webSocketConn, so the key sent is the one that connection holds.
                    upgradeHeaders.header("Upgrade", "websocket")
                    upgradeHeaders.header("Connection", "Upgrade")
                    upgradeHeaders.header("Sec-WebSocket-Key", webSocketConn.key)
                    upgradeHeaders.header("Sec-WebSocket-Version", "13")
                    upgradeHeaders.header("Sec-WebSocket-Extensions", "permessage-deflate")
                    val upgradeRequest = HttpRequest(upgradeHeaders)
                    val call = HttpCall(configuredClient, upgradeRequest, true)
                    // The call is attached to the connection before it is enqueued, so the
                    // connection already holds it when the response callback runs.
                    webSocketConn.call = call
                    call.enqueue(TrackCollector(webSocketConn, upgradeRequest, 16.toByte()))
                }

                webSocketConn
            }

            // Forwards the values in the secondary constructor's parameter order, plus the
            // AnimationScope argument, to onSnapAnimationFrame.
            4 -> {
                EpgHeroSnapFlingBehavior.onSnapAnimationFrame(
                    captured3 as Ref.FloatRef,
                    captured1 as ScrollScope,
                    captured2 as Ref.FloatRef,
                    captured4 as Ref.BooleanRef,
                    captured5 as EpgHeroSnapFlingBehavior,
                    captured6 as Ref.BooleanRef,
                    p1 as AnimationScope<*, *>
                )
            }

            // Forwards the Int page argument, with the pager, scope, context, focus objects and
            // view, to onPageChangedScroll.
            5 ->
                onPageChangedScroll(
                    captured1 as PagerState,
                    captured2 as CoroutineScope,
                    captured3 as Context,
                    captured4 as FocusManager,
                    captured5 as FocusRequester,
                    captured6 as View,
                    p1 as Int
                )

            // Forwards the channel, callbacks, UI state, focus requester and Boolean state, plus
            // the LazyListScope argument, to channelProgramList.
            6 -> {
                channelProgramList(
                    captured1 as ChannelModel,
                    captured2 as (Int) -> Unit,
                    captured3 as ChannelUiState,
                    captured4 as FocusRequester,
                    captured5 as (ChannelModel) -> Unit,
                    captured6 as MutableState<Boolean>,
                    p1 as LazyListScope
                )
            }

            // Passes all six captures, in order, plus the Float argument to SliderKt.e and returns
            // its result.
            7 -> {
                SliderKt.e(
                    captured1 as MutableFloatState,
                    captured2 as MutableFloatState,
                    captured3 as Ref.FloatRef,
                    captured4 as Ref.FloatRef,
                    captured5 as State<*>,
                    captured6 as SliderDragState,
                    p1 as Float
                )
            }

            // Adds one item per plan to the LazyListScope. Each item is keyed by its index, so
            // keys follow list position and not the plan, and every item gets the same price
            // strings, view model, activity and browser callback.
            8 -> {
                // The list is read from the State each time this runs. A null value or a non-List
                // value throws ClassCastException.
                val plans = (captured1 as State<*>).value as List<*>
                val priceString = captured2 as String
                val originalPriceString = captured3 as String
                val viewModel = captured4 as TvMorePlansViewModel
                val activity = captured5 as Activity
                val onClickOpenInAppBrowser = captured6 as () -> Unit
                (p1 as LazyListScope).itemsIndexed(plans, key = { index, _ -> index }) { index, plan ->
                    TvMorePlansItemContent(
                        index,
                        plan,
                        priceString,
                        originalPriceString,
                        viewModel,
                        activity,
                        onClickOpenInAppBrowser
                    )
                }
                // The list-building branch returns Unit as the Function1 result.
                Unit
            }

            // Forwards the channel list, the item callbacks and the composable content, plus the
            // LazyListScope argument, to invokeChannelItems.
            9 -> {
                invokeChannelItems(
                    captured1 as ChannelList,
                    captured2 as Function4<Int, Int, ChannelModel, Function0<Unit>, Unit>,
                    captured3 as Function0<Unit>,
                    captured4 as Function0<Unit>,
                    captured5 as Function3<ChannelModel, Composer, Int, Unit>,
                    captured6 as Function1<ChannelModel, Unit>,
                    p1 as LazyListScope
                )
            }

            else -> createWebView(
                captured1 as Function1<WebView, Unit>,
                captured2 as Function1<WebView, Unit>,
                captured3 as FrameLayout.LayoutParams,
                captured4 as WebViewState,
                captured5 as AccompanistWebChromeClient,
                captured6 as AccompanistWebViewClient,
                p1 as Context
            )
        }
    }
}
