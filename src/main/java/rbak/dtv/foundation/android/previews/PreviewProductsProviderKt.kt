package rbak.dtv.foundation.android.previews

import java.time.ZonedDateTime

import unnamed.ClipType
import unnamed.ProductModel

/**
 * description, currentUserRent and currentUserBuy are always null. Image resources come from the
 * title. The duration text and durationSeconds are stored as given, and nothing ties one to the
 * other.
 */
fun createPreviewProduct(
    id: String,
    title: String,
    showName: String,
    shortDescription: String,
    productType: ClipType,
    duration: String,
    durationSeconds: Long,
    year: Int,
    startTime: ZonedDateTime,
    endTime: ZonedDateTime,
    isLive: Boolean,
    totalSeasonEpisodes: Int?=null,
    totalShowSeasons: Int?=null
): ProductModel {

    return ProductModel(
        id = id,
        title = title,
        showName = showName,
        shortDescription = shortDescription,
        productType = productType,
        duration = duration,
        durationSeconds = durationSeconds,
        year = year,
        description = null,
        resources = createPreviewResources(title),
        currentUserRent = null,
        currentUserBuy = null,
        isLive = isLive,
        startTime = startTime,
        endTime = endTime,
        totalSeasonEpisodes = totalSeasonEpisodes,
        totalShowSeasons = totalShowSeasons,
    )
}
