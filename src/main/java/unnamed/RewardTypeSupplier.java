/*
 * Supplies a reward ad type based on the current ad config's format type. With kind 0, get returns
 * a RewardAdType enum; with any other kind it returns a lowercase string. In both cases, format
 * type 3 selects the interstitial variant and any other type selects the plain rewarded one.
 */
package unnamed;

public final class RewardTypeSupplier implements ValueProvider {
    public final AdConfigProvider adConfig;
    public final byte kind;

    public RewardTypeSupplier(AdConfigProvider adConfig, byte kind) {
        this.kind = kind;
        this.adConfig = adConfig;
    }

    @Override
    public final Object get() {
        byte kind = this.kind;
        AdConfigProvider adConfig = this.adConfig;
        switch (kind) {
            case 0:
                RewardAdType adType = adConfig.getConfig().format.type == 3 ? RewardAdType.REWARDED_INTERSTITIAL : RewardAdType.REWARD_BASED_VIDEO_AD;
                SharedHelpers.checkProvidesNonNull(adType);
                return adType;
            default:
                return adConfig.getConfig().format.type == 3 ? "rewarded_interstitial" : "rewarded";
        }
    }
}
