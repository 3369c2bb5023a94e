/*
 * Runs a timed question game. On creation it fills placeholders in a web URL from config and
 * starts a game through the use case. Each selected answer stops the countdown and submits the
 * answer with its timing data; a correct answer shows the next question with a fresh countdown,
 * while a wrong answer or an error navigates back to the category screen. The countdown job,
 * question index and fetch time are mutable fields that submission and the file-level helpers
 * read, and those helpers build every new state or effect as a copy.
 */
package com.brarito.core.mol.molgameicc.presentation.molgame.viewmodel

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.brarito.core.mol.data.model.MOLGameRequestModelE
import com.brarito.core.mol.data.model.MOLGameRequestModelS
import com.brarito.core.mol.molgameicc.presentation.common.viewmodel.BaseViewModel
import com.brarito.core.mol.ui.common.gamedata.lookupTranslation
import com.brarito.core.mol.ui.common.gamedata.translateRetval
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import unnamed.AnalyticsEventListener
import unnamed.AnalyticsRegistry
import unnamed.AnswerType
import unnamed.BottomCardState
import unnamed.ClearUserDataUseCase
import unnamed.ErrorState
import unnamed.FeatureFlags
import unnamed.GameActionRunner
import unnamed.MolGameEffect
import unnamed.MolGameEvent
import unnamed.MolGameModel
import unnamed.MolGameState
import unnamed.NavigateToCategory
import unnamed.PlayerCard
import unnamed.ShowMessage
import unnamed.SuccessState2
import unnamed.TokenStore
import unnamed.WebConfig

/**
 * Reads its game arguments from the saved state and acts as a lifecycle observer. Screen state
 * flows through setState and one-off effects through setEffect, both from the base view model.
 */
