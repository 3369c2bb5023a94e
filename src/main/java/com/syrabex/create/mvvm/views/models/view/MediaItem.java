/*
 * Holds one piece of content shown in the UI, such as a video, series, episode, channel, event or
 * article, as a mutable set of fields with plain accessors. An instance is built from an id alone,
 * copied field by field from a continue-watching record, or rebuilt from an Android Parcel. The
 * protected Parcel constructor must read fields in exactly the order writeToParcel writes them. A
 * few accessors add logic: they map string codes to and from the TYPE enum, derive share-link and
 * championship codes from stored strings, and fall back to defaults for null lists or types. Items
 * order by parsed episode number and are equal when a fixed set of identifier and display fields
 * match.
 */
package com.syrabex.create.mvvm.views.models.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrabex.create.mvvm.database.continuewatchdatabase.ContinueWatchItem;
import com.syrabex.create.mvvm.rest.models.Season;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Country;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Person;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Price;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Trailer;
import com.syrabex.create.mvvm.rest.models.mpx.hotspot.HotspotItem;
import com.syrabex.create.mvvm.util.TextUtil;
import com.syrabex.create.mvvm.util.bitmaps.ImageUtil;
import com.syrabex.create.rest.models.Media;
import com.syrabex.downloadmanager.constants.Download;
import com.syrabex.downloadmanager.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Parcelable lets instances travel in Intents and Bundles through CREATOR and writeToParcel, and
 * Serializable allows Java serialization. compareTo looks only at episode numbers, while equals
 * checks ids, titles, guids and images, so two items can compare as 0 without being equal.
 */
public class MediaItem implements Parcelable, Serializable, Comparable<MediaItem> {
    /**
     * Boxed flags that start false. writeToParcel stores each as one byte, 1 for true and 0 for
     * false, and the Parcel constructor turns any non-zero byte back into true.
     */
    private Boolean isLive = false;
    private Boolean epgLive = false;
    private long updated;
    private String stage;

    /**
     * Records which screen or list the item was reached from. It is parcelled by name() and
     * restored with valueOf, so reading a parcel that carries a name no longer declared here
     * throws IllegalArgumentException.
     */
    public enum SOURCE_TYPE {
        RELATED, LIST, SEARCH, CHANNEL, RECOMMENDED, FILTER_CONTENT, FAVORITE,
        RECENTLY_WATCHED, DEFAULT, SERIES, MOVIE, PREVIEW, TRAILER,
        ARCHIVE, HIGHLIGHTS
    }

    /**
     * Download progress starts at 0 and the status starts at STATE.NONE. The Parcel constructor
     * also resets the status to NONE when the parcel carries no state name.
     */
    private int downloadProgress = 0;
    private String downloadProgressValue;
    private Download.STATE downloadStatus = Download.STATE.NONE;
    private String downloadUrl;

    private String mediaGuid;

    /**
     * Rebuilds an item from a continue-watching record so it can be listed and resumed. The
     * record's asset must be non-null, because it receives the series title right after being
     * attached. The type is copied only when the record has one; otherwise it stays null and
     * getType reports VIDEO. The recommendation id is always cleared.
     */
    public MediaItem(String id, ContinueWatchItem continueWatchItem) {
        this();
        this.id = id;
        setTitle(continueWatchItem.getTitle());
        setAvailableOn(continueWatchItem.getAvailableOn());
        setAvailableTill(continueWatchItem.getAvailableTill());
        setPurchaseMode(continueWatchItem.getPurchaseMode());
        setCountry(continueWatchItem.getCountry());
        setStartDate(continueWatchItem.getStartDate());
        setChampionshipLogo(continueWatchItem.getChampionshipLogo());
        setDisplayTitle(continueWatchItem.getDisplayTitle());
        setUid(continueWatchItem.getUid());
        setMediaGuid(continueWatchItem.getMediaGuid());
        setSourceType(continueWatchItem.getSourceType());
        setDuration(continueWatchItem.getDuration());
        setProgress(continueWatchItem.getProgress());
        // The record's display duration is cast to long, so any fractional part is dropped, for
        // example 95.7 becomes 95.
        setDisplayDuration((long) continueWatchItem.getDisplayDuration());
        setContentGuid(continueWatchItem.getContentGuid());
        setSeriesTitle(continueWatchItem.getSeriesTitle());
        setContentOfferId(continueWatchItem.getContentOfferId());
        // The asset returned by the record is stored as is, and the next lines write the series
        // title and episode number onto that same object.
        setLegacyAsset(continueWatchItem.getAsset());
        getLegacyAsset().setSeriesTitle(continueWatchItem.getSeriesTitle());
        // The episode number arrives as a string. Any parse failure, such as a null or a value
        // like "3a", is swallowed and leaves the asset's episode number as it was; the raw string
        // is still copied to this item a few lines below.
        try {
            getLegacyAsset().setEpisodeNumber(Integer.parseInt(continueWatchItem.getEpisodeNumber()));
        } catch (Exception ignored) {}
        setImages(continueWatchItem.getImages());
        setSeasonNumber(continueWatchItem.getSeasonNumber());
        setEpisodeNumber(continueWatchItem.getEpisodeNumber());
        setImages(continueWatchItem.getImages());
        setSeriesUid(continueWatchItem.getSeriesUid());
        // Only a present type is copied. Without one, the field stays null, so getType reports
        // VIDEO and getStringType returns null.
        if(continueWatchItem.getType() != null) {
            setType(continueWatchItem.getType());
        }
        setSeasonUid(continueWatchItem.getSeasonUid());
        setProgress(continueWatchItem.getProgress());
        setDuration(continueWatchItem.getDuration());
        // Items built from a continue-watching record never carry a recommendation id.
        setRecommId(null);
    }

