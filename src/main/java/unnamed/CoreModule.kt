package unnamed

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import kotlinx.serialization.json.Json

/**
 * The app's local storage: the cached data fetchers and the small values kept per section.
 */
@Module
object CoreModule {
    @Provides
    @Singleton
    fun provideDataFetcherFactory(@ApplicationContext context: Context, json: Json): DataFetcherFactory =
        DataFetcherFactory(context, json)

    @Provides
    @Singleton
    fun provideDataStoreApi(@ApplicationContext context: Context, json: Json): DataStoreApi = DataStoreApi(context, json)
}
