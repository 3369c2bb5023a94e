/*
 * Runs one of several suspend bodies chosen by a byte tag: copying one input channel into two
 * output channels, running a writer block against a channel under a child job, or turning
 * account-screen actions into new state objects emitted to a flow collector. The constructors pack
 * different arguments into the same three untyped slots, and invoke casts them back by tag, so the
 * constructor used must match the branch that runs. The receiver is a CoroutineScope for tags 0
 * and 1 and a FlowCollector for every other tag. View-model branches that start real work emit a
 * Working state before their final state.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext
import rbak.account.ui.changepassword.ChangePasswordViewModel
import rbak.account.ui.countryOfResidence.CountryConsentViewModel
import rbak.account.ui.signout.SignOutViewModel
import rbak.account.ui.terminateaccount.TerminateAccountViewModel
import rbak.platform.arch.StatefulViewModel

// Suspend blocks for splitting a channel, running a channel writer and handling
// the account view models' actions; [caseIndex] selects the block.
class ViewModelActionLambda private constructor(
    private val caseIndex: Byte,
    private val input: Any?,
    private val argument: Any?,
    private val secondary: Any?,
) : suspend (Any?) -> Unit {

    /**
     * Uses tag 0 and stores the source as input and the two targets as argument and secondary.
     */
    constructor(source: InputChannel, first: OutputChannel, second: OutputChannel) : this(0, source, first, second)

    /**
     * The caller's tag must match the model: 2 for change password, 3 for country consent, 4 for
     * sign out, and any other value except 0 and 1 for terminate account, because those values
     * fall into the else branch.
     */
    constructor(input: Any?, model: StatefulViewModel<*>, caseIndex: Byte) : this(caseIndex, input, model, null)

    /**
     * Uses tag 1, leaves input null and keeps the block in secondary for the cast in that branch.
     */
    constructor(block: suspend (SendHelper64) -> Unit, channel: OutputChannel) : this(1, null, channel, block)

    @OptIn(InternalCoroutinesApi::class)
    override suspend fun invoke(receiver: Any?) {
        when (caseIndex.toInt()) {
            0 -> {
                // Copies everything read from the source into both output channels.
                val coroutineScope = receiver as CoroutineScope
                val source = input as InputChannel
                val first = argument as OutputChannel
                val second = secondary as OutputChannel
                // The buffer is shared by both writes and goes back to the pool in finally,
                // whether the copy ends normally or fails.
                val buffer = BufferPool.borrow()

                try {
                    while (!source.isClosedForRead) {
                        // Reads at most one buffer's worth at a time, so a 10 000 byte stream with
                        // a 4096 byte buffer takes at least three passes.
                        val count = source.readAvailable(buffer, buffer.size)
                        if (count > 0) {
                            // Both writes run at the same time, and the loop waits for both before
                            // reading again, because the next read reuses the buffer and would
                            // otherwise overwrite bytes that are still being written.
                            listOf(
                                coroutineScope.async { first.writeFully(buffer, 0, count) },
                                coroutineScope.async { second.writeFully(buffer, 0, count) },
                            ).awaitAll()
                        }
                    }

                    // A source closed with an error rethrows that error, so the catch below passes
                    // it on to both outputs.
                    source.closedCause?.let { throw it }
                } catch (cause: Throwable) {
                    // The error is handed to all three channels and is not rethrown, so the caller
                    // sees a normal return.
                    source.cancel(cause)
                    first.cancel(cause)
                    second.cancel(cause)
                } finally {
                    BufferPool.recycle(buffer)
                    // Closing runs after any cancel, so on failure the outputs are already
                    // cancelled with the cause.
                    first.close()
                    second.close()
                }
            }

            1 -> {
                val coroutineScope = receiver as CoroutineScope
                val result = argument as OutputChannel
                val block = secondary as suspend (SendHelper64) -> Unit
                val parent = coroutineScope.coroutineContext.job
                // The child job hangs under the scope's job, so cancelling the scope also cancels
                // work started in the block's context.
                val child = Job(parent)

                try {
                    val receiverCoroutineContext = SendHelper64(result, coroutineScope.coroutineContext + child)
                    block(receiverCoroutineContext)
                    // Completing only marks the child done once its own children finish, and the
                    // join in finally waits for that.
                    child.complete()

                    // A scope cancelled while the block returned normally still cancels the output
                    // with the scope's cancellation cause.
                    if (coroutineScope.coroutineContext.job.isCancelled) {
                        result.cancel(coroutineScope.coroutineContext.job.getCancellationException())
                    }
                } catch (cause: Throwable) {
                    child.cancel("Exception thrown while writing to channel", cause)
                    result.cancel(cause)
                } finally {
                    // Waits for every coroutine started in the helper's context before the channel
                    // is flushed and closed.
                    child.join()
                    // Failures while closing the channel are ignored.
                    runCatching { result.flushAndClose() }
                }
            }

            2 -> {
                val statefulViewModel = argument as ChangePasswordViewModel
                val flowCollector = receiver as FlowCollector<Any?>
                // Only a PasswordFlowResult starts a change, and any other action re-emits the
                // current content unchanged.
                val flowEvent = if (input is PasswordFlowResult) {
                    val initial = ChangePasswordState(ChangeState.Idle)

                    flowCollector.emit(ChangePasswordState(ChangeState.Working))

                    val accountManager = statefulViewModel.accountManager

                    val success = withContext(Dispatchers.IO) {
                        accountManager.changePassword()
                    }

                    // A false result from changePassword gives GenericError(Unit), and true gives
                    // Success.
                    initial.copy(if (!success) GenericError(Unit) else ChangeState.Success)
                } else {
                    statefulViewModel.state.value.content()
                }

                flowCollector.emit(flowEvent)
            }

            3 -> {
                val statefulViewModel = argument as CountryConsentViewModel
                val flowCollector = receiver as FlowCollector<Any?>
                val lambdaArg = input
                val flowEvent = when (lambdaArg) {
                    is LoadConsent -> {
                        val initial = CountryConsentData(ChangeState.Idle, null, null)
                        val accountManager = statefulViewModel.accountManager
                        val countryCode = statefulViewModel.countryCode

                        val result = withContext(Dispatchers.IO) {
                            accountManager.load(countryCode)
                        }

                        // A null result gives a null code, which takes the else branch and yields
                        // GenericError(null).
                        when (result?.code) {
                            ResponseCode.Success -> {
                                val response = result?.data
                                if (response != null) {
                                    // Consents are sorted by text, and null consents leave items
                                    // null.
                                    val items = response.consents?.sortedBy { it.text }?.let { ArrayList(it) }
                                    initial.copy(residence = response.residence, items = items)
                                } else {
                                    // A Success code without data emits null.
                                    null
                                }
                            }

                            else -> initial.copy(status = GenericError(result?.code))
                        }
                    }

                    is ToggleCountryConfirmation -> {
                        val current = statefulViewModel.state.value.content()
                        if (current != null) {
                            // Only the confirmed flag changes, and a null residence stays null.
                            val residence = statefulViewModel.state.value.content()?.residence
                                ?.copy(confirmed = lambdaArg.checked)
                            current.copy(residence = residence)
                        } else {
                            null
                        }
                    }

                    is ToggleConsent -> {
                        val items = statefulViewModel.state.value.content()?.items
                        val updated = if (items != null) {
                            val list = ArrayList(items)
                            // The index must lie inside the list; for items [a, b],
                            // ToggleConsent(1, true) marks b as accepted and leaves a as it is.
                            val item = list[lambdaArg.index]
                            list[lambdaArg.index] = item.copy(accepted = lambdaArg.checked)
                            statefulViewModel.state.value.content()?.copy(items = list)
                        } else {
                            null
                        }

                        // With no items, the current content is emitted again.
                        updated ?: statefulViewModel.state.value.content()
                    }

                    is SubmitConsent -> {
                        // Emits the current content with Working status, or null when there is
                        // none.
                        flowCollector.emit(
                            statefulViewModel.state.value.content()?.copy(status = ChangeState.Working)
                        )

                        val accountManager = statefulViewModel.accountManager
                        val countryCode = statefulViewModel.countryCode
                        // Ids of accepted items are flattened in order; accepted items with ids
                        // [1, 2] and [3] give [1, 2, 3].
                        val consentIds = statefulViewModel.state.value.content()?.items
                            ?.filter { it.accepted }
                            ?.flatMap { it.ids }
                        // The residence is only sent once it has been confirmed.
                        val selection = statefulViewModel.state.value.content()?.residence
                            ?.takeIf { it.confirmed }
                            ?.let { CountrySelection(it.subdivisionCode, it.countryCode) }

                        val result = withContext(Dispatchers.IO) {
                            accountManager.save(countryCode, selection, consentIds)
                        }

                        // The final status is copied onto the state as it reads after the save
                        // returns.
                        if (result?.code == ResponseCode.Success) {
                            statefulViewModel.state.value.content()?.copy(status = ChangeState.Success)
                        } else {
                            statefulViewModel.state.value.content()?.copy(status = GenericError(result?.code))
                        }
                    }

                    else -> {
                        statefulViewModel.state.value.content()
                    }
                }

                flowCollector.emit(flowEvent)
            }

            4 -> {
                val statefulViewModel = argument as SignOutViewModel
                val flowCollector = receiver as FlowCollector<Any?>
                val flowEvent = if (input is SignOutRequest) {
                    val initial = SignOutData(ChangeState.Idle)

                    flowCollector.emit(SignOutData(ChangeState.Working))

                    // Sign-out runs on the collector's dispatcher, and the branch reports Success
                    // without checking any result.
                    statefulViewModel.accountManager.signOut()

                    initial.copy(ChangeState.Success)
                } else {
                    statefulViewModel.state.value.content()
                }

                flowCollector.emit(flowEvent)
            }

            else -> {
                val statefulViewModel = argument as TerminateAccountViewModel
                val flowCollector = receiver as FlowCollector<Any?>
                val flowEvent = if (input is Terminate) {
                    val initial = TerminateAccountData(ChangeState.Idle)

                    flowCollector.emit(TerminateAccountData(ChangeState.Working))

                    // A false result from the action's own check gives a VerificationFailed error
                    // without calling terminate.
                    if (!input.action()) {
                        initial.copy(GenericError(VerificationFailed))
                    } else {
                        val accountManager = statefulViewModel.accountManager

                        val success = withContext(Dispatchers.IO) {
                            accountManager.terminate()
                        }

                        // A false result from terminate gives GenericError(Unit), and true gives
                        // Success.
                        initial.copy(if (!success) GenericError(Unit) else ChangeState.Success)
                    }
                } else {
                    statefulViewModel.state.value.content()
                }

                flowCollector.emit(flowEvent)
            }
        }
    }
}
