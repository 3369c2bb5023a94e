package unnamed

import dagger.Module

/**
 * The favorites' product cache: FavoriteProductCache and FavoritesAvailability are
 * constructor-injected, so the module adds no binding of its own.
 */
@Module
object FavoriteProductsCacheModule
