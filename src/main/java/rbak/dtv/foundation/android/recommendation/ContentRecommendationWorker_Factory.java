/*
 * Builds ContentRecommendationWorker instances from a Context and WorkerParameters; the factory
 * holds no state, so create() returns one shared instance while get() makes a new worker per call.
 */
package rbak.dtv.foundation.android.recommendation;

import android.content.Context;

import androidx.work.WorkerParameters;

public final class ContentRecommendationWorker_Factory {
  public static ContentRecommendationWorker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContentRecommendationWorker newInstance(Context context,
      WorkerParameters workerParams) {
    return new ContentRecommendationWorker(context, workerParams);
  }

  public ContentRecommendationWorker get(Context context, WorkerParameters workerParams) {
    return newInstance(context, workerParams);
  }

  /**
   * The JVM initializes this holder only when create() first reads INSTANCE, and it does so
   * exactly once.
   */
  public static final class InstanceHolder {
    static final ContentRecommendationWorker_Factory INSTANCE = new ContentRecommendationWorker_Factory();

    private InstanceHolder() {
    }
  }
}
