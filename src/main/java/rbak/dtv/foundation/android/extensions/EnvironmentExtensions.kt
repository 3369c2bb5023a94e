package rbak.dtv.foundation.android.extensions

import unnamed.AccountEnv
import unnamed.ApiConfig

private const val QA_BASE_URL = "https://tv-api-qa.example/"

/**
 * The branch compares two string constants and never reads the receiver.
 */
fun ApiConfig.toAccountEnv(): AccountEnv = when {
    "https://tv-api.example/" == QA_BASE_URL -> AccountEnv.QA
    else -> AccountEnv.Prod
}
