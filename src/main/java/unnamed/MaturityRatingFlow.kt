package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll

/**
 * The maturity rating's wish to show: once at the start of a programme whose rating has not shown
 * yet, then each time the controls show or hide ([visibleFlow]).
 */
suspend fun FlowCollector<Boolean>.emitRatingVisibility(
    visibleFlow: Flow<Boolean>,
    ratingHasShownForProgram: MutableStateFlow<Boolean>,
) {
    if (!ratingHasShownForProgram.value) emit(true)
    emitAll(visibleFlow)
}

/**
 * Shows the rating for a while: [longTimeoutMs] the first time for a programme, [shortTimeoutMs]
 * after that; a hide request hides it at once.
 */
suspend fun FlowCollector<Boolean>.showRating(
    isVisible: Boolean,
    ratingHasShownForProgram: MutableStateFlow<Boolean>,
    ratingShown: Ref.BooleanRef,
    longTimeoutMs: Long,
    visibleFlow: Flow<Boolean>,
    shortTimeoutMs: Long,
) {
    if (!isVisible) {
        emit(false)
        return
    }
    emit(true)
    val timeoutMs = if (ratingHasShownForProgram.value) shortTimeoutMs else longTimeoutMs
    ratingHasShownForProgram.value = true
    ratingShown.element = true
    delay(timeoutMs)
    emit(false)
}
