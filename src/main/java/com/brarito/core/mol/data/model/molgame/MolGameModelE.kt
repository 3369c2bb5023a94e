/*
 * A Moshi-mapped data class for one game attempt: the attempt's id, type and description, a timer,
 * a base PlayerCardE and a QuestionCardE, point, streak and question counts, several Int status
 * values and a Double high score. Every property is nullable and defaults to null, so a JSON
 * object that lacks any key still decodes. The annotation has Moshi use the generated
 * MolGameModelEJsonAdapter.
 */
package com.brarito.core.mol.data.model.molgame

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * isLastAnsCorrect and isAttemptEnds are typed Int, so their JSON values must be numbers rather
 * than true or false.
 */
@JsonClass(generateAdapter = true)
data class MolGameModelE(

    @Json(name = "attemptid")
    val attemptId: Int? = null,

    @Json(name = "gametype")
    val gameType: String? = null,

    @Json(name = "gamedescription")
    val gameDescription: String? = null,

    @Json(name = "gametimer")
    val gameTimer: Int? = null,

    @Json(name = "basecard")
    val baseCard: PlayerCardE? = null,

    @Json(name = "questioncard")
    val questionCard: QuestionCardE? = null,

    @Json(name = "streaktotal")
    val streakTotal: Int? = null,

    @Json(name = "totalpoint")
    val totalPoint: Int? = null,

    @Json(name = "totalquestions")
    val totalQuestions: Int? = null,

    @Json(name = "perquestionpoint")
    val perQuestionPoint: Int? = null,

    @Json(name = "islastanscorrect")
    val isLastAnsCorrect: Int? = null,

    @Json(name = "isattemptends")
    val isAttemptEnds: Int? = null,

    @Json(name = "lastplayervalue")
    val lastPlayerValue: Int? = null,

    @Json(name = "skipboosterused")
    val skipBoosterUsed: Int? = null,

    @Json(name = "addedtimeused")
    val addedTimeUsed: Int? = null,

    @Json(name = "attemptpoint")
    val attemptPoint: Int? = null,

    @Json(name = "high_score")
    val highScore: Double? = null
)
