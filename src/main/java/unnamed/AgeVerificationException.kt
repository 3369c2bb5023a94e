package unnamed

import com.google.android.play.agesignals.model.AgeSignalsErrorCode

/**
 * The errors of Google Play's age signals (AgeSignalsErrorCode) the accountability test screen can
 * make the Play test case fail with.
 */
enum class AgeVerificationException(val errorCode: Int) {
    ApiNotAvailable(AgeSignalsErrorCode.API_NOT_AVAILABLE),
    PlayStoreNotFound(AgeSignalsErrorCode.PLAY_STORE_NOT_FOUND),
    NetworkError(AgeSignalsErrorCode.NETWORK_ERROR),
    PlayServicesNotFound(AgeSignalsErrorCode.PLAY_SERVICES_NOT_FOUND),
    CannotBindToService(AgeSignalsErrorCode.CANNOT_BIND_TO_SERVICE),
    PlayStoreVersionOutdated(AgeSignalsErrorCode.PLAY_STORE_VERSION_OUTDATED),
    PlayServicesVersionOutdated(AgeSignalsErrorCode.PLAY_SERVICES_VERSION_OUTDATED),
    ClientTransientError(AgeSignalsErrorCode.CLIENT_TRANSIENT_ERROR),
    AppNotOwned(AgeSignalsErrorCode.APP_NOT_OWNED),
    InternalError(AgeSignalsErrorCode.INTERNAL_ERROR),
}
