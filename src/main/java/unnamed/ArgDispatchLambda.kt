/*
 * Packages a one-argument callback whose behavior is chosen by the kind byte fixed at
 * construction, so one class can stand in for many distinct lambdas that each capture three
 * values. Each invoke casts the captured fields and the incoming argument to the types its kind
 * expects, then either forwards them to a static helper or runs the logic inline. Kinds 0 to 13
 * only forward. Kinds 14 to 17 and the fallback branch compute locally: painter substitution for
 * image states, state-callback dispatch, layout-size capture, a two-pass SQLite row read and
 * graphics-layer scaling. Callers must pair each kind with captures of the matching types, because
 * a mismatch only shows up as a ClassCastException when invoke runs.
 */
package unnamed

import android.content.Context
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyCommand
import androidx.compose.foundation.text.TextFieldDelegate
import androidx.compose.foundation.text.TextFieldKeyInput
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionStateKt
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManagerKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt
import androidx.compose.material3.TextFieldLabelPosition
import androidx.compose.material3.TimePickerKt
import androidx.compose.material3.internal.TextFieldImplKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import coil3.compose.internal.UtilsKt
import coil3.request.NullRequestDataException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import rbak.dtv.foundation.android.common.EpisodeViewParams
import rbak.dtv.foundation.android.common.SeasonsEpisodesState
import rbak.dtv.foundation.android.screens.detail.ShowFocusStateMachine
import rbak.dtv.foundation.android.views.tv.CarouselState
import rbak.dtv.foundation.android.views.tv.TvCommonCarouselViewKt
import rbak.dtv.foundation.android.views.tv.TvContainerViewKt
import rbak.dtv.foundation.android.views.tv.TvProductButtonsViewKt
import rbak.dtv.foundation.android.views.tv.TvSearchContainerViewKt
import rbak.dtv.foundation.android.views.tv.TvSeasonEpisodesViewKt

