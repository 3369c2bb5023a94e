package unnamed

import android.content.Context
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import rbak.account.R

/**
 * Signs in to the API stand-in as its account, as the sign-in screen does (Auth0's password login, the credentials
 * kept), and waits until the program's account manager sees the user signed in.
 */
suspend fun signInToStandIn(context: Context): AccountManagerImpl {
    val auth0 = AuthenticationAPIClient(
        Auth0(context.getString(R.string.auth0_client_id_prod), context.getString(R.string.auth0_domain_prod)),
    )
    val credentials = auth0.login("driver@rally.example", "gravel-2026", AuthSession.DATABASE_CONNECTION)
        .setScope("openid profile email offline_access").execute()
    CredentialsManager(auth0, SharedPreferencesStorage(context)).saveCredentials(credentials)
    val account = AccountManagerImpl(context)
    withTimeout(30_000L) { account.isLoggedIn.first { it } }
    return account
}

/** The program's Retrofit client, adding the signed-in user's access token to each call. */
fun signedInRetrofit(account: AccountManager, json: Json) =
    RetrofitApi(OkHttpClient.Builder().addInterceptor(AuthHeaderInterceptor { account }).build(), json)
