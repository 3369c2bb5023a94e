/*
 * Supplies the default BrandTypeInterface from MainModule. The call needs no inputs, so create()
 * hands out a single shared factory instance.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rbak.dtv.foundation.android.interfaces.BrandTypeInterface;

public final class MainModule_ProvideDefaultBrandTypeFactory implements Factory<BrandTypeInterface> {
  @Override
  public BrandTypeInterface get() {
    return provideDefaultBrandType();
  }

  public static MainModule_ProvideDefaultBrandTypeFactory create() {
    // The holder class is initialized on first use, so the shared factory is created lazily, once
    // and thread-safely.
    return InstanceHolder.INSTANCE;
  }

  public static BrandTypeInterface provideDefaultBrandType() {
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideDefaultBrandType());
  }

  public static final class InstanceHolder {
    static final MainModule_ProvideDefaultBrandTypeFactory INSTANCE = new MainModule_ProvideDefaultBrandTypeFactory();

    private InstanceHolder() {}
  }
}
