/*
 * Two flow-collector extensions each request one device authorization result from the account
 * manager's service and emit it downstream; emitDeviceCode first posts a LoggingIn event for the
 * session.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.emitAccessToken(accountManagerImpl: AccountManagerImpl, sessionId: String) {
    val service = accountManagerImpl.deviceAuthorizationService
        ?: error("deviceAuthorizationService is not initialized")
    val valueSyncAccountManagerImpl = accountManagerImpl.accountConfig
    emit(
        value = service
            .requestAccessToken(AccessTokenRequest(valueSyncAccountManagerImpl?.clientId?:"", sessionId)),
    )
}

suspend fun FlowCollector<Any?>.emitDeviceCode(accountManagerImpl: AccountManagerImpl, sessionId: String) {
    accountManagerImpl.events.emit(LoggingIn(sessionId))
    // A null service throws IllegalStateException, and in emitDeviceCode the LoggingIn event has
    // already been emitted by then.
    val service = accountManagerImpl.deviceAuthorizationService
        ?: error("deviceAuthorizationService is not initialized")
    val valueSyncAccountManagerImpl = accountManagerImpl.accountConfig
    emit(
        value = service
            .requestDeviceCode(DeviceCodeRequest(valueSyncAccountManagerImpl?.clientId?:"")),
    )
}
