/*
 * Makes the channel sync job service injectable. onCreate first has a lazily built
 * ServiceComponentManager supply the component and casts it to
 * LiveTvChannelService_GeneratedInjector. That injector fills this service's fields, and only then
 * does the EpgSyncJobService startup run.
 */
package rbak.dtv.foundation.android.amazon.live.tv.services;

import com.google.android.media.tv.companionlibrary.sync.EpgSyncJobService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LiveTvChannelService extends EpgSyncJobService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;
  
  private final Object componentManagerLock = new Object();
  
  private boolean injected = false;
  
  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked locking over the volatile field means creation happens at most once per
    // service, and later calls skip the lock.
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
    if (!this.injected) {
      // The flag is set before injecting, so repeat calls do nothing, even after a failed first
      // try.
      this.injected = true;
      ((LiveTvChannelService_GeneratedInjector)generatedComponent()).injectLiveTvChannelService((LiveTvChannelService)UnsafeCasts.unsafeCast(this));
    } 
  }
  
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }
}
