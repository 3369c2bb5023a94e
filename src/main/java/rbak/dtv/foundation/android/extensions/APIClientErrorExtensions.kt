package rbak.dtv.foundation.android.extensions

import kotlinx.coroutines.flow.first
import rbak.dtv.api.android.models.error.APIClientError
import rbak.dtv.foundation.android.base.ErrorReason

import unnamed.AgeBandRepository
import unnamed.ErrorResponse

/**
 * Returns true when the repository currently holds a selected age band.
 */
private suspend fun AgeBandRepository.isAgeBandSelected(): Boolean = selectedAgeBand.first() != null

/**
 * Converts an [APIClientError] to an [ErrorReason].
 *
 * Maps HTTP error codes to user-friendly error reasons with age band awareness:
 * - 404 → [ErrorReason.ContentNotFound]
 * - 403 (with no selectedAgeBand) → [ErrorReason.Unknown]
 * - 403 (with selectedAgeBand) → [ErrorReason.ContentRestricted]
 * - Other errors → [ErrorReason.Unknown]
 *
 * @param ageBandRepository The age band repository to check for selected age band
 * @return The corresponding [ErrorReason]
 */
suspend fun APIClientError.toErrorReason(ageBandRepository: AgeBandRepository): ErrorReason =
    when (this.errorCode) {
        404 -> ErrorReason.ContentNotFound
        // A 403 means restricted content only when an age band is selected. Without one it is
        // reported as Unknown. The repository is read only on this branch and suspends until
        // selectedAgeBand emits its first value.
        403 ->
            if (ageBandRepository.isAgeBandSelected()) {
                ErrorReason.ContentRestricted
            } else {
                ErrorReason.Unknown
            }
        else -> ErrorReason.Unknown
    }

/**
 * Converts an [ErrorResponse] to an [ErrorReason].
 *
 * Handles nullable [ErrorResponse] by checking if it contains an error with an [APIClientError].
 * Returns [ErrorReason.Unknown] if the response is null or doesn't contain APIClientError details.
 *
 * @param ageBandRepository The age band repository to check for selected age band
 * @return The corresponding [ErrorReason]
 */
suspend fun ErrorResponse<String>?.toErrorReason(ageBandRepository: AgeBandRepository): ErrorReason {
    // A null response and a response with no error both fall back to Unknown without reading the
    // repository.
    val apiError = this?.error ?: return ErrorReason.Unknown
    return apiError.toErrorReason(ageBandRepository)
}
