/*
 * Subclasses map an a0f to an ndd; createLoaderManager casts its owner to bsc to read its
 * ViewModel store.
 */
package unnamed;

public abstract class LoaderManagerFactory {
    public abstract ndd createLoader(a0f input);

    public static androidx.loader.app.b createLoaderManager(f66 lifecycleOwner) {
        return new androidx.loader.app.b(lifecycleOwner, ((bsc) lifecycleOwner).getViewModelStore());
    }
}