class MolGameViewModel @Inject constructor(
    val molGameUseCase: GameActionRunner,
    private val clearUserDataUseCase: ClearUserDataUseCase,
    savedStateHandle: SavedStateHandle
) : BaseViewModel<MolGameEvent, MolGameState, MolGameEffect>(), DefaultLifecycleObserver {
    
    /**
     * Stays null until the coroutine in the first init block assigns the built URL.
     */
    private val _webViewUrl = MutableStateFlow<String?>(null)
    val webViewUrl: StateFlow<String?> = _webViewUrl

    init {
        viewModelScope.launch {
             val url = buildFinalUrl(FeatureFlags.webConfig)
            _webViewUrl.value = url
        }

    }

    /**
     * Set to 1 when the game starts and incremented after each correct answer, before
     * applyNextQuestion reads it as the new question number.
     */
    var currentQuestionIndex: Int = 0
    /**
     * Sent as the question fetch time; if it is still null when an answer is submitted, the submit
     * time is used instead.
     */
    var currentQuestionFetchTime: String? = null
    /**
     * checkNotNull throws IllegalStateException if the navigation argument is absent, so the view
     * model cannot be created without it.
     */
    val categoryId = checkNotNull(savedStateHandle.get<String>("categoryId"))

    /**
     * Converted with toInt for the start request but sent as the raw string in the submit request.
     */
    private val mlMaskId = checkNotNull(savedStateHandle.get<String>("mlMaskId"))
    private val formatId = checkNotNull(savedStateHandle.get<String>("formatId"))
    private val formatName = checkNotNull(savedStateHandle.get<String>("formatName"))


    /**
     * Holds the single running countdown coroutine, so startCountDown and cancelQuestionCountDown
     * can stop it.
     */
    private var questionCountDownTimer: Job? = null
    /**
     * True only while the countdown loop is running; cleared when it reaches zero or is cancelled.
     */
    var isQuestionCountDownRunning: Boolean = false
    private var questionAttemptSoAddOne: Int = 0

    /**
     * Kotlin runs initializers in textual order, so this block must stay below the argument
     * fields; placed earlier, it would read mlMaskId, formatId and formatName before they are set.
     */
    init {
        fetchMOLStartGameQuestion(categoryId, formatId)
    }

    /**
     * Replaces each literal placeholder in the configured URL. A missing token becomes an empty
     * string, and the current millisecond time makes every call return a different URL; for
     * example "p={{PLATFORM}}&t={{TIMESTAMP}}" becomes "p=P&t=1700000000000" for platform P at
     * that instant.
     */
    fun buildFinalUrl(
        config: WebConfig
    ): String {
        val platform = config.androidPlatform
        val webview = config.webview.toString()
        val timestamp = System.currentTimeMillis().toString()
        val baseUrl = config.gameConfig.url

        return baseUrl
            .replace("{{jwt}}", TokenStore.jwt.value ?: "")
            .replace("{{PLATFORM}}", platform)
            .replace("{{WEBVIEW}}", webview)
            .replace("{{TIMESTAMP}}", timestamp)
    }



    /**
     * Starts the game once from init and shows the first question. On an error it shows only a
     * message, and no countdown starts.
     */
    private fun fetchMOLStartGameQuestion(categoryId:String,formatId: String) {
        viewModelScope.launch {

            // The stored player id is a string; toInt throws NumberFormatException if it is not
            // numeric, which would end this coroutine.
            val userSD = clearUserDataUseCase.getUserSGamePlayer1Id()
            val gameTeams = FeatureFlags.selectedGameQuestion
            val startGameRequestModel = MOLGameRequestModelS(
                mlMaskId = mlMaskId.toInt(),
                player1Id = userSD.toInt(),
                player2Id = gameTeams.playerId
            )
            // Format id and language are added only when the feature flag is on; the language
            // field receives formatName.
            if (FeatureFlags.isFormatIdEnabled){
                startGameRequestModel.apply {
                    this.formatId = formatId.toInt()
                    this.lang = formatName
                }
            }

            when (val start = molGameUseCase.startGame(categoryId,startGameRequestModel)) {
                is SuccessState2 -> {
                    val response = start.data

                    // Question numbering starts at 1, and the fetch time is recorded so the first
                    // submission can report when the question arrived.
                    currentQuestionIndex =1
                    currentQuestionFetchTime = getCurrentTimestamp()
                    val attemptIdString = response.attemptId.toString()
                    val questionPoint = response.perQuestionPoint
                    val totalQuestionCount = response.totalQuestions
                    val isUserPlayer2 = response.isUserPlayer2

                    // The base card is built from the locally selected game question, with the
                    // server's last value. isTimeUp is set true here and cleared again when the
                    // countdown starts.
                    setState {
                        copy(
                            attemptId = attemptIdString,
                            currentQuestion = response.questionCard,
                            questionNumber = currentQuestionIndex,
                            isTimeUp = true,
                            baseCard = PlayerCard(
                                playerName = gameTeams.playerName,
                                playerImg = gameTeams.playerImg,
                                values = response.lastPlayerValue,
                                playerId = gameTeams.playerId,
                                gameScore = null,
                                battingScore = null
                            ),
                            bottomCardState = if (isUserPlayer2 == 1) BottomCardState.LOADING else BottomCardState.QUESTION,
                            questionPoint = questionPoint,
                            totalQuestionCount = totalQuestionCount
                        )
                    }

                    // When the user is player 2, the card shows LOADING for two seconds first. The
                    // countdown starts only after this delay, so that wait is not counted against
                    // the answer time.
                    if (isUserPlayer2 == 1) {
                        delay(2000)
                        setState {
                            copy(bottomCardState = BottomCardState.QUESTION)
                        }
                    }

                    startCountDown()
                }
                is ErrorState -> {
                    // The server error code is turned into display text and shown with the LOADING
                    // card.
                    val errorMessage = translateRetval(start.error.code.toString())
                    setState { setLoadingWithMessage(errorMessage, this) }
                }
            }
        }
    }
    /**
     * Second-precision timestamp in the device's default locale, used for both the fetch time and
     * the submit time of a question.
     */
    fun getCurrentTimestamp(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return sdf.format(Date())
    }

    /**
     * Cancels any earlier job first so that only one countdown ticks. Each tick waits one second
     * before publishing its value: with startValue 10, the display shows 10 after one second and 0
     * after eleven seconds. With addOneForNewQuestion it counts from 11 and takes twelve seconds.
     */
    fun startCountDown(startValue: Int = uiState.value.gameTimer, addOneForNewQuestion: Boolean = false) {
        cancelQuestionCountDown() // ensure any previous timer is cancelled
        // Add 1 when starting a new question
        val actualStartValue = if (addOneForNewQuestion) startValue + 1 else startValue
        // Clear the time-up flag before the new countdown starts
        setState {
            copy(
                isTimeUp = false,

            )
        }

        questionCountDownTimer = viewModelScope.launch {
            isQuestionCountDownRunning = true
            for (i in actualStartValue downTo 0) {
                delay(1000) // 1 second tick
                setState { copy(countdownValue = i) }
                // At zero the running flag is cleared and isTimeUp is raised, which is what the UI
                // sees as time running out.
                if (i == 0) {
                    isQuestionCountDownRunning = false
                    setState {
                        copy(
                            isTimeUp = true
                        )
                    }

                    break
                }
            }
        }
    }
    /**
     * Takes a snapshot of the state before the network call. The navigation effects later use this
     * snapshot, so they carry the attempt id from before the submission, not the one in the
     * response.
     */
    suspend fun submitAnswerAndLoadNextQuestion(answerType: Int?, isSkipped: Int) {
        val current = uiState.value
        val dateTime = currentQuestionFetchTime ?: getCurrentTimestamp()
        val currentTime = getCurrentTimestamp()

        val mlMastId = mlMaskId

        // The attempt id is stored as a string; it becomes null if there is no attempt, and toInt
        // throws if it is not numeric.
        val player1Id = current.attemptId?.toInt()
        val player2Id = current.baseCard?.playerId
        val questionId = current.currentQuestion?.playerId
        val answer = answerType
        // Elapsed seconds: a 10-second timer with countdownValue 7 gives timeTaken 3. The value
        // depends on the last tick the countdown published.
        val timeTaken = current.gameTimer-current.countdownValue
        val skipped = isSkipped
        val addedTime = 0

        // Mapping as coded: attemptId takes the state's attempt id, player1Id the base card's
        // player, and player2Id the current question's player.
        var request = MOLGameRequestModelE(
            mlMaskId = mlMastId,
            attemptId = player1Id,
            player1Id = player2Id,
            player2Id = questionId,
            answer = answer,
            timeTaken = timeTaken,
            isSkipped = skipped,
            addedTime = addedTime,
            questFetchTime = dateTime,
            questSubmitTime = currentTime
        )
        // Uses the same flag as the start request. The request is a data class, so copy adds the
        // format fields without changing the other values.
        if (FeatureFlags.isFormatIdEnabled){
            request = request.copy(formatId = formatId.toInt(), formatName = formatName)
        }


        when(val submit = molGameUseCase.runGameRequest(categoryId,request)){
            is SuccessState2 -> {
                val response = submit.data
                // Only the value 1 counts as correct; any other value takes the wrong-answer path.
                if (response.isLastAnsCorrect == 1){
                    setState { applyCorrectResult(response, answerType, this) }
                    // The result card stays visible for two seconds. The index is incremented
                    // after this delay so that applyNextQuestion reads the new number.
                    delay(2000)
                    currentQuestionIndex++
                    currentQuestionFetchTime = getCurrentTimestamp()
                    val trackParams = mapOf(
                        "question_id" to response.questionCard.qNo.toString(),
                        "player_name" to response.questionCard.playerName,
                        "prediction_value" to answerType.toString(),
                        "category" to categoryId.toString()
                    )
                    // No event is sent when there is no tracker. The cast throws
                    // ClassCastException if the listener is another type.
                    AnalyticsRegistry.tracker?.let { tracker ->
                        (tracker.listener as AnalyticsEventListener).onEvent("select_more_less", trackParams)
                    }

                    // Receives the pre-submission snapshot, so the question just answered becomes
                    // the new base card.
                    setState { applyNextQuestion(response, current, this@MolGameViewModel, answerType, this) }
                    // Passing true adds one second to the new question's countdown.
                    startCountDown(uiState.value.gameTimer,true)
                }else{
                    // Shows the wrong result and stores the server's attempt id, then waits two
                    // seconds before navigating. isAnswerSubmitted stays true, so further taps are
                    // ignored.
                    setState { applyWrongResult(response, answerType, this) }
                    setState { withAttemptId(response, this) }
                    delay(2000)
                    setEffect {
                        createNavigateEffect(current, this@MolGameViewModel)
                    }
                }
            }
            is ErrorState -> {
                // After an error the message shows for two seconds, then navigation to the
                // category is emitted, followed by the message effect.
                val errorMessage = translateRetval(submit.error.code.toString())
                setState { setLoadingWithMessage(errorMessage, this) }
                delay(2000)
                setEffect { createNavigateEffectForCategory(current, this@MolGameViewModel) }
                setEffect { createMessageEffect(errorMessage) }
            }
        }
    }
    internal fun cancelQuestionCountDown() {
        questionCountDownTimer?.cancel()
        isQuestionCountDownRunning = false
    }


    override fun onCleared() {
        Log.e("CountDown","onCleared: ")
        cancelQuestionCountDown()
        super.onCleared()
    }
    override fun createInitialState(): MolGameState {
        return MolGameState()
    }

    override fun handleEvent(event: MolGameEvent) {
        when (event) {
            is MolGameEvent.AnswerSelected -> {
                // This guard blocks double submission. showLoading sets isAnswerSubmitted, and
                // only applyNextQuestion clears it again.
                if (!uiState.value.isAnswerSubmitted) {
                    cancelQuestionCountDown()

                    val selectedIndex = event.index
                    // The state is updated before the coroutine launches, so a second tap that
                    // arrives during the request already sees isAnswerSubmitted.
                    setState { showLoading(this) }
                    // Update state and call next question only if answer wasn't already submitted
                   viewModelScope.launch {
                       submitAnswerAndLoadNextQuestion(selectedIndex, 0)
                   }
                    // Runs as a separate coroutine that does not wait for the submission, emitting
                    // an empty message effect.
                    viewModelScope.launch {
                        setEffect { clearLoadingState()  }
                    }
                }
            }
            // Clears the text that the error paths placed in answerText.
            MolGameEvent.Dismiss -> {
                setState { clearAnswerText(this) }
            }
        }
    }
    /**
     * Picks a label from the category and format pair; any pair not listed returns an empty
     * string.
     */
    fun getPlayerStatText()   =
        run f@{
            val it = Pair(this.categoryId, this.formatId)
            if (it == Pair("1", "1")) return@f lookupTranslation("game_view_total_test_runs", "Total Test Runs")
            if (it == Pair("1", "2")) return@f lookupTranslation("game_view_total_odi_runs", "Total ODI Runs")
            if (it == Pair("1", "3")) return@f lookupTranslation("game_view_total_t20_runs", "Total T20 Runs")
            if (it == Pair("2", "1")) return@f lookupTranslation("game_view_total_test_wickets", "Total Test Wickets")
            if (it == Pair("2", "2")) return@f lookupTranslation("game_view_total_odi_wickets", "Total ODI Wickets")
            if (it == Pair("2", "3")) return@f lookupTranslation("game_view_total_t20_wickets", "Total T20 Wickets")


            ""
        }
}
private fun startLoading(selectedIndex: Int , it: MolGameState): MolGameState =
    it.copy(
        isAnswerSubmitted = true,
        isAnswerSelected = true,
        bottomCardState = BottomCardState.LOADING,
        answerType = selectedIndex
    )

