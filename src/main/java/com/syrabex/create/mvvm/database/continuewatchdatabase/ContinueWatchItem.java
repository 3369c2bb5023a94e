/*
 * Persists one continue-watching entry per uid as a Room row, holding playback progress, duration
 * and the metadata needed to show and replay the item. Three constructors build it from different
 * sources: an Asset, a MediaItem paired with a MediaObj, or a MediaObj alone. Each marks the entry
 * RECENTLY_WATCHED and copies identity, images, titles, guids and season or episode data. The
 * no-argument constructor, together with the setters, lets Room fill rows it reads back. Only the
 * Asset constructor stamps updatedTime; the DAO's update query later rewrites updatedTime and
 * progress for a uid.
 */
package com.syrabex.create.mvvm.database.continuewatchdatabase;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Country;
import com.syrabex.create.mvvm.views.models.view.MediaImage;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.wrappers.ImageWrapper;
import com.syrabex.create.player.MediaObj;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Entity(tableName = "continueWatchItem")
public class ContinueWatchItem {
    /**
     * Keeps the whole source object next to the fields copied out of it. The Asset constructor
     * stores its own argument here, and the other two constructors store the asset carried by
     * their inputs.
     */
    private Asset asset;
    /**
     * Primary key; Room rejects a null value, and the DAO finds, updates and deletes single rows
     * through it.
     */
    @NonNull
    @PrimaryKey
    private String uid;
    private String title;
    private String type;
    /**
     * Set from the same duration value as duration, widened to float.
     */
    private float displayDuration;
    private String displayTitle;
    private String smilUrl;
    /**
     * Primitive long, so 0 rather than null when no value was copied, unlike availableOn.
     */
    private long availableTill;
    private Long availableOn;
    /**
     * Epoch time in seconds, not milliseconds, when stamped by the Asset constructor; for example
     * 12,345,678 ms becomes 12,345. Stays 0 when the other constructors are used.
     */
    private long updatedTime;
    private long duration;
    private long progress;
    private Long startDate;
    private Long finishDate;
    private String mediaGuid;
    private String contentGuid;
    private String contentOfferId;
    private String purchaseMode;
    private String seasonUid;
    private String seriesUid;
    /**
     * Kept as text; the Asset constructor stores "" when the source has no episode number.
     */
    private String episodeNumber;
    /**
     * Nullable, so a missing season is stored as null rather than 0.
     */
    private Integer seasonNumber;
    private String episodeTitle;
    private String seriesTitle;
    /**
     * The Country fields become columns of this same table rather than a separate table.
     */
    @Embedded
    private Country country;
    /**
     * Starts as an empty list, but every constructor overwrites it with whatever its source
     * returns, which may be null.
     */
    private List<MediaImage> images = new ArrayList<>();
    private List<MediaImage> championshipLogo;
    /**
     * May be null in rows Room reads back; getSourceType turns null into DEFAULT.
     */
    private MediaItem.SOURCE_TYPE sourceType;

    public String getPurchaseMode() {
        return purchaseMode;
    }

    public void setPurchaseMode(String purchaseMode) {
        this.purchaseMode = purchaseMode;
    }

    public List<MediaImage> getChampionshipLogo() {
        return championshipLogo;
    }

    public void setChampionshipLogo(List<MediaImage> championshipLogo) {
        this.championshipLogo = championshipLogo;
    }

    /**
     * Needed by Room to create rows it loads and then fill them through the setters.
     */
    public ContinueWatchItem() {

    }

