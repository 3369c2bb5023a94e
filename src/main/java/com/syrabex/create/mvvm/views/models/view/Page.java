/*
 * Describes a screen: title, type, external identifier, title display options, a list of
 * PageComponent entries, page and popup themes and a menu list. The no-argument constructor fills
 * in defaults from ThemeEngine, while the three-argument one sets only title, type and
 * identifierExt. Gson maps the JSON keys "title" and "components" onto title and pageComponents. A
 * Parcel carries title, type, identifierExt, titleAlignment, the components and the two flags in a
 * fixed order. theme, popupTheme and navigation are not written, so they read back as null.
 */
package com.syrabex.create.mvvm.views.models.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrabex.create.models.MenuItem;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class  Page implements Serializable, Parcelable {
    @Expose
    @SerializedName("title")
    private String title;
    private String identifierExt;
    private String type;
    private String titleAlignment;
    private boolean showTitle;
    private boolean showAppLogo;
    @Expose
    @SerializedName("components")
    private ArrayList<PageComponent> pageComponents;
    private Theme theme;
    private Theme popupTheme;
    private ArrayList<MenuItem> navigation;

    /**
     * Themes and titleAlignment stay null and both flags stay false, so the title is hidden here,
     * while the default constructor shows it.
     */
    public Page(String title, String type, String identifierExt) {
        this.title = title;
        this.type = type;
        this.identifierExt = identifierExt;
    }

    public Page() {
        this.type = "page";
        this.theme = ThemeEngine.getInstance().getStaticPageTheme("default_page");
        this.popupTheme = ThemeEngine.getInstance().getStaticPageTheme("default_popup");
        this.titleAlignment = "left";
        this.showTitle = true;
        this.showAppLogo = false;
    }

    /**
     * Field order must match writeToParcel. The components are rebuilt through
     * PageComponent.CREATOR, and each boolean comes back from a single byte in which any nonzero
     * value means true.
     */
    protected Page(Parcel in) {
        title = in.readString();
        type = in.readString();
        identifierExt = in.readString();
        titleAlignment = in.readString();
        pageComponents = in.createTypedArrayList(PageComponent.CREATOR);
        showTitle = in.readByte() != 0;
        showAppLogo = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<PageComponent> getPageComponents() {
        return pageComponents;
    }

    public void setPageComponents(ArrayList<PageComponent> pageComponents) {
        this.pageComponents = pageComponents;
    }

    public Theme getTheme() {
        return theme;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public Theme getPopupTheme() {
        return popupTheme;
    }

    public void setPopupTheme(Theme theme) {
        this.popupTheme = theme;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A null alignment, as left by the three-argument constructor, reads as "left", which matches
     * the default constructor.
     */
    public String getTitleAlignment() {
        if (titleAlignment != null)
            return titleAlignment;
        else
            return "left";
    }

    public void setTitleAlignment(String titleAlignment) {
        this.titleAlignment = titleAlignment;
    }


    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isShowAppLogo() {
        return showAppLogo;
    }

    public void setShowAppLogo(boolean showAppLogo) {
        this.showAppLogo = showAppLogo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIdentifierExt() {
        return identifierExt;
    }

    public void setIdentifierExt(String identifierExt) {
        this.identifierExt = identifierExt;
    }

    /**
     * Example: title "Home" and type "page" give "Home [page]"; a null part prints as "null".
     */
    @Override
    public String toString() {
        return title + " [" + type + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(identifierExt);
        dest.writeString(titleAlignment);
        // writeTypedList accepts a null list, and createTypedArrayList then returns null on the
        // reading side.
        dest.writeTypedList(pageComponents);
        dest.writeByte((byte) (showTitle ? 1 : 0));
        dest.writeByte((byte) (showAppLogo ? 1 : 0));
    }

    public static final Creator<Page> CREATOR = new Creator<Page>() {
        @Override
        public Page createFromParcel(Parcel in) {
            return new Page(in);
        }

        @Override
        public Page[] newArray(int size) {
            return new Page[size];
        }
    };

    public ArrayList<MenuItem> getNavigation() {
        return navigation;
    }

    public void setNavigation(ArrayList<MenuItem> navigation) {
        this.navigation = navigation;
    }
}
