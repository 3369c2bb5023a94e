/*
 * Wraps a window callback so that each content change, after the wrapped callback runs, walks
 * every registered content tracker. Each tracker is registered with its handler for its activity.
 * A tracker that is not stopped is then either told at once about an attached decor view or left
 * listening until the view attaches.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContentWatchingWindowCallback extends DelegatingWindowCallback {
  public final Window.Callback delegate;
  public final PlayerEventListener4 trackers = new PlayerEventListener4((byte) 6);

  public ContentWatchingWindowCallback(Window.Callback callback) {
    super(callback);
    this.delegate = callback;
  }

  @Override
  public final void onContentChanged() {
    super.onContentChanged();
    // The set's iterator is a snapshot, so trackers added or removed during this loop do not
    // change the current pass.
    Iterator iterator = ((CopyOnWriteArraySet) this.trackers.value).iterator();

    while(iterator.hasNext()) {
      ActivityContentTracker tracker = (ActivityContentTracker)iterator.next();
      TaggedHandler handler = tracker.handler;
      Activity activity = tracker.activity;
      handler.register(activity, tracker);
      View decorView = activity.getWindow().getDecorView();
      if (!tracker.stopped) {
        // The tracker is itself the attach-state listener, so an unattached view calls back into
        // the same tracker later.
        if (decorView.isAttachedToWindow()) {
          tracker.onDecorViewAttached(decorView);
        } else {
          decorView.addOnAttachStateChangeListener(tracker);
        }
      }
    }

  }
}
