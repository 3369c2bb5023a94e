/*
 * Wraps record content of type T with its created_at and updated_at strings; each field is null
 * when its key is missing.
 */
package rbak.dtv.api.android.models.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetRecordResponseModel<T>(
    @SerialName("content")
    val content: T? = null,
    @SerialName("created_at")
    val createdAt: String? = null,
    @SerialName("updated_at")
    val updatedAt: String? = null
)
