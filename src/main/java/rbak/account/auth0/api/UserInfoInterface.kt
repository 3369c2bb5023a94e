package rbak.account.auth0.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import unnamed.CountryOfResidenceChangeBody
import unnamed.CountryOfResidenceConsent
import unnamed.DmcStatus2
import unnamed.GetDmcTextResponse
import unnamed.OptInDmcBody
import unnamed.SettingConfiguration
import unnamed.SupportedCountry

/**
 * The account service (CIAM) of the signed-in user: which account settings may be changed, the
 * direct marketing consent, the country of residence and the account itself. Every call carries
 * the user's access token as [authorization] ("Bearer ...").
 */
interface UserInfoInterface {
    @GET("v1/settings/{clientId}")
    suspend fun getSettingConfiguration(
        @Header("Authorization") authorization: String,
        @Path("clientId") clientId: String,
    ): Response<SettingConfiguration>

    /** 200 with the consent, 404 when the user never gave or refused one. */
    @GET("v1/dmc")
    suspend fun getDmcStatus(@Header("Authorization") authorization: String): Response<DmcStatus2>

    @GET("v1/dmc/text/{clientId}")
    suspend fun getDmcText(
        @Header("Authorization") authorization: String,
        @Path("clientId") clientId: String,
        @Query("language") language: String,
    ): Response<GetDmcTextResponse>

    @POST("v1/dmc")
    suspend fun optInDmc(
        @Header("Authorization") authorization: String,
        @Body body: OptInDmcBody,
    ): Response<DmcStatus2>

    @DELETE("v1/dmc")
    suspend fun optOutDmc(@Header("Authorization") authorization: String): Response<Unit>

    @GET("v1/countries")
    suspend fun getSupportedCountries(
        @Header("Authorization") authorization: String,
        @Query("language") language: String,
    ): Response<List<SupportedCountry>>

    @GET("v1/countries/{countryCode}/consent")
    suspend fun getCountryOfResidenceConsent(
        @Header("Authorization") authorization: String,
        @Path("countryCode") countryCode: String,
        @Query("language") language: String,
    ): Response<CountryOfResidenceConsent>

    /** 204 when changed, 409 when the country was already changed twice this year. */
    @PUT("v1/country-of-residence")
    suspend fun changeCountryOfResidence(
        @Header("Authorization") authorization: String,
        @Body body: CountryOfResidenceChangeBody,
    ): Response<Unit>

    @DELETE("v1/account")
    suspend fun terminateAccount(@Header("Authorization") authorization: String): Response<Unit>
}
