/*
 * Declares the assisted factory that builds a ContentRecommendationWorker from a Context and
 * WorkerParameters, typed as WorkerAssistedFactory for worker registration.
 */
package rbak.dtv.foundation.android.recommendation;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.assisted.AssistedFactory;

import androidx.hilt.work.WorkerAssistedFactory;

@AssistedFactory
public interface ContentRecommendationWorker_AssistedFactory extends WorkerAssistedFactory {
  @Override
  ContentRecommendationWorker create(Context context, WorkerParameters parameters);
}
