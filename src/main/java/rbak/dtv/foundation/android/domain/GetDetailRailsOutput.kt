/*
 * Outcome of a detail-rails fetch, either a Success carrying the rail model or a Failure carrying
 * the API client error.
 */
package rbak.dtv.foundation.android.domain

import rbak.dtv.api.android.models.error.APIClientError
import unnamed.DetailRailModel

sealed interface GetDetailRailsOutput {
    data class Success(
        val data: DetailRailModel,
    ) : GetDetailRailsOutput

    data class Failure(
        val error: APIClientError,
    ) : GetDetailRailsOutput
}
