/*
 * Supplies the list of ConfigProperties KClass types from MainModule. The module call takes no
 * inputs, so one shared factory instance serves every caller.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import kotlin.reflect.KClass;

import unnamed.ConfigProperties;

public final class MainModule_ProvideConfigPropertiesTypesFactory implements Factory<List<KClass<? extends ConfigProperties>>> {
  @Override
  public List<KClass<? extends ConfigProperties>> get() {
    return provideConfigPropertiesTypes();
  }

  public static MainModule_ProvideConfigPropertiesTypesFactory create() {
    // InstanceHolder is loaded only on first access, so the shared factory is built lazily and
    // just once, and JVM class initialization keeps that thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static List<KClass<? extends ConfigProperties>> provideConfigPropertiesTypes() {
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideConfigPropertiesTypes());
  }

  public static final class InstanceHolder {
    static final MainModule_ProvideConfigPropertiesTypesFactory INSTANCE = new MainModule_ProvideConfigPropertiesTypesFactory();

    private InstanceHolder() {}
  }
}