    /**
     * Copies the asset through setters and converts its images and championship logo with
     * ImageWrapper.getImages. purchaseMode and episodeTitle are not set here.
     */
    public ContinueWatchItem(Asset continueWatch) {
        this.setTitle(continueWatch.getTitle());
        this.setAvailableOn(continueWatch.getAvailableOn());
        this.setAvailableTill(continueWatch.getAvailableTill());
        this.setCountry(continueWatch.getCountry());
        this.setStartDate(continueWatch.getStartDate());
        this.setFinishDate(continueWatch.getFinishDate());
        this.setSourceType(MediaItem.SOURCE_TYPE.RECENTLY_WATCHED);
        this.setImages(ImageWrapper.getImages(continueWatch.getImages()));
        this.setDisplayDuration(continueWatch.getDisplayDuration());
        this.setProgress(continueWatch.getProgress());
        this.setDuration(continueWatch.getDuration());
        this.setDisplayTitle(continueWatch.getDisplayTitle());
        this.setChampionshipLogo(ImageWrapper.getImages(continueWatch.getChampionshipLogo()));
        this.setUid(continueWatch.getUid());
        this.setSmilUrl(continueWatch.getSmilUrl());
        this.setMediaGuid(continueWatch.getMediaGuid());
        this.setContentGuid(continueWatch.getContentGuid());
        this.setContentOfferId(continueWatch.getContentOfferId());
        this.setAsset(continueWatch);
        this.setSeriesTitle(continueWatch.getSeriesTitle());
        this.setSeriesUid(continueWatch.getSeriesUid());
        // Stamps creation time in seconds, which matches the unit that sorting or comparing
        // against updatedTime expects.
        this.setUpdatedTime(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        // Leaves type null when the asset has none.
        if (continueWatch.getType() != null){
            this.setType(continueWatch.getType());
        }
        this.setSeasonUid(continueWatch.getSeasonUid());
        // Turns the episode number into text, for example 7 into "7" and null into "".
        this.setEpisodeNumber(continueWatch.getEpisodeNumber() != null ? continueWatch.getEpisodeNumber().toString() : "");
        this.setSeasonNumber(continueWatch.getSeasonNumber());
    }

    /**
     * Takes identity and catalogue data (uid, title, images, country, availability, series and
     * season ids) from mediaItem, and playback data (duration, progress, media URL, guids, season
     * and episode numbers) from mediaObj. updatedTime is left at 0 here.
     */
    public ContinueWatchItem(final MediaItem mediaItem, MediaObj mediaObj) {
        this.title = mediaItem.getTitle();
        this.sourceType = MediaItem.SOURCE_TYPE.RECENTLY_WATCHED;
        this.images = mediaItem.getImages();
        this.displayDuration = mediaObj.getDuration();
        this.progress = mediaObj.getProgress();
        this.duration = mediaObj.getDuration();
        this.displayTitle =mediaObj.getDisplayTitle();
        this.uid = mediaItem.getUid();
        this.smilUrl = mediaObj.getMediaUrl();
        this.country=mediaItem.getCountry();
        this.championshipLogo=mediaItem.getChampionshipLogo();
        this.availableOn=mediaItem.getAvailableOn();
        this.availableTill = mediaItem.getAvailableTill();
        this.mediaGuid = mediaObj.getMediaGuid();
        this.contentGuid = mediaObj.getContentGuid();
        this.contentOfferId = mediaObj.getContentOfferId();
        this.seriesTitle = mediaObj.getSeriesTitle();
        // Treats null, the empty string or the literal text "null" in any case as no season.
        // Otherwise it parses the text, so "3" becomes 3; text that is not an integer makes
        // Integer.valueOf throw NumberFormatException.
        if (!(mediaObj.getSeasonNumber() == null || mediaObj.getSeasonNumber().isEmpty() || mediaObj.getSeasonNumber().equalsIgnoreCase("null"))) {
            this.seasonNumber = Integer.valueOf(mediaObj.getSeasonNumber());
        } else {
            this.seasonNumber = null;
        }
        this.episodeNumber = mediaObj.getEpisodeNumber();

        setAsset(mediaItem.getLegacyAsset());
        setSeriesUid(mediaItem.getSeriesUid());
        if (mediaObj.getType() != null){
            this.setType(mediaItem.getStringType());
        }
        this.setSeasonUid(mediaItem.getSeasonUid());

    }

    /**
     * Builds the entry from the player object alone, with uid coming from getMediaId.
     * mediaObj.getAsset() must not be null, because it is dereferenced for availableOn and the
     * championship logo. availableTill, country and updatedTime keep their defaults.
     */
    public ContinueWatchItem(final MediaObj mediaObj) {
        this.title = mediaObj.getTitle();
        this.sourceType = MediaItem.SOURCE_TYPE.RECENTLY_WATCHED;
        this.images = mediaObj.getImages();
        this.displayDuration = mediaObj.getDuration();
        this.progress = mediaObj.getProgress();
        this.duration = mediaObj.getDuration();
        this.displayTitle =mediaObj.getDisplayTitle();
        // Throws NullPointerException here if the media object carries no asset.
        this.availableOn=mediaObj.getAsset().getAvailableOn();
        this.uid = mediaObj.getMediaId();
        this.smilUrl = mediaObj.getMediaUrl();
        this.mediaGuid = mediaObj.getMediaGuid();
        this.contentGuid = mediaObj.getContentGuid();
        this.contentOfferId = mediaObj.getContentOfferId();
        this.seriesTitle = mediaObj.getSeriesTitle();
        this.setChampionshipLogo(ImageWrapper.getImages(mediaObj.getAsset().getChampionshipLogo()));

        // Uses the same season parsing as the two-source constructor: null, "", or "null" in any
        // case yields null, and "12" yields 12.
        if (!(mediaObj.getSeasonNumber() == null || mediaObj.getSeasonNumber().isEmpty() || mediaObj.getSeasonNumber().equalsIgnoreCase("null"))) {
            this.seasonNumber = Integer.valueOf(mediaObj.getSeasonNumber());
        } else {
            this.seasonNumber = null;
        }
        this.episodeNumber = mediaObj.getEpisodeNumber();

        setAsset(mediaObj.getAsset());
        // Series id comes from getSeriesId, which is the value deleteContinueWatchItemBySeriesId
        // and the series lookup later match against.
        setSeriesUid(mediaObj.getSeriesId());
        if (mediaObj.getType() != null){
            this.setType(mediaObj.getStringType());
        }
        this.setSeasonUid(mediaObj.getSeasonUid());

    }

    public long getAvailableTill() {
        return availableTill;
    }

    public void setAvailableTill(long availableTill) {
        this.availableTill = availableTill;
    }

    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public Long getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(Long finishDate) {
        this.finishDate = finishDate;
    }

    public Long getAvailableOn() {
        return availableOn;
    }

    public void setAvailableOn(Long availableOn) {
        this.availableOn = availableOn;
    }

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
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

    public void setType(String type) {
        this.type = type;
    }

    public List<MediaImage> getImages() {
        return images;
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

    public String getDisplayTitle() {
        return displayTitle;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getContentGuid() {
        return contentGuid;
    }

    public void setContentGuid(String contentGuid) {
        this.contentGuid = contentGuid;
    }

    public String getMediaGuid() {
        return mediaGuid;
    }

    public void setMediaGuid(String mediaGuid) {
        this.mediaGuid = mediaGuid;
    }

    public String getContentOfferId() {
        return contentOfferId;
    }

    public void setContentOfferId(String contentOfferId) {
        this.contentOfferId = contentOfferId;
    }

    public String getSmilUrl() {
        return smilUrl;
    }

    public void setSmilUrl(String smilUrl) {
        this.smilUrl = smilUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public float getDisplayDuration() {
        return displayDuration;
    }

    public void setDisplayDuration(float displayDuration) {
        this.displayDuration = displayDuration;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    /**
     * Never returns null: a missing source type reads as DEFAULT, while every constructor sets
     * RECENTLY_WATCHED.
     */
    public MediaItem.SOURCE_TYPE getSourceType() {
        if (sourceType != null) {
            return sourceType;
        }
        return MediaItem.SOURCE_TYPE.DEFAULT;
    }

    public void setSourceType(MediaItem.SOURCE_TYPE sourceType) {
        this.sourceType = sourceType;
    }

    public String getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(String episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public void setSeriesTitle(String seriesTitle) {
        this.seriesTitle = seriesTitle;
    }

    public String getSeriesTitle() {
        return seriesTitle;
    }
}
