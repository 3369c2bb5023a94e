/*
 * Caches parsed thumbnail VTT results by URL and loads misses on the IO dispatcher through scope.
 * Memory-trim callbacks clear the cache and bump generation. A load that began before a clear
 * finishes normally but does not repopulate the cache.
 */
package unnamed

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.util.LruCache
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class ThumbnailVttCache(
  val scope: Store2,
) : ComponentCallbacks2 {
  /**
   * Holds at most three entries keyed by request URL, with the least recently used one dropped
   * first.
   */
  val vttCache = LruCache<String, List<Any>>(3)
  val dispatcher: CoroutineDispatcher = Dispatchers.IO

  // Bumped on every eviction so that loads started before it are not cached.
  @Volatile
  var generation = 0

  suspend fun loadThumbnailVtt(request: ThumbnailRequest): List<Any> {
    vttCache.get(request.url)?.let { return it }
    // Captured before loading so the result can be checked against any eviction that happens
    // during the load.
    val startGeneration = generation

    return try {
      val vtt = withContext(dispatcher) {
        scope.load(request)
      }
      // If onTrimMemory or onLowMemory ran meanwhile (say generation went from 4 to 5), the result
      // is returned but not cached.
      if (startGeneration == generation) {
        vttCache.put(request.url, vtt)
      }
      vtt
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      Timber.instance.w(e, "Failed to load thumbnail VTT: %s", request.url)
      // Failures are logged and yield an empty list, which is not cached, so the next call tries
      // again.
      emptyList()
    }
  }

  override fun onTrimMemory(level: Int) {
    // Only levels at or above TRIM_MEMORY_RUNNING_LOW clear the cache, and lower levels leave it
    // intact.
    if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
      generation++
      vttCache.evictAll()
    }
  }

  @Deprecated("Deprecated in Java")
  override fun onLowMemory() {
    generation++
    vttCache.evictAll()
  }

  override fun onConfigurationChanged(newConfig: Configuration) = Unit
}
