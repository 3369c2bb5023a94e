/*
 * Drives a PIN screen through verify, set-up/confirm and new/confirm steps. Public UI calls become
 * intents, and transformIntent sends Load to handleLoad and every other intent to handlePinInput.
 * Both handlers update the shared pinState, then emit its value wrapped in UiState.Success. Any
 * exception is turned into an ErrorViewState. A login-completed intent is held in pendingIntents
 * and forwarded only while the UI reports the state as subscribed.
 */
package rbak.dtv.foundation.android.screens.pin

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import rbak.dtv.foundation.android.repository.contentrestriction.PinRepositoryInterface
import rbak.dtv.foundation.android.screens.pin.PinUIState.ConfirmNewPassword
import rbak.dtv.foundation.android.screens.pin.PinUIState.ConfirmPassword
import rbak.dtv.foundation.android.screens.pin.PinUIState.NewPassword
import rbak.dtv.foundation.android.screens.pin.PinUIState.SetUpPassword
import rbak.dtv.foundation.android.screens.pin.PinUIState.VerifyPassword
import rbak.platform.mvi.StateViewModel
import timber.log.Timber
import unnamed.AccountManager
import unnamed.ErrorViewState
import unnamed.LoggedInState
import unnamed.UiState

/**
 * ViewModel for the PIN screen.
 */
