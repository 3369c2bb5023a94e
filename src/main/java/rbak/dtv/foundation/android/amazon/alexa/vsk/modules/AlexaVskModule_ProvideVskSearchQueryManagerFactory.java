/*
 * Yields the VskSearchQueryManager that the search-query updater and interface factories take as
 * input, and needs no dependencies of its own.
 */
package rbak.dtv.foundation.android.amazon.alexa.vsk.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rbak.dtv.foundation.android.amazon.alexa.vsk.managers.VskSearchQueryManager;

public final class AlexaVskModule_ProvideVskSearchQueryManagerFactory implements Factory<VskSearchQueryManager> {
  @Override
  public VskSearchQueryManager get() {
    return provideVskSearchQueryManager();
  }

  public static AlexaVskModule_ProvideVskSearchQueryManagerFactory create() {
    // Every create() returns the one factory held in InstanceHolder, which is built the first time
    // that holder class is accessed.
    return InstanceHolder.INSTANCE;
  }

  public static VskSearchQueryManager provideVskSearchQueryManager() {
    // A null result from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AlexaVskModule.INSTANCE.provideVskSearchQueryManager());
  }

  public static final class InstanceHolder {
    static final AlexaVskModule_ProvideVskSearchQueryManagerFactory INSTANCE = new AlexaVskModule_ProvideVskSearchQueryManagerFactory();

    private InstanceHolder() {
    }
  }
}
