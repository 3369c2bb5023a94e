package unnamed

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The sign-in service's device authorization endpoints (OAuth 2.0 device flow), used by the TV
 * sign-in.
 */
interface DeviceAuthorizationService {
    @POST("oauth/device/code")
    suspend fun requestDeviceCode(@Body request: DeviceCodeRequest): Response<DeviceCodeResponse>

    @POST("oauth/token")
    suspend fun requestAccessToken(@Body request: OAuthRequest): Response<OAuthResponse>
}
