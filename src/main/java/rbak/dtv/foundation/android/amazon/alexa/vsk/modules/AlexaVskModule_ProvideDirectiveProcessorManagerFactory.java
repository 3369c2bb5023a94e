/*
 * A Dagger factory that builds the DirectiveProcessorInterface from the application Context and
 * the set of DirectiveHandlerInterface instances, handing both to AlexaVskModule.INSTANCE. A
 * component gets the factory through the static create method. Each call to get then resolves both
 * providers and calls the module again, so any singleton scoping must come from the component.
 */
package rbak.dtv.foundation.android.amazon.alexa.vsk.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Set;

import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.DirectiveHandlerInterface;
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.DirectiveProcessorInterface;

public final class AlexaVskModule_ProvideDirectiveProcessorManagerFactory implements Factory<DirectiveProcessorInterface> {
    private final Provider<Context> appContextProvider;
    private final Provider<Set<DirectiveHandlerInterface>> directiveHandlersProvider;

    private AlexaVskModule_ProvideDirectiveProcessorManagerFactory(Provider<Context> appContextProvider, Provider<Set<DirectiveHandlerInterface>> directiveHandlersProvider) {
        this.appContextProvider = appContextProvider;
        this.directiveHandlersProvider = directiveHandlersProvider;
    }

    @Override
    public DirectiveProcessorInterface get() {
        // The context is resolved before the handler set, in the same order as the module method's
        // arguments.
        return provideDirectiveProcessorManager(this.appContextProvider.get(), this.directiveHandlersProvider.get());
    }

    public static AlexaVskModule_ProvideDirectiveProcessorManagerFactory create(Provider<Context> appContextProvider, Provider<Set<DirectiveHandlerInterface>> directiveHandlersProvider) {
        return new AlexaVskModule_ProvideDirectiveProcessorManagerFactory(appContextProvider, directiveHandlersProvider);
    }

    public static DirectiveProcessorInterface provideDirectiveProcessorManager(Context appContext, Set<DirectiveHandlerInterface> directiveHandlers) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
        // callers never receive null.
        return Preconditions.checkNotNullFromProvides(AlexaVskModule.INSTANCE.provideDirectiveProcessorManager(appContext, directiveHandlers));
    }
}
