/*
 * Models one menu entry: title, slug, tags, images and how it is shown. Tags drive its flags:
 * exact tags mark bottom-navigation and login-required items, and "key:value" tags carry values
 * such as the page type. Equality and hashing use only the slug, while sorting uses only index.
 */
package com.syrabex.create.models;

import android.graphics.drawable.Drawable;

import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonStyle;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.views.BottomNavigationView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MenuItem implements Comparable<MenuItem> {
    public static final String TAG_LOGIN_REQUIRED = "login-required";
    public static final String TAG_KIDS_MODE = "kids-section";
    public static final String TAG_SEPARATOR = "separator";
    public static final String MENU_STYLE_PRIMARY = "primary";
    public static final String MENU_STYLE_SECONDARY = "secondary";
    private static final String TAG_BOTTOM_NAV = "bottom-nav-item";
    private static final String TAG_PAGE_SLUG = "page-slug";
    private static final String TAG_TYPE = "pageType";
    private static final String TAG_WEBVIEW = "webview";
    private Page page;
    /**
     * Both start as immutable empty lists. addTag copies before adding, so that list is never
     * written to.
     */
    private List<String> tags = Collections.emptyList();
    private List<Image> images = Collections.emptyList();

    private boolean itemSelected;
    private String title;
    private String slug;
    private String pageType;
    private String imageUrl;
    /**
     * Sort key for compareTo. It is set only through setIndex and defaults to 0.
     */
    private int index;
    private String menuStyle;
    private Boolean showSeparatorBefore;
    private Drawable icon;
    private String menuItemImageId;
    private ButtonStyle buttonStyle;
    private BottomNavigationView.MENU_TYPE menuType;

    @Override
    public String toString() {
        return "Item: \n" + title + "\n" + slug + "\n" + pageType + "\n" + tags.toString();
    }

    @Override
    public int compareTo(MenuItem other) {
        // The difference gives the sign: index 2 against 5 yields -3, so the lower index sorts
        // first.
        return this.index - other.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Every call builds a new list, so a list passed to setTags or already returned by getTags
     * does not change when a tag is added.
     */
    public void addTag(String tag) {
        if (tags == null) {
            tags = new ArrayList<>();
        } else {
            // Copy the list so it is mutable before adding.
            tags = new ArrayList<>(tags);
        }
        tags.add(tag);
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public Page getPage() {
        return page;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isBottomNavItem() {
        // Needs an exact match, so a tag like "bottom-nav-item:x" does not count.
        return tags.contains(TAG_BOTTOM_NAV);
    }

    public String getLocalizedTitle(String locale) {
        // The locale is ignored; the plain title is returned.
        return title;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Null is accepted. addTag recovers from it, but isBottomNavItem, isLoginRequired and
     * getTagValue would throw NullPointerException until tags are set again.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPageType() {
        return pageType;
    }

    public String getType() {
        // Reads the "pageType:value" tag, not the pageType field set by setPageType.
        return getTagValue(TAG_TYPE);
    }

    public String getPageSlug() {
        return getSlug();
    }

    public boolean hasSeparator() {
        return showSeparatorBefore != null ? showSeparatorBefore : false;
    }

    public boolean isLoginRequired() {
        return tags.contains(TAG_LOGIN_REQUIRED);
    }

    public boolean isWebView() {
        // For example, the tag "pageType:WebView" gives "WebView", which matches "webview"
        // ignoring case, so the result is true.
        return getType() != null && getType().equalsIgnoreCase(TAG_WEBVIEW);
    }

    public String getIconUrl() {
        // Gives the first image's URL, or an empty string when the list is null or empty.
        if (images != null && images.size() > 0) {
            return images.get(0).url;
        }
        return "";
    }

    public String getWebViewUrl() {
        // Reads the same first image as getIconUrl, but returns null instead of an empty string
        // when there are no images.
        if (images == null || images.size() == 0) {
            return null;
        }
        return images.get(0).getUrl();
    }

    /**
     * Each tag is split on ":", and tags without a second token are skipped. The first tag whose
     * key matches ignoring case wins, and only the second token is returned. So "pageType:a:b"
     * yields "a", and "pageType:" is skipped, because split drops the trailing empty token.
     */
    private String getTagValue(String tag) {
        String res = null;

        for (int i = 0; i < tags.size(); i++) {
            String[] tokens = tags.get(i).split("\\:");
            if (tokens.length < 2) continue;
            if (tag.equalsIgnoreCase(tokens[0])) {
                res = tokens[1];
                break;
            }
        }
        return res;
    }

    public boolean isItemSelected() {
        return itemSelected;
    }

    public void setItemSelected(boolean itemSelected) {
        this.itemSelected = itemSelected;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a subclass instance never equals a MenuItem.
        if (o == null || getClass() != o.getClass()) return false;
        com.syrabex.create.models.MenuItem menuItem = (com.syrabex.create.models.MenuItem) o;
        // Only slug decides equality. Items with different titles but the same slug are equal, and
        // two items with null slugs are equal too.
        return slug != null ? slug.equals(menuItem.slug) : menuItem.slug == null;
    }

    @Override
    public int hashCode() {
        return slug != null ? slug.hashCode() : 0;
    }

    public String getMenuStyle() {
        return menuStyle;
    }

    public void setMenuStyle(String menuStyle) {
        this.menuStyle = menuStyle;
    }

    public Boolean getShowSeparatorBefore() {
        return showSeparatorBefore != null ? showSeparatorBefore : false;
    }

    public void setShowSeparatorBefore(Boolean showSeparatorBefore) {
        this.showSeparatorBefore = showSeparatorBefore;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getMenuItemImageId() {
        return menuItemImageId;
    }

    public void setMenuItemImageId(String menuItemImageId) {
        this.menuItemImageId = menuItemImageId;
    }

    public ButtonStyle getButtonStyle() {
        return buttonStyle;
    }

    public void setButtonStyle(ButtonStyle buttonStyle) {
        this.buttonStyle = buttonStyle;
    }

    public BottomNavigationView.MENU_TYPE getMenuType() {
        return menuType;
    }

    public void setMenuType(BottomNavigationView.MENU_TYPE menuType) {
        this.menuType = menuType;
    }

    public boolean isForKidsMode() {
        // Returns false for every item, and no tag or field is consulted.
        return false;
    }

    /**
     * Image data for a menu item. getIconUrl and getWebViewUrl read only the first entry's URL.
     */
    public static class Image {

        private String format;
        private Integer height;
        private String type;
        private String url;
        private Integer width;

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public Integer getHeight() {
            return height;
        }

        public void setHeight(Integer height) {
            this.height = height;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Integer getWidth() {
            return width;
        }

        public void setWidth(Integer width) {
            this.width = width;
        }
    }
}
