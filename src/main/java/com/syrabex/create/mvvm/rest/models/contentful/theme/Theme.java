/*
 * Represents one theme made of header, body and footer ThemeSection objects, a CompositeStyle and
 * a list of button styles, chained to an optional parent Theme. Section and composite-style
 * getters return the local value or ask the parent. They read the parent directly without a null
 * check, so a parent must be set whenever those fields are unset.
 */
package com.syrabex.create.mvvm.rest.models.contentful.theme;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrabex.create.mvvm.rest.models.contentful.Item;

import java.util.List;

public class Theme extends Item {

    private String id;
    private ThemeSection header;
    private ThemeSection body;
    private List<ButtonStyle> buttonStyle;
    private Theme parent;
    private CompositeStyle compositeStyle;
    private ThemeSection footer;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Theme getParent() {
        return parent;
    }

    public void setParent(Theme parent) {
        this.parent = parent;
    }

    @Nullable
    public ThemeSection getHeader() {
        if (header != null)
            return header;
        else
            return parent.getHeader();
    }

    public void setHeader(@Nullable ThemeSection header) {
        this.header = header;
    }

    @Nullable
    public ThemeSection getBody() {
        if (body != null)
            return body;
        else
            return parent.getBody();
    }

    public void setBody(@Nullable ThemeSection body) {
        this.body = body;
    }

    public void setButtonStyle(@NonNull List<ButtonStyle> buttonStyle) {
        this.buttonStyle = buttonStyle;
    }

    /**
     * Returns the nearest CompositeStyle in the theme chain. That style then resolves its own
     * controls through its own parent chain, separate from the theme's.
     */
    @NonNull
    public CompositeStyle getCompositeStyle() {
        if (compositeStyle != null)
            return compositeStyle;
        else
            return parent.getCompositeStyle();
    }

    public void setCompositeStyle(@NonNull CompositeStyle compositeStyle) {
        this.compositeStyle = compositeStyle;
    }

    @Nullable
    public ThemeSection getFooter() {
        if (footer != null)
            return footer;
        else
            return parent.getFooter();
    }

    public void setFooter(@Nullable ThemeSection footer) {
        this.footer = footer;
    }
}
