/*
 * Holds one media asset (a title, episode or sports event) as a model that Gson fills from JSON
 * and that Android can pass between components as a Parcel. Gson maps each field from the JSON key
 * named in its SerializedName annotation, or from the field name when none is given. writeToParcel
 * and the Parcel constructor are a matched pair: they write and read a fixed sequence of values in
 * the same order, and the static CREATOR connects them for Android. Some getters smooth over
 * missing data: they return 0, an empty string, a default enum constant or a fallback description
 * instead of null. getPlaybackEpisode passes a nested Asset through MediaContentUtil and returns a
 * MediaItem.
 */
package com.syrabex.create.mvvm.rest.models.mpx.asset;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrabex.create.mvvm.rest.models.Season;
import com.syrabex.create.mvvm.rest.models.mpx.filter.Credit;
import com.syrabex.create.mvvm.rest.models.mpx.filter.Image;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.rest.models2.PlaybackProgress;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The JSON path and the Parcel path are separate. A field reaches a parcel only if writeToParcel
 * writes it and the Parcel constructor reads it back at the same position. A new field that needs
 * to survive a parcel round trip must be added to both, in matching order and with matching read
 * and write methods.
 */
public class Asset implements Serializable, Parcelable {

    @Expose
    @SerializedName("episodeTitle")
    private String episodeTitle;
    @Expose
    @SerializedName("uid")
    private String uid;
    @Expose
    @SerializedName("seasonUid")
    private String seasonUid;
    @Expose
    @SerializedName("seriesUid")
    private String seriesUid;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("searchMode")
    private String searchMode;
    /**
     * The empty-list initializer is not a lasting guarantee. The Parcel constructor replaces it
     * with the result of createStringArrayList, which is null when a null list was written, so
     * code reading subtypes still checks for null.
     */
    @Expose
    @SerializedName("subtypes")
    private List<String> subtypes = new ArrayList<>();
    @Expose
    @SerializedName("distributorName")
    private String distributorName;
    @Expose
    @SerializedName("distributorId")
    private Object distributorId;
    @Expose
    @SerializedName("seriesTitle")
    private String seriesTitle;
    @Expose
    @SerializedName("seasonTitle")
    private String seasonTitle;
    @Expose
    @SerializedName("catchUpUrl")
    private String catchUpUrl;
    @Expose
    @SerializedName("liveUrl")
    private String liveUrl;
    /**
     * Boxed so that an absent season is null rather than 0. writeToParcel sends a presence byte
     * before the number, which keeps the null through a round trip.
     */
    @Expose
    @SerializedName("seasonNumber")
    private Integer seasonNumber;
    @Expose
    @SerializedName("episodeNumber")
    private Integer episodeNumber;
    @Expose
    @SerializedName("tags")
    private List<String> tags = new ArrayList<>();
    @Expose
    @SerializedName("releaseYear")
    private Integer releaseYear;
    /**
     * getLength turns null into 0, so a caller of the getter cannot tell an absent length from a
     * length of zero.
     */
    @Expose
    @SerializedName("length")
    private Integer length;
    @Expose
    @SerializedName("customerGroups")
    private List<String> customerGroups = new ArrayList<>();
    @Expose
    @SerializedName("externalIds")
    private Object externalIds;

    /**
     * Filled from the singular JSON key "genre", although the field holds a list.
     */
    @Expose
    @SerializedName("genre")
    private List<String> genres;

