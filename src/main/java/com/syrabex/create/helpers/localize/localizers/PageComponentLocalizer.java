package com.syrabex.create.helpers.localize.localizers;

import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.utils.DataUtils;

/**
 * Localizer for {@link PageComponent}s
 * Applies localized strings to:<br>
 * <li>Page Component Title</li>
 */
public class PageComponentLocalizer extends Localizer<PageComponent> {
    @Override
    public PageComponent localize(final PageComponent toLocalize) {
        // Replaces the title in place and returns the same instance.
        toLocalize.setTitle(DataUtils.getLocalizedText(toLocalize.getTitle()));
        return toLocalize;
    }
}
