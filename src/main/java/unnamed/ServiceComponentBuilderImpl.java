/*
 * Collects the one service a service component is for, then builds that component over the shared
 * application component. service must be called before build.
 */
package unnamed;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builds the service component (ServiceComponentImpl) of one service (ObjectHolder's kind 15).
 */
public final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
  private final ApplicationComponentImpl applicationComponent;

  private Service service;

  public ServiceComponentBuilderImpl(ApplicationComponentImpl applicationComponent) {
    this.applicationComponent = applicationComponent;
  }

  @Override
  public ServiceComponentBuilderImpl service(Service service) {
    this.service = Preconditions.checkNotNull(service);
    return this;
  }

  @Override
  public ServiceComponent build() {
    // Throws when service was never set, so no component is built without a service.
    Preconditions.checkBuilderRequirement(service, Service.class);
    // The service itself is not passed on; the component only reads the application component's
    // bindings.
    return new ServiceComponentImpl(applicationComponent);
  }
}
