/*
 * Makes the TV input service injectable the same way. onCreate gets the component from a
 * once-created ServiceComponentManager and casts it to LiveTvInputService_GeneratedInjector. That
 * injector sets this service's fields before BaseTvInputService startup runs.
 */
package rbak.dtv.foundation.android.amazon.live.tv.services;

import com.google.android.media.tv.companionlibrary.BaseTvInputService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LiveTvInputService extends BaseTvInputService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;
  
  private final Object componentManagerLock = new Object();
  
  private boolean injected = false;
  
  @Override
  public final ServiceComponentManager componentManager() {
    // The field is checked twice, outside and inside the lock, so concurrent first calls still
    // create only one manager.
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
      this.injected = true;
      ((LiveTvInputService_GeneratedInjector)generatedComponent()).injectLiveTvInputService((LiveTvInputService)UnsafeCasts.unsafeCast(this));
    } 
  }
  
  @Override
  public void onCreate() {
    // Injecting before super.onCreate means the fields are already set when base-class startup
    // code runs.
    inject();
    super.onCreate();
  }
}