    @Expose
    @SerializedName("parentalControl")
    private List<ParentalControl> parentalControl = new ArrayList<>();
    @Expose
    @SerializedName("restrictionTags")
    private List<Object> restrictionTags = new ArrayList<>();
    @Expose
    @SerializedName("credits")
    private List<Credit> credits = new ArrayList<>();
    @Expose
    @SerializedName("studio")
    private List<String> studio = new ArrayList<>();
    @Expose
    @SerializedName("details")
    private List<AssetDetail> details = new ArrayList<>();
    @Expose
    @SerializedName("catchupEventStartDate")
    private Object catchupEventStartDate;
    @Expose
    @SerializedName("catchupEventEndDate")
    private Object catchupEventEndDate;
    @Expose
    @SerializedName("catchupChannelUid")
    private Object catchupChannelUid;
    @Expose
    @SerializedName("categoryId")
    private List<String> categoryId;
    @Expose
    @SerializedName("images")
    private List<Image> images = new ArrayList<>();
    /**
     * getDescription checks this field before the three length-specific variants below it.
     */
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * This and the next two fields carry Expose but no SerializedName, so Gson matches them by the
     * field name itself unless a naming policy is configured.
     */
    @Expose
    private String longDescription;
    @Expose
    private String mediumDescription;
    @Expose
    private String shortDescription;
    /**
     * Filled from the JSON key "streams" and exposed through getSmilUrl.
     */
    @Expose
    @SerializedName("streams")
    private String smilUrl;
    @Expose
    @SerializedName("association")
    private String association;
    @Expose
    @SerializedName("sport")
    private String sport;
    @Expose
    @SerializedName("stage")
    private String stage;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("subTitle")
    private String subTitle;
    /**
     * A primitive field, so it stays 0 when the key is missing. Gson also leaves a primitive
     * unchanged when the JSON value is null.
     */
    @Expose
    @SerializedName("broadcastStartTime")
    private long broadcastStartTime;
    @Expose
    @SerializedName("tournamentId")
    private String tournamentId;
    /**
     * May be null after JSON parsing or after setSourceType(null). getSourceType hides this by
     * returning DEFAULT.
     */
    @Expose
    @SerializedName("sourceType")
    private MediaItem.SOURCE_TYPE sourceType;
    /**
     * Filled from the JSON key "actor" and read through getCast.
     */
    @Expose
    @SerializedName("actor")
    private List<Person> cast;
    @Expose
    @SerializedName("director")
    private List<Person> director;
    @Expose
    @SerializedName("countries")
    private List<String> countries;
    @Expose
    @SerializedName("isCcAvailable")
    private boolean isCcAvailable;
    @Expose
    @SerializedName("isDownloadable")
    private boolean isDownloadable;
    @Expose
    @SerializedName("availableTill")
    private long availableTill;
    @Expose
    @SerializedName("tournament")
    private String tournament;
    @Expose
    @SerializedName("eventId")
    private String eventId;
    @Expose
    @SerializedName("rallyId")
    private String rallyId;
    @Expose
    @SerializedName("episodeCount")
    private int episodeCount;
    /**
     * Has no Expose annotation. A Gson instance built with excludeFieldsWithoutExposeAnnotation
     * skips it, while a default Gson still maps it. The same applies to displayDuration and
     * progress.
     */
    @SerializedName("duration")
    private long duration;
    @Expose
    @SerializedName("updated")
    private long updated;
    /**
     * Stored as a float, but getDisplayDuration and the parcel both carry it as a long, so any
     * fractional part is lost.
     */
    @SerializedName("displayDuration")
    private float displayDuration;
    @SerializedName("progress")
    private long progress;
    @Expose
    @SerializedName("trailers")
    private List<Trailer> trailers;

