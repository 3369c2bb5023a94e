/*
 * Suspend block with five branches chosen by stateIndex: loading the repository, emitting Trigger
 * on its event channel, fetching the DMC status, fetching the setting configuration, or opting
 * out. The three network branches go through the repository's nullable userInfo. They return null,
 * or false for the opt-out branch, instead of throwing when a dependency they need is absent.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import rbak.account.auth0.api.UserInfoInterface

/**
 * Suspend block run against a [DmcTextLoader]; [stateIndex] selects which call is made through the
 * repository and its [UserInfoInterface].
 */
class UserInfoFetchCoroutine(
    private val repository: DmcTextLoader,
    private val stateIndex: Byte,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (stateIndex.toInt()) {
            0 -> {
                repository.load()
                return Unit
            }

            1 -> {
                repository.eventChannel.emit(Trigger)
                return Unit
            }

            2 -> {
                // A missing userInfo gives null rather than a DmcStatusInfo. A code that matches
                // no entry still gives one, with a null status, and the first matching entry wins.
                val response = repository.userInfo?.getDmcStatus() ?: return null
                val body = response.body
                val code = response.raw.code
                // Map the returned status code onto the matching enum entry, if any
                var status: DmcStatus? = null
                for (entry in DmcStatus.values()) {
                    if (entry.httpStatusCode() == code) {
                        status = entry
                        break
                    }
                }
                return DmcStatusInfo(body, status)
            }

            3 -> {
                // Needs both dmcInfo, for its client id, and userInfo; if either is missing the
                // branch returns null.
                val dmcRepository = repository.dmcInfo ?: return null
                val response = repository.userInfo?.getSettingConfiguration(dmcRepository.clientId) ?: return null
                return response.body as SettingConfiguration?
            }

            else -> {
                // Returns true only when the response code maps to DmcOptOutStatus.Success. A
                // missing userInfo, a null response or an unmatched code all give false.
                val userInfoRepository = repository.userInfo ?: return false
                val response = userInfoRepository.optOutDmc()
                var result: DmcOptOutStatus? = null
                if (response != null) {
                    val code = response.raw.code
                    for (entry in DmcOptOutStatus.values()) {
                        if (entry.httpStatusCode() == code) {
                            result = entry
                            break
                        }
                    }
                }
                return result == DmcOptOutStatus.Success
            }
        }
    }
}
