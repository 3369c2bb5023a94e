/*
 * Handles an error, or its absence, reaching a suspend callback. invoke copies the kind into a
 * fresh instance that holds the given Throwable as cause and the given completion, then runs that
 * copy's invokeSuspend at once. The kind selects one fixed reaction: log and rethrow the cause,
 * log and return c8c.a, map or wrap the cause into a new exception, or report when no cause
 * arrived. invoke's first parameter is never read.
 */
package unnamed

import timber.log.Timber

class ErrorHandlingSuspendLambda(
    arity: Int,
    completion: j92<Any?>?,
    val kind: Byte,
) : ccb(arity, completion), Function3 {
    /**
     * invokeSuspend logs, rethrows or wraps this Throwable; null sends kinds 13, 14 and the
     * default branch to their unexpected-completion report.
     */
    var cause: Throwable? = null
    override fun invoke(
        p1: dg4,
        p2: Throwable?,
        p3: j92<Any?>?,
    ): Any? {
        // Each branch builds a new instance, so this object's cause is never changed. Kinds 3 to
        // 6, 9, 10, 13, 14 and every kind outside 0 to 15 return c8c.a whatever invokeSuspend
        // returns, so a null from a missing cause is not passed on.
        return when(kind.toInt()) {
            0 -> {
                val w0    = ErrorHandlingSuspendLambda(3, p3, 0).also { it.cause = p2 }
                w0.invokeSuspend(c8c.a)
            }
            1-> {
                val w1    = ErrorHandlingSuspendLambda(3, p3, 1).also { it.cause = p2 }
                w1.invokeSuspend(c8c.a)
            }
            2-> {
                val w2    = ErrorHandlingSuspendLambda(3, p3, 2).also { it.cause = p2 }
                w2.invokeSuspend(c8c.a)
            }
            3-> {
                val w3    = ErrorHandlingSuspendLambda(3, p3, 3).also { it.cause = p2 }
                w3.invokeSuspend(c8c.a)
                c8c.a
            }
            4-> {
                val w4    = ErrorHandlingSuspendLambda(3, p3, 4).also { it.cause = p2 }
                w4.invokeSuspend(c8c.a)
                c8c.a
            }
            5-> {
                val w5    = ErrorHandlingSuspendLambda(3, p3, 5).also { it.cause = p2 }
                w5.invokeSuspend(c8c.a)
                c8c.a
            }
            6-> {
                val w6    = ErrorHandlingSuspendLambda(3, p3, 6).also { it.cause = p2 }
                w6.invokeSuspend(c8c.a)
                c8c.a
            }
            7-> {
                val w7    = ErrorHandlingSuspendLambda(3, p3, 7).also { it.cause = p2 }
                w7.invokeSuspend(c8c.a)
            }
            8-> {
                val w8    = ErrorHandlingSuspendLambda(3, p3, 8).also { it.cause = p2 }
                w8.invokeSuspend(c8c.a)
            }
            9-> {
                val w9    = ErrorHandlingSuspendLambda(3, p3, 9).also { it.cause = p2 }
                w9.invokeSuspend(c8c.a)
                c8c.a
            }
            10-> {
                val w10   = ErrorHandlingSuspendLambda(3, p3, 10).also { it.cause = p2 }
                w10.invokeSuspend(c8c.a)
                c8c.a
            }
            11-> {
                val w11        = ErrorHandlingSuspendLambda(3, p3, 11).also { it.cause = p2 }
                w11.invokeSuspend(c8c.a)
            }
            12-> {
                val w12 = ErrorHandlingSuspendLambda(3, p3, 12).also { it.cause = p2 }
                w12.invokeSuspend(c8c.a)
            }
            13-> {
                val w13 = ErrorHandlingSuspendLambda(3, p3, 13).also { it.cause = p2 }
                w13.invokeSuspend(c8c.a)
                c8c.a
            }
            14-> {
                val w14 = ErrorHandlingSuspendLambda(3, p3, 14).also { it.cause = p2 }
                w14.invokeSuspend(c8c.a)
                c8c.a
            }
            15-> {
                val w15  = ErrorHandlingSuspendLambda(3, p3, 15).also { it.cause = p2 }
                w15.invokeSuspend(c8c.a)
            }
            else -> {              val w16 = ErrorHandlingSuspendLambda(3, p3, 16).also { it.cause = p2 }
                // The copy is always built with kind 16, so any unmatched kind, negative ones
                // included, ends in invokeSuspend's default branch.
                w16.invokeSuspend(c8c.a)
                c8c.a
            }
        }
    }

    /**
     * throwIfFailure throws a failed resume result before any branch logs. Kinds 0 to 2, 7 and 8
     * log at error level and rethrow the same cause; kind 3 is the only warning.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val k = cause
        ResultChecks.throwIfFailure(result)
        return when(kind.toInt()) {
            0    -> Timber.logger.e(k, "Access token request failed")             .run { throw k!! }
            1    -> Timber.logger.e(k, "Device authorization failed")             .run { throw k!! }
            2    -> Timber.logger.e(k, "Failed to update credentials")            .run { throw k!! }
            3    -> { Timber.logger.w(k, "Failed while connecting to cast"); c8c.a }
            4    -> { Timber.logger.e(k, "Failed to delete data after user logging out"); c8c.a }
            5    -> { Timber.logger.e(k, "Error refreshing app config"); c8c.a }
            6    -> { Timber.logger.e(k, "Error watching the network for territory"); c8c.a }
            7    -> Timber.logger.e(k, "Error fetching reference collection")    .run { throw k!! }
            8    -> Timber.logger.e(k, "Error fetching search suggestions")      .run { throw k!! }
            9    -> { Timber.logger.e(k, "Error observing config"); c8c.a }
            10   -> { Timber.logger.e(k, "Error observing config"); c8c.a }
            // Kind 11 throws whatever ErrorMapper.toClientError builds from the cause, with no
            // logging here.
            11   -> throw ErrorMapper.toClientError(k)
            12   -> throw IllegalStateException("transformIntent emitted an error", k)
            // Kinds 13 and 14 treat a present cause as handled and return c8c.a; with no cause
            // they report unexpected completion and return null.
            13   -> (if (k != null) c8c.a else { Errors.unexpected("transformIntent completed unexpectedly"); null })
            14   -> (if (k != null) c8c.a else { Errors.unexpected("transformIntents completed unexpectedly"); null })
            // The cause appears only in the message and is not chained as in kind 12. The default
            // branch below mirrors 13 and 14 but reports through ErrorReporter.
            15   -> throw IllegalStateException("action transforming emitted an error ${k}")
            else -> (if (k != null) c8c.a else { ErrorReporter.report(k, "action transforming completed unexpectedly with cause "); null })
        }
    }
}
