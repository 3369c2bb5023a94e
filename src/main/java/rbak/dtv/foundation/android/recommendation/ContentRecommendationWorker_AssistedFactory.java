package rbak.dtv.foundation.android.recommendation;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.assisted.AssistedFactory;

import unnamed.g7d;
import unnamed.y96;

/**
 * Context and WorkerParameters come from the caller at creation time, not from the graph.
 */
@AssistedFactory
public interface ContentRecommendationWorker_AssistedFactory extends g7d {
  @Override
  y96 create(Context context, WorkerParameters parameters);
}