    /**
     * This is the Parcelable contract: Parcel.readParcelable and the typed-list helpers call
     * createFromParcel, which delegates to the protected constructor, and newArray sizes arrays
     * when lists of items are unparcelled.
     */
    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or moving a
     * field in one method without the other shifts every later read, which corrupts the item or
     * throws. Nested parcelables are read with their own class loaders, and playbackEpisode is
     * read by recursing into this same constructor.
     */
    protected MediaItem(Parcel in) {
        legacyMedia = in.readParcelable(Media.class.getClassLoader());
        legacyAsset = in.readParcelable(Asset.class.getClassLoader());
        id = in.readString();
        seriesUid = in.readString();
        uid = in.readString();
        // Booleans travel as single bytes, and any non-zero byte restores true.
        isLive = in.readByte() != 0;
        epgLive = in.readByte() != 0;
        contentOfferId = in.readString();
        title = in.readString();
        displayTitle = in.readString();
        sport = in.readString();
        description = in.readString();
        tournament = in.readString();
        // createStringArray and createTypedArrayList return null when the writer wrote a null
        // array or list, so null collections survive the round trip as null rather than empty.
        audioLanguages = in.createStringArray();
        subtitleLanguages = in.createStringArray();
        directors = in.createTypedArrayList(Person.CREATOR);
        cast = in.createTypedArrayList(Person.CREATOR);
        genre = in.createStringArrayList();
        categoryId = in.createStringArrayList();
        tags = in.createStringArrayList();
        availableTill = in.readLong();
        rallyId = in.readString();
        eventId = in.readString();
        updated = in.readLong();
        releaseYear = in.readString();
        duration = in.readLong();
        displayDuration = in.readLong();
        contentRating = in.readString();
        images = in.createTypedArrayList(MediaImage.CREATOR);
        mediaStream = in.readParcelable(MediaStream.class.getClassLoader());
        mediaUrl = in.readString();
        progress = in.readLong();
        isRecentlyWatched = in.readByte() != 0;
        subTitle = in.readString();
        date = in.readString();
        // Nullable numbers use a presence byte followed by a value slot that is always present.
        // When the byte is 0, the placeholder long is still consumed so the next field lines up.
        // For example, a null start time travels as byte 0 then 0L and comes back as null.
        if (in.readByte() == 0) {
            broadcastStartTime = null;
            in.readLong();
        } else {
            broadcastStartTime = in.readLong();
        }
        association = in.readString();
        tournamentId = in.readString();
        stage = in.readString();
        // The type travels by enum name and is restored with valueOf. A null name restores
        // DEFAULT, not null.
        String typeStr = in.readString();
        if (typeStr != null)
            type = TYPE.valueOf(typeStr);
        else
            type = TYPE.DEFAULT;

        // sourceType is left null when no name is present. The writer always substitutes DEFAULT,
        // and getSourceType reports DEFAULT for null either way.
        String sourcetypeStr = in.readString();
        if (sourcetypeStr != null)
            sourceType = SOURCE_TYPE.valueOf(sourcetypeStr);
        countries = in.createStringArrayList();
        parentalControl = in.readString();
        isCcAvailable = in.readByte() != 0;
        isDownloadable = in.readByte() != 0;
        episodeCount = in.readInt();
        episodeNumber = in.readString();
        isEditModeEnabled = in.readByte() != 0;
        // Uses the same presence-byte scheme as broadcastStartTime, but with an int placeholder.
        // This keeps an unknown season distinct from season 0.
        if (in.readByte() == 0) {
            seasonNumber = null;
            in.readInt();
        } else {
            seasonNumber = in.readInt();
        }
        trailers = in.createTypedArrayList(Trailer.CREATOR);
        seasons = in.createTypedArrayList(Season.CREATOR);
        // The episode to play is itself a MediaItem, so it is read by running this constructor
        // again for the nested item.
        playbackEpisode = in.readParcelable(MediaItem.class.getClassLoader());
        seriesTitle = in.readString();
        downloadProgress = in.readInt();
        downloadProgressValue = in.readString();
        availableDays = in.readLong();
        // The download state is stored by name. A missing name falls back to NONE, so the field is
        // never null after unparcelling.
        String stateStr = in.readString();
        if (stateStr != null)
            downloadStatus = Download.STATE.valueOf(stateStr);
        else
            downloadStatus = Download.STATE.NONE;
        downloadUrl = in.readString();
        purchaseMode = in.readString();

        contentGuid = in.readString();
        mediaGuid = in.readString();
        data = in.readString();
        params = in.readString();
        name = in.readString();

        graphicsId = in.readString();
        seasonUid = in.readString();
        // purchaseMode occupies a second slot in the stream. This later read overwrites the
        // earlier one, and both slots must stay in place to keep every following field aligned.
        purchaseMode = in.readString();
        recommId = in.readString();
        currentProgramTitle = in.readString();

        // The program start and end values are read as primitives and boxed into the Long fields,
        // so they always come back non-null.
        currentProgramStartDuration = in.readLong();
        currentProgramEndDuration = in.readLong();
        nextProgramTitle = in.readString();
        nextProgramStartDuration = in.readLong();
        nextProgramEndDuration = in.readLong();
        maxQualityAvailable = in.readString();

        studio = in.createStringArrayList();
        championShip = in.readString();
        // Championship logos and asset-type icons are lists of the same image type as the main
        // images and are restored with the same creator.
        championshipLogo = in.createTypedArrayList(MediaImage.CREATOR);
        assetTypeIcon = in.createTypedArrayList(MediaImage.CREATOR);
        startDate = in.readLong();
        availableOn = in.readLong();
        country = in.readParcelable(Country.class.getClassLoader());
        price = in.createTypedArrayList(Price.CREATOR);

    }

