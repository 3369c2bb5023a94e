/*
 * Declares a log tag taken from ContentRecommendationManager's simple class name.
 */
package rbak.dtv.foundation.android.recommendation

internal val TAG = ContentRecommendationManager::class.simpleName
