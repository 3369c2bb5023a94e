/*
 * Product model tagged with season and episode numbers and a nullable collection id.
 */
package rbak.dtv.foundation.android.rows

import unnamed.ProductModel

data class Episode(
    val collectionId: String?,
    val seasonNumber: Int,
    val episodeNumber: Int,
    val model: ProductModel
)