    /**
     * Rebuilds an Asset from a parcel written by writeToParcel. Fields that method never writes,
     * such as distributorId, restrictionTags and details, keep their declared initial values
     * here.
     */
    protected Asset(Parcel in) {
        episodeTitle = in.readString();
        uid = in.readString();
        seasonUid = in.readString();
        seriesUid = in.readString();
        title = in.readString();
        type = in.readString();
        searchMode = in.readString();
        // Replaces the field's initial empty list. If the writer's list was null, the field
        // becomes null here.
        subtypes = in.createStringArrayList();
        distributorName = in.readString();
        seriesTitle = in.readString();
        seasonTitle = in.readString();
        catchUpUrl = in.readString();
        liveUrl = in.readString();
        // a placeholder int follows the null marker and has to be consumed
        if (in.readByte() == 0) {
            seasonNumber = null;
            in.readInt();
        } else {
            seasonNumber = in.readInt();
        }
        tags = in.createStringArrayList();
        if (in.readByte() == 0) {
            releaseYear = null;
            in.readInt();
        } else {
            releaseYear = in.readInt();
        }
        if (in.readByte() == 0) {
            length = null;
            in.readInt();
        } else {
            length = in.readInt();
        }
        customerGroups = in.createStringArrayList();
        genres = in.createStringArrayList();
        categoryId = in.createStringArrayList();
        credits = in.createTypedArrayList(Credit.CREATOR);
        shortDescription = in.readString();
        mediumDescription = in.readString();
        longDescription = in.readString();
        description = in.readString();
        images = in.createTypedArrayList(Image.CREATOR);
        smilUrl = in.readString();
        association = in.readString();
        sport = in.readString();
        stage = in.readString();
        date = in.readString();
        subTitle = in.readString();
        broadcastStartTime = in.readLong();
        tournamentId = in.readString();
        tournament = in.readString();
        // This local variable shadows the field named type, which was already read earlier in the
        // sequence. It holds only the enum constant's name.
        String type = in.readString();
        if (type != null) {
            // valueOf expects the exact constant name that writeToParcel wrote with name(). When
            // the writer had no source type, the string is null and sourceType stays null.
            sourceType = MediaItem.SOURCE_TYPE.valueOf(type);
        }
        cast = in.createTypedArrayList(Person.CREATOR);
        director = in.createTypedArrayList(Person.CREATOR);
        countries = in.createStringArrayList();
        isCcAvailable = in.readByte() != 0;
        isDownloadable = in.readByte() != 0;
        availableTill = in.readLong();
        eventId = in.readString();
        rallyId = in.readString();
        episodeCount = in.readInt();
        duration = in.readLong();
        updated = in.readLong();
        // The long written by writeToParcel widens back into the float field. The fraction was
        // already dropped on the writing side.
        displayDuration = in.readLong();
        progress = in.readLong();
        trailers = in.createTypedArrayList(Trailer.CREATOR);
        seasons = in.createTypedArrayList(Season.CREATOR);
        // The nested asset is rebuilt through Asset's own CREATOR, so unparceling can recurse as
        // many levels deep as the writer nested assets. A null written by writeParcelable comes
        // back as null.
        playbackEpisode = in.readParcelable(Asset.class.getClassLoader());
        availableDays = in.readLong();
        downloadUrl = in.readString();
        purchaseMode = in.readString();
        contentGuid = in.readString();
        mediaGuid = in.readString();
        contentOfferId = in.readString();
        displayTitle = in.readString();
        // The second read of purchaseMode pairs with the second write in writeToParcel, and both
        // hold the same value. Removing either read or write without its counterpart shifts every
        // later field by one slot.
        purchaseMode = in.readString();
        recommendId = in.readString();
        maxQualityAvailable = in.readString();
        championShip = in.readString();
        championshipLogo = in.createTypedArrayList(Image.CREATOR);
        assetTypeIcon = in.createTypedArrayList(Image.CREATOR);
        startDate = in.readLong();
        finishDate = in.readLong();
        country = in.readParcelable(Country.class.getClassLoader());
        price = in.createTypedArrayList(Price.CREATOR);
        if (in.readByte() == 0) {
            episodeNumber = null;
            in.readInt();
        } else {
            episodeNumber = in.readInt();
        }
        availableOn = in.readLong();
        // readList adds elements into the list object created by the field initializer. That
        // initializer has already run when the constructor body starts, so this list starts out
        // empty and is then filled.
        in.readList(parentalControl, ParentalControl.class.getClassLoader());
    }

