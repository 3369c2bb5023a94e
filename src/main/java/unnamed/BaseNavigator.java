/*
 * Abstract navigation wrapper around a SaveStateHandler controller. The constructor builds the
 * controller and a NavigatorContext, finds the hosting Activity on the context chain, and
 * registers a GraphNavigator and then an oc navigator. Each navigation helper turns a destination
 * object into a route with routeOf before acting on it. The popping helpers call
 * dispatchBackStackChanged only when the pop call returns true.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import android.app.Activity;
import android.content.Context;

import java.util.Iterator;
import java.util.ListIterator;

import rbak.dtv.foundation.android.screens.contentrestriction.ContentRestriction;

public abstract class BaseNavigator {
    public final Context context;

    public final NavigatorContext navigatorState;

    public final Activity activity;

    public final SaveStateHandler navController;

    public boolean enabled;

    public final boolean initialized;

    public final NavigatorCallback navigationListener;

    public BaseNavigator(final Context context) {
        this.context = context;
        // The controller is created first because later steps register navigators on
        // navController.navigators.
        this.navController = new SaveStateHandler(this, new CountryNavLambda(this, (byte) 25));
        this.navigatorState = new NavigatorContext(context);
        // Takes the first Activity found along the context chain, or null.
        Activity found = null;
        Iterator iterator = SequenceBuilders.generate(new DispatchLambda((byte) 11), context).iterator();
        while (iterator.hasNext()) {
            Object candidate = iterator.next();
            if ((Context) candidate instanceof Activity) {
                found = (Activity) candidate;
                break;
            }
        }
        this.activity = found;
        this.navigationListener = new NavigatorCallback(this, (byte) 2);
        this.initialized = true;
        // The registration order is GraphNavigator first, then oc.
        this.navController.navigators.addNavigator(new GraphNavigator(this.navController.navigators));
        this.navController.navigators.addNavigator(new oc(this.context));
        final CountryNavLambda lambda = new CountryNavLambda(this, (byte) 26);
        final LazyValue lambdaObject = new LazyValue(lambda);
    }

    public static void navigateTo(BaseNavigator nav, Object destination, int flags) {
        // getClass makes a null destination fail with NullPointerException before any route
        // lookup; the other helpers below do the same.
        destination.getClass();

        SaveStateHandler nc = nav.navController;
        // Passing null means no navigation options are applied for this call.
        nc.navigate(nc.routeOf(destination), null);
    }

    public static void popTo(BaseNavigator nav, Object destination, boolean inclusive) {
        destination.getClass();

        SaveStateHandler nc = nav.navController;
        // inclusive is passed straight through with false as the third argument, and listeners are
        // notified only when the pop reports success.
        if (nc.popUpToRoute(nc.routeOf(destination), inclusive, false)) {
            nc.dispatchBackStackChanged();
        }
    }

    public final void navigateWithArgs(final Function1 opt, final Object destination) {
        destination.getClass();

        final SaveStateHandler nc = this.navController;
        // The option-builder lambda is turned into options by NavOptionsBuilders.build before
        // navigating.
        nc.navigate(nc.routeOf(destination), NavOptionsBuilders.build(opt));
    }

    public final void popCurrent() {
        // With an empty back stack nothing happens, which avoids calling currentEntry on an empty
        // stack.
        if (!this.navController.backStack.isEmpty()) {
            int id = this.navController.currentEntry().destination.id;
            // Pops by the id of the current entry's destination, with true as the second argument.
            if (this.navController.popUpToId(id, true, false)) {
                this.navController.dispatchBackStackChanged();
            }
        }
    }

    public final wr7 findBackStackEntry(final ContentRestriction destination) {
        destination.getClass();
        SaveStateHandler nc = this.navController;
        String route = nc.routeOf(destination);
        BackStackDeque stack = nc.backStack;
        // Searches the back stack from the top for an entry matching the route.
        ListIterator listIterator = stack.listIterator(stack.size());
        while (listIterator.hasPrevious()) {
            wr7 entry = (wr7) listIterator.previous();
            // Because the search runs from the top, the most recent matching entry is returned.
            if (entry.b.h(entry.a(), route)) {
                return entry;
            }
        }

        // When no entry matches, the route and current entry are handed to
        // ExceptionHelper.throwIllegalArgument; return null is reached only if that call returns
        // normally.
        ExceptionHelper.throwIllegalArgument(route, " is on the NavController's back stack. The current destination is ",
                nc.currentEntry(), "No destination with route ");
        return null;
    }
}
