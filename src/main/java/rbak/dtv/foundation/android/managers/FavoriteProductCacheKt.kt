/*
 * Declares private string constants naming keys and a data store for a favorite product cache.
 */
@file:JvmName("FavoriteProductCacheKt")

package rbak.dtv.foundation.android.managers

private const val FAVORITE_PRODUCT_CACHE_KEY = "products"
private const val FAVORITE_PRODUCT_TERRITORY_KEY = "territory"
private const val FAVORITE_PRODUCT_CACHE_DATASTORE = "favoriteProductCardCache"
