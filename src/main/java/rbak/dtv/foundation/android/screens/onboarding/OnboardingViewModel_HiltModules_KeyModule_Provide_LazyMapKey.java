/*
 * Holds the class-name string used as the lazy key for the KeyModule map entry, plus a field typed
 * with that class.
 */
package rbak.dtv.foundation.android.screens.onboarding;

public final class OnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // this is the class OnboardingViewModel
  static OnboardingViewModel keepFieldType;


  public static String lazyClassKeyName =
      "rbak.dtv.foundation.android.screens.onboarding.OnboardingViewModel";
}
