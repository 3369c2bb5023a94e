package rbak.dtv.foundation.android.amazon.live.tv.core;

import android.content.Context;
import android.os.Bundle;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

/** Generated Hilt Android Activity superclass for {@link LiveTvSetupActivity}. */
public abstract class Hilt_LiveTvSetupActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile so the double-checked locking in componentManager() hands other threads a fully built
   * manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject() so a second call, from the listener or a subclass, does nothing.
   */
  private boolean injected = false;

  public Hilt_LiveTvSetupActivity() {
    _initHiltInternal();
  }

  public Hilt_LiveTvSetupActivity(int layoutResID) {
    super(layoutResID);
    _initHiltInternal();
  }

  /**
   * Registers a listener that performs injection once a context is available.
   */
  private void _initHiltInternal() {
    // Both constructors register this, so injection happens whichever constructor is used. It
    // fires once a context exists, not during construction.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Holders are set up after super.onCreate() and cleared in onDestroy(), so the two calls pair
    // across the lifecycle.
    initSavedStateHandleHolders();
  }

  /**
   * Initializes saved state handle holders for Hilt ViewModels.
   */
  private void initSavedStateHandleHolders() {
    componentManager().initSavedStateHandleHolders();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager. This method can be overridden to provide a custom component
   * manager that has custom behavior.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  // Implementation of GeneratedComponentManagerHolder.
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so Hilt ViewModels get their dependencies. Other ViewModels
    // fall back to the superclass factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Injects the Hilt component, at most once.
   */
  public void inject() {
    if (!injected) {
      // The flag is set before injecting, so a call made during injection returns without
      // injecting a second time.
      injected = true;
      ((LiveTvSetupActivity_GeneratedInjector) generatedComponent())
          .injectLiveTvSetupActivity(UnsafeCasts.<LiveTvSetupActivity>unsafeCast(this));
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases the holders set up in onCreate().
    componentManager().clearSavedStateHandleHolders();
  }
}