    /**
     * The order of writes here is the whole contract with the Parcel constructor. Nothing in the
     * parcel names the fields, so each value is matched purely by its position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(episodeTitle);
        dest.writeString(uid);
        dest.writeString(seasonUid);
        dest.writeString(seriesUid);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(searchMode);
        dest.writeStringList(subtypes);
        dest.writeString(distributorName);
        dest.writeString(seriesTitle);
        dest.writeString(seasonTitle);
        dest.writeString(catchUpUrl);
        dest.writeString(liveUrl);
        // Both branches write a byte and then an int, so the layout is the same either way. For
        // example, seasonNumber 3 writes 1 then 3, while null writes 0 then a placeholder 0. The
        // same scheme is used for releaseYear, length and episodeNumber.
        if (seasonNumber == null) {
            dest.writeByte((byte) 0);
            dest.writeInt(0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(seasonNumber);
        }
        dest.writeStringList(tags);
        if (releaseYear == null) {
            dest.writeByte((byte) 0);
            dest.writeInt(0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(releaseYear);
        }
        if (length == null) {
            dest.writeByte((byte) 0);
            dest.writeInt(0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(length);
        }
        dest.writeStringList(customerGroups);
        dest.writeStringList(genres);
        dest.writeStringList(categoryId);
        dest.writeTypedList(credits);
        dest.writeString(shortDescription);
        dest.writeString(mediumDescription);
        dest.writeString(longDescription);
        dest.writeString(description);
        dest.writeTypedList(images);
        dest.writeString(smilUrl);
        dest.writeString(association);
        dest.writeString(sport);
        dest.writeString(stage);
        dest.writeString(date);
        dest.writeString(subTitle);
        dest.writeLong(broadcastStartTime);
        dest.writeString(tournamentId);
        dest.writeString(tournament);
        // The enum travels as its constant name. Writing a null string keeps the slot in place so
        // that the reader's null check works.
        if (sourceType != null) {
            dest.writeString(sourceType.name());
        } else {
            dest.writeString(null);
        }
        dest.writeTypedList(cast);
        dest.writeTypedList(director);
        dest.writeStringList(countries);
        // Booleans travel as one byte each, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte((byte) (isCcAvailable ? 1 : 0));
        dest.writeByte((byte) (isDownloadable ? 1 : 0));
        dest.writeLong(availableTill);
        dest.writeString(eventId);
        dest.writeString(rallyId);
        dest.writeInt(episodeCount);
        dest.writeLong(duration);
        dest.writeLong(updated);
        // The cast truncates toward zero: a displayDuration of 12.7f is written as 12 and read
        // back as 12.0f.
        dest.writeLong((long) displayDuration);
        dest.writeLong(progress);
        dest.writeTypedList(trailers);
        dest.writeTypedList(seasons);
        // writeParcelable records the nested asset's class name and then calls that asset's
        // writeToParcel. Its own playbackEpisode is written too, so the whole chain is sent.
        dest.writeParcelable(playbackEpisode, flags);
        dest.writeLong(availableDays);
        dest.writeString(downloadUrl);
        dest.writeString(purchaseMode);
        dest.writeString(contentGuid);
        dest.writeString(mediaGuid);
        dest.writeString(contentOfferId);
        dest.writeString(displayTitle);
        // Second copy of purchaseMode, matched by the second read in the constructor.
        dest.writeString(purchaseMode);
        dest.writeString(recommendId);
        dest.writeString(maxQualityAvailable);
        dest.writeString(championShip);
        dest.writeTypedList(championshipLogo);
        dest.writeTypedList(assetTypeIcon);
        dest.writeLong(startDate);
        dest.writeLong(finishDate);
        dest.writeParcelable(country, flags);
        dest.writeTypedList(price);
        if (episodeNumber == null) {
            dest.writeByte((byte) 0);
            dest.writeInt(0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(episodeNumber);
        }
        dest.writeLong(availableOn);
        // writeList writes each element with writeValue, which records the element's kind.
        // ParentalControl entries therefore need a type that writeValue supports.
        dest.writeList(parentalControl);
    }

    /**
     * Android finds this static field by reflection when it unparcels an Asset, including the
     * nested playbackEpisode read through readParcelable.
     */
    public static final Creator<Asset> CREATOR = new Creator<Asset>() {
        @Override
        public Asset createFromParcel(Parcel in) {
            return new Asset(in);
        }

        @Override
        public Asset[] newArray(int size) {
            // The new array holds only nulls. Android fills it element by element with
            // createFromParcel.
            return new Asset[size];
        }
    };

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public List<Trailer> getTrailers() {
        return trailers;
    }

