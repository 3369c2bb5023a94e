/*
 * Android Binder interface whose eleven methods each create or initialize a remote object from one
 * or two sa5 handles plus, depending on the method, a k0h config, an id string, a gge factory and
 * a version int.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteServiceApi extends IInterface
{
    public abstract ele createAdLoaderBuilder (sa5 wrapper, String id, gge factory, int version);

    public abstract zae initializeSdk (sa5 wrapper, sa5 otherWrapper);

    public abstract nle createBannerAd (sa5 wrapper, k0h config, String id, gge factory, int version);

    public abstract nle createInterstitialAd (sa5 wrapper, k0h config, String id, gge factory, int version);

    public abstract nle createRewardedAd (sa5 wrapper, k0h config, String id, gge factory, int version);

    public abstract cje createAdOverlay (sa5 wrapper);

    public abstract tie createAdUnitBuilder (sa5 wrapper, String id, gge factory, int version);

    public abstract wie createAdLoader (sa5 wrapper, gge factory, int version);

    public abstract r9f createMobileAds (sa5 wrapper, gge factory, int version);

    public abstract qme createAdManager (sa5 wrapper, gge factory, int version);

    /**
     * Unlike the other three methods that take a config, this one takes no factory.
     */
    public abstract nle createSearchAd (sa5 wrapper, k0h config, String id, int version);
}//interface RemoteServiceApi
