package rbak.account.ui.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AccountManagerImpl
import unnamed.ActivationData
import timber.log.Timber
import unnamed.TvAuthenticationState

/**
 * View model of the TV sign-in: asks the sign-in service for a device code, shows it, and waits
 * until the user entered it on another device.
 */
class TvAuthenticationViewModel @Inject constructor(
    val accountManager: AccountManagerImpl,
) : ViewModel() {

    private val _state = MutableStateFlow<TvAuthenticationState<ActivationData>>(TvAuthenticationState.Loading)
    val state: StateFlow<TvAuthenticationState<ActivationData>> = _state.asStateFlow()

    private val _effect = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /** Emits once the user is signed in. */
    val effect: SharedFlow<Unit> = _effect.asSharedFlow()

    private var activation: Job? = null

    /**
     * Asks for a new device code for the sign-in [deviceCode] (the id of the sign-in request) and
     * waits for the user to enter it. An expired code starts over with a new one.
     */
    fun createActivation(deviceCode: String) {
        activation?.cancel()
        activation = viewModelScope.launch {
            _state.value = TvAuthenticationState.Success(ActivationData(isLoading = true))
            val code = try {
                accountManager.requestDeviceCode(deviceCode)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e, "Failed to request a device code")
                _state.value = TvAuthenticationState.Error(e)
                return@launch
            }
            if (code == null) {
                _state.value = TvAuthenticationState.Error(null)
                return@launch
            }
            _state.value = TvAuthenticationState.Success(
                ActivationData(
                    userCode = code.userCode,
                    verificationUrl = code.verificationUriComplete ?: code.verificationUri,
                    title = code.verificationUri,
                )
            )
            if (accountManager.signIn(code, deviceCode)) {
                _effect.emit(Unit)
            } else {
                _state.value = TvAuthenticationState.Loading
            }
        }
    }

    /** Stops waiting for the code and hands [deviceCode] back to the caller on the main thread. */
    fun cancelActivation(deviceCode: String, onSuccess: suspend (String) -> Unit) {
        activation?.cancel()
        viewModelScope.launch {
            withContext(Dispatchers.Main) { onSuccess(deviceCode) }
        }
    }
}