    public void setTrailers(List<Trailer> trailers) {
        this.trailers = trailers;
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

    public String getSport() {
        return sport;
    }

    public void setSport(String sport) {
        this.sport = sport;
    }

    public List<String> getSubtypes() {
        return subtypes;
    }

    public void setSubtypes(List<String> subtypes) {
        this.subtypes = subtypes;
    }

    public String getPurchaseMode() {
        return purchaseMode;
    }

    public void setPurchaseMode(String purchaseMode) {
        this.purchaseMode = purchaseMode;
    }

    public String getDistributorName() {
        return distributorName;
    }

    public void setDistributorName(String distributorName) {
        this.distributorName = distributorName;
    }

    public Object getDistributorId() {
        return distributorId;
    }

    public void setDistributorId(Object distributorId) {
        this.distributorId = distributorId;
    }

    public String getSeriesTitle() {
        return seriesTitle;
    }

    public void setSeriesTitle(String seriesTitle) {
        this.seriesTitle = seriesTitle;
    }

    public String getSeasonTitle() {
        return seasonTitle;
    }

    public void setSeasonTitle(String seasonTitle) {
        this.seasonTitle = seasonTitle;
    }

    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(Integer seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public Integer getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(Integer episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getGenres() {
        return genres;
    }

    public void setGenres(List<String> genres) {
        this.genres = genres;
    }

    public List<ParentalControl> getParentalControl() {
        return parentalControl;
    }

    public void setParentalControl(List<ParentalControl> parentalControl) {
        this.parentalControl = parentalControl;
    }

    public Integer getReleaseYear() {
        return releaseYear;
    }

    public void setReleaseYear(Integer releaseYear) {
        this.releaseYear = releaseYear;
    }

    /**
     * Returns 0 when no length is set, so the result is never null even though the return type is
     * boxed.
     */
    public Integer getLength() {
        return (length == null) ? 0 : length;
    }

    public String getTournament() {
        return tournament;
    }

    public void setTournament(String tournament) {
        this.tournament = tournament;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public List<String> getCustomerGroups() {
        return customerGroups;
    }

    public void setCustomerGroups(List<String> customerGroups) {
        this.customerGroups = customerGroups;
    }

    public Object getExternalIds() {
        return externalIds;
    }

    public void setExternalIds(Object externalIds) {
        this.externalIds = externalIds;
    }

    public List<Object> getRestrictionTags() {
        return restrictionTags;
    }

    public void setRestrictionTags(List<Object> restrictionTags) {
        this.restrictionTags = restrictionTags;
    }

    public List<Credit> getCredits() {
        return credits;
    }

    public void setCredits(List<Credit> credits) {
        this.credits = credits;
    }

    public List<String> getStudio() {
        return studio;
    }

    public void setStudio(List<String> studio) {
        this.studio = studio;
    }

    public List<AssetDetail> getDetails() {
        return details;
    }

    public void setDetails(List<AssetDetail> details) {
        this.details = details;
    }

    public List<String> getAudioDetails() {
        return new ArrayList<>();
    }

    public Object getCatchupEventStartDate() {
        return catchupEventStartDate;
    }

    public void setCatchupEventStartDate(Object catchupEventStartDate) {
        this.catchupEventStartDate = catchupEventStartDate;
    }

    public Object getCatchupEventEndDate() {
        return catchupEventEndDate;
    }

    public void setCatchupEventEndDate(Object catchupEventEndDate) {
        this.catchupEventEndDate = catchupEventEndDate;
    }

    public Object getCatchupChannelUid() {
        return catchupChannelUid;
    }

    public void setCatchupChannelUid(Object catchupChannelUid) {
        this.catchupChannelUid = catchupChannelUid;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    /**
     * Despite the parameter's name, this compares whole values ignoring case, not substrings. For
     * example, "Movie" matches a stored "movie", but "Mov" does not. A null list gives false, null
     * entries are skipped, and a null argument never matches because equalsIgnoreCase(null) is
     * false.
     */
    public boolean containsSubType(String substring) {
        if (subtypes != null) {
            for (String val : subtypes) {
                if (val != null && val.equalsIgnoreCase(substring)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike containsSubType, this uses List.contains, so the match is exact and case-sensitive. A
     * null tag list gives false.
     */
    public boolean hasTag(String tag) {
        return tags != null && tags.contains(tag);
    }

    /**
     * Returns the first of description, longDescription and mediumDescription that is neither null
     * nor empty. For example, if description is "" and longDescription is "Full text", the result
     * is "Full text". shortDescription is the last resort and is returned as it is, even when it
     * is null or empty.
     */
    public String getDescription() {
        if (description != null && !description.isEmpty()) {
            return description;
        } else if (longDescription != null && !longDescription.isEmpty()) {
            return longDescription;
        } else if (mediumDescription != null && !mediumDescription.isEmpty()) {
            return mediumDescription;
        } else {
            return shortDescription;
        }
    }

    public List<String> getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(List<String> categoryId) {
        this.categoryId = categoryId;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public String getMediumDescription() {
        return mediumDescription;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getSmilUrl() {
        return smilUrl;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public String getAssociation() {
        return association;
    }

    public String getDate() {
        return date;
    }

    public String getStage() {
        return stage;
    }

    public String getSearchMode() {
        return searchMode;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public long getBroadcastStartTime() {
        return broadcastStartTime;
    }

    public String getTournamentId() {
        return tournamentId;
    }

    /**
     * Substitutes DEFAULT when sourceType is null, so callers never get null here even though the
     * field itself may hold null.
     */
    public MediaItem.SOURCE_TYPE getSourceType() {
        return sourceType != null ? sourceType : MediaItem.SOURCE_TYPE.DEFAULT;
    }

    public void setSourceType(MediaItem.SOURCE_TYPE sourceType) {
        this.sourceType = sourceType;
    }

    public List<Person> getCast() {
        return cast;
    }

    public List<Person> getDirector() {
        return director;
    }

    public List<String> getCountryList() {
        return countries;
    }

    public boolean isCcAvailable() {
        return isCcAvailable;
    }

    public boolean isDownloadable() {
        return isDownloadable;
    }

    public long getAvailableTill() {
        return availableTill;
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

    public int getEpisodeCount() {
        return episodeCount;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    /**
     * Truncates the stored float toward zero, which matches what the parcel carries.
     */
    public long getDisplayDuration() {
        return (long) displayDuration;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public List<Season> getSeasons() {
        return seasons;
    }

    /**
     * Unparceled with Season.CREATOR as a typed list, so a null list written by writeTypedList
     * comes back as null.
     */
    @SerializedName("seasons")
    @Expose
    private List<Season> seasons;

    @Expose
    @SerializedName("playbackEpisode")
    private Asset playbackEpisode;

    /**
     * Returns a MediaItem that MediaContentUtil builds from the nested asset, not the Asset
     * itself. The nested asset is set only by Gson or by unparceling, because the class has no
     * setter for it.
     */
    public MediaItem getPlaybackEpisode() {
        return MediaContentUtil.Companion.getMediaItem(playbackEpisode);
    }

    /**
     * A primitive long, so it is 0 when the JSON omits it.
     */
    @Expose
    @SerializedName("availableDays")
    private long availableDays;

    public long getAvailableDays() {
        return availableDays;
    }

    public void setAvailableDays(long availableDays) {
        this.availableDays = availableDays;
    }

    @Expose
    @SerializedName("downloadUrl")
    private String downloadUrl;
    @Expose
    @SerializedName("purchaseMode")
    private String purchaseMode;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getCatchUpUrl() {
        return catchUpUrl;
    }

    public void setCatchUpUrl(String catchUpUrl) {
        this.catchUpUrl = catchUpUrl;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    @Expose
    @SerializedName("price")
    private List<Price> price;

    /**
     * Turns a null contentGuid into an empty string, although setContentGuid can still store null.
     * writeToParcel writes the raw field, so the null survives a parcel round trip and is
     * substituted again here. getMediaGuid and getContentOfferId work the same way.
     */
    public String getContentGuid() {
        return (contentGuid != null) ? contentGuid : "";
    }

    public void setContentGuid(String contentGuid) {
        this.contentGuid = contentGuid;
    }

    public String getMediaGuid() {
        return (mediaGuid != null) ? mediaGuid : "";
    }

    public void setMediaGuid(String mediaGuid) {
        this.mediaGuid = mediaGuid;
    }

    public String getContentOfferId() {
        return (contentOfferId != null) ? contentOfferId : "";
    }

    public void setContentOfferId(String contentOfferId) {
        this.contentOfferId = contentOfferId;
    }

    @Expose
    @SerializedName("contentGuid")
    private String contentGuid;

    @Expose
    @SerializedName("mediaGuid")
    private String mediaGuid;

    @Expose
    @SerializedName("contentOfferId")
    private String contentOfferId;

    public String getDisplayTitle() {
        return displayTitle;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    @Expose
    @SerializedName("displayTitle")
    private String displayTitle;

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    /**
     * Filled from the JSON key "recommendationId" and read through getRecommendId.
     */
    @Expose
    @SerializedName("recommendationId")
    private String recommendId;

    public String getMaxQualityAvailable() {
        return maxQualityAvailable;
    }

    public void setMaxQualityAvailable(String maxQualityAvailable) {
        this.maxQualityAvailable = maxQualityAvailable;
    }

    @Expose
    @SerializedName("maxQualityAvailable")
    private String maxQualityAvailable;

    public String getChampionShip() {
        return championShip;
    }

    public void setChampionShip(String championShip) {
        this.championShip = championShip;
    }

    /**
     * Filled from the all-lowercase JSON key "championship", while the field and its accessors use
     * a capital S.
     */
    @Expose
    @SerializedName("championship")
    private String championShip;

    @Expose
    @SerializedName("championshipLogo")
    private List<Image> championshipLogo;

    @Expose
    @SerializedName("assetTypeIcon")
    private List<Image> assetTypeIcon;

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(long finishDate) {
        this.finishDate = finishDate;
    }

    /**
     * Like finishDate below, a primitive long that stays 0 when the JSON omits it. Both are
     * parceled as plain longs, with no presence marker.
     */
    @Expose
    @SerializedName("startDate")
    private long startDate;

    @Expose
    @SerializedName("finishDate")
    private long finishDate;

    @Expose
    @SerializedName("availableOn")
    private long availableOn;

    public long getAvailableOn() {
        return availableOn;
    }

    public void setAvailableOn(long availableOn) {
        this.availableOn = availableOn;
    }

   /**
    * The country is parceled with writeParcelable and read back with Country's class loader, so it
    * keeps its own type through a round trip and may be null.
    */
   public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
       this.country = country;
    }

    @Expose
    @SerializedName("country")
    private Country country;

    public List<Image> getChampionshipLogo() {
        return championshipLogo;
    }

    public void setChampionshipLogo(List<Image> championshipLogo) {
        this.championshipLogo = championshipLogo;
    }

    public List<Image> getAssetTypeIcon() {
        return assetTypeIcon;
    }

    public void setAssetTypeIcon(List<Image> assetTypeIcon) {
        this.assetTypeIcon = assetTypeIcon;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this asset. It is
     * null when no price list was set, and also when a null list went through a parcel.
     */
    public List<Price> getPrice() {
        return price;
    }

    public void setPrice(List<Price> price) {
        this.price = price;
    }

    @Expose
    @SerializedName("playbackProgress")
    private List<PlaybackProgress> playbackProgresses;
}
