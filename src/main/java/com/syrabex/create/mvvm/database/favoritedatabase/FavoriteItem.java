/*
 * Stores one favorite as a row of favorite_table, keyed by uid. Its two fill methods copy fields
 * from either a MediaItem or an Asset into this same instance. Each stamps updatedTime with the
 * current time in seconds and returns this, so the filled object can go straight to the DAO's
 * insert. The image lists, the Asset and the Country are not plain columns. Each is stored as a
 * string through the type converter named on its field.
 */
package com.syrabex.create.mvvm.database.favoritedatabase;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.syrabex.create.mvvm.database.typeconverter.AssetConverter;
import com.syrabex.create.mvvm.database.typeconverter.CountryConverter;
import com.syrabex.create.mvvm.database.typeconverter.ImageConverter;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Country;
import com.syrabex.create.mvvm.views.models.view.MediaImage;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.wrappers.ImageWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Entity(tableName = "favorite_table")
public class FavoriteItem {

    /**
     * Primary key. The DAO inserts with REPLACE, so saving an item whose uid already exists
     * overwrites that row.
     */
    @PrimaryKey
    @NonNull
    private String uid;
    private String episodeTitle;
    private String seasonUid;
    private String seriesUid;
    private String title;
    private String type;
    /**
     * Starts as an empty list, but setImages can replace it with whatever the source returns,
     * including null.
     */
    @TypeConverters(ImageConverter.class)
    private List<MediaImage> images = new ArrayList<>();
    @TypeConverters(AssetConverter.class)
    private Asset asset;
    /**
     * Seconds since the epoch, set by both fill methods. The DAO lists rows newest-first by this
     * value.
     */
    private long updatedTime;
    /**
     * Primitive, so it is always stored as a number. An unset value is 0.
     */
    private long displayDuration;
    /**
     * Boxed, unlike the two longs above, so an absent value is kept as SQL NULL rather than 0.
     */
    private Long startDate;
    private Long availableTill;
    private Long availableOn;
    private String purchaseMode;
    @TypeConverters(CountryConverter.class)
    private Country country;

    /**
     * Has no initializer, so it is null until a fill method or the DAO sets it.
     */
    @TypeConverters(ImageConverter.class)
    private List<MediaImage> championshipLogo;

    public String getPurchaseMode() {
        return purchaseMode;
    }

    public void setPurchaseMode(String purchaseMode) {
        this.purchaseMode = purchaseMode;
    }
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    public String getSeasonUid() {
        return seasonUid;
    }

    public void setSeasonUid(String seasonUid) {
        this.seasonUid = seasonUid;
    }

    public String getSeriesUid() {
        return seriesUid;
    }

    public void setSeriesUid(String seriesUid) {
        this.seriesUid = seriesUid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<MediaImage> getImages() {
        return images;
    }

    public Long getAvailableTill() {
        return availableTill;
    }

    public void setAvailableTill(Long availableTill) {
        this.availableTill = availableTill;
    }

    public void setImages(List<MediaImage> images) {
        this.images = images;
    }

    public Asset getAsset() {
        return asset;
    }

    public void setAsset(Asset asset) {
        this.asset = asset;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }


    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public long getDisplayDuration() {
        return displayDuration;
    }

    public void setDisplayDuration(long displayDuration) {
        this.displayDuration = displayDuration;
    }

    public Long getAvailableOn() {
        return availableOn;
    }

    public void setAvailableOn(Long availableOn) {
        this.availableOn = availableOn;
    }

    public List<MediaImage> getChampionshipLogo() {
        return championshipLogo;
    }

    public void setChampionshipLogo(List<MediaImage> championshipLogo) {
        this.championshipLogo = championshipLogo;
    }


    /**
     * Overwrites this instance's fields from mediaItem and returns this object, not a copy.
     * seasonUid is not touched, so it keeps any earlier value.
     */
    public FavoriteItem getFavoriteAsset(MediaItem mediaItem) {
        setUid(mediaItem.getUid());
        setEpisodeTitle(mediaItem.getSeriesTitle());
        setImages(mediaItem.getImages());
        setAsset(mediaItem.getLegacyAsset());
        setSeriesUid(mediaItem.getSeriesUid());
        setTitle(mediaItem.getTitle());
        setType(mediaItem.getStringType());
        // Truncates to whole seconds, so 1,500 ms becomes 1 s. Two saves within the same second
        // get equal stamps and tie in the DAO's descending sort.
        setUpdatedTime(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        setStartDate(mediaItem.getStartDate());
        setAvailableTill(mediaItem.getAvailableTill());
        setAvailableOn(mediaItem.getAvailableOn());
        setPurchaseMode(mediaItem.getPurchaseMode());
        setDisplayDuration(mediaItem.getDisplayDuration());
        setCountry(mediaItem.getCountry());
        setChampionshipLogo(mediaItem.getChampionshipLogo());
        return this;
    }

    /**
     * Same mapping as getFavoriteAsset, but taken from an Asset. The Asset itself is kept in
     * asset, and its image lists are converted through ImageWrapper.getImages into MediaImage
     * lists.
     */
    public FavoriteItem setFavoriteAsset(Asset content) {
        setUid(content.getUid());
        setEpisodeTitle(content.getSeriesTitle());
        setImages(ImageWrapper.getImages(content.getImages()));
        setAsset(content);
        setSeriesUid(content.getSeriesUid());
        setTitle(content.getTitle());
        setType(content.getType());
        setUpdatedTime(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        setStartDate(content.getStartDate());
        setAvailableTill(content.getAvailableTill());
        setAvailableOn(content.getAvailableOn());
        setPurchaseMode(content.getPurchaseMode());
        setDisplayDuration(content.getDisplayDuration());
        setCountry(content.getCountry());
        setChampionshipLogo(ImageWrapper.getImages(content.getChampionshipLogo()));
        return this;
    }
}
