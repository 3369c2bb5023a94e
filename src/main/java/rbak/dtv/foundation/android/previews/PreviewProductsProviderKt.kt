package rbak.dtv.foundation.android.previews

import java.time.ZonedDateTime

import unnamed.ClipType
import unnamed.ProductModel

/**
 * longDescription is always null; the model has no live flag or season counts, so isLive,
 * totalSeasonEpisodes and totalShowSeasons are not stored. Image resources come from the title. The
 * duration text and durationSeconds are stored as given, and nothing ties one to the other.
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
        contentType = productType,
        formattedDuration = duration,
        duration = durationSeconds,
        year = year,
        longDescription = null,
        resources = createPreviewResources(title),
        startTime = startTime,
        endTime = endTime,
    )
}
