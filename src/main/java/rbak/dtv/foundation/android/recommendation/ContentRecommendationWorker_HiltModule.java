/*
 * Registers the worker's assisted factory in the singleton component's string-keyed map of
 * WorkerAssistedFactory entries.
 */
package rbak.dtv.foundation.android.recommendation;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

import androidx.hilt.work.WorkerAssistedFactory;

@dagger.Module
@InstallIn(SingletonComponent.class)
public interface ContentRecommendationWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("rbak.dtv.foundation.android.recommendation.ContentRecommendationWorker")
  WorkerAssistedFactory bind(ContentRecommendationWorker_AssistedFactory factory);
}
