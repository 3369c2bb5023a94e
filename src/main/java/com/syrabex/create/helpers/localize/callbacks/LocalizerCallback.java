package com.syrabex.create.helpers.localize.callbacks;

import com.syrabex.create.helpers.localize.localizers.Localizer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback that wraps another callback, but will apply localization to
 * any successful response body returned.<br>
 * Use like this:<br>
 * <pre>
 * {@code
 *
 *  Callback<Page> pageCallback = // .. some callback object
 *  Callback<Page> localizedCallback =  new PageLocalizerCallback(pageCallback);
 *
 *  localizedCallback now has the same functionality, plus applying localization for any fields found
 * }
 * </pre>
 *
 * @param <T> Type of return
 */
public abstract class LocalizerCallback<T> implements Callback<T> {
    /**
     * This runs during superclass construction, before a subclass constructor body runs.
     * createLocalizer must not rely on subclass fields.
     */
    private final Localizer<T> localizer = createLocalizer();
    private final Callback<T> outerCallback;

    public LocalizerCallback(final Callback<T> outerCallback) {
        this.outerCallback = outerCallback;
    }

    @Override
    public void onResponse(final Call<T> call, final Response<T> response) {
        // Only successful bodies are localized, in place, before the wrapped callback sees them.
        // Error responses and failures pass through unchanged.
        if (response.isSuccessful()) {
            localizer.localize(response.body());
        }
        outerCallback.onResponse(call, response);
    }

    @Override
    public void onFailure(final Call<T> call, final Throwable t) {
        outerCallback.onFailure(call, t);
    }

    /**
     * Package-private, so subclasses must live in this package.
     */
    abstract Localizer<T> createLocalizer();
}
