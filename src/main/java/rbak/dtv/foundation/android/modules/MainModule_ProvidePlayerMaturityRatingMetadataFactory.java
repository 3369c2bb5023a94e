/*
 * Supplies PlayerMaturityRatingMetadata from a Context by resolving the Context provider on each
 * get() and delegating to MainModule.INSTANCE through the static method, which can also be called
 * directly with a Context.
 */
package rbak.dtv.foundation.android.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import unnamed.PlayerMaturityRatingMetadata;

public final class MainModule_ProvidePlayerMaturityRatingMetadataFactory implements Factory<PlayerMaturityRatingMetadata> {
  private final Provider<Context> contextProvider;

  private MainModule_ProvidePlayerMaturityRatingMetadataFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PlayerMaturityRatingMetadata get() {
    return providePlayerMaturityRatingMetadata(contextProvider.get());
  }

  public static MainModule_ProvidePlayerMaturityRatingMetadataFactory create(
      Provider<Context> contextProvider) {
    return new MainModule_ProvidePlayerMaturityRatingMetadataFactory(contextProvider);
  }

  public static PlayerMaturityRatingMetadata providePlayerMaturityRatingMetadata(Context context) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so get()
    // never returns null.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.providePlayerMaturityRatingMetadata(context));
  }
}
