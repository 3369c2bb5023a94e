package com.brarito.core.mol.data.remote

import com.brarito.core.mol.business.domain.model.teamname.TeamNameParam
import com.brarito.core.mol.data.model.MOLGameRequestModelE
import com.brarito.core.mol.data.model.confige.ConfigE
import com.brarito.core.mol.data.model.leaderboard.LeaderBoardE
import com.brarito.core.mol.data.model.leaderboard.SelfRankE
import com.brarito.core.mol.data.model.molgame.GamerCardModelE
import com.brarito.core.mol.data.model.molgame.MOLScoreCardModelE
import com.brarito.core.mol.data.model.molgame.MolGameModelE
import com.brarito.core.mol.data.model.staticpages.StaticPagesMetaEntity
import com.brarito.core.mol.data.model.staticpages.StaticPagesUrlEntity
import com.brarito.core.mol.data.model.teamname.TeamNameE
import com.brarito.core.mol.data.remote.model.auth.AuthRequestEntity
import com.brarito.core.mol.data.remote.model.auth.AuthResponseEntity
import com.brarito.core.mol.data.remote.model.response.BaseResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Url
import unnamed.op4
import unnamed.vd8

interface MOLApiService {

    /**
     * Login is the only call that sends a header, putting appToken in x-icc-token.
     */
    @vd8
    suspend fun login(
        @Header("x-icc-token") appToken: String,
        @Url url: String,
        @Body authRequestEntity: AuthRequestEntity
    ): BaseResponse<AuthResponseEntity>

    //region mol dashboard
    @op4
    suspend fun getGamerCard(@Url url: String): BaseResponse<GamerCardModelE>

    @op4
    suspend fun getLeaderboard(@Url url: String): BaseResponse<LeaderBoardE>

    @op4
    suspend fun getSelfRank(@Url url: String): BaseResponse<SelfRankE>

    //endregion

    //region mol game
    @vd8
    suspend fun getMolGameQuestion(
        @Url url: String,
        @Body getMolQuestionRequest: MOLGameRequestModelE
    ): BaseResponse<MolGameModelE>

    @op4
    suspend fun getMolGameFirstQuestion(@Url url: String): BaseResponse<MolGameModelE>

    @op4
    suspend fun getScoreCard(@Url url: String): BaseResponse<MOLScoreCardModelE>

    //endregion

    //region team name
    @vd8
    suspend fun getTeamName(
        @Url url: String,
        @Body teamNameParam: TeamNameParam
    ): BaseResponse<TeamNameE>

    //endregion

    //region static pages
    @op4
    suspend fun getStaticPagesURL(@Url url: String): StaticPagesUrlEntity

    /**
     * Static pages, config and translations return their body directly, without the BaseResponse
     * wrapper the calls above use.
     */
    @op4
    suspend fun getStaticPagesMeta(@Url url: String): StaticPagesMetaEntity

    //endregion

    @op4
    suspend fun getConfig(@Url url: String): ConfigE

    /**
     * The body must be a flat JSON object whose keys and values are all strings.
     */
    @op4
    suspend fun getTranslations(@Url url: String): Map<String, String>
}
