/*
 * Holds the settings for one component of a page: ids, title, type, Dimensions, Playlist, an item
 * limit, theme, cache mode, content, media items and extra buttons. A component is created from an
 * id, copied from another component, or rebuilt from an Android Parcel through CREATOR, which Page
 * uses to read its component list. Only id, identifierExt, title, type, maxItems, dimensions,
 * playlist, theme and cache cross a Parcel, in the same order on both sides. content, mediaItems
 * and additionalButton therefore read back as null. Getters fill in defaults for a missing theme,
 * dimensions, playlist or cache.
 */
package com.syrabex.create.mvvm.views.models.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrabex.create.mvvm.rest.models.contentful.Content;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.archive.AdditionalButton;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;

import java.util.ArrayList;
import java.util.List;

public class PageComponent implements Parcelable {
    private String id;
    private String identifierExt;
    private String title;
    private String type;
    private Dimensions dimensions;
    private Playlist playlist;
    private Integer maxItems;
    private Theme theme;
    private String cache;
    private List<Content> content;
    private String mediaItems;
    private ArrayList<AdditionalButton> additionalButton;

    /**
     * Scalar fields are copied, while theme, content and the additionalButton list are shared by
     * reference, so editing one of those lists affects both components. Dimensions and Playlist
     * are rebuilt through their own copy constructors. A null argument leaves all fields null.
     */
    public PageComponent(PageComponent pageComponent) {
        if (pageComponent != null) {
            id = pageComponent.id;
            identifierExt = pageComponent.identifierExt;
            title = pageComponent.title;
            type = pageComponent.type;
            maxItems = pageComponent.maxItems;
            theme = pageComponent.theme;
            dimensions = new Dimensions(pageComponent.dimensions);
            playlist = new Playlist(pageComponent.playlist);
            cache = pageComponent.cache;
            content = pageComponent.content;
            mediaItems = pageComponent.mediaItems;
            additionalButton = pageComponent.additionalButton;
        }
    }

    /**
     * Reads fields in the order writeToParcel writes them; maxItems comes as a presence byte
     * followed by an int.
     */
    protected PageComponent(Parcel in) {
        id = in.readString();
        identifierExt = in.readString();
        title = in.readString();
        type = in.readString();
        if (in.readByte() == 0) {
            maxItems = null;
            // skip the placeholder written for a null value
            in.readInt();
        } else {
            maxItems = in.readInt();
        }
        dimensions = in.readParcelable(Dimensions.class.getClassLoader());
        playlist = in.readParcelable(Playlist.class.getClassLoader());
        // Theme crosses the Parcel as a Serializable and is cast back on read.
        theme = (Theme) in.readSerializable();
        cache = in.readString();
    }

    public static final Creator<PageComponent> CREATOR = new Creator<PageComponent>() {
        @Override
        public PageComponent createFromParcel(Parcel in) {
            return new PageComponent(in);
        }

        @Override
        public PageComponent[] newArray(int size) {
            return new PageComponent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(identifierExt);
        dest.writeString(title);
        dest.writeString(type);
        // Example: a null maxItems writes flag 0 and int 0, while maxItems 8 writes 1 and 8. The
        // int is written either way, so the reader always consumes the same layout.
        if (maxItems == null) {
            dest.writeByte((byte) (0));
            dest.writeInt(0);
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(maxItems);
        }
        dest.writeParcelable(dimensions, flags);
        dest.writeParcelable(playlist, flags);
        dest.writeSerializable(theme);
        dest.writeString(cache);
    }

    /**
     * While theme is null, each call fetches the "default_component" theme from ThemeEngine
     * without storing it.
     */
    public Theme getTheme() {
        if (theme != null)
            return theme;
        return ThemeEngine.getInstance().getStaticPageTheme("default_component");
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    /**
     * Sets the default component theme up front, which the copy and Parcel constructors do not do.
     */
    public PageComponent(String id) {
        this.id = id;
        setTheme(ThemeEngine.getInstance().getStaticPageTheme("default_component"));
    }

    public void setDimensions(Dimensions dimensions) {
        this.dimensions = dimensions;
    }

    /**
     * Creates and keeps an empty Dimensions on first access, so edits to the returned object
     * persist.
     */
    public Dimensions getDimensions() {
        if (dimensions == null) {
            dimensions = new Dimensions();
        }
        return dimensions;
    }

    /**
     * A missing playlist yields a fresh Playlist("") on each call, and it is not kept; use
     * setPlaylist to attach one.
     */
    public Playlist getPlaylist() {
        if (playlist == null) {
            return new Playlist("");
        }
        return playlist;
    }

    public void setPlaylist(Playlist playlist) {
        this.playlist = playlist;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getIdentifierExt() {
        return identifierExt;
    }

    public void setIdentifierExt(String identifierExt) {
        this.identifierExt = identifierExt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getMaxItems() {
        return maxItems;
    }

    public void setMaxItems(Integer maxItems) {
        this.maxItems = maxItems;
    }


    public String getType() {
        return type;
    }

    /**
     * A missing cache mode reads as "onRender".
     */
    public String getCache() {
        if (cache == null) {
            return "onRender";
        }
        return cache;
    }

    /**
     * Returns its argument, so the value can be set and used at once.
     */
    public String setCache(String cache) {
        this.cache = cache;
        return cache;
    }

    /**
     * Reads the field directly, so an unset Dimensions counts as 0 and no instance is created.
     * Example: id "c7", title "News" and no dimensions give "c7_News_0"; a null id or title
     * appends as "null".
     */
    public String getHashString() {
        int dimensionsHashCode = 0;
        if (dimensions != null) {
            dimensionsHashCode = dimensions.hashCode();
        }
        return new StringBuilder().append(id).append("_").append(title).append("_").append(dimensionsHashCode).toString();
    }

    public List<Content> getContent() {
        return content;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

    public String getMediaItems() {
        return mediaItems;
    }

    public void setMediaItems(String mediaItems) {
        this.mediaItems = mediaItems;
    }

    /**
     * Returns the stored list itself, which the copy constructor may share with another component.
     */
    public ArrayList<AdditionalButton> getAdditionalButton() {
        return additionalButton;
    }

    public void setAdditionalButton(ArrayList<AdditionalButton> additionalButton) {
        this.additionalButton = additionalButton;
    }
}
