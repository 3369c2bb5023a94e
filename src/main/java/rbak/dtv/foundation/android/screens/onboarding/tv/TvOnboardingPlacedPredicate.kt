/*
 * Suspending predicate that returns its Boolean argument unchanged, so true passes and false
 * fails.
 */
package rbak.dtv.foundation.android.screens.onboarding.tv

internal class TvOnboardingPlacedPredicate : suspend (Boolean) -> Boolean {
  public override suspend operator fun invoke(pressed: Boolean): Boolean {
    return pressed;
  }
}
