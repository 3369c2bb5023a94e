/*
 * Singleton dispatcher that passes isDispatchNeeded on to the default dispatcher read from
 * DispatcherProvider when the class initializes.
 */
package unnamed;

public final class MainDispatcher extends AppDispatcher {

    public static final MainDispatcher INSTANCE = new MainDispatcher();
    public static final DefaultDispatcher dispatcher = DispatcherProvider.defaultDispatcher;

    @Override
    public final boolean isDispatchNeeded(DispatchContext context) {
        return dispatcher.isDispatchNeeded(context);
    }
}
