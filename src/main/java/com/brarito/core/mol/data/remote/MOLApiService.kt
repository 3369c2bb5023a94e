/*
 * Declares the Retrofit calls for the game backend. Every method takes its full address through
 * @Url, so the caller builds each endpoint, and Retrofit's base URL only resolves relative ones.
 * All calls are suspend functions. The login, dashboard, game and team-name calls return a
 * BaseResponse envelope, while the static-page, config and translation calls return their bodies
 * directly.
 */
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
import retrofit2.http.GET
import retrofit2.http.POST

interface MOLApiService {

    /**
     * Only call here that sends a header: the app token goes in x-icc-token, while the login data
     * goes as the request body.
     */
    @POST
    suspend fun login(
        @Header("x-icc-token") appToken: String,
        @Url url: String,
        @Body authRequestEntity: AuthRequestEntity
    ): BaseResponse<AuthResponseEntity>

    //region mol dashboard
    @GET
    suspend fun getGamerCard(@Url url: String): BaseResponse<GamerCardModelE>

    @GET
    suspend fun getLeaderboard(@Url url: String): BaseResponse<LeaderBoardE>

    @GET
    suspend fun getSelfRank(@Url url: String): BaseResponse<SelfRankE>

    //endregion

    //region mol game
    @POST
    suspend fun getMolGameQuestion(
        @Url url: String,
        @Body getMolQuestionRequest: MOLGameRequestModelE
    ): BaseResponse<MolGameModelE>

    /**
     * The first question comes from a plain GET. Later ones come from POSTs carrying a
     * MOLGameRequestModelE. Both decode to MolGameModelE.
     */
    @GET
    suspend fun getMolGameFirstQuestion(@Url url: String): BaseResponse<MolGameModelE>

    @GET
    suspend fun getScoreCard(@Url url: String): BaseResponse<MOLScoreCardModelE>

    //endregion

    //region team name
    @POST
    suspend fun getTeamName(
        @Url url: String,
        @Body teamNameParam: TeamNameParam
    ): BaseResponse<TeamNameE>

    //endregion

    //region static pages
    @GET
    suspend fun getStaticPagesURL(@Url url: String): StaticPagesUrlEntity

    @GET
    suspend fun getStaticPagesMeta(@Url url: String): StaticPagesMetaEntity

    //endregion

    @GET
    suspend fun getConfig(@Url url: String): ConfigE

    /**
     * Decoded as a flat map of string keys to string values, with no envelope around it.
     */
    @GET
    suspend fun getTranslations(@Url url: String): Map<String, String>
}
