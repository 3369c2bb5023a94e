/*
 * Supplies the list of KClass values for OptionBase subtypes from MainModule; it needs no inputs,
 * so one shared factory instance serves every caller through create().
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import kotlin.reflect.KClass;

import unnamed.OptionBase;

public final class MainModule_ProvideFeatureFlagTypesFactory implements Factory<List<KClass<? extends OptionBase>>> {
  @Override
  public List<KClass<? extends OptionBase>> get() {
    return provideFeatureFlagTypes();
  }

  public static MainModule_ProvideFeatureFlagTypesFactory create() {
    // Returns the holder's single instance instead of a new object; the factory keeps no state, so
    // one instance can serve every caller.
    return InstanceHolder.INSTANCE;
  }

  public static List<KClass<? extends OptionBase>> provideFeatureFlagTypes() {
    // A null list from the module raises a NullPointerException here, while an empty list passes
    // through unchanged.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideFeatureFlagTypes());
  }

  public static final class InstanceHolder {
    static final MainModule_ProvideFeatureFlagTypesFactory INSTANCE = new MainModule_ProvideFeatureFlagTypesFactory();

    private InstanceHolder() {}
  }
}
