/*
 * Declares the callbacks an image load target gets: holding, registering and unregistering its
 * request, and notices that a load started, was cleared, failed or is ready.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableTarget extends TargetLifecycle {
   ImageRequest getRequest();

   void setRequest(final ImageRequest p0);

   void onResourceReady(final Object p0);

   void registerRequest(final ImageRequest p0);

   void onLoadCleared(final Drawable p0);

   void onLoadStarted(final Drawable p0);

   void unregisterRequest(final ImageRequest p0);

   void onLoadFailed(final Drawable p0);
}
