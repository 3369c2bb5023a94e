/*
 * Holds the settings for one navigation element: ids, title, type, a Dimensions and a Playlist, an
 * item limit, a theme, a cache mode and optional content. An instance is built from an id, copied
 * from another Navigation, or rebuilt from an Android Parcel through CREATOR. writeToParcel and
 * the Parcel constructor must keep the same field order. Only id, identifierExt, title, type,
 * maxItems, dimensions, playlist, theme and cache cross a Parcel, so content and mediaItems read
 * back as null. Getters supply fallbacks for a missing theme, dimensions, playlist or cache.
 */
package com.syrabex.create.mvvm.views.models.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrabex.create.mvvm.rest.models.contentful.Content;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;

import java.util.List;

public class Navigation implements Parcelable {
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

    /**
     * Scalar fields are copied, and the theme and content list are shared by reference. Dimensions
     * and Playlist are rebuilt through their own copy constructors; Playlist's accepts null. A
     * null argument leaves every field null, theme included, so getTheme then falls back.
     */
    public Navigation(Navigation pageComponent) {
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
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; maxItems arrives as a flag byte
     * followed by an int, and a zero flag means null.
     */
    protected Navigation(Parcel in) {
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
        // Theme travels as a Serializable rather than a Parcelable, so it is deserialized whole
        // and cast back.
        theme = (Theme) in.readSerializable();
        cache = in.readString();
    }

    public static final Creator<Navigation> CREATOR = new Creator<Navigation>() {
        @Override
        public Navigation createFromParcel(Parcel in) {
            return new Navigation(in);
        }

        @Override
        public Navigation[] newArray(int size) {
            return new Navigation[size];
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
        // A byte flag marks whether maxItems is present, and the int is written even when it is
        // null so the reads that follow stay aligned. Example: null writes 0 then 0; 12 writes 1
        // then 12.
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
     * The fallback is not stored, so while theme is null each call asks ThemeEngine for the
     * "default_component" static page theme again.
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
     * Unlike the copy and Parcel constructors, this one sets the default component theme up front.
     */
    public Navigation(String id) {
        this.id = id;
        setTheme(ThemeEngine.getInstance().getStaticPageTheme("default_component"));
    }

    public void setDimensions(Dimensions dimensions) {
        this.dimensions = dimensions;
    }

    /**
     * Creates and keeps an empty Dimensions on first access, so later calls return the same
     * instance and edits to it persist.
     */
    public Dimensions getDimensions() {
        if (dimensions == null) {
            dimensions = new Dimensions();
        }
        return dimensions;
    }

    /**
     * The Playlist("") returned for a null playlist is not stored, so changes made to it are lost;
     * use setPlaylist to keep one.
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
     * A null cache reads as "onRender", so setCache(null) restores that default.
     */
    public String getCache() {
        if (cache == null) {
            return "onRender";
        }
        return cache;
    }

    /**
     * Returns the value just stored, so callers can assign and use it in one expression.
     */
    public String setCache(String cache) {
        this.cache = cache;
        return cache;
    }

    /**
     * Joins id, title and the dimensions hash with underscores; a null id or title appends as
     * "null". Example: id "n1", title "Home" and no dimensions give "n1_Home_0".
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
}
