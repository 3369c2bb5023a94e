/*
 * Supplies a GetProgramDetailUseCase built by MainModule from one PlayoutService. create() stores
 * that service's provider, and each get() resolves it and passes it on through the static method,
 * which checks for null.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.screens.program.GetProgramDetailUseCase;

import unnamed.PlayoutService;

public final class MainModule_ProvideGetProgramDetailUseCaseFactory implements Factory<GetProgramDetailUseCase> {
  private final Provider<PlayoutService> playoutServiceProvider;

  private MainModule_ProvideGetProgramDetailUseCaseFactory(
      Provider<PlayoutService> playoutServiceProvider) {
    this.playoutServiceProvider = playoutServiceProvider;
  }

  @Override
  public GetProgramDetailUseCase get() {
    // Resolves the PlayoutService on every call; this factory never keeps the use case it returns.
    return provideGetProgramDetailUseCase(playoutServiceProvider.get());
  }

  public static MainModule_ProvideGetProgramDetailUseCaseFactory create(
      Provider<PlayoutService> playoutServiceProvider) {
    return new MainModule_ProvideGetProgramDetailUseCaseFactory(playoutServiceProvider);
  }

  public static GetProgramDetailUseCase provideGetProgramDetailUseCase(
      PlayoutService playoutService) {
    // A null use case from the module raises a NullPointerException here instead of later in the
    // caller.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideGetProgramDetailUseCase(playoutService));
  }
}