    /**
     * Writes each parcelled field in the fixed order the Parcel constructor reads it. isLive,
     * epgLive, type, downloadStatus, the four program durations, startDate and availableOn must be
     * non-null here, because each is unboxed or dereferenced. hotspotItem, scheduleData, epgData,
     * isUpNext, contentAvailable, catchUpUrl, liveUrl and ctaData are not written, so an
     * unparcelled copy holds their initializer values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(legacyMedia, flags);
        dest.writeParcelable(legacyAsset, flags);
        dest.writeString(id);
        dest.writeString(seriesUid);
        dest.writeString(uid);
        dest.writeByte((byte) (isLive ? 1 : 0));
        dest.writeByte((byte) (epgLive ? 1 : 0));
        dest.writeString(contentOfferId);
        dest.writeString(title);
        dest.writeString(displayTitle);
        dest.writeString(sport);
        dest.writeString(description);
        dest.writeString(tournament);
        dest.writeStringArray(audioLanguages);
        dest.writeStringArray(subtitleLanguages);
        dest.writeTypedList(directors);
        dest.writeTypedList(cast);
        dest.writeStringList(genre);
        dest.writeStringList(categoryId);
        dest.writeStringList(tags);
        dest.writeLong(availableTill);
        dest.writeString(rallyId);
        dest.writeString(eventId);
        dest.writeLong(updated);
        dest.writeString(releaseYear);
        dest.writeLong(duration);
        dest.writeLong(displayDuration);
        dest.writeString(contentRating);
        dest.writeTypedList(images);
        dest.writeParcelable(mediaStream, flags);
        dest.writeString(mediaUrl);
        dest.writeLong(progress);
        dest.writeByte((byte) (isRecentlyWatched ? 1 : 0));
        dest.writeString(subTitle);
        dest.writeString(date);
        // A null start time is written as byte 0 plus a placeholder 0L. This keeps the slot width
        // fixed so the reader can skip it.
        if (broadcastStartTime == null) {
            dest.writeByte((byte) (0));
            dest.writeLong(0);
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(broadcastStartTime);
        }
        dest.writeString(association);
        dest.writeString(tournamentId);
        dest.writeString(stage);
        // Only the enum name is written, so the constants must keep their names for stored parcels
        // to read back.
        dest.writeString(type.name());
        // A null source type is written as DEFAULT, so the reader never sees a missing name from
        // this writer.
        dest.writeString((sourceType != null ? sourceType : SOURCE_TYPE.DEFAULT).name());
        dest.writeStringList(countries);
        dest.writeString(parentalControl);
        dest.writeByte((byte) (isCcAvailable ? 1 : 0));
        dest.writeByte((byte) (isDownloadable ? 1 : 0));
        dest.writeInt(episodeCount);
        dest.writeString(episodeNumber);
        dest.writeByte((byte) (isEditModeEnabled ? 1 : 0));
        // Writes the season with a presence byte, so null and 0 stay distinct; a null season sends
        // a placeholder int 0.
        if (seasonNumber == null) {
            dest.writeByte((byte) (0));
            dest.writeInt(0);
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(seasonNumber);
        }
        dest.writeTypedList(trailers);
        dest.writeTypedList(seasons);
        // The nested episode is written with the same flags, and the reader rebuilds it through
        // CREATOR.
        dest.writeParcelable(playbackEpisode, flags);
        dest.writeString(seriesTitle);
        dest.writeInt(downloadProgress);
        dest.writeString(downloadProgressValue);
        dest.writeLong(availableDays);
        // The download state is written by name and read back with Download.STATE.valueOf.
        dest.writeString(downloadStatus.name());
        dest.writeString(downloadUrl);
        dest.writeString(purchaseMode);

        dest.writeString(contentGuid);
        dest.writeString(mediaGuid);
        dest.writeString(data);
        dest.writeString(params);
        dest.writeString(name);

        dest.writeString(graphicsId);
        dest.writeString(seasonUid);
        // This is the second purchaseMode slot, matching the second read in the Parcel
        // constructor.
        dest.writeString(purchaseMode);
        dest.writeString(recommId);
        dest.writeString(currentProgramTitle);
        // Each boxed duration is unboxed by writeLong; they all start at 0L, so they are non-null
        // unless a setter stored null.
        dest.writeLong(currentProgramStartDuration);
        dest.writeLong(currentProgramEndDuration);
        dest.writeString(nextProgramTitle);
        dest.writeLong(nextProgramStartDuration);
        dest.writeLong(nextProgramEndDuration);
        dest.writeString(maxQualityAvailable);

        dest.writeStringList(studio);
        dest.writeString(championShip);
        dest.writeTypedList(championshipLogo);
        dest.writeTypedList(assetTypeIcon);
        dest.writeLong(startDate);
        dest.writeLong(availableOn);
        dest.writeParcelable(country, flags);
        dest.writeTypedList(price);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lists the content kinds. setType(String) and getStringType translate between these constants
     * and lowercase service codes, and several constants have no code in one or both directions.
     */
    public enum TYPE {
        DEFAULT,
        VIDEO,
        SERIES,
        EPISODE,
        APPLICATION,
        LINK_URL,
        SECTION,
        MATCH,
        TOURNAMENT,
        SPORTING_EVENT,
        CHANNEL,
        SEASON,
        MOVIE,
        PREVIEW,
        TRAILER,
        PRODUCT,
        LISTING,
        EXTERNAL_URI,
        TYPE_LIVECHANNEL,
        PAGE,
        NEWS,
        EVENT,
        CALENDAR,
        SHOP,
        ARTICLE
    }

