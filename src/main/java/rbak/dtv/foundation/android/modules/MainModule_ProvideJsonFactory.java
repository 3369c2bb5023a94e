/*
 * Dagger factory supplying the kotlinx Json instance from MainModule.INSTANCE. Like the other
 * dependency-free factories, it reuses one holder instance and null-checks the module's result.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.serialization.json.Json;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideJsonFactory implements Factory<Json> {
  @Override
  public Json get() {
    return provideJson();
  }

  public static MainModule_ProvideJsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Json provideJson() {
    // A null from the module fails here.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideJson());
  }

  private static final class InstanceHolder {
    static final MainModule_ProvideJsonFactory INSTANCE = new MainModule_ProvideJsonFactory();
  }
}
