/*
 * Player-side description of one playable item that can be passed between Android components as a
 * Parcelable and rebuilt from a download's JSON metadata with Gson. Each constructor seeds a few
 * fields from its source (an Asset and Media pair, a Trailer, another MediaObj, a MediaItem or a
 * DownloadItem) and most then call updateNullValues. That method fills every field still null,
 * first from the asset, then from the media, and finally derives mainMediaId and contentId from
 * mediaId. writeToParcel and the Parcel constructor share one fixed field order, and nextMediaObj
 * and previousMediaObj link items into a chain of neighbours.
 */
package com.syrabex.create.player;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Trailer;
import com.syrabex.create.mvvm.util.bitmaps.ImageUtil;
import com.syrabex.create.mvvm.views.models.view.MediaImage;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.wrappers.ImageWrapper;
import com.syrabex.create.rest.models.Media;
import com.syrabex.create.rest.models.Stream;
import com.syrabex.create.utils.DataUtils;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MediaObj implements Parcelable {
    /**
     * Starting value of selectedSubtitle. The Parcel constructor and the copy constructor replace
     * it with whatever the source held.
     */
    public static final String SUBTITLE_OFF = "";

    /**
     * Required by the Android Parcelable contract. createFromParcel hands the parcel to the
     * protected constructor, which reads fields in the order writeToParcel wrote them.
     */
    public static final Creator<MediaObj> CREATOR = new Creator<MediaObj>() {
        @Override
        public MediaObj createFromParcel(Parcel in) {
            return new MediaObj(in);
        }

        @Override
        public MediaObj[] newArray(int size) {
            return new MediaObj[size];
        }
    };

    private String selectedSubtitle = SUBTITLE_OFF;

    /**
     * These two flags are boxed, so the setters can store null. Every constructor shown sets both
     * to false before anything else, and the Parcel constructor rebuilds them from single bytes.
     */
    private Boolean isSchedule;
    private Boolean isEpg;

    @Expose
    @SerializedName("mediaId")
    private String mediaId;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("subtitle")
    private String subTitle;

    @Expose
    @SerializedName("seriesTitle")
    private String seriesTitle;

    @Expose
    @SerializedName("contentId")
    private String contentId;

    @Expose
    @SerializedName("contentOfferId")
    private String contentOfferId;

    @Expose
    @SerializedName("mediaRating")
    private String mediaRating;

    @Expose
    @SerializedName("mainMediaId")
    private String mainMediaId;

    @Expose
    @SerializedName("distributors")
    private String distributors;

    @Expose
    @SerializedName("category")
    private String category;

    @Expose
    @SerializedName("genres")
    private String genres;

    @Expose
    @SerializedName("year")
    private String year;

    @Expose
    @SerializedName("seasonNumber")
    private String seasonNumber;

    @Expose
    @SerializedName("episodeNumber")
    private String episodeNumber;


    /**
     * Set only by the Trailer constructor, setTrailer and setSeriesTrailer. The Asset, Media and
     * MediaItem paths leave it false.
     */
    private boolean isTrailer;

    @Expose
    @SerializedName("isSeriesTrailer")
    private boolean isSeriesTrailer;

    @Expose
    @SerializedName("isSeries")
    private boolean isSeries;

    @Expose
    @SerializedName("isRecentlyWatched")
    private boolean isRecentlyWatched;

    /**
     * The Asset and Media constructor sets this to -1 when the asset is null, and setNextMediaObj
     * resets it to 0 on the item it links.
     */
    @Expose
    @SerializedName("progress")
    private long progress;

    @Expose
    @SerializedName("mediaUrl")
    private String mediaUrl;

    /**
     * Only the MediaItem constructor and setChampionShip assign this. The copy constructor does
     * not carry it over, so a copy starts with it null.
     */
    private String championShip;
    @Expose
    @SerializedName("stream")
    private Stream stream;
    @Expose
    @SerializedName("seriesId")
    private String seriesId;
    @Expose
    @SerializedName("duration")
    private long duration;

    /**
     * The selected* fields hold the player's current track and display choices. They pass through
     * the parcel and the copy constructor but are never derived from the asset.
     */
    private String selectedAudio;
    private String selectedQuality;
    private String selectedFontSize;
    private String thumbnailUrl;

    /**
     * Neighbour items are written into the parcel as nested MediaObj values. Each neighbour
     * therefore carries its own neighbours, and the whole linked chain is written out with it.
     */
    private MediaObj nextMediaObj;
    private MediaObj previousMediaObj;

    private boolean isOfflineObject;
    /**
     * Goes through the parcel as the enum constant's name. It decides isLinear and getStringType.
     */
    private MediaItem.TYPE type;
    private List<MediaImage> images;
    private String trailerMediaId;

    @Expose
    @SerializedName("contentGuid")
    private String contentGuid;
    @Expose
    @SerializedName("mediaGuid")
    private String mediaGuid;
    @Expose
    @SerializedName("seasonUid")
    private String seasonUid;
    @Expose
    @SerializedName("displayTitle")
    private String displayTitle;
    @Expose
    @SerializedName("purchaseMode")
    private String purchaseMode;

    /**
     * updateNullValues replaces this on every call, even with null. A later call with a null asset
     * therefore drops the asset reference.
     */
    private Asset asset;

    private String recommendId;

    /**
     * Reads each value in exactly the order writeToParcel writes it. Any field added, removed or
     * moved must change at the same position in both methods, or every later read is misaligned.
     */
    protected MediaObj(Parcel in) {
        mediaId = in.readString();
        title = in.readString();
        subTitle = in.readString();
        seriesTitle = in.readString();
        contentId = in.readString();
        contentOfferId = in.readString();
        mediaRating = in.readString();
        mainMediaId = in.readString();
        distributors = in.readString();
        category = in.readString();
        genres = in.readString();
        year = in.readString();
        seasonNumber = in.readString();
        episodeNumber = in.readString();
        isTrailer = in.readByte() != 0;
        isSeriesTrailer = in.readByte() != 0;
        isSeries = in.readByte() != 0;
        isRecentlyWatched = in.readByte() != 0;
        progress = in.readLong();
        mediaUrl = in.readString();
        championShip = in.readString();
        stream = in.readParcelable(Stream.class.getClassLoader());
        seriesId = in.readString();
        duration = in.readLong();
        selectedAudio = in.readString();
        selectedSubtitle = in.readString();
        selectedQuality = in.readString();
        selectedFontSize = in.readString();
        thumbnailUrl = in.readString();
        nextMediaObj = in.readParcelable(MediaObj.class.getClassLoader());
        previousMediaObj = in.readParcelable(MediaObj.class.getClassLoader());
        isOfflineObject = in.readByte() != 0;
        isSchedule = in.readByte() != 0;
        isEpg = in.readByte() != 0;
        // A null name means the writer had no type, so the field stays null. A name that is no
        // longer an enum constant makes valueOf throw.
        String type = in.readString();
        if (type != null) {
            this.type = MediaItem.TYPE.valueOf(type);
        }
        // The images list is read with MediaImage's own CREATOR, which matches writeTypedList on
        // the writing side.
        this.images = in.createTypedArrayList(MediaImage.CREATOR);
        trailerMediaId = in.readString();
        contentGuid = in.readString();
        mediaGuid = in.readString();
        seasonUid = in.readString();
        displayTitle = in.readString();
        purchaseMode = in.readString();
        asset = in.readParcelable(Asset.class.getClassLoader());
        recommendId = in.readString();
    }

    /**
     * Every field starts null, so updateNullValues fills whatever the asset provides and then
     * whatever the media provides. A null asset gives progress -1 and duration 0, and stream is
     * then taken from media.getMainStream() if media is non-null.
     */
    public MediaObj(Asset asset, Media media) {
        /*Initialize the schedule and EPG flags */
        isSchedule = false;
        isEpg = false;
        progress = asset == null ? -1 : asset.getProgress();
        duration = asset == null ? 0 : asset.getDuration();
        stream = null;
        updateNullValues(asset, media);
    }

    /**
     * No updateNullValues call happens here, so mainMediaId, contentId and the metadata fields
     * stay null. A null trailer yields an object with only the two flags set.
     */
    public MediaObj(Trailer trailer) {
        isSchedule = false;
        isEpg = false;
        if (trailer == null) return;
        isTrailer = true;
        type = MediaItem.TYPE.TRAILER;
        mediaUrl = trailer.getStreams();
        mediaId = "trailer_media";
    }

    /**
     * A shallow copy: stream, asset, images and the neighbour items are shared by reference, not
     * cloned. The schedule and EPG flags are reset rather than copied, and championShip,
     * thumbnailUrl and trailerMediaId are left unset.
     */
    public MediaObj(MediaObj mediaObj) {
        /*Initialize the schedule and EPG flags */
        isSchedule = false;
        isEpg = false;
        if (mediaObj == null) return;
        mediaId = mediaObj.mediaId;
        title = mediaObj.title;
        subTitle = mediaObj.subTitle;
        seriesTitle = mediaObj.seriesTitle;
        contentId = mediaObj.contentId;
        contentOfferId = mediaObj.contentOfferId;
        mediaRating = mediaObj.mediaRating;
        mainMediaId = mediaObj.mainMediaId;
        distributors = mediaObj.distributors;
        category = mediaObj.category;
        genres = mediaObj.genres;
        year = mediaObj.year;
        seasonNumber = mediaObj.seasonNumber;
        episodeNumber = mediaObj.episodeNumber;
        isTrailer = mediaObj.isTrailer;
        isSeriesTrailer = mediaObj.isSeriesTrailer;
        isSeries = mediaObj.isSeries;
        isRecentlyWatched = mediaObj.isRecentlyWatched;
        progress = mediaObj.progress;
        mediaUrl = mediaObj.mediaUrl;
        stream = mediaObj.stream;
        seriesId = mediaObj.seriesId;
        duration = mediaObj.duration;
        selectedAudio = mediaObj.selectedAudio;
        selectedSubtitle = mediaObj.selectedSubtitle;
        selectedQuality = mediaObj.selectedQuality;
        selectedFontSize = mediaObj.selectedFontSize;
        nextMediaObj = mediaObj.nextMediaObj;
        previousMediaObj = mediaObj.previousMediaObj;
        isOfflineObject = mediaObj.isOfflineObject;
        asset = mediaObj.asset;
        images = mediaObj.images;
        type = mediaObj.type;
        contentGuid = mediaObj.contentGuid;
        mediaGuid = mediaObj.mediaGuid;
        seasonUid = mediaObj.seasonUid;
        displayTitle = mediaObj.displayTitle;
        purchaseMode = mediaObj.purchaseMode;
        // Fills any field the source still had null from the shared asset. It passes no media, so
        // stream is not filled here.
        updateNullValues(asset, null);
        // Assigned after updateNullValues, so the source's value always wins, even when it is null
        // and the asset had just supplied one.
        recommendId = mediaObj.recommendId;
    }

    /**
     * Builds the object from the item's legacy asset and media first, then lets the item override
     * purchaseMode and type. The item also fills series id, series title and duration where the
     * legacy data left them empty.
     */
    public MediaObj(MediaItem mediaItem) {
        this(mediaItem.getLegacyAsset(), mediaItem.getLegacyMedia());
        purchaseMode = mediaItem.getPurchaseMode();
        type = mediaItem.getType();
        //Fall back to the media item's series id when the asset did not provide one.
        if (getSeriesId() == null && mediaItem.getSeriesUid() != null) {
            setSeriesId(mediaItem.getSeriesUid());
        }
        //The media item's series title takes precedence over the asset's.
        if (mediaItem.getSeriesTitle() != null) {
            setSeriesTitle(mediaItem.getSeriesTitle());
        }

        // Duration is only taken from the item when the asset gave 0, which includes the
        // null-asset case, and the item's value is positive.
        if (duration == 0 && mediaItem.getDuration() > 0) {
            setDuration(mediaItem.getDuration());
        }

        // Without a legacy asset, the identifying and display fields come wholly from the item and
        // overwrite any values filled from media. This is also the only branch that copies the
        // item's EPG flag.
        if (mediaItem.getLegacyAsset() == null) {
            mediaId = mediaItem.getId();
            title = mediaItem.getTitle();
            subTitle = mediaItem.getSubTitle();
            purchaseMode = mediaItem.getPurchaseMode();
            type = mediaItem.getType();
            mediaUrl = mediaItem.getMediaUrl();
            championShip = mediaItem.getChampionShipValue();
            images = mediaItem.getImages();
            isEpg = mediaItem.getEpgData();
        }
        /*Scheduled items take their media URL and title from the media item*/
        if (mediaItem.getScheduleData()) {
            isSchedule = mediaItem.getScheduleData();
            mediaUrl = mediaItem.getMediaUrl();
            title = mediaItem.getTitle();
            championShip = mediaItem.getChampionShipValue();
            title = mediaItem.getTitle();
            if (mediaItem.getIsLive()) {
                type = MediaItem.TYPE.CHANNEL;
            }
            if (mediaItem.getEpgLive()) {
                type = MediaItem.TYPE.CHANNEL;
            }

        }
    }

    /**
     * The download's JSON metadata is parsed into a temporary MediaObj and copied through the copy
     * constructor. That resets the schedule and EPG flags and fills nulls from any asset the JSON
     * restored. Null metadata makes Gson return null, so the copy keeps only its flags before
     * offline is set. The download's asset id then replaces the contentId derived from mediaId.
     */
    public MediaObj(DownloadItem downloadObj) {
        this(new Gson().fromJson(downloadObj.getMetadata(), MediaObj.class));
        isOfflineObject = true;
        setContentId(downloadObj.getAssetId());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format the Parcel constructor reads back. Booleans are written
     * as one byte each, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaId);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(seriesTitle);
        dest.writeString(contentId);
        dest.writeString(contentOfferId);
        dest.writeString(mediaRating);
        dest.writeString(mainMediaId);
        dest.writeString(distributors);
        dest.writeString(category);
        dest.writeString(genres);
        dest.writeString(year);
        dest.writeString(seasonNumber);
        dest.writeString(episodeNumber);
        dest.writeByte((byte) (isTrailer ? 1 : 0));
        dest.writeByte((byte) (isSeriesTrailer ? 1 : 0));
        dest.writeByte((byte) (isSeries ? 1 : 0));
        dest.writeByte((byte) (isRecentlyWatched ? 1 : 0));
        dest.writeLong(progress);
        dest.writeString(mediaUrl);
        dest.writeString(championShip);
        dest.writeParcelable(stream, flags);
        dest.writeString(seriesId);
        dest.writeLong(duration);
        dest.writeString(selectedAudio);
        dest.writeString(selectedSubtitle);
        dest.writeString(selectedQuality);
        dest.writeString(selectedFontSize);
        dest.writeString(thumbnailUrl);
        // Neighbours are written recursively through their own writeToParcel, so a long chain
        // makes a deeply nested parcel.
        dest.writeParcelable(nextMediaObj, flags);
        dest.writeParcelable(previousMediaObj, flags);
        dest.writeByte((byte) (isOfflineObject ? 1 : 0));
        dest.writeByte((byte) (isSchedule ? 1 : 0));
        dest.writeByte((byte) (isEpg ? 1 : 0));
        // Always write the slot so the reader stays aligned; a null string is read back as no type
        dest.writeString(this.type != null ? type.name() : null);
        dest.writeTypedList(images);
        dest.writeString(trailerMediaId);
        dest.writeString(contentGuid);
        dest.writeString(mediaGuid);
        dest.writeString(seasonUid);
        dest.writeString(displayTitle);
        dest.writeString(purchaseMode);
        dest.writeParcelable(asset, flags);
        dest.writeString(recommendId);
    }

    /**
     * True only for SPORTING_EVENT and CHANNEL. A null type counts as not linear.
     */
    public boolean isLinear() {
        return type == MediaItem.TYPE.SPORTING_EVENT || type == MediaItem.TYPE.CHANNEL;

    }

    /**
     * Returns this so it can be chained after a constructor.
     */
    public MediaObj setOffline(boolean offline) {
        isOfflineObject = offline;
        return this;
    }

    /**
     * Only fields that are still null are filled, so values already set, such as those from a copy
     * or from setters, are never overwritten. The asset is consulted before the media, so the
     * media only supplies what the asset left null. Example: mediaId null, asset uid "a1", media
     * id 7 gives mediaId "a1", and mainMediaId then becomes "a1" too.
     */
    public MediaObj updateNullValues(Asset asset, Media media) {
        this.asset = asset;

        if (asset != null) {
            if (this.mediaId == null) this.mediaId = asset.getUid();
            if (this.title == null) this.title = DataUtils.getTitle(asset);
            if (this.subTitle == null) this.subTitle = DataUtils.getSubTitle(asset);
            if (this.mediaRating == null) this.mediaRating = DataUtils.getRating(asset);
            // Year, season and episode are stored as text through String.valueOf of the asset's
            // values.
            if (this.year == null) this.year = String.valueOf(asset.getReleaseYear());

            if (this.distributors == null)
                this.distributors = DataUtils.getContentDistributor(asset, media);
            if (this.category == null)
                this.category = DataUtils.getContentCategory(asset.getTags());
            if (this.genres == null) this.genres = DataUtils.getGenresString(asset.getGenres());

            if (this.seriesTitle == null) this.seriesTitle = asset.getSeriesTitle();
            if (this.seasonNumber == null)
                this.seasonNumber = String.valueOf(asset.getSeasonNumber());
            if (this.episodeNumber == null)
                this.episodeNumber = String.valueOf(asset.getEpisodeNumber());
            if (this.seriesId == null) this.seriesId = asset.getSeriesUid();
            if (this.mediaUrl == null) this.mediaUrl = asset.getSmilUrl();
            if (this.images == null)
                this.images = ImageWrapper.getImages(asset.getImages());
            if (this.contentGuid == null) this.contentGuid = asset.getContentGuid();
            if (this.mediaGuid == null) this.mediaGuid = asset.getMediaGuid();

            if (this.contentOfferId == null) this.contentOfferId = asset.getContentOfferId();
            if (this.seasonUid == null) this.seasonUid = asset.getSeasonUid();
            if (this.displayTitle == null) this.displayTitle = asset.getDisplayTitle();
            if (this.purchaseMode == null) this.purchaseMode = asset.getPurchaseMode();
            if (this.recommendId == null) this.recommendId = asset.getRecommendId();
        }
        if (media != null) {
            if (this.mediaId == null) this.mediaId = String.valueOf(media.getId());
            if (this.mediaUrl == null) this.mediaUrl = media.getSmilUrl();
            // The media's episode title is preferred, and its plain title is used when no episode
            // title exists.
            if (this.title == null)
                this.title = media.getEpisodeTitle() == null ? media.getTitle() : media.getEpisodeTitle();
            if (this.seasonNumber == null) this.seasonNumber = media.getSeasonNumber();
            if (this.stream == null) this.stream = media.getMainStream();
        }

        // These derivations run even with no asset and no media. mainMediaId mirrors mediaId, and
        // contentId is built from mediaId by DataUtils.stripId.
        if (this.mainMediaId == null) this.mainMediaId = this.mediaId;
        if (this.contentId == null) this.contentId = DataUtils.stripId(this.mediaId);
        return this;
    }

    /**
     * isSeriesTrailer becomes true only when the item is also a series. Marking it a trailer
     * clears mainMediaId, while unmarking leaves mainMediaId as it was.
     */
    public MediaObj setTrailer(boolean trailer) {
        isTrailer = trailer;
        isSeriesTrailer = trailer && isSeries;
        if (trailer) mainMediaId = null;
        return this;
    }

    public String getContentId() {
        return contentId;
    }

    public MediaObj setContentId(String contentId) {
        this.contentId = contentId;
        return this;
    }

    public boolean isSeries() {
        return isSeries;
    }

    public String getMediaRating() {
        return mediaRating;
    }

    public MediaObj setMediaRating(String mediaRating) {
        this.mediaRating = mediaRating;
        return this;
    }

    public String getMainMediaId() {
        return mainMediaId;
    }

    public MediaObj setMainMediaId(String mainMediaId) {
        this.mainMediaId = mainMediaId;
        return this;
    }

    public void setMediaId(String id) {
        mediaId = id;
    }

    public String getDistributors() {
        return distributors;
    }

    public MediaObj setDistributors(String distributors) {
        this.distributors = distributors;
        return this;
    }

    public String getCategory() {
        return category;
    }

    public MediaObj setCategory(String category) {
        this.category = category;
        return this;
    }

    public String getGenres() {
        return genres;
    }

    public MediaObj setGenres(String genres) {
        this.genres = genres;
        return this;
    }

    public List<MediaImage> getImages() {
        return images;
    }

    public String getYear() {
        return year;
    }

    public MediaObj setYear(String year) {
        this.year = year;
        return this;
    }

    /**
     * Returns "-" instead of null, so callers can show the value directly. getEpisodeNumber below
     * works the same way.
     */
    public String getSeasonNumber() {
        return seasonNumber == null ? "-" : seasonNumber;
    }

    public MediaObj setSeasonNumber(String seasonNumber) {
        this.seasonNumber = seasonNumber;
        return this;
    }

    public String getEpisodeNumber() {
        return episodeNumber == null ? "-" : episodeNumber;
    }

    public MediaObj setEpisodeNumber(String episodeNumber) {
        this.episodeNumber = episodeNumber;
        return this;
    }

    public Boolean getEpg() {
        return isEpg;
    }

    public void setEpg(Boolean epg) {
        isEpg = epg;
    }

    public boolean isSeriesTrailer() {
        return isSeriesTrailer;
    }

    /**
     * isTrailer is set to true whatever argument is passed, unlike setTrailer, which follows the
     * argument.
     */
    public MediaObj setSeriesTrailer(boolean seriesTrailer) {
        isSeriesTrailer = seriesTrailer;
        isTrailer = true;
        return this;
    }

    public MediaObj setSeries(boolean series) {
        isSeries = series;
        return this;
    }

    public boolean isTrailer() {
        return isTrailer;
    }

    public boolean isRecentlyWatched() {
        return isRecentlyWatched;
    }

    public MediaObj setRecentlyWatched(boolean recentlyWatched) {
        isRecentlyWatched = recentlyWatched;
        return this;
    }

    public String getMediaId() {
        return mediaId;
    }

    /**
     * Falls back to the raw title field when no series title is set.
     */
    public String getSeriesTitle() {
        return seriesTitle == null ? title : seriesTitle;
    }

    public MediaObj setSeriesTitle(String seriesTitle) {
        this.seriesTitle = seriesTitle;
        return this;
    }

    public long getProgress() {
        return progress;
    }

    public MediaObj setProgress(long progress) {
        this.progress = progress;
        return this;
    }

    public String getSeriesId() {
        return seriesId;
    }

    /**
     * getTitle and getSeriesTitle fall back to each other, so each returns null only when both
     * fields are null.
     */
    public String getTitle() {
        return title == null ? seriesTitle : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Falls back to the raw title field, not to getTitle, so it returns null when only seriesTitle
     * is set.
     */
    public String getSubTitle() {
        return subTitle == null ? title : subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * A non-null id also marks the item as a series. Passing null clears the id but leaves
     * isSeries unchanged.
     */
    public MediaObj setSeriesId(String seriesId) {
        this.seriesId = seriesId;
        if (seriesId != null) this.isSeries = true;
        return this;
    }

    /**
     * Never returns null, so callers can use the result without a null check.
     */
    public String getContentOfferId() {
        return contentOfferId == null ? "" : contentOfferId;
    }

    public void setContentOfferId(String contentOfferId) {
        this.contentOfferId = contentOfferId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getSelectedAudio() {
        return selectedAudio;
    }

    public void setSelectedAudio(String selectedAudio) {
        this.selectedAudio = selectedAudio;
    }

    public String getSelectedSubtitle() {
        return selectedSubtitle;
    }

    public void setSelectedSubtitle(String selectedSubtitle) {
        this.selectedSubtitle = selectedSubtitle;
    }

    public String getSelectedQuality() {
        return selectedQuality;
    }

    public void setSelectedQuality(String selectedQuality) {
        this.selectedQuality = selectedQuality;
    }

    public String getSelectedFontSize() {
        return selectedFontSize;
    }

    public void setSelectedFontSize(String selectedFontSize) {
        this.selectedFontSize = selectedFontSize;
    }

    public Stream getStream() {
        return stream;
    }

    public void setStream(Stream stream) {
        this.stream = stream;
    }

    public MediaObj getNextMediaObj() {
        return nextMediaObj;
    }

    public MediaObj getPreviousMediaObj() {
        return previousMediaObj;
    }

    /**
     * The argument must not be null, because it is dereferenced right away. The next item always
     * restarts from progress 0, and it inherits this item's series id when it has none.
     */
    public void setNextMediaObj(MediaObj nextMediaObj) {
        nextMediaObj.setProgress(0);
        this.nextMediaObj = nextMediaObj;
        if (nextMediaObj.getSeriesId() == null)
            this.nextMediaObj.setSeriesId(seriesId);
    }

    /**
     * Unlike setNextMediaObj, this accepts null and keeps the previous item's progress. It only
     * copies the series id when that item has none.
     */
    public void setPreviousMediaObj(MediaObj previousMediaObj) {
        this.previousMediaObj = previousMediaObj;
        if (previousMediaObj != null) {
            if (previousMediaObj.getSeriesId() == null)
                this.previousMediaObj.setSeriesId(seriesId);
        }
    }

    /**
     * The asset is printed by its hash code, not its contents. Fields such as championShip, type
     * and images are not listed.
     */
    @Override
    public String toString() {
        return "\nmedia: " + mediaId
                + "\ntitle: " + title
                + "\nsubTitle: " + subTitle
                + "\nseriesTitle: " + seriesTitle
                + "\ncontentId: " + contentId
                + "\nmediaRating: " + mediaRating
                + "\nmainMediaId: " + mainMediaId
                + "\ndistributors: " + distributors
                + "\ncategory: " + category
                + "\ngenres: " + genres
                + "\nyear: " + year
                + "\nseasonNumber: " + seasonNumber
                + "\nepisodeNumber: " + episodeNumber
                + "\nisTrailer: " + isTrailer
                + "\nisSeriesTrailer: " + isSeriesTrailer
                + "\nisSeries: " + isSeries
                + "\nisRecentlyWatched: " + isRecentlyWatched
                + "\nprogress: " + progress
                + "\nseriesId: " + seriesId
                + "\nduration: " + duration
                + "\nselectedAudio: " + selectedAudio
                + "\nselectedSubtitle: " + selectedSubtitle
                + "\nselectedQuality: " + selectedQuality
                + "\nselectedFontSize: " + selectedFontSize
                + "\nstream: " + stream
                + "\nthumbnailUrl: " + thumbnailUrl
                + "\nisOfflineMedia: " + isOfflineObject
                + "\nmediaUrl: " + mediaUrl
                + "\nasset: " + (asset == null ? null : asset.hashCode());
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public Asset getAsset() {
        return asset;
    }

    public boolean isOfflineObject() {
        return isOfflineObject;
    }

    public void setThumbnailUrl(String src) {
        thumbnailUrl = src;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public MediaItem.TYPE getType() {
        return type;
    }

    /**
     * Maps nine enum constants to lowercase keys, with SPORTING_EVENT mapped to "liveEvent". A
     * null type or any other constant returns null.
     */
    public String getStringType() {
        String type = null;
        if (this.type != null) {
            if (this.type.equals(MediaItem.TYPE.MATCH)) {
                type = "match";
            } else if (this.type.equals(MediaItem.TYPE.TOURNAMENT)) {
                type = "tournament";
            } else if (this.type.equals(MediaItem.TYPE.SPORTING_EVENT)) {
                type = "liveEvent";
            } else if (this.type.equals(MediaItem.TYPE.CHANNEL)) {
                type = "channel";
            } else if (this.type.equals(MediaItem.TYPE.SERIES)) {
                type = "series";
            } else if (this.type.equals(MediaItem.TYPE.EPISODE)) {
                type = "episode";
            } else if (this.type.equals(MediaItem.TYPE.MOVIE)) {
                type = "movie";
            } else if (this.type.equals(MediaItem.TYPE.PREVIEW)) {
                type = "preview";
            } else if (this.type.equals(MediaItem.TYPE.TRAILER)) {
                type = "trailer";
            }
        }
        return type;
    }

    public void setType(MediaItem.TYPE type) {
        this.type = type;
    }

    public void setTrailerMediaId(String id) {
        trailerMediaId = id;
    }

    public String getTrailerMediaId() {
        return trailerMediaId;
    }

    public String getContentGuid() {
        return contentGuid;
    }

    public void setContentGuid(String contentGuids) {
        this.contentGuid = contentGuids;
    }

    public String getMediaGuid() {
        return mediaGuid;
    }

    public void setMediaGuid(String mediaGuids) {
        this.mediaGuid = mediaGuids;
    }

    public String getSeasonUid() {
        return seasonUid;
    }

    public void setSeasonUid(String seasonUid) {
        this.seasonUid = seasonUid;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public String getPurchaseMode() {
        return purchaseMode;
    }

    public void setPurchaseMode(String purchaseMode) {
        this.purchaseMode = purchaseMode;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    /**
     * Picks one image from the images list through ImageUtil.getMediaImage using the target size
     * and aspect ratio. The list may be null if no source supplied images.
     */
    public MediaImage getImage(float targetWidth, float targetHeight, float aspectRatio) {
        return ImageUtil.getMediaImage(images, targetWidth, targetHeight, aspectRatio, false);
    }

    public Boolean getSchedule() {
        return isSchedule;
    }

    public void setSchedule(Boolean schedule) {
        isSchedule = schedule;
    }

    public String getChampionShip() {
        return championShip;
    }

    public void setChampionShip(String championShip) {
        this.championShip = championShip;
    }
}