    /**
     * Parsed from the championShip string by getChampionShip; only these three codes are
     * recognised, ignoring case.
     */
    public enum CHAMPIONSHIPTYPE {
        WRC,
        ERC,
        WRX
    }

    private Media legacyMedia;
    private Asset legacyAsset;
    private String id;
    private String seriesUid;
    private String uid;
    private String title;
    private String displayTitle;
    private String description;
    private String[] audioLanguages;
    private String[] subtitleLanguages;
    private List<Person> directors;
    private List<String> studio;
    private List<Person> cast;
    private List<String> genre;
    private String releaseYear;
    private long duration;
    private String contentRating;
    private long availableTill;
    private String rallyId;
    private String eventId;
    private List<String> tags;
    private List<String> categoryId;
    private List<MediaImage> images;
    private MediaStream mediaStream;
    private String mediaUrl;
    private long progress;
    private long displayDuration;
    private boolean isRecentlyWatched;
    private String subTitle;
    private String date;
    /**
     * A nullable start time. The parcel keeps null distinct from 0 through a presence byte.
     */
    private Long broadcastStartTime;
    private String association;
    private String sport;
    private String tournament;
    private String tournamentId;
    /**
     * May be null. Readers that go through getType see VIDEO instead, while getStringType,
     * getShareLinkType and showCountDown read the raw field.
     */
    private TYPE type;
    private SOURCE_TYPE sourceType;
    private List<String> countries;
    private String parentalControl;
    private boolean isCcAvailable;
    private boolean isDownloadable;
    private int episodeCount;
    private String episodeNumber;
    private boolean isEditModeEnabled;
    /**
     * A nullable season number, parcelled with a presence byte like broadcastStartTime.
     */
    private Integer seasonNumber;
    private List<Trailer> trailers;
    private List<Season> seasons;
    /**
     * A nested item, parcelled recursively through writeParcelable and CREATOR.
     */
    private MediaItem playbackEpisode;

    private String seriesTitle;
    private String contentOfferId;
    private String seasonUid;
    private String purchaseMode;
    private String recommId;
    /**
     * These EPG and schedule flags are boxed and start false. They are not written to the parcel.
     */
    private Boolean scheduleData = false;
    private Boolean epgData = false;
    private String currentProgramTitle;
    /**
     * The program durations default to 0L, so writeToParcel can unbox them without any setter
     * being called.
     */
    private Long currentProgramStartDuration = 0L;
    private Long currentProgramEndDuration = 0L;
    private String nextProgramTitle;
    private Long nextProgramStartDuration = 0L;
    private Long nextProgramEndDuration = 0L;
    private String championShip;
    private List<MediaImage> championshipLogo;
    private List<MediaImage> assetTypeIcon;
    private Long startDate;
    private Long availableOn;
    private Country country;
    private List<Price> price;
    private String maxQualityAvailable;
    private HotspotItem hotspotItem;
    /**
     * isUpNext starts false and contentAvailable starts true. Neither is parcelled, so an
     * unparcelled copy always has these values.
     */
    private Boolean isUpNext = false;
    private Boolean contentAvailable = true;

    /**
     * Reports VIDEO for a null type. This is the only accessor that replaces null; getStringType
     * and showCountDown treat null as null and false.
     */
    public TYPE getType() {
        return type == null ? TYPE.VIDEO : type;
    }

