/*
 * Supplies a Set of BrandTypeInterface from MainModule's provideAdditionalBrandTypes, which takes
 * no dependencies. The factory has no state, so create always returns one shared instance from
 * InstanceHolder.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import rbak.dtv.foundation.android.interfaces.BrandTypeInterface;

public final class MainModule_ProvideAdditionalBrandTypesFactory implements Factory<Set<BrandTypeInterface>> {
  @Override
  public Set<BrandTypeInterface> get() {
    return provideAdditionalBrandTypes();
  }

  public static MainModule_ProvideAdditionalBrandTypesFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Set<BrandTypeInterface> provideAdditionalBrandTypes() {
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideAdditionalBrandTypes());
  }

  public static final class InstanceHolder {
    /**
     * The JVM initializes InstanceHolder on first access, so this single factory is built lazily
     * on the first create() call and reused after that.
     */
    static final MainModule_ProvideAdditionalBrandTypesFactory INSTANCE = new MainModule_ProvideAdditionalBrandTypesFactory();

    private InstanceHolder() {}
  }
}