/**
 * Also sets isTimeUp so the UI treats the question as closed while the answer is being submitted.
 */
private fun showLoading(it: MolGameState): MolGameState = it
    .copy(
        bottomCardState = BottomCardState.LOADING,
        isTimeUp = true,
        isAnswerSubmitted = true
    )

private fun clearAnswerText(it: MolGameState): MolGameState {
    return it.copy(
        answerText = null
    )
}
/**
 * An empty ShowMessage is used as the effect that clears the loading state.
 */
private fun clearLoadingState(): MolGameEffect = ShowMessage("")

/**
 * The parameter holds the answer type. When it equals the TIMES_UP code, the TIMES_UP card is
 * shown even for a correct result.
 */
private fun applyCorrectResult(
    response: MolGameModel,
    timerNullable: Int?,
    it: MolGameState
): MolGameState {
    return it.copy(
        isLastAnswerCorrect = response.lastPlayerValue,
        bottomCardState = if(timerNullable!=null &&timerNullable == AnswerType.TIMES_UP.code()) BottomCardState.TIMES_UP else BottomCardState.CORRECT,
    )
}

/**
 * Same rule as the correct case: the TIMES_UP code takes precedence over WRONG.
 */
private fun applyWrongResult(
    response: MolGameModel,
    timerNullable: Int?,
    it: MolGameState
): MolGameState {

    return it.copy(
        isLastAnswerCorrect = response.lastPlayerValue,
        bottomCardState = if(timerNullable!=null &&timerNullable == AnswerType.TIMES_UP.code()) BottomCardState.TIMES_UP else BottomCardState.WRONG,
    )
}

