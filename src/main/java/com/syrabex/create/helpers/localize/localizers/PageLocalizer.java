package com.syrabex.create.helpers.localize.localizers;

import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.utils.DataUtils;

/**
 * Localizer for {@link Page}s<br>
 * Applies localized strings to:<br>
 * <li>Page title</li>
 * <li>Any {@link PageComponent}s that are present using a {@link PageComponentLocalizer}</li>
 */
public class PageLocalizer extends Localizer<Page> {

    /**
     * One component localizer, reused for every page.
     */
    private Localizer<PageComponent> componentLocalizer = new PageComponentLocalizer();

    @Override
    public Page localize(final Page toLocalize) {
        toLocalize.setTitle(DataUtils.getLocalizedText(toLocalize.getTitle()));
        // Components are localized in place. getPageComponents() must not be null, or the loop
        // throws.
        for (PageComponent component : toLocalize.getPageComponents()) {
            componentLocalizer.localize(component);
        }

        return toLocalize;
    }


}
