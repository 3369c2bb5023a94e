/*
 * Each call to get builds one of two objects, chosen by the kind the constructor set. Kind 0
 * creates a file cleaner from a Context, the dispatcher source's value and a SessionStore. Kind 1
 * creates a new AccountTokenRepository. The three provider fields hold different dependencies in
 * each kind, so their names fit only kind 0.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

public final class ProviderFactory3 implements v89 {
    public final byte kind;
    public final v89 dispatcherProvider;
    public final v89 repositoryProvider;
    public final v89 contextProvider;

    /**
     * The context source must be a pha, because get reads its b field directly rather than calling
     * get on it.
     */
    public ProviderFactory3(pha contextProvider, v89 dispatcherProvider,
                            v89 repositoryProvider) {
        this.kind = 0;
        this.contextProvider = contextProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * In this kind the fields hold, in order, the dispatcher, the CgiToken and the AccountProvider
     * sources.
     */
    public ProviderFactory3(v89 dispatcherProvider, v89 repositoryProvider,
                            v89 contextProvider) {
        this.kind = 1;
        this.dispatcherProvider = dispatcherProvider;
        this.repositoryProvider = repositoryProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        byte currentKind = this.kind;
        Provider contextSource = this.contextProvider;
        Provider repositorySource = this.repositoryProvider;
        Provider dispatcherSource = this.dispatcherProvider;
        switch (currentKind) {
            case 0:
                Context context = (Context) ((pha) contextSource).b;
                rb2 io2 = (rb2) dispatcherSource.get();
                SessionStore store = (SessionStore) repositorySource.get();
                // The context, dispatcher and store are each required non-null; a null fails at
                // getClass().
                context.getClass();
                io2.getClass();
                store.getClass();
                return FileCleaner.create(store, new LambdaAdapter(new DispatchingLambda(store,
                        (byte) 27), (byte) 20),
                        nt2.d(io2),
                        new ServiceSupplier(context, (byte) 6));
            // Every kind other than 0 builds the repository.
            case 1:
            default:
                rb2 io3 = (rb2) dispatcherSource.get();
                CgiToken cgiToken = (CgiToken) repositorySource.get();
                AccountProvider accountProvider = (AccountProvider) contextSource.get();

                return new AccountTokenRepository(io3, cgiToken, accountProvider);
        }
    }

}
