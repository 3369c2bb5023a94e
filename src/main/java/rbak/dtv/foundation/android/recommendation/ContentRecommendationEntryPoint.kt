/*
 * Hilt entry point installed in the singleton component, through which code obtains the
 * ContentRecommendationRepository binding.
 */
package rbak.dtv.foundation.android.recommendation

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ContentRecommendationEntryPoint {
    fun contentRecommendationRepository(): ContentRecommendationRepository
}