@HiltViewModel
public class PinViewModel @Inject constructor(
    private val pinRepository: PinRepositoryInterface,
    private val accountManager: AccountManager,
) : StateViewModel<PinIntent, PinState>() {
    /**
     * Single mutable source of truth. Each handler mutates it with update and then emits its
     * current value, so consecutive intents build on one another.
     */
    private val pinState: MutableStateFlow<PinState> = MutableStateFlow(
            PinState(),
        )

    // Holds the latest intent (replay = 1) until the state is subscribed; it is then forwarded to
    // emitIntent and the replay cache is cleared.
    private val pendingIntents: MutableSharedFlow<PinIntent> =
        MutableSharedFlow(replay = 1)
    /**
     * Set by onStateSubscribed and onStateUnsubscribed, and drives the forwarding loop in init.
     */
    private val isStateSubscribed = MutableStateFlow(false)
    /**
     * Holds at most one login observer; observeLoginEvent cancels and replaces it.
     */
    private var loginObserverJob: Job? = null

    init {
        // Emitting Load at construction makes the screen start on VerifyPassword or SetUpPassword,
        // depending on whether a PIN is stored.
        load()
        viewModelScope.launch {
            // collectLatest cancels the inner collect when subscribed turns false. A login intent
            // arriving while unsubscribed therefore waits in the replay cache until the next true.
            isStateSubscribed.collectLatest { subscribed ->
                if (subscribed) {
                    pendingIntents.collect { intent ->
                        emitIntent(intent)
                        // Clearing the cache after forwarding stops the same intent from being
                        // replayed to the next subscription.
                        pendingIntents.resetReplayCache()
                    }
                }
            }
            error("SharedFlow never completes, this call should never return.")
        }
    }

    public override fun transformIntent(intentFlow: Flow<PinIntent>): Flow<UiState<PinState>> = intentFlow.transform { intent ->
        intentHandler(intent)
    }

    /**
     * Resets the screen to PIN verification if a PIN exists, otherwise to PIN set-up.
     */
    private fun handleLoad(): Flow<PinState> = flow {
        // The repository result is nullable; only true or false select a screen.
        val pinExists = pinRepository.pinExists()
        if (pinExists != null) {
            val newScreen = if (pinExists) VerifyPassword else SetUpPassword
            pinState.update { it.toReset(newScreen) }
            emit(pinState.value)
        } else {
            // error throws IllegalStateException, which the catch in intentHandler turns into an
            // ErrorViewState.
            error("")
        }
    }.flowOn(Dispatchers.IO)

    private fun handlePinInput(intent: PinIntent): Flow<PinState> = flow {
        // reduce applies the digit, delete or other intent to the current state.
        pinState.update {
            intent.reduce(it)
        }
        val currentState = pinState.value
        if (currentState.isPinComplete) {
            handlePinComplete(currentState)
        }
        // Reads pinState again rather than reusing currentState, because handlePinComplete may
        // have moved to another screen, loading, success or error.
        emit(pinState.value)
    }.flowOn(Dispatchers.IO)

    private suspend fun FlowCollector<UiState<PinState>>.intentHandler(intent: PinIntent) {
        // Only Load reaches handleLoad. ForgotPin, ConsumeResetPin and LoginCompleted all go
        // through reduce like digit input.
        val stateFlow = if (intent is PinIntent.Load) handleLoad() else handlePinInput(intent)
        emitAll(
            stateFlow.map<PinState, UiState<PinState>> { UiState.Success(it) }
                .catch { e ->
                    Timber.d(e, "toViewState error $e with intent null")
                    // The throwable is reported with a null first argument, and the intent flow
                    // keeps running for later intents.
                    emit(ErrorViewState(null, e))
                },
        )
    }

    private suspend fun handlePinComplete(currentState: PinState) {
        currentState.apply {
            // For example, completing "1234" on SetUpPassword transitions to ConfirmPassword and
            // passes "1234" along, and a matching second entry then reaches confirmAndSavePin.
            when (pinUIState) {
                is VerifyPassword -> verifyPin(pin)
                is SetUpPassword -> pinState.update {
                    it.toTransition(
                        ConfirmPassword,
                        pin,
                    )
                }
                is ConfirmPassword -> confirmAndSavePin(currentState)
                is NewPassword -> pinState.update {
                    it.toTransition(
                        ConfirmNewPassword,
                        pin,
                    )
                }
                is ConfirmNewPassword -> confirmAndSavePin(currentState)
            }
        }
    }

    private suspend fun verifyPin(enteredPin: String) {
        pinState.update { it.toLoading() }
        val isAuthenticated = pinRepository.verifyPin(enteredPin)
        if (isAuthenticated != null) {
            when (isAuthenticated) {
                true -> pinState.update { it.toSuccess() }
                false -> pinState.update { it.toError() }
            }
        } else {
            error("")
        }
    }

    private suspend fun confirmAndSavePin(currentState: PinState) {
        // On a mismatch such as firstPin "1234" and pin "1243", the state goes straight to error
        // without any repository call.
        if (currentState.pin == currentState.firstPin) {
            pinState.update { it.toLoading() }
            val pinExists = pinRepository.pinExists()
            // An existing PIN is deleted before saving. A null from pinExists here simply skips
            // the delete instead of failing.
            if (pinExists == true) {
                pinRepository.deletePin()
            }
            val isSavePinSuccessful = pinRepository.savePin(currentState.pin)
            // Any non-null save result counts as success; null throws and becomes an
            // ErrorViewState.
            if (isSavePinSuccessful != null) {
                pinState.update { it.toSuccess() }
            } else {
                error("")
            }
        } else {
            pinState.update { it.toError() }
        }
    }

    public fun load() {
        emitIntent(PinIntent.Load)
    }

    public fun onNumberClick(digit: Int) {
        emitIntent(PinIntent.NumberEntered(digit))
    }

    public fun onDeleteClick() {
        emitIntent(PinIntent.DeleteDigit)
    }

    public fun onForgotPin() {
        emitIntent(PinIntent.ForgotPin)
    }

    public fun onConsumeResetPin() {
        emitIntent(PinIntent.ConsumeResetPin)
    }

    public fun onStateSubscribed() {
        isStateSubscribed.value = true
    }

    public fun onStateUnsubscribed() {
        isStateSubscribed.value = false
    }

    /**
     * Observes login events for [sessionId]; on the first match it sends a
     * [PinIntent.LoginCompleted] via [pendingIntents] and stops observing.
     */
    public fun observeLoginEvent(sessionId: String) {
        // Cancelling first means only the most recent sessionId is observed.
        loginObserverJob?.cancel()
        loginObserverJob = accountManager.loggedInState
            .filterIsInstance<LoggedInState>()
            .filter { it.loginSessionId == sessionId }
            .onEach {
                // With replay 1, tryEmit stores the intent even with no collector, and a later
                // emission overwrites an earlier unforwarded one.
                pendingIntents.tryEmit(PinIntent.LoginCompleted)
                // Cancelling after the first match limits each call to one LoginCompleted.
                loginObserverJob?.cancel()
            }
            .launchIn(viewModelScope)
    }
}
