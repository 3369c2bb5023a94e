/*
 * Builds one of two clients from the module's Environment and a provided value. The constructor
 * used decides which client is built, and the two constructors differ only in argument order: kind
 * 0 builds a ConfigSourceClient and kind 1 a ServiceConfigClient.
 */
package unnamed;

public final class ProviderFactory2 implements LazyProvider2 {
  public final byte kind;
  public final ValueProvider provider;
  public final ComponentModule module;

  public ProviderFactory2(ComponentModule module, InstanceFactory provider) {
    this.kind = 0;
    this.module = module;
    this.provider = provider;
  }

  @Override
  public final Object get() {
    // Each call builds a new client, and nothing is cached here.
    switch (this.kind) {
      case 0:
        {
          Environment environment = (Environment) this.module.config.value;
          SharedHelpers.checkProvidesNonNull(environment);
          ConfigSource configSource = (ConfigSource) provider.get();
          return new ConfigSourceClient(environment, configSource);
        }
      default:
        {
          // Unlike kind 0, this branch calls the provider before the environment is checked, so a
          // failure in the provider surfaces before the null check runs.
          ServiceConfig serviceConfig = (ServiceConfig) provider.get();
          Environment environment = (Environment) module.config.value;
          SharedHelpers.checkProvidesNonNull(environment);
          return new ServiceConfigClient(serviceConfig, environment);
        }
    }
  }

  public ProviderFactory2(InstanceFactory provider, ComponentModule module) {
    this.kind = 1;
    this.provider = provider;
    this.module = module;
  }

}
