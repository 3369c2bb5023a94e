/*
 * Implements a suspend lambda by hand that serves two coroutine bodies, chosen by resumeLabel at
 * construction: the first constructor builds the painter-loaded body and the second builds the
 * focus body. The same untyped fields hold different values in each mode, so every branch of
 * create and invokeSuspend casts them back to the types its constructor stored. create copies the
 * instance with a new completion, and invoke runs that copy straight through invokeSuspend.
 * Neither body suspends, so each run finishes in one call and returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.painter.Painter
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block shared by two effects. With [resumeLabel] 0 it reports a loaded painter;
 * with any other value it moves focus once [isLoading] is set.
 */
class PainterLoadContinuation : SuspendLambda, Function2<CoroutineScope, Continuation<Unit>, Any?> {

    constructor(
        onPainterLoaded: Function1<Painter, Unit>?,
        painter: Painter,
        onResult: Function1<RequestStatus, Unit>?,
        isLoading: MutableState<Boolean>,
        isShown: MutableState<Boolean>,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        this.resumeLabel = 0
        this.onPainterLoaded = onPainterLoaded
        this.painter = painter
        this.onResult = onResult
        this.isLoading = isLoading
        this.isShown = isShown
    }

    constructor(
        requester: FocusRequester,
        s: String?,
        requester2: FocusRequester,
        isLoading: MutableState<Boolean>,
        isShown: State<Boolean>,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        this.resumeLabel = 1
        // In this mode onPainterLoaded holds the first requester, onResult holds the text and
        // painter holds the second requester.
        this.onPainterLoaded = requester
        this.onResult = s
        this.painter = requester2
        this.isLoading = isLoading
        this.isShown = isShown
    }

    // Selects which of the two effect bodies this instance runs
    @JvmField
    val resumeLabel: Byte

    @JvmField
    val onPainterLoaded: Any?

    @JvmField
    val onResult: Any?

    @JvmField
    val painter: Any?

    @JvmField
    val isLoading: MutableState<Boolean>

    @JvmField
    val isShown: State<Boolean>

    /**
     * Builds a fresh instance of the same mode for the given completion; value is ignored, and the
     * casts undo the field reuse from the constructors.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (this.resumeLabel.toInt()) {
            0 -> {
                return PainterLoadContinuation(
                    onPainterLoaded as Function1<Painter, Unit>?,
                    painter as Painter,
                    onResult as Function1<RequestStatus, Unit>?,
                    isLoading,
                    isShown as MutableState<Boolean>,
                    completion as Continuation<Any?>
                )
            }

            else -> {
                return PainterLoadContinuation(
                    onPainterLoaded as FocusRequester,
                    onResult as String?,
                    painter as FocusRequester,
                    isLoading,
                    isShown,
                    completion as Continuation<Any?>
                )
            }
        }
    }

    /**
     * The scope only reaches create, which ignores it; the body's result is discarded and Unit is
     * returned.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        (create(scope, completion) as PainterLoadContinuation).invokeSuspend(Result.success(Unit))
        return Unit
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.resumeLabel.toInt()) {
            0 -> {
                result.throwOnFailure()
                // Loading is cleared before the callbacks run, and isShown becomes true only after
                // both have been called; a null callback is skipped.
                isLoading.value = false
                (onPainterLoaded as Function1<Painter, Unit>?)?.invoke(painter as Painter)
                (onResult as Function1<RequestStatus, Unit>?)?.invoke(RequestStatus.SUCCESS)
                (isShown as MutableState<Boolean>).value = true
                return Unit
            }

            else -> {
                result.throwOnFailure()
                // Focus moves only while isLoading is true: to the first requester when isShown is
                // true, otherwise to the second one if the text is non-empty, so null or empty
                // text moves no focus.
                if (isLoading.value) {
                    if (isShown.value) {
                        (onPainterLoaded as FocusRequester).requestFocus()
                    } else {
                        val text = onResult as String?
                        if (text != null && text.length != 0) {
                            (painter as FocusRequester).requestFocus()
                        }
                    }
                }
                return Unit
            }
        }
    }
}