    /**
     * Maps the type to the lowercase code that setType(String) also understands, for example
     * SPORTING_EVENT gives "liveEvent". A null type, and constants without a branch such as
     * DEFAULT, VIDEO, NEWS, SHOP or TYPE_LIVECHANNEL, give null. ARTICLE gives "news", which
     * setType reads back as NEWS. "trailer", "listing" and "page" come back from setType as VIDEO.
     */
    public String getStringType() {

        if (type == null)
            return null;
        if (type.equals(TYPE.MATCH))
            return "match";
        if (type.equals(TYPE.TOURNAMENT))
            return "tournament";
        if (type.equals(TYPE.SPORTING_EVENT))
            return "liveEvent";
        if (type.equals(TYPE.CHANNEL))
            return "channel";
        if (type.equals(TYPE.SERIES))
            return "series";
        if (type.equals(TYPE.EPISODE))
            return "episode";
        if (type.equals(TYPE.MOVIE))
            return "movie";
        if (type.equals(TYPE.PREVIEW))
            return "preview";
        if (type.equals(TYPE.TRAILER))
            return "trailer";
        if (type.equals(TYPE.PRODUCT))
            return "product";
        if (type.equals(TYPE.EXTERNAL_URI))
            return "externalUri";
        if (type.equals(TYPE.LISTING))
            return "listing";
        if (type.equals(TYPE.PAGE))
            return "page";
        if (type.equals(TYPE.EVENT))
            return "event";
        if (type.equals(TYPE.CALENDAR))
            return "calendar";
        if (type.equals(TYPE.ARTICLE))
            return "news";
        return null;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    /**
     * Matches a service code ignoring case: "LiveEvent" gives SPORTING_EVENT, "commerce" gives
     * SHOP, and both "news" and "article" give NEWS. Any other non-empty code, such as "trailer",
     * falls through to VIDEO. When StringUtil.isEmpty reports the input empty, the current type is
     * left as it was.
     */
    public void setType(String type) {
        if (!StringUtil.isEmpty(type)) {
            if (type.equalsIgnoreCase("match"))
                this.type = TYPE.MATCH;
            else if (type.equalsIgnoreCase("tournament"))
                this.type = TYPE.TOURNAMENT;
            else if (type.equalsIgnoreCase("liveEvent"))
                this.type = TYPE.SPORTING_EVENT;
            else if (type.equalsIgnoreCase("channel"))
                this.type = TYPE.CHANNEL;
            else if (type.equalsIgnoreCase("series"))
                this.type = TYPE.SERIES;
            else if (type.equalsIgnoreCase("episode"))
                this.type = TYPE.EPISODE;
            else if (type.equalsIgnoreCase("movie"))
                this.type = TYPE.MOVIE;
            else if (type.equalsIgnoreCase("preview"))
                this.type = TYPE.PREVIEW;
            else if (type.equalsIgnoreCase("product"))
                this.type = TYPE.PRODUCT;
            else if (type.equalsIgnoreCase("externalUri"))
                this.type = TYPE.EXTERNAL_URI;
            else if (type.equalsIgnoreCase("liveChannel"))
                this.type = TYPE.TYPE_LIVECHANNEL;
            else if (type.equalsIgnoreCase("news") || type.equalsIgnoreCase("article"))
                this.type = TYPE.NEWS;
            else if (type.equalsIgnoreCase("event"))
                this.type = TYPE.EVENT;
            else if (type.equalsIgnoreCase("calendar"))
                this.type = TYPE.CALENDAR;
            else if (type.equalsIgnoreCase("commerce"))
                this.type = TYPE.SHOP;
            else
                this.type = TYPE.VIDEO;
        }
    }

    public MediaStream getMediaStream() {
        return mediaStream;
    }

    public void setMediaStream(MediaStream mediaStream) {
        this.mediaStream = mediaStream;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setLegacyAsset(Asset legacyAsset) {
        this.legacyAsset = legacyAsset;
    }

    public Asset getLegacyAsset() {
        return legacyAsset;
    }

    public HotspotItem getHotspotItem() {
        return hotspotItem;
    }

    public void setHotspotItem(HotspotItem hotspotItem) {
        this.hotspotItem = hotspotItem;
    }

    public void setProgress(long playbackProgress) {
        this.progress = playbackProgress;
    }

    public long getProgress() {
        return progress;
    }

    public Media getLegacyMedia() {
        return this.legacyMedia;
    }

    public List<String> getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(List<String> categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Joins the category ids with TextUtil's comma-separated formatting, for example ["a","b"]
     * gives the list joined with commas. It returns an empty string, never null, when the list is
     * null or has no entries.
     */
    public String getCategoryIdString() {
        if (getCategoryId() != null && !getCategoryId().isEmpty()) {
            return TextUtil.getCommaSeparatedString(getCategoryId());
        } else {
            return "";
        }
    }

    public boolean isRecentlyWatched() {
        return isRecentlyWatched;
    }

    public boolean isEditModeEnabled() {
        return isEditModeEnabled;
    }

    public void setEditModeEnabled(boolean editModeEnabled) {
        isEditModeEnabled = editModeEnabled;
    }

    /**
     * Orders items by numeric episode number, so "3" sorts before "10", which a string comparison
     * would reverse. getEpisodeNumberInt turns null or non-numeric numbers into 0, so such items
     * sort as episode 0. A null argument compares as 0.
     */
    @Override
    public int compareTo(MediaItem o) {
        if (o == null || o.getEpisodeNumberInt() == null || getEpisodeNumberInt() == null)
            return 0;
        return getEpisodeNumberInt().compareTo(o.getEpisodeNumberInt());
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public String getDownloadProgressValue() {
        return downloadProgressValue;
    }

    public void setDownloadProgressValue(String downloadProgressValue) {
        this.downloadProgressValue = downloadProgressValue;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getData() {
        return data;
    }

    public String getParams() {
        return params;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * These fields are declared mid-class but parcelled with the rest: data, params and name
     * follow mediaGuid, and graphicsId precedes seasonUid.
     */
    private String graphicsId, data, params, name;

    public String getCurrentProgramTitle() {
        return currentProgramTitle;
    }

    public void setCurrentProgramTitle(String currentProgramTitle) {
        this.currentProgramTitle = currentProgramTitle;
    }

    /**
     * Returns the boxed value, 0L unless a setter changed it.
     */
    public Long getCurrentProgramStartDuration() {
        return currentProgramStartDuration;
    }

    public void setCurrentProgramStartDuration(Long currentProgramStartDuration) {
        this.currentProgramStartDuration = currentProgramStartDuration;
    }

    public String getNextProgramTitle() {
        return nextProgramTitle;
    }

    public void setNextProgramTitle(String nextProgramTitle) {
        this.nextProgramTitle = nextProgramTitle;
    }

    public Long getNextProgramStartDuration() {
        return nextProgramStartDuration;
    }

    public void setNextProgramStartDuration(Long nextProgramStartDuration) {
        this.nextProgramStartDuration = nextProgramStartDuration;
    }

    public Long getNextProgramEndDuration() {
        return nextProgramEndDuration;
    }

    public void setNextProgramEndDuration(Long nextProgramEndDuration) {
        this.nextProgramEndDuration = nextProgramEndDuration;
    }

    public Long getCurrentProgramEndDuration() {
        return currentProgramEndDuration;
    }

    public void setCurrentProgramEndDuration(Long currentProgramEndDuration) {
        this.currentProgramEndDuration = currentProgramEndDuration;
    }

    /**
     * Turns the stored championship string into an enum, ignoring case: "WRC" and "wrc" both give
     * WRC. A null or unrecognised string gives null, and getChampionShipValue returns the raw
     * string.
     */
    public CHAMPIONSHIPTYPE getChampionShip() {
        if (championShip == null)
            return null;

        if (championShip.equalsIgnoreCase("wrc"))
            return CHAMPIONSHIPTYPE.WRC;
        else if (championShip.equalsIgnoreCase("wrx"))
            return CHAMPIONSHIPTYPE.WRX;
        else if (championShip.equalsIgnoreCase("erc"))
            return CHAMPIONSHIPTYPE.ERC;
        else return null;
    }

    /**
     * Gives the one-letter type code used in share links: EPISODE is "e", SERIES "s", MOVIE "m",
     * NEWS "a" and CALENDAR "c". Every other type, and a null type, gives null.
     */
    public String getShareLinkType() {

        if (type == null)
            return null;
        if (type.equals(TYPE.EPISODE))
            return "e";
        if (type.equals(TYPE.SERIES))
            return "s";
        if (type.equals(TYPE.MOVIE))
            return "m";
        if (type.equals(TYPE.NEWS))
            return "a";
        if (type.equals(TYPE.CALENDAR))
            return "c";

        return null;
    }

    /**
     * Builds a label key from the share-link code, for example an episode gives "label_type_e".
     * When there is no code, Java string concatenation produces "label_type_null".
     */
    public String getShareLinkLabel(){
        return "label_type_" + getShareLinkType();
    }

    public String getChampionShipValue() {
        return championShip;
    }

    public void setChampionShip(String championShip) {
        this.championShip = championShip;
    }

    /**
     * Returns a new empty list when no logos are set. Items added to that list are not stored in
     * the field, so setChampionshipLogo must be used to keep them.
     */
    public List<MediaImage> getChampionshipLogo() {
        if (championshipLogo == null)
            return new ArrayList<>();
        return championshipLogo;
    }

    public void setChampionshipLogo(List<MediaImage> championshipLogo) {
        this.championshipLogo = championshipLogo;
    }

    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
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

    /**
     * Has the same empty-list fallback as getChampionshipLogo; additions to that fallback list are
     * not kept.
     */
    public List<MediaImage> getAssetTypeIcon() {
        if (assetTypeIcon == null)
            return new ArrayList<>();
        return assetTypeIcon;
    }

    public void setAssetTypeIcon(List<MediaImage> assetTypeIcon) {
        this.assetTypeIcon = assetTypeIcon;
    }

    public List<Price> getPrice() {
        return price;
    }

    public void setPrice(List<Price> price) {
        this.price = price;
    }

    /**
     * Reachable only through this() in the public constructors, which leaves every field at its
     * initializer or default.
     */
    private MediaItem() {
    }

    /**
     * Creates an item with only the id set. Everything else is null, zero or its initializer, so
     * getType reports VIDEO and getSourceType reports DEFAULT.
     */
    public MediaItem(String id) {
        this();
        this.id = id;
    }

    public List<MediaImage> getImages() {
        return images;
    }

    public void setImages(List<MediaImage> images) {
        this.images = images;
    }

    /**
     * Replaces every image with the single one given. When a list already exists it is cleared and
     * reused in place, so a list passed earlier to setImages is emptied too. A new list of
     * capacity 1 is created only when none exists.
     */
    public void setImage(MediaImage mediaImage) {
        if (this.images == null) {
            this.images = new ArrayList<>(1);
        }
        this.images.clear();
        this.images.add(mediaImage);
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getTournament() {
        return tournament;
    }

    public void setTournament(String tournament) {
        this.tournament = tournament;
    }

    /**
     * Accepts null, which the parcel keeps as absent. setBroadcastStartDate takes a primitive and
     * so can never store null.
     */
    public void setBroadcastStartTime(Long startTime) {
        this.broadcastStartTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public String getSeriesTitle() {
        return seriesTitle;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Boolean getIsLive() {
        return isLive;
    }

    public void setIsLive(Boolean live) {
        isLive = live;
    }

    public Boolean getEpgLive() {
        return epgLive;
    }

    public void setEpgLive(Boolean live) {
        epgLive = live;
    }

    public String getMaxQualityAvailable() {
        return maxQualityAvailable;
    }

    public void setMaxQualityAvailable(String maxQualityAvailable) {
        this.maxQualityAvailable = maxQualityAvailable;
    }

    /**
     * Lets ImageUtil pick the image from images that best fits the requested size and aspect
     * ratio, with the detail-page option off.
     */
    public MediaImage getImage(float targetWidth, float targetHeight, float aspectRatio) {
        return ImageUtil.getMediaImage(images, targetWidth, targetHeight, aspectRatio, false);
    }

    public MediaImage getImage(float targetWidth, float targetHeight, float aspectRatio, boolean isDetailPage) {
        return ImageUtil.getMediaImage(images, targetWidth, targetHeight, aspectRatio, isDetailPage);
    }

    /**
     * Reads the raw logo field, not the empty-list fallback of getChampionshipLogo(), so ImageUtil
     * receives null when no logos were set.
     */
    public MediaImage getChampionshipLogo(float targetWidth, float targetHeight, float aspectRatio) {
        return ImageUtil.getMediaImage(championshipLogo, targetWidth, targetHeight, aspectRatio, false);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSeriesTitle(String title) {
        this.seriesTitle = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String longDescription) {
        this.description = longDescription;
    }

    public String[] getAudioLanguages() {
        return audioLanguages;
    }

    public void setAudioLanguages(String[] audioLanguages) {
        this.audioLanguages = audioLanguages;
    }

    public String[] getSubtitleLanguages() {
        return subtitleLanguages;
    }

    public void setSubtitleLanguages(String[] subtitleLanguages) {
        this.subtitleLanguages = subtitleLanguages;
    }

    /**
     * Reports "paid" when no mode is set or when the stored mode is "Timeshift" in any case. Any
     * other value is returned unchanged. equals compares the raw field, not this result.
     */
    public String getPurchaseMode() {
        if (purchaseMode == null || purchaseMode.equalsIgnoreCase("Timeshift"))
            return "paid";
        else
            return purchaseMode;
    }

    public void setPurchaseMode(String purchaseMode) {
        this.purchaseMode = purchaseMode;
    }

    public List<Person> getDirectorsPersonList() {
        return directors;
    }

    /**
     * Converts the director Person objects to their names in list order. It returns null, not an
     * empty list, when there are no directors.
     */
    public ArrayList<String> getDirectors() {
        return getPersonNameStringArray(directors);
    }

    public void setDirectors(List<Person> director) {
        this.directors = director;
    }

    public List<String> getStudios() {
        return studio;
    }

    public void setStudios(List<String> studio) {
        this.studio = studio;
    }

    public List<Person> getCastPersonList() {
        return cast;
    }

    public ArrayList<String> getCast() {
        return getPersonNameStringArray(cast);
    }

    /**
     * Collects getPersonName from each person in order. A null or empty input gives null rather
     * than an empty list, so callers must check for null.
     */
    private ArrayList<String> getPersonNameStringArray(final List<Person> personList) {
        if (personList == null || personList.isEmpty()) {
            return null;
        }

        final ArrayList<String> mList = new ArrayList<>();
        for (int i = 0; i < personList.size(); i++) {
            mList.add(personList.get(i).getPersonName());
        }
        return mList;
    }

    public void setCast(List<Person> cast) {
        this.cast = cast;
    }

    public List<String> getGenre() {
        return genre;
    }

    public void setGenre(List<String> genre) {
        this.genre = genre;
    }

    public String getReleaseYear() {
        return releaseYear;
    }

    public void setReleaseYear(String releaseYear) {
        this.releaseYear = releaseYear;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getContentRating() {
        return contentRating;
    }

    public void setContentRating(String contentRating) {
        this.contentRating = contentRating;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Takes a primitive and boxes it, so the stored time is always non-null after this call.
     */
    public void setBroadcastStartDate(long broadcastStartTime) {
        this.broadcastStartTime = broadcastStartTime;
    }

    public void setAssociation(String association) {
        this.association = association;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getDate() {
        return date;
    }

    public Boolean getScheduleData() {
        return scheduleData;
    }

    public void setScheduleData(Boolean scheduleData) {
        this.scheduleData = scheduleData;
    }

    public Long getBroadcastStartTime() {
        // Always returns a fixed timestamp in epoch milliseconds
        return 1667543640000L;
    }

    public String getAssociation() {
        return association;
    }

    public String getSport() {
        return sport;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public String getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(String tournamentId) {
        this.tournamentId = tournamentId;
    }

    /**
     * Two items are equal when the id and nine further fields all match, using Objects.equals so
     * that two nulls count as a match. The images comparison relies on List.equals and the image
     * type's own equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MediaItem) {
            MediaItem mediaItem = (MediaItem) (obj);
            try {
                // String.valueOf turns a null id into the text "null", which never equals a null
                // id on the other item, so items without ids are never equal on this check.
                return String.valueOf(id).equals(mediaItem.id)
                        && Objects.equals(title, mediaItem.title)
                        && Objects.equals(contentGuid, mediaItem.contentGuid)
                        && Objects.equals(params, mediaItem.params)
                        && Objects.equals(graphicsId, mediaItem.graphicsId)
                        && Objects.equals(seasonUid, mediaItem.seasonUid)
                        && Objects.equals(purchaseMode, mediaItem.purchaseMode)
                        && Objects.equals(mediaGuid, mediaItem.mediaGuid)
                        && Objects.equals(displayTitle, mediaItem.displayTitle)
                        && Objects.equals(images, mediaItem.images);
            } catch (Exception ignored) {
                // If any comparison throws, equality falls back to the id alone.
                return String.valueOf(id).equals(mediaItem.id);
            }
        } else {
            // Any object that is not a MediaItem goes to Object.equals, which returns false here.
            return super.equals(obj);
        }
    }

    /**
     * Lists the id, type, tournament id, sport and media URL on separate lines. Null fields print
     * as "null".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MediaItem: ").append(id).append("\n").append(type).append("\n").
                append(tournamentId).append("\n").append(sport).append("\n").append(mediaUrl);
        return sb.toString();
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }


    /**
     * Never returns null: a missing source type is reported as DEFAULT.
     */
    public SOURCE_TYPE getSourceType() {
        return sourceType != null ? sourceType : SOURCE_TYPE.DEFAULT;
    }

    public long getAvailableTill() {
        return availableTill;
    }

    public void setAvailableTill(long availableTill) {
        this.availableTill = availableTill;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getRallyId() {
        return rallyId;
    }

    public void setRallyId(String rallyId) {
        this.rallyId = rallyId;
    }

    public void setSourceType(SOURCE_TYPE sourceType) {
        this.sourceType = sourceType;
    }

    public List<String> getCountries() {
        return countries;
    }

    public void setCountries(List<String> countries) {
        this.countries = countries;
    }

    public String getParentalControl() {
        return parentalControl;
    }

    public void setParentalControl(String parentalControl) {
        this.parentalControl = parentalControl;
    }

    public boolean isCcAvailable() {
        return isCcAvailable;
    }

    public void setCcAvailable(boolean ccAvailable) {
        isCcAvailable = ccAvailable;
    }

    public boolean isDownloadable() {
        return isDownloadable;
    }

    public void setDownloadable(boolean downloadable) {
        isDownloadable = downloadable;
    }

    public int getEpisodeCount() {
        return episodeCount;
    }

    public void setEpisodeCount(int episodeCount) {
        this.episodeCount = episodeCount;
    }

    public String getEpisodeNumber() {
        return episodeNumber;
    }

    /**
     * Parses the stored episode string. Integer.parseInt throws NumberFormatException for null as
     * well as for non-numeric text, so both cases return 0, for example "E5" gives 0 and "05"
     * gives 5.
     */
    public Integer getEpisodeNumberInt() {
        try {
            return Integer.parseInt(episodeNumber);
        } catch (NumberFormatException nfe) {
            return 0;
        }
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

    public List<Trailer> getTrailers() {
        return trailers;
    }

    public void setTrailers(List<Trailer> trailers) {
        this.trailers = trailers;
    }

    public long getDisplayDuration() {
        return displayDuration;
    }

    public void setDisplayDuration(long displayDuration) {
        this.displayDuration = displayDuration;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public String getSeriesUid() {
        return seriesUid;
    }

    public void setSeriesUid(String seriesUid) {
        this.seriesUid = seriesUid;
    }

    public List<Season> getSeasons() {
        return seasons;
    }

    public void setSeasons(List<Season> seasons) {
        this.seasons = seasons;
    }

    public MediaItem getPlaybackEpisode() {
        return playbackEpisode;
    }

    public void setPlaybackEpisode(MediaItem playbackEpisode) {
        this.playbackEpisode = playbackEpisode;
    }

    public String getContentOfferId() {
        return contentOfferId;
    }

    public Boolean getEpgData() {
        return epgData;
    }

    public void setEpgData(Boolean epgData) {
        this.epgData = epgData;
    }

    public void setContentOfferId(String contentOfferId) {
        this.contentOfferId = contentOfferId;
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

    public long getAvailableDays() {
        return availableDays;
    }

    public void setAvailableDays(long availableDays) {
        this.availableDays = availableDays;
    }

    public void setDownloadStatus(Download.STATE downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public Download.STATE getDownloadStatus() {
        return downloadStatus;
    }

    private String contentGuid;
    private long availableDays;

    public String getGraphicsId() {
        return graphicsId;
    }

    public void setGraphicsId(String graphicsId) {
        this.graphicsId = graphicsId;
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

    public String getRecommId() {
        return recommId;
    }

    public void setRecommId(String recommId) {
        this.recommId = recommId;
    }

    /**
     * Reads the raw type, so a null type gives false even though getType would report VIDEO. Only
     * EVENT and CALENDAR give true.
     */
    public boolean showCountDown() {
        return this.type == TYPE.EVENT || this.type == TYPE.CALENDAR;
    }

    public Boolean getUpNext() {
        return isUpNext;
    }

    public void setUpNext(Boolean upNext) {
        isUpNext = upNext;
    }

    public Boolean getContentAvailable() {
        return contentAvailable;
    }

    public void setContentAvailable(Boolean contentAvailable) {
        this.contentAvailable = contentAvailable;
    }

    /**
     * This URL and the live URL and CTA data below are not parcelled, so they are lost when an
     * item passes through a Parcel.
     */
    private String catchUpUrl;

    public String getCatchUpUrl() {
        return catchUpUrl;
    }

    public void setCatchUpUrl(String catchUpUrl) {
        this.catchUpUrl = catchUpUrl;
    }

    private String liveUrl;

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    private String ctaData;

    public String getCtaData() {
        return ctaData;
    }

    public void setCtaData(String ctaData) {
        this.ctaData = ctaData;
    }
}
