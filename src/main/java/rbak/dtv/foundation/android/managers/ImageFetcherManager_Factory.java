/*
 * Builds ImageFetcherManager from an Android Context and a Coil ImageLoader. create stores the two
 * providers. Each get() resolves them, context first, and passes them to newInstance, which calls
 * the constructor. ApplicationManager_MembersInjector defers its ImageLoader through a Lazy, but
 * this factory resolves the ImageLoader immediately whenever get() runs.
 */
package rbak.dtv.foundation.android.managers;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import coil3.ImageLoader;

/**
 * A {@link Factory} for {@link ImageFetcherManager}
 */
public final class ImageFetcherManager_Factory implements Factory<ImageFetcherManager> {
    private final Provider<Context> contextProvider;
    private final Provider<ImageLoader> imageLoaderProvider;

    private ImageFetcherManager_Factory(
        Provider<Context> contextProvider,
        Provider<ImageLoader> imageLoaderProvider
    ) {
        this.contextProvider = contextProvider;
        this.imageLoaderProvider = imageLoaderProvider;
    }

    @Override 
    public ImageFetcherManager get() {
        return newInstance(contextProvider.get(), imageLoaderProvider.get());
    }

    public static ImageFetcherManager_Factory create(
        Provider<Context> contextProvider,
        Provider<ImageLoader> imageLoaderProvider
    ) {
        return new ImageFetcherManager_Factory(
            contextProvider,
            imageLoaderProvider
        );
    }

    public static ImageFetcherManager newInstance(Context context, ImageLoader imageLoader) {
        return new ImageFetcherManager(context, imageLoader);
    }
}
