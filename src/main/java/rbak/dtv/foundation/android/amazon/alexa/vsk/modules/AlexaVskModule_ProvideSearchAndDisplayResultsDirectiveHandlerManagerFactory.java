/*
 * A Dagger factory that builds the search-and-display-results DirectiveHandlerInterface from a
 * VskSearchDeeplinkLauncherInterface and a SearchQueryUpdater through AlexaVskModule.INSTANCE. It
 * returns the same handler type as the keystroke and playback controller factories, which is the
 * type the directive processor factory takes as a set. Control runs from create, which stores the
 * two providers, to get, which resolves both and calls the module.
 */
package rbak.dtv.foundation.android.amazon.alexa.vsk.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.DirectiveHandlerInterface;
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.SearchQueryUpdater;
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.VskSearchDeeplinkLauncherInterface;

public final class AlexaVskModule_ProvideSearchAndDisplayResultsDirectiveHandlerManagerFactory implements Factory<DirectiveHandlerInterface> {
    private final Provider<VskSearchDeeplinkLauncherInterface> searchDeeplinkLauncherInterfaceProvider;
    private final Provider<SearchQueryUpdater> searchQueryUpdaterProvider;

    private AlexaVskModule_ProvideSearchAndDisplayResultsDirectiveHandlerManagerFactory(Provider<VskSearchDeeplinkLauncherInterface> searchDeeplinkLauncherInterfaceProvider, Provider<SearchQueryUpdater> searchQueryUpdaterProvider) {
        this.searchDeeplinkLauncherInterfaceProvider = searchDeeplinkLauncherInterfaceProvider;
        this.searchQueryUpdaterProvider = searchQueryUpdaterProvider;
    }

    @Override
    public DirectiveHandlerInterface get() {
        // The launcher is resolved before the updater, and both are fetched on each call with no
        // caching, so repeated calls to get may yield separate handlers.
        return provideSearchAndDisplayResultsDirectiveHandlerManager(this.searchDeeplinkLauncherInterfaceProvider.get(), this.searchQueryUpdaterProvider.get());
    }

    public static AlexaVskModule_ProvideSearchAndDisplayResultsDirectiveHandlerManagerFactory create(Provider<VskSearchDeeplinkLauncherInterface> searchDeeplinkLauncherInterfaceProvider, Provider<SearchQueryUpdater> searchQueryUpdaterProvider) {
        return new AlexaVskModule_ProvideSearchAndDisplayResultsDirectiveHandlerManagerFactory(searchDeeplinkLauncherInterfaceProvider, searchQueryUpdaterProvider);
    }

    public static DirectiveHandlerInterface provideSearchAndDisplayResultsDirectiveHandlerManager(VskSearchDeeplinkLauncherInterface searchDeeplinkLauncher, SearchQueryUpdater searchQueryUpdater) {
        // checkNotNullFromProvides turns a null module result into a NullPointerException before
        // it reaches callers.
        return Preconditions.checkNotNullFromProvides(AlexaVskModule.INSTANCE.provideSearchAndDisplayResultsDirectiveHandlerManager(searchDeeplinkLauncher, searchQueryUpdater));
    }
}