/** One-argument lambda that dispatches on [kind] to a call using three captured values. */
class ArgDispatchLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Byte,
) : Function1<Any?, Any?> {

    /**
     * Lets the second value be passed with a function type; it is stored in the same field,
     * exactly as the primary constructor would store it.
     */
    constructor(first: Any?, second: Function1<*, *>, third: Any?, kind: Byte) :
        this(first, second as Any?, third, kind)

    /**
     * p1 is the runtime argument, and its expected type depends on kind: for example a Size for
     * kind 1, an Offset for kinds 5 and 6, and a LayoutCoordinates for kinds 8 and 16.
     */
    override fun invoke(p1: Any?): Any? {
        // The branch is picked from kind as an Int, so any value outside 0 to 17, including
        // negative bytes, reaches the final else branch.
        return when (kind.toInt()) {
            // The forwarding branches pass the three captures in field order followed by p1, with
            // kind 12 the one exception, and return whatever the helper returns as the lambda's
            // result.
            0 -> TextFieldDelegate.Companion.a(
                first as EditProcessor,
                second as Function1<Any?, Unit>,
                third as Ref.ObjectRef<*>,
                p1 as List<*>,
            )
            1 -> TextFieldImplKt.i(
                first as TextFieldLabelPosition,
                second as State<Offset>,
                third as MutableState<Size?>,
                p1 as Size,
            )
            2 -> TextFieldKeyInput.g(
                first as KeyCommand,
                second as TextFieldKeyInput,
                third as Ref.BooleanRef,
                p1 as TextFieldPreparedSelection,
            )
            3 -> TextFieldSelectionManagerKt.g(
                first as State<Boolean?>,
                second as TextFieldSelectionManager,
                third as ContextMenuState,
                p1 as ContextMenuScope,
            )
            4 -> TextFieldSelectionManager_androidKt.i(
                first as TextFieldSelectionManager,
                second as CoroutineScope,
                third as Context,
                p1 as TextContextMenuBuilderScope,
            )
            5 -> TextFieldSelectionState.k(
                first as Ref.LongRef,
                second as TextFieldSelectionState,
                third as Ref.LongRef,
                p1 as Offset,
            )
            6 -> TextFieldSelectionStateKt.a(
                first as Function0<Unit?>,
                second as TextFieldSelectionState,
                third as Function0<Unit?>,
                p1 as Offset,
            )
            7 -> TextFieldSelectionState_androidKt.d(
                first as TextFieldSelectionState,
                second as CoroutineScope,
                third as Context,
                p1 as TextContextMenuBuilderScope,
            )
            8 -> TimePickerKt.x(
                first as MutableState<Offset?>,
                second as MutableState<Offset?>,
                third as MutableState<IntSize?>,
                p1 as LayoutCoordinates,
            )
            9 -> TvCommonCarouselViewKt.e(
                first as CarouselState,
                second as ContentTransform,
                third as ContentTransform,
                p1 as AnimatedContentTransitionScope<*>,
            )
            10 -> TvContainerViewKt.g(
                first as ap4,
                second as Function1<Any?, Unit?>,
                third as MutableState<Boolean?>,
                p1 as LazyListScope,
            )
            11 -> TvProductButtonsViewKt.B(
                first as LinkModel?,
                second as Function1<Any?, Unit?>,
                third as Function1<Any?, Unit?>,
                p1 as String?,
            )
            // Here second is passed ahead of first, so the helper receives the callback before the
            // keyboard controller; keep this order if the captures change.
            12 -> TvSearchContainerViewKt.i(
                second as Function1<Any?, Unit?>,
                first as SoftwareKeyboardController?,
                third as MutableState<Boolean?>,
                p1 as String,
            )
            13 -> TvSeasonEpisodesViewKt.b(
                first as EpisodeViewParams,
                second as ShowFocusStateMachine,
                third as SeasonsEpisodesState?,
                p1 as Int?,
            )
            // Swaps the painter of an idle or error state for a captured one. Whenever the
            // matching painter is null, and for every other state type, the incoming state is
            // returned as is.
            14 -> {
                val loading = first as Painter?
                val empty = second as Painter?
                val error = third as Painter?
                val state = p1 as ViewState
                val uiState = UtilsKt.b

                // An idle state becomes a new ViewStateIdle wrapping the loading painter; success
                // and all other states pass through untouched.
                when (state) {
                    is ViewStateIdle -> loading?.let(::ViewStateIdle) ?: state
                    is ErrorState -> {
                        val throwable = state.result
                        // An error whose cause is a NullRequestDataException takes the empty
                        // painter, and any other error takes the error painter; in both cases the
                        // original result object is reused in the new ErrorState.
                        when (throwable.error) {
                            is NullRequestDataException -> empty?.let { ErrorState(it, throwable) } ?: state
                            else -> error?.let { ErrorState(it, throwable) } ?: state
                        }
                    }
                    else -> state
                }
            }
            // Routes the state to the one callback registered for its type. A null callback means
            // that type is ignored, and EmptyState is always ignored.
            15 -> {
                // The captures are not in callback order: second holds the idle callback and first
                // holds the success callback.
                val loading = second as Function1<ViewStateIdle?, Unit?>?
                val success = first as Function1<SuccessState<*>?, Unit?>?
                val error = third as Function1<ErrorState?, Unit?>?
                val state = p1 as ViewState
                val uiState = UtilsKt.b

                when (state) {
                    is ViewStateIdle -> loading?.invoke(state)
                    is SuccessState<*> -> success?.invoke(state)
                    is ErrorState -> error?.invoke(state)
                    is EmptyState -> Unit
                    else -> {
                        // Reached only by a ViewState subtype not matched above; this branch ends
                        // with a null result instead of Unit.
                        Errors.noWhenBranchMatched()
                        return null
                    }
                }
                // Every matched branch yields Unit, whatever the callback itself returned.
                Unit
            }
            // Records the measured size of a laid-out node in Dp by dividing pixels by the
            // captured density; for example, a 300 by 120 pixel node at density 2.0 stores 150.dp
            // and 60.dp.
            16 -> {
                val density = first as Density
                val widthState = second as MutableState<Dp?>
                val heightState = third as MutableState<Dp?>
                val coordinates = p1 as LayoutCoordinates

                widthState.value = with(density) { coordinates.size.width.toDp() }
                heightState.value = with(density) { coordinates.size.height.toDp() }
                Unit
            }
            // Runs the prepared query twice over one statement. The first pass keys every
            // repository path from column 0 to an empty list, and the second pass builds one
            // CardRow per result row with those lists attached.
            17 -> {
                val sql = first as String
                val repositoryPaths = second as List<String>
                val individualTagsFetcher = third as RelationFetcher
                val db = p1 as SqliteDatabase
                // Preparing happens before the try, so only a statement that was actually prepared
                // is closed in the finally block.
                val statement = db.prepare(sql)
                val cardRows = ArrayList<CardRow>()
                // Both maps start empty and gain one key per distinct path, so a path seen on
                // several rows still maps to a single list.
                val tagsByRepositoryPath = CompactMap(0)
                val relatedProductIdsByRepositoryPath = CompactMap(0)

                try {
                    // SQLite parameter indexes start at 1, so the fold accumulator begins at 1 and
                    // binds the paths in list order; for paths [a, b], a is bound to 1 and b to 2.
                    repositoryPaths.foldIndexed(1) { index, acc, path ->
                        statement.bindText(acc, path)
                        acc + 1
                    }
                    // The containsKey checks keep the first list created for a path, so repeated
                    // rows never replace it.
                    while (statement.step()) {
                        val tagsKey = statement.getText(0)
                        if (!tagsByRepositoryPath.containsKey(tagsKey)) {
                            tagsByRepositoryPath.put(tagsKey, ArrayList<String>())
                        }
                        val relatedKey = statement.getText(0)
                        if (!relatedProductIdsByRepositoryPath.containsKey(relatedKey)) {
                            relatedProductIdsByRepositoryPath.put(relatedKey, ArrayList<String>())
                        }
                    }

                    // Rewinds the statement so the second loop steps through the result rows again
                    // from the start.
                    statement.reset()
                    // The fetcher receives the pre-keyed maps between the two passes, so whatever
                    // it stores under each path is in place before any row looks up its lists.
                    individualTagsFetcher.fetchTags(db, tagsByRepositoryPath)
                    individualTagsFetcher.fetchRelatedProductIds(db, relatedProductIdsByRepositoryPath)

                    while (statement.step()) {
                        val repositoryPath = statement.getText(0)
                        // Columns are read by fixed position, 0 through 22, so the select list in
                        // sql must keep this order. Several columns are decoded through
                        // RowConverters or DataBlobs rather than used raw.
                        val id = RowConverters.decodeState(statement.getLong(1).toInt())
                        val title = DataBlobs.fromBytes(statement.getBlob(2))
                        val listOrderId = statement.getLong(3).toInt()
                        val bleProductId = statement.getLong(4).toInt()
                        val vendorName = statement.getLong(14)
                        val visibilityState = statement.getLong(15)
                        val bleReleaseId = statement.getLong(16)
                        val bleAssetState = RowConverters.decodeAssetState(statement.getLong(17).toInt())
                        val addOnProductId = statement.getLong(18)
                        val addOnReleaseId = statement.getLong(19)
                        val bleAssetType = statement.getLong(20).toInt()
                        val localBleProductId = statement.getLong(21)
                        val drmKeyId = statement.getLong(22).toInt()
                        val productGroup = RowConverters.decodeProductGroup(statement.getLong(5).toInt())
                        val flags = RowConverters.decodeFlags(statement.getBlob(6))
                        // Integer columns 7 through 10 become booleans, where any nonzero value is
                        // true and 0 is false.
                        val repoDuplicate = statement.getLong(7).toInt() != 0
                        val bleEncrypted = statement.getLong(8).toInt() != 0
                        val bleAllowed = statement.getLong(9).toInt() != 0
                        val bleLabelRequired = statement.getLong(10).toInt() != 0
                        val addressRequired = statement.getLong(11)
                        val localBleAssetState = statement.getLong(12)
                        val vendorId = RowConverters.decodeIdSet(statement.getBlob(13))
                        // Columns 5 through 13 are grouped into one AssetStateFlags value before
                        // the card is assembled.
                        val bleAssetStateFlags = AssetStateFlags(
                            flags,
                            productGroup,
                            repoDuplicate,
                            bleEncrypted,
                            bleAllowed,
                            bleLabelRequired,
                            addressRequired,
                            localBleAssetState,
                            vendorId,
                        )
                        // The two list fields come from the maps keyed by this row's path, which
                        // are the same keys the first pass created.
                        cardRows.add(
                            CardRow(
                                repositoryPath,
                                id,
                                title,
                                vendorName,
                                visibilityState,
                                bleReleaseId,
                                bleAssetStateFlags,
                                listOrderId,
                                bleAssetState,
                                addOnProductId,
                                addOnReleaseId,
                                bleAssetType,
                                bleProductId,
                                localBleProductId,
                                drmKeyId,
                                MapUtils.getValue(repositoryPath, tagsByRepositoryPath) as List<String>,
                                MapUtils.getValue(repositoryPath, relatedProductIdsByRepositoryPath) as List<String>,
                            )
                        )
                    }
                } finally {
                    // Closing in finally releases the statement even if a bind, step, decode or
                    // fetcher call throws; the collected rows are returned only when nothing
                    // threw.
                    statement.close()
                }
                cardRows
            }
            else -> {
                // Applies two animated scale values to a graphics layer. When an item state is
                // captured, it also moves the transform origin to that item's pivot; with a null
                // item the origin is left as the scope already had it.
                val scaleX = first as Animatable<Float?, *>
                val scaleY = second as Animatable<Float?, *>
                val element = third as ItemState?
                val scope = p1 as GraphicsLayerScope

                // Each invoke reads the Animatable's current value, so the layer takes the latest
                // animated scale; a null value fails the Number cast.
                scope.scaleX = (scaleX.value as Number).toFloat()
                scope.scaleY = (scaleY.value as Number).toFloat()
                element?.let { item ->
                    scope.transformOrigin = TransformOrigin(item.pivotX, item.pivotY)
                }
                Unit
            }
        }
    }
}
