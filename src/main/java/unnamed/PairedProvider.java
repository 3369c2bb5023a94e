/*
 * Holds an account manager and a listener as final fields and declares no methods of its own.
 */
package unnamed;

public final class PairedProvider implements PendingActionHandler {
    public final AccountManager delegate;

    public final ClassMapHolder listener;


    public PairedProvider(AccountManager delegate, ClassMapHolder listener) {
        this.delegate = delegate;
        this.listener = listener;

    }

}
