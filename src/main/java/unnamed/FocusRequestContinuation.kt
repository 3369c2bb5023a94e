/*
 * Runs a coroutine body that moves focus to a FocusRequester. Invoking it with a scope and a
 * continuation builds a fresh copy through create, then runs that copy's invokeSuspend with Unit
 * right away; the body has no suspension point, so focus is requested synchronously before invoke
 * returns. The requester is shared with every copy, while the variant byte only selects a branch.
 */
package unnamed

import androidx.compose.ui.focus.FocusRequester

// Every variant behaves the same: it requests focus on the given requester.
class FocusRequestContinuation(
    @JvmField val requester: FocusRequester,
    continuation: SuspendContinuation?,
    @JvmField val variant: Byte
) : SuspendBlock(2, continuation), TwoArgFunction {

    /**
     * Copies keep the requester and a variant of 0 to 5; any other byte, say 9 or -1, becomes 6,
     * which still reaches the same branch behaviour.
     */
    override fun create(value: Any?, completion: SuspendContinuation?): SuspendContinuation {
        return when (this.variant.toInt()) {
            0 -> FocusRequestContinuation(requester, completion, 0)
            1 -> FocusRequestContinuation(requester, completion, 1)
            2 -> FocusRequestContinuation(requester, completion, 2)
            3 -> FocusRequestContinuation(requester, completion, 3)
            4 -> FocusRequestContinuation(requester, completion, 4)
            5 -> FocusRequestContinuation(requester, completion, 5)
            else -> FocusRequestContinuation(requester, completion, 6)
        }
    }

    /**
     * p1 must be a ScopeHandle and p2 a SuspendContinuation, or the casts throw
     * ClassCastException; the scope is handed to create, which ignores it, and Unit is returned
     * whatever invokeSuspend gives back.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val variant = this.variant
        val unit = UnitValue.INSTANCE
        val scope = p1 as ScopeHandle
        val completion = p2 as SuspendContinuation
        return when (variant.toInt()) {
            0 -> {
                (create(scope, completion) as FocusRequestContinuation).invokeSuspend(unit)
                unit
            }
            1 -> {
                (create(scope, completion) as FocusRequestContinuation).invokeSuspend(unit)
                unit
            }
            2 -> {
                (create(scope, completion) as FocusRequestContinuation).invokeSuspend(unit)
                unit
            }
            3 -> {
                (create(scope, completion) as FocusRequestContinuation).invokeSuspend(unit)
                unit
            }
            4 -> {
                (create(scope, completion) as FocusRequestContinuation).invokeSuspend(unit)
                unit
            }
            5 -> {
                (create(scope, completion) as FocusRequestContinuation).invokeSuspend(unit)
                unit
            }
            else -> {
                (create(scope, completion) as FocusRequestContinuation).invokeSuspend(unit)
                unit
            }
        }
    }

    /**
     * Each branch is the same three steps; a new variant needs a case both here and in create, or
     * its copies are made with variant 6.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val variant = this.variant
        val unit = UnitValue.INSTANCE
        val requester = this.requester
        return when (variant.toInt()) {
            0 -> {
                // Checks the resume value first, so focus is requested only after
                // ResultChecks.throwOnFailure returns normally.
                ResultChecks.throwOnFailure(result)
                requester.requestFocus()
                unit
            }
            1 -> {
                ResultChecks.throwOnFailure(result)
                requester.requestFocus()
                unit
            }
            2 -> {
                ResultChecks.throwOnFailure(result)
                requester.requestFocus()
                unit
            }
            3 -> {
                ResultChecks.throwOnFailure(result)
                requester.requestFocus()
                unit
            }
            4 -> {
                ResultChecks.throwOnFailure(result)
                requester.requestFocus()
                unit
            }
            5 -> {
                ResultChecks.throwOnFailure(result)
                requester.requestFocus()
                unit
            }
            else -> {
                ResultChecks.throwOnFailure(result)
                requester.requestFocus()
                unit
            }
        }
    }
}
