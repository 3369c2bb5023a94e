package unnamed;

import android.content.Context;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * Builds the application's singleton component for ApplicationComponentManager, on the first generatedComponent()
 * call: the component over an ApplicationContextModule of the application.
 */
public final class ApplicationComponentSupplier implements ComponentSupplier {
  private final Context application;

  public ApplicationComponentSupplier(Context application) {
    this.application = application;
  }

  @Override
  public Object get() {
    return new ApplicationComponentImpl(new ApplicationContextModule(application));
  }
}
