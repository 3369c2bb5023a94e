/*
 * Picks the enter or exit animation for a navigation change inside Compose's AnimatedContent. The
 * scope passed to invoke supplies the target or initial back-stack entry, and that entry's
 * destination hierarchy is searched for a transition lambda; which lambda field is read depends on
 * the kind and on the value of navigator.c. When isPop is set, the hierarchy gives no result and
 * specProvider builds the transition from the scope and slideDistance instead. If the search finds
 * nothing, enterFallback or enterDefault supplies the answer, for exit transitions as well as
 * enter ones.
 */
package unnamed;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.animation.core.Transition;
import androidx.navigation.compose.ComposeNavigator;

import java.util.Iterator;

/**
 * All state is fixed in final fields by the constructor, so one instance can resolve transitions
 * repeatedly; each call to invoke reads only these fields and the scope it is given.
 */
public final class NavTransitionResolver implements mo4 {

    /**
     * 0 selects the enter path on the target state; every other value, not just 1, takes the exit
     * path on the initial state.
     */
    public final byte transitionKind;
    /**
     * When true, both paths return whatever specProvider yields, cast to EnterTransition or
     * ExitTransition as the path requires.
     */
    public final boolean isPop;
    /**
     * Called with the scope and slideDistance; its result must match the chosen path's transition
     * type or the cast throws ClassCastException.
     */
    public final ap4 specProvider;
    public final int slideDistance;
    public final ComposeNavigator navigator;
    /**
     * Used when navigator.c is true and no entry in the hierarchy yields a transition, on the
     * enter and exit paths alike.
     */
    public final mo4 enterFallback;
    /**
     * Used when navigator.c is false and the hierarchy search finds nothing, again on both paths.
     */
    public final mo4 enterDefault;

    public NavTransitionResolver(boolean isPop, ap4 specProvider, int slideDistance, ComposeNavigator navigator,
                                 mo4 enterFallback, mo4 enterDefault, byte transitionKind) {
        this.transitionKind = transitionKind;
        this.isPop = isPop;
        this.specProvider = specProvider;
        this.slideDistance = slideDistance;
        this.navigator = navigator;
        this.enterFallback = enterFallback;
        this.enterDefault = enterDefault;
    }

