/*
 * Builds BrandAnalyticsPolicy objects for Dagger: get pulls a BrandSwitcherInterface from the
 * stored provider and passes it to newInstance, which calls the constructor.
 */
package rbak.dtv.foundation.android.analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface;

public final class BrandAnalyticsPolicy_Factory implements Factory<BrandAnalyticsPolicy> {
  private final Provider<BrandSwitcherInterface> brandSwitcherProvider;
  
  private BrandAnalyticsPolicy_Factory(Provider<BrandSwitcherInterface> brandSwitcherProvider) {
    this.brandSwitcherProvider = brandSwitcherProvider;
  }
  
  public static BrandAnalyticsPolicy_Factory create(Provider<BrandSwitcherInterface> brandSwitcherProvider) {
    return new BrandAnalyticsPolicy_Factory(brandSwitcherProvider);
  }
  
  /**
   * Usable without a factory when the brand switcher is already at hand.
   */
  public static BrandAnalyticsPolicy newInstance(BrandSwitcherInterface brandSwitcher) {
    return new BrandAnalyticsPolicy(brandSwitcher);
  }
  
  @Override
  public BrandAnalyticsPolicy get() {
    // There is no caching here: every get reads the provider again and returns a new policy.
    return newInstance(this.brandSwitcherProvider.get());
  }
}
