/*
 * Three-argument callback that takes three strings. It forwards them, together with the context,
 * session state and player router view model captured at construction, to one of three
 * player-route navigation functions in AppKt. The kind byte chosen at construction decides which
 * function is called, and the function's result is returned unchanged.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function3;
import rbak.dtv.foundation.android.core.AppKt;
import rbak.dtv.foundation.android.player.chromecast.PlayerRouterViewModel;

public final class ChromecastActionLambda implements Function3 {
    public final byte kind;
    public final Context context;
    public final SessionState sessionState;
    public final PlayerRouterViewModel viewModel;

    public ChromecastActionLambda(Context context, SessionState sessionState,
                                                     PlayerRouterViewModel viewModel, byte kind) {
        this.kind = kind;
        this.context = context;
        this.sessionState = sessionState;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Each argument is cast to String, so a non-String argument throws ClassCastException
        // before any navigation happens; a null argument passes the cast.
        String str1 = (String) p1;
        String str2 = (String) p2;
        String str3 = (String) p3;

        switch (kind) {
            case 0: {
                // This lambda (navigate to player route)
                return AppKt.navigateToPlayerRoute(context, sessionState, viewModel, str1, str2, str3);
            }
            case 1: {
                // This lambda (navigate to player route with deeplink)
                return AppKt.navigateToPlayerRouteWithDeeplink(context, sessionState, viewModel, str1, str2, str3);
            }
            // Any kind other than 0 or 1 lands here, so kind 2 and any unexpected value both take
            // the program route.
            default: {
                // This lambda (navigate to player route from program)
                return AppKt.navigateToPlayerRouteFromProgram(context, sessionState, viewModel, str1, str2, str3);
            }
        }
    }
}
