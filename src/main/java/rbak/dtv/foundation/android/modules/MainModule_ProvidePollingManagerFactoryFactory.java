/*
 * Supplies a PollingManagerFactoryInterface with no inputs, so create() hands out one shared
 * factory and get() only forwards to MainModule.INSTANCE.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rbak.dtv.foundation.android.interfaces.PollingManagerFactoryInterface;

public final class MainModule_ProvidePollingManagerFactoryFactory implements Factory<PollingManagerFactoryInterface> {
  @Override
  public PollingManagerFactoryInterface get() {
    return providePollingManagerFactory();
  }

  public static MainModule_ProvidePollingManagerFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PollingManagerFactoryInterface providePollingManagerFactory() {
    // NullPointerException is thrown here if the module returns null.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.providePollingManagerFactory());
  }

  /**
   * INSTANCE is built lazily, on the first create() call that touches this holder.
   */
  public static final class InstanceHolder {
    static final MainModule_ProvidePollingManagerFactoryFactory INSTANCE = new MainModule_ProvidePollingManagerFactoryFactory();

    private InstanceHolder() {}
  }
}
