/*
 * Dagger factory that hands out the date formatter built by MainModule.INSTANCE. It has no
 * dependencies, so one shared factory instance is enough, and get delegates to the static provide
 * method.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import rbak.dtv.foundation.android.interfaces.DateFormatterInterface;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideDateFormatterManagerFactory implements Factory<DateFormatterInterface> {
  @Override
  public DateFormatterInterface get() {
    return provideDateFormatterManager();
  }

  public static MainModule_ProvideDateFormatterManagerFactory create() {
    // The holder class is loaded on first access, which creates the single instance lazily.
    return InstanceHolder.INSTANCE;
  }

  public static DateFormatterInterface provideDateFormatterManager() {
    // Throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideDateFormatterManager());
  }

  private static final class InstanceHolder {
    static final MainModule_ProvideDateFormatterManagerFactory INSTANCE = new MainModule_ProvideDateFormatterManagerFactory();
  }
}
