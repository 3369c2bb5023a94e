/*
 * A Binder interface for rewarded ad callbacks, covering dismissal and a reward that carries a
 * ProtoPartD.
 */
package unnamed;

import android.os.IInterface;

public interface RewardedCallback extends IInterface {
    void onAdDismissed();

    void onReward(ProtoPartD inventBasket);
}