private fun withAttemptId(
    response: MolGameModel,
    it: MolGameState
): MolGameState = it.copy(
    attemptId = response.attemptId.toString()
)

/**
 * The new base card comes from the question in the earlier snapshot, with the response's last
 * value and "-" scores, and is null if there was no question. The total question count is kept
 * from the current state, and the question points come from attemptPoint.
 */
private fun applyNextQuestion(
    response: MolGameModel,
    currentState: MolGameState,
    model: MolGameViewModel,
    timerNullable: Int?,
    it: MolGameState
): MolGameState {
    val attemptIdString = response.attemptId.toString()
    val baseCard = currentState.currentQuestion?.let { q ->
        PlayerCard(
            playerName = q.playerName,
            playerImg = q.playerImg,
            values = response.lastPlayerValue,
            playerId = q.playerId,
            playerSkill = q.playerSkill,
            gameScore = "-",
            battingScore= "-"
        )
    }
    val questionPoint = response.attemptPoint
    val totalQuestionCount = it.totalQuestionCount
    val questionCard = response.questionCard
    val nextQuestionIndex = model.currentQuestionIndex

    return it.copy(
        isAnswerSelected = false,
        attemptId = attemptIdString,
        questionNumber = nextQuestionIndex,
        baseCard = baseCard,
        currentQuestion = questionCard,
        questionPoint = questionPoint,
        totalQuestionCount = totalQuestionCount,
        totalPoint = response.totalPoint,
        bottomCardState = if(timerNullable!=null &&timerNullable == AnswerType.TIMES_UP.code()) BottomCardState.TIMES_UP else BottomCardState.QUESTION,
        isAnswerSubmitted = false,

        )
}

private fun resetCountDownState(it: MolGameState): MolGameState {
    return it.copy(countdownValue = 0)
}

/**
 * Creates the effect that navigates back to the category screen.
 */
private fun createNavigateEffect(
    currentState: MolGameState,
    model: MolGameViewModel
) = NavigateToCategory(currentState.attemptId, model.categoryId)

/**
 * Creates the effect that navigates back to the category screen after a failed request.
 */
private fun createNavigateEffectForCategory(
    currentState: MolGameState,
    model: MolGameViewModel
) = NavigateToCategory(currentState.attemptId, model.categoryId)

/** Updates state to show loading with a specific message. */
private fun setLoadingWithMessage(message: String, it: MolGameState): MolGameState {
    // The message stays in answerText until a Dismiss event clears it.
    return it.copy(
        bottomCardState = BottomCardState.LOADING,
        answerText = message
    )
}

/** Creates a ShowMessage effect to display API error messages. */
private fun createMessageEffect(message: String) = ShowMessage(message)