    // Kind 0 resolves the enter transition of the target destination, any other kind the exit
    // transition of the initial one; the first transition declared along the hierarchy wins.
    @Override
    public final Object invoke(Object obj) {
        byte transitionKind = this.transitionKind;
        Object baseEnter = null;
        mo4 enterDefault = this.enterDefault;
        mo4 enterFallback = this.enterFallback;
        ComposeNavigator navigator = this.navigator;
        int slideDistance = this.slideDistance;
        ap4 specProvider = this.specProvider;
        boolean isPop = this.isPop;
        // AnimatedContentTransitionScope extends Transition.Segment, which provides getTargetState
        // and getInitialState; the states must be LifecycleHolder instances or the casts below
        // throw.
        Transition.Segment segment = (AnimatedContentTransitionScope) obj;
        switch (transitionKind) {
            case 0:
                {
                    js7 navDestination = ((LifecycleHolder) segment.getTargetState()).destination;
                    // Calling getClass on a null destination throws NullPointerException before
                    // the cast; a destination that is not a ComposeNavigator.Destination fails
                    // with ClassCastException.
                    navDestination.getClass();
                    ComposeNavigator.Destination destination = (ComposeNavigator.Destination) navDestination;
                    if (isPop) {
                        int destinationTag = js7.e;
                        for (Iterator iterator = ResourceUtils.hierarchyOf(destination).iterator(); iterator.hasNext();) {
                            js7 parent = (js7) iterator.next();
                        }
                        // The result here is specProvider's value alone, whatever the destinations
                        // declare.
                        baseEnter = (EnterTransition) specProvider.invoke(segment, slideDistance);
                    } else if ((Boolean) navigator.c.getValue()) {
                        int destinationTag = js7.e;
                        for (Iterator iterator = ResourceUtils.hierarchyOf(destination).iterator(); iterator.hasNext();) {
                            js7 parent = (js7) iterator.next();
                            mo4 popEnter;
                            EnterTransition transition;
                            if (parent instanceof ComposeNavigator.Destination
                                    && (popEnter = ((ComposeNavigator.Destination) parent).i) != null) {
                                // A lambda that exists but returns null does not end the search;
                                // the loop moves on to the next entry from hierarchyOf.
                                transition = (EnterTransition) popEnter.invoke(segment);
                            } else {
                                transition = null;
                            }
                            if (transition != null) {
                                baseEnter = transition;
                                break;
                            }
                        }
                        if (baseEnter == null) {
                            // Reached when every entry either lacked the lambda or produced null,
                            // including a hierarchy with no ComposeNavigator.Destination entries
                            // at all.
                            return (EnterTransition) enterFallback.invoke(segment);
                        }
                    } else {
                        int destinationTag = js7.e;
                        for (Iterator iterator = ResourceUtils.hierarchyOf(destination).iterator(); iterator.hasNext();) {
                            js7 parent = (js7) iterator.next();
                            mo4 enter;
                            EnterTransition transition;
                            if (parent instanceof ComposeNavigator.Destination
                                    && (enter = ((ComposeNavigator.Destination) parent).g) != null) {
                                transition = (EnterTransition) enter.invoke(segment);
                            } else {
                                transition = null;
                            }
                            if (transition != null) {
                                baseEnter = transition;
                                break;
                            }
                        }
                        if (baseEnter == null) {
                            // Same rule, but with enterDefault because navigator.c was false.
                            return (EnterTransition) enterDefault.invoke(segment);
                        }
                    }
                    return baseEnter;
                }
            default:
                {
                    // The exit path looks at the destination being left, not the one being shown.
                    js7 navDestination = ((LifecycleHolder) segment.getInitialState()).destination;
                    navDestination.getClass();
                    ComposeNavigator.Destination destination = (ComposeNavigator.Destination) navDestination;
                    if (isPop) {
                        int destinationTag = js7.e;
                        for (Iterator iterator = ResourceUtils.hierarchyOf(destination).iterator(); iterator.hasNext();) {
                            js7 parent = (js7) iterator.next();
                        }
                        // The same specProvider serves both paths, so here it must return an
                        // ExitTransition.
                        baseEnter = (ExitTransition) specProvider.invoke(segment, slideDistance);
                    } else if ((Boolean) navigator.c.getValue()) {
                        int destinationTag = js7.e;
                        for (Iterator iterator = ResourceUtils.hierarchyOf(destination).iterator(); iterator.hasNext();) {
                            js7 parent = (js7) iterator.next();
                            mo4 popExit;
                            ExitTransition transition;
                            if (parent instanceof ComposeNavigator.Destination
                                    && (popExit = ((ComposeNavigator.Destination) parent).j) != null) {
                                transition = (ExitTransition) popExit.invoke(segment);
                            } else {
                                transition = null;
                            }
                            if (transition != null) {
                                baseEnter = transition;
                                break;
                            }
                        }
                        if (baseEnter == null) {
                            // enterFallback also supplies exit transitions; its result is cast to
                            // ExitTransition.
                            return (ExitTransition) enterFallback.invoke(segment);
                        }
                    } else {
                        int destinationTag = js7.e;
                        for (Iterator iterator = ResourceUtils.hierarchyOf(destination).iterator(); iterator.hasNext();) {
                            js7 parent = (js7) iterator.next();
                            mo4 exit;
                            ExitTransition transition;
                            if (parent instanceof ComposeNavigator.Destination
                                    && (exit = ((ComposeNavigator.Destination) parent).h) != null) {
                                transition = (ExitTransition) exit.invoke(segment);
                            } else {
                                transition = null;
                            }
                            if (transition != null) {
                                baseEnter = transition;
                                break;
                            }
                        }
                        if (baseEnter == null) {
                            return (ExitTransition) enterDefault.invoke(segment);
                        }
                    }
                    return baseEnter;
                }
        }
    }
}
