/*
 * Builds the state for a screen with two cards, a predictor game card and an onboard card, and
 * keeps the SIGaming SDK's token store in step with the user's login. Intents from StateViewModel
 * pass through transformIntent, which re-runs the current intent whenever the login state changes
 * and turns each result into a success or error UiState. Card data is loaded in parallel on the IO
 * dispatcher from string resources, the account manager and the remote configuration. SDK events
 * become one-shot navigation events on navigationEvent, and login changes push the current token
 * into TokenStore.
 */
package rbak.dtv.foundation.android.screens.interactive

import android.content.Context
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.interfaces.SIGamingEvent
import rbak.dtv.foundation.android.interfaces.SIGamingSDKInterface
import rbak.dtv.foundation.android.models.shared.FansCardType
import rbak.dtv.foundation.android.models.shared.InteractiveCardModel
import rbak.platform.mvi.StateViewModel
import timber.log.Timber
import unnamed.AccountManager
import unnamed.ConfigurationRepository
import unnamed.ErrorViewState
import unnamed.ImageAsset
import unnamed.TokenStore
import unnamed.UiState

/**
 * Both side-effect collectors start in init and run on viewModelScope until the view model is
 * cleared.
 */
@HiltViewModel
class InteractiveViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val accountManager: AccountManager,
    private val siGamingManager: SIGamingSDKInterface,
    private val configurationRepository: ConfigurationRepository
) : StateViewModel<InteractiveIntent, InteractiveData>() {

    /**
     * Resolved once at construction; used when logged out, when the token or user id is missing,
     * and when building the onboard URL throws.
     */
    private val fallbackUrl = appContext.getString(R.string.onboards_fallback_url)

    /**
     * With no replay or buffer, emit suspends until every current collector takes the event, and
     * an event emitted while nothing collects is dropped.
     */
    private val _navigationEvent = MutableSharedFlow<InteractiveNavigationEvent>()
    val navigationEvent = _navigationEvent.asSharedFlow()

    init {
        handleAccountSideEffects()
        handleSIGamingEvents()
    }

    /**
     * Handles account-related side effects, like setting the SIGaming token.
     */
    private fun handleAccountSideEffects() {
        accountManager.loggedIn
            .flatMapLatest { isLoggedIn ->
                if (isLoggedIn) {
                    // Both branches produce Flow<String?>. flatMapLatest drops an
                    // in-flight token fetch if the login state flips.
                    flow { emit(accountManager.getToken()) }.flowOn(Dispatchers.IO)
                } else {
                    // A null token is skipped by onEach, so logging out leaves TokenStore as it
                    // was; the null still resets distinctUntilChanged, so logging back in with the
                    // same token sets it again.
                    flow<String?> { emit(null) }.flowOn(Dispatchers.IO)
                }
            }
            .distinctUntilChanged()
            .onEach { token: String? ->
                if (!token.isNullOrEmpty()) {
                    try {
                        // The catch keeps a failing setToken from ending this collection, so later
                        // tokens are still pushed.
                        TokenStore.instance.setToken(null, token)
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to set SIGaming token")
                    }
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Handles SIGaming SDK side effects, like opening login or closing a game.
     */
    private fun handleSIGamingEvents() {
        viewModelScope.launch {
            // Events are handled one at a time, because each emit waits for the navigation
            // collectors before the next SDK event is read.
            siGamingManager.events.collect { event ->
                when (event) {
                    is SIGamingEvent.OpenLoginPage -> _navigationEvent.emit(InteractiveNavigationEvent.NavigateToLogin)
                    is SIGamingEvent.CloseGame -> _navigationEvent.emit(InteractiveNavigationEvent.CloseGame)
                }
            }
        }
    }

    /**
     * Reload fetches again without emitting the empty placeholder state first.
     */
    fun reload() {
        emitIntent(InteractiveIntent.Reload)
    }

    /**
     * Ensures the SIGaming SDK has the latest auth token.
     */
    fun setLatestSIGamingToken() {
        Timber.d("Ensure latest auth token is set to SIGaming")
        // This one-off push runs apart from the loggedIn collector, so it does not change which
        // token distinctUntilChanged last saw there.
        viewModelScope.launch {
            try {
                accountManager.getToken()?.let { token ->
                    if (token.isNotEmpty()) {
                        TokenStore.instance.setToken(null, token)
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "Failed to ensure SIGaming token")
            }
        }
    }

    /**
     * onStart injects Load so the screen loads with no explicit intent, and the outer
     * flatMapLatest cancels the previous intent's work when a new one arrives. The inner
     * flatMapLatest re-runs the current intent on every login change: after Load, a login flip
     * fetches again with isInitialLoad true, so the empty state is emitted again before the new
     * cards.
     */
    override fun transformIntent(intentFlow: Flow<InteractiveIntent>): Flow<UiState<InteractiveData>> =
        intentFlow
            .onStart { emit(InteractiveIntent.Load) }
            .flatMapLatest { intent ->
                accountManager.loggedIn
                    .flatMapLatest { isLoggedIn ->
                        when (intent) {
                            is InteractiveIntent.Load ->
                                createFansXPDataFlow(isInitialLoad = true, isLoggedIn = isLoggedIn)

                            is InteractiveIntent.Reload ->
                                createFansXPDataFlow(isInitialLoad = false, isLoggedIn = isLoggedIn)

                            is InteractiveIntent.UpdateCards ->
                                flow { emit(InteractiveData(intent.onboardCard, intent.fantasyGameCard)) }
                                    .flowOn(Dispatchers.IO)
                        }
                    }
                    .map<InteractiveData, UiState<InteractiveData>> { UiState.Success(it) }
                    .catch { e ->
                        Timber.d(e, "toViewState error $e with intent null")
                        // This catch sits inside each intent's flow, so an exception becomes one
                        // error state and later intents are still processed.
                        emit(ErrorViewState(null, e))
                    }
            }

    /**
     * Creates a flow that fetches and combines data for the Fans XP screen.
     *
     * @param isInitialLoad True if this is the first time the screen is loading, which will
     * cause it to emit an empty state first.
     * @param isLoggedIn The current authentication state.
     * @return A flow that emits the empty state (if initial) and the final content state.
     */
    private fun createFansXPDataFlow(
        isInitialLoad: Boolean,
        isLoggedIn: Boolean
    ): Flow<InteractiveData> {
        // Fetches both cards and maps them to the final state.
        val contentFlow = flow {
            // If either fetch throws, coroutineScope cancels the other one and the exception
            // reaches the catch in transformIntent, which turns it into an error state. awaitAll
            // returns results in list order, so the predictor card comes first in the
            // destructuring.
            emit(
                coroutineScope {
                    // These calls execute in parallel.
                    val (fantasyGameCard, onboardCard) = listOf(
                        async { getFantasyGameCard(isLoggedIn, PREDICTOR_CARD_INDEX) },
                        async { getOnboardCard(isLoggedIn, ONBOARDS_CARD_INDEX) }
                    ).awaitAll()
                    // InteractiveData takes the onboard card first and the game card second, the
                    // same order used by UpdateCards.
                    InteractiveData(
                        onboardCard,
                        fantasyGameCard
                    )
                }
            )
        }.flowOn(Dispatchers.IO)

        // On the initial load, UI gets a Success with both cards null before the fetched content
        // arrives.
        return if (isInitialLoad) {
            contentFlow.onStart { emit(InteractiveData(null, null)) }
        } else {
            contentFlow
        }
    }

    /**
     * The card is locked while logged out, has no link, and takes its image asset from
     * configuration slot PREDICTOR_CARD_INDEX.
     */
    private suspend fun getFantasyGameCard(isLoggedIn: Boolean, cardIndex: Int): InteractiveCardModel {
        return InteractiveCardModel(
            title = appContext.getString(R.string.experience_predictor_title),
            tagline = appContext.getString(R.string.experience_predictor_description),
            imageResourceId = R.drawable.img_fantasy_default_background,
            type = FansCardType.FantasyGame,
            linkUrl = null,
            isLocked = !isLoggedIn,
            imageAsset = getInteractiveImageAsset(cardIndex)
        )
    }

    /**
     * firstOrNull takes only the first configuration emission, or null if the flow completes
     * empty. A missing nav item, missing assets, an index past the end, or any exception all give
     * null.
     */
    private suspend fun getInteractiveImageAsset(index : Int): ImageAsset? {
        return try {
            val config = configurationRepository.configFlow.firstOrNull()
            val interactiveItem = config?.navMenuItems?.find { it.titleKey == INTERACTIVE_NAV_KEY }
            interactiveItem?.imageAssets?.getOrNull(index)
        } catch (e: Exception) {
            Timber.e("getInteractiveImageAsset - error: $e")
            null
        }
    }

    /**
     * Unlike the game card, this card is never locked, and the URL computed here becomes its
     * linkUrl.
     */
    private suspend fun getOnboardCard(isLoggedIn: Boolean, cardIndex: Int): InteractiveCardModel {
        val imageUrl = if (!isLoggedIn) {
            fallbackUrl
        } else {
            getOnboardsUrl()
        }

        return InteractiveCardModel(
            title = appContext.getString(R.string.experience_onboards_title),
            tagline = appContext.getString(R.string.experience_onboards_description),
            imageResourceId = R.drawable.img_onboards_default_background,
            type = FansCardType.Onboard,
            linkUrl = imageUrl,
            isLocked = false,
            imageAsset = getInteractiveImageAsset(cardIndex)
        )
    }

    /**
     * Constructs the URL for Onboards.
     * This function assumes that only a logged-in user will call it.
     */
    private suspend fun getOnboardsUrl(): String {
        // The token and user id fill the onboards_query_params template, and the whole filled
        // string is form-encoded as one value before being appended to the base URL. Any reserved
        // characters the template contains are therefore percent-encoded too.
        return try {
            val token = accountManager.getToken()
            // The user id comes from the current tokenInfo value without waiting, so a value that
            // is not yet populated gives the fallback URL.
            val userId = accountManager.tokenInfo.value?.userId

            // If either token or userId is missing, return the fallback.
            if (token.isNullOrEmpty() || userId.isNullOrEmpty()) {
                fallbackUrl
            } else {
                // Construct the full URL.
                val baseUrl = appContext.getString(R.string.onboards_base_url)
                val queryParams = appContext.getString(
                    R.string.onboards_query_params,
                    token,
                    userId
                )
                val encodedQueryParams =
                    URLEncoder.encode(queryParams, StandardCharsets.UTF_8.toString())
                "$baseUrl$encodedQueryParams"
            }
        } catch (e: Exception) {
            Timber.e("getOnboardsUrl - error: $e")
            // Any failure falls back, so the onboard card gets a link either way.
            fallbackUrl
        }
    }

    /**
     * The two indices pick entries from imageAssets of the nav menu item whose titleKey equals
     * INTERACTIVE_NAV_KEY: slot 0 for the predictor card and slot 1 for the onboard card.
     */
    companion object {
        const val PREDICTOR_CARD_INDEX = 0
        const val ONBOARDS_CARD_INDEX = 1
        const val INTERACTIVE_NAV_KEY = "navigation_interactive"
    }
}
