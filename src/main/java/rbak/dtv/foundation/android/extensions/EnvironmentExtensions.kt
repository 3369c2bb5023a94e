package rbak.dtv.foundation.android.extensions

import unnamed.AccountEnv
import unnamed.ApiConfig

private const val QA_BASE_URL = "https://tv-api-qa.example/"

/**
 * Only a config whose base URL is the QA endpoint maps to the QA account environment.
 */
fun ApiConfig.toAccountEnv(): AccountEnv = when {
    baseUrl == QA_BASE_URL -> AccountEnv.QA
    else -> AccountEnv.Prod
}
