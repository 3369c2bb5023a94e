/*
 * Gives PlaybackService its injected fields once, when the service is created. onCreate calls
 * inject before the media library service's own onCreate runs. inject gets the component from a
 * manager that is built lazily, at most once. It then casts that component to
 * PlaybackService_GeneratedInjector to fill the fields.
 */
package com.dorrilix.player.common;

import androidx.media3.session.MediaLibraryService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The generated base of PlaybackService (@AndroidEntryPoint): its fields are injected from the
 * service component before the media library service starts.
 */
public abstract class Hilt_PlaybackService extends MediaLibraryService implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so a manager stored inside the lock is seen by threads that do the first null check
   * outside it.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked: the outer check skips the lock once a manager exists, and the inner one
    // stops two threads that both saw null from building two managers.
    if (this.componentManager == null)
      synchronized (this.componentManagerLock) {
        if (this.componentManager == null)
          this.componentManager = createComponentManager();
      }
    return this.componentManager;
  }

  public ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public void inject() {
    // The flag makes later calls do nothing, so each service instance is injected once.
    if (!this.injected) {
      this.injected = true;
      ((PlaybackService_GeneratedInjector) generatedComponent()).injectPlaybackService((PlaybackService) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Runs before super.onCreate so the injected fields are already set when the base service
    // starts up.
    inject();
    super.onCreate();
  }
}
