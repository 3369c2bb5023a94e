package com.syrabex.create.helpers.localize.callbacks;

import com.syrabex.create.helpers.localize.localizers.Localizer;
import com.syrabex.create.helpers.localize.localizers.PageLocalizer;
import com.syrabex.create.mvvm.views.models.view.Page;

import retrofit2.Callback;

/**
 * Callback that wraps another callback, but will apply localization to
 * any {@link Page} instances returned.<br>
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
 */
public class PageLocalizerCallback extends LocalizerCallback<Page> {

    /**
     * Wraps the given callback so Page bodies are localized before it receives them.
     */
    public PageLocalizerCallback(final Callback<Page> outerCallback) {
        super(outerCallback);
    }

    /**
     * Called from the superclass field initializer before this constructor finishes, so it must
     * not use instance state.
     */
    @Override
    Localizer<Page> createLocalizer() {
        return new PageLocalizer();
    }
}
