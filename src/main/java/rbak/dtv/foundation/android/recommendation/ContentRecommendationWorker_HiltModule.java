package rbak.dtv.foundation.android.recommendation;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

import androidx.hilt.work.WorkerAssistedFactory;

@dagger.Module
public interface ContentRecommendationWorker_HiltModule {
  /**
   * The string key must equal the worker's fully qualified class name.
   */
  @Binds
  @IntoMap
  @StringKey("rbak.dtv.foundation.android.recommendation.ContentRecommendationWorker")
  WorkerAssistedFactory bind(ContentRecommendationWorker_AssistedFactory factory);
}
