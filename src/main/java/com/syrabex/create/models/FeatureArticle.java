/*
 * Plain holder for an article feature's related-media page component and its theme. Both stay null
 * until set, because the class applies no defaults.
 */
package com.syrabex.create.models;

import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.models.view.PageComponent;

public class FeatureArticle {

    private PageComponent relatedMediaComponent;
    private Theme theme;

    public PageComponent getRelatedMediaComponent() {
        return relatedMediaComponent;
    }

    public void setRelatedMediaComponent(PageComponent relatedMediaComponent) {
        this.relatedMediaComponent = relatedMediaComponent;
    }

    public Theme getTheme() {
        return theme;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }
}
