/*
 * Adapts a three-argument function call to PlayerViewModel.updateMaturityRatingBadgeUrl, passing
 * the string first argument and the unboxed integer third argument and returning the view model's
 * result.
 */
package unnamed;

import android.content.Context;

import com.dorrilix.player.views.common.PlayerViewModel;
import kotlin.jvm.functions.Function3;

public final class MaturityBadgeAdapter implements Function3 {
    public final byte kind;
    public final PlayerViewModel viewModel;

    public MaturityBadgeAdapter(PlayerViewModel playerViewModel, byte kind) {
        this.kind = kind;
        this.viewModel = playerViewModel;
    }

    /**
     * Every kind takes the same path. The getClass calls make a null url or context throw
     * NullPointerException before the view model is reached, and a wrong argument type throws
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                String url = (String) obj;
                Context context = (Context) obj2;
                int intValue = ((Integer) obj3).intValue();
                url.getClass();
                context.getClass();
                return this.viewModel.updateMaturityRatingBadgeUrl(url, intValue);
            default:
                String url2 = (String) obj;
                Context context2 = (Context) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                url2.getClass();
                context2.getClass();
                return this.viewModel.updateMaturityRatingBadgeUrl(url2, intValue2);
        }
    }
}
