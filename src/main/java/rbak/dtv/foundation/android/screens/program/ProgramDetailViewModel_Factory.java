/*
 * Builds ProgramDetailViewModel objects for Dagger. create wraps the provider of
 * GetProgramDetailUseCase, and each get call takes a use case from that provider and passes it
 * through newInstance to the constructor.
 */
package rbak.dtv.foundation.android.screens.program;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProgramDetailViewModel_Factory implements Factory<ProgramDetailViewModel> {
  private final Provider<GetProgramDetailUseCase> getProgramDetailUseCaseProvider;

  private ProgramDetailViewModel_Factory(
      Provider<GetProgramDetailUseCase> getProgramDetailUseCaseProvider) {
    this.getProgramDetailUseCaseProvider = getProgramDetailUseCaseProvider;
  }

  @Override
  public ProgramDetailViewModel get() {
    // The provider is asked again on every call, so whether two view models share one use case
    // depends on how that provider behaves.
    return newInstance(getProgramDetailUseCaseProvider.get());
  }

  public static ProgramDetailViewModel_Factory create(
      Provider<GetProgramDetailUseCase> getProgramDetailUseCaseProvider) {
    return new ProgramDetailViewModel_Factory(getProgramDetailUseCaseProvider);
  }

  public static ProgramDetailViewModel newInstance(
      GetProgramDetailUseCase getProgramDetailUseCase) {
    return new ProgramDetailViewModel(getProgramDetailUseCase);
  }
}
