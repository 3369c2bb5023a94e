/*
 * Exposes KeyModule's true flag as a Dagger Boolean factory. create always returns the one shared
 * instance from InstanceHolder, and get and provide both delegate to KeyModule.provide, so every
 * call yields true.
 */
package rbak.dtv.foundation.android.screens.onboarding;

import dagger.internal.Factory;

public final class OnboardingUpsellViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OnboardingUpsellViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OnboardingUpsellViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Built when InstanceHolder is first accessed through create, so class loading makes the
     * singleton lazy and created once.
     */
    static final OnboardingUpsellViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OnboardingUpsellViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
