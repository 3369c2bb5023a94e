/*
 * Models a season of a series, filled from JSON by Gson through the field annotations and passed
 * between Android components as a Parcelable or as a Serializable. The parcel constructor and
 * writeToParcel must read and write the same fields in the same order, and each nullable Integer
 * year is written with a presence byte before its value. compareTo orders seasons by season
 * number, so a list of seasons can be sorted with Collections.sort. Most setters only store the
 * value, but those for title, uid, description, publish year, episode count and season number
 * return this so they can be chained.
 */
package com.syrabex.create.mvvm.rest.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrabex.create.mvvm.rest.models.mpx.asset.ParentalControl;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Person;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Trailer;
import com.syrabex.create.mvvm.rest.models.mpx.filter.Image;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Season implements  Serializable, Parcelable, Comparable<Season> {
    /**
     * Android uses this creator to rebuild a Season from a parcel through the protected
     * constructor, and to allocate typed arrays of the requested size whose slots start null.
     */
    public static final Creator<Season> CREATOR = new Creator<Season>() {
        @Override
        public Season createFromParcel(Parcel in) {
            return new Season(in);
        }

        @Override
        public Season[] newArray(int size) {
            return new Season[size];
        }
    };
    /**
     * Each Expose and SerializedName pair maps a JSON key to a field: here the key actor fills
     * cast, and further down the keys description and uid fill seasonDescription and seasonUid.
     */
    @Expose
    @SerializedName("actor")
    private List<Person> cast;
    @Expose
    @SerializedName("availableDays")
    private long availableDays;
    /**
     * These are primitive longs, so a missing JSON key leaves 0 rather than null.
     */
    @Expose
    @SerializedName("availableOn")
    private long availableOn;
    @Expose
    @SerializedName("availableTill")
    private long availableTill;
    @Expose
    @SerializedName("countries")
    private List<String> countries;

    @Expose
    @SerializedName("director")
    private List<Person> director;
    @Expose
    @SerializedName("episodeCount")
    private int episodeCount;
    @Expose
    @SerializedName("genre")
    private List<String> genres;
    @Expose
    @SerializedName("guid")
    private String guid;
    @Expose
    @SerializedName("id")
    private String id;
    /**
     * The list starts empty, so JSON without an images key still gives an empty list; reading from
     * a parcel replaces it with whatever was written, which may be null.
     */
    @Expose
    @SerializedName("images")
    private List<Image> images = new ArrayList<>();
    @Expose
    @SerializedName("isCcAvailable")
    private boolean isCcAvailable;
    @Expose
    @SerializedName("numberOfEpisodes")
    private int numberOfEpisodes;

    /**
     * This list also starts empty, and it is not part of the parcel layout, so a season rebuilt
     * from a parcel has an empty list here.
     */
    @Expose
    @SerializedName("parentalControl")
    private List<ParentalControl> parentalControl = new ArrayList<>();
    /**
     * This is boxed so that an absent year stays null; the parcel code preserves that null with a
     * presence byte.
     */
    @Expose
    @SerializedName("publishYear")
    private Integer publishYear;
    @Expose
    @SerializedName("rating")
    private String rating;
    @Expose
    @SerializedName("releaseYear")
    private Integer releaseYear;
    @Expose
    @SerializedName("seasonNumber")
    private int seasonNumber;

    @Expose
    @SerializedName("description")
    private String seasonDescription;

    @Expose
    @SerializedName("uid")
    private String seasonUid;
    @Expose
    @SerializedName("studio")
    private List<String> studio;
    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("trailers")
    private List<Trailer> trailers;

    public Season() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Any field that is added,
     * removed or moved must be changed in both methods together, or every later read shifts and
     * picks up the wrong value.
     */
    protected Season(Parcel in) {
        seasonNumber = in.readInt();
        title = in.readString();
        seasonUid = in.readString();
        seasonDescription = in.readString();
        // A presence byte of 0 means writeToParcel saw a null publish year and wrote no int after
        // it.
        if (in.readByte() == 0) {
            publishYear = null;
        } else {
            publishYear = in.readInt();
        }
        episodeCount = in.readInt();
        // createTypedArrayList returns null when the writer passed a null list, so trailers,
        // images, cast and director can come back null.
        trailers = in.createTypedArrayList(Trailer.CREATOR);
        guid = in.readString();
        id = in.readString();
        // The boolean travels as one byte: 1 for true and 0 for false.
        isCcAvailable = in.readByte() != 0;
        images = in.createTypedArrayList(Image.CREATOR);
        numberOfEpisodes = in.readInt();
        rating = in.readString();
        genres = in.createStringArrayList();
        if (in.readByte() == 0) {
            releaseYear = null;
            // Unlike the publish year, a null release year still has a placeholder int of 0 after
            // its byte, which must be read and dropped to stay aligned with the next field.
            in.readInt();
        } else {
            releaseYear = in.readInt();
        }
        cast = in.createTypedArrayList(Person.CREATOR);
        director = in.createTypedArrayList(Person.CREATOR);
        availableOn = in.readLong();
        availableTill = in.readLong();
        availableDays = in.readLong();
        countries = in.createStringArrayList();
        studio = in.createStringArrayList();
    }

    /**
     * Compares season numbers, so seasons 2 and 5 give a negative result and 2 sorts before 5. A
     * null argument yields 0 and is treated as equal; the getter boxes a primitive int, so its
     * null checks never fail for the seasons themselves.
     */
    @Override
    public int compareTo(Season season) {
        if (season != null && season.getSeasonNumber() != null && getSeasonNumber() != null) {
            return getSeasonNumber().compareTo(season.getSeasonNumber());
        }
        return 0;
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

    public Season setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getSeasonUid() {
        return seasonUid;
    }

    public Season setSeasonUid(String seasonUid) {
        this.seasonUid = seasonUid;
        return this;
    }

    public String getSeasonDescription() {
        return seasonDescription;
    }

    public Season setSeasonDescription(String seasonDescription) {
        this.seasonDescription = seasonDescription;
        return this;
    }

    public Integer getPublishYear() {
        return publishYear;
    }

    public Season setPublishYear(Integer publishYear) {
        this.publishYear = publishYear;
        return this;
    }

    /**
     * Boxes the primitive count, so it never returns null, even when the JSON had no episodeCount
     * key.
     */
    public Integer getEpisodeCount() {
        return episodeCount;
    }

    public Season setEpisodeCount(int episodeCount) {
        this.episodeCount = episodeCount;
        return this;
    }

    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    public Season setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
        return this;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every parceled field in the fixed order that the protected constructor reads back;
     * the flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(seasonNumber);
        parcel.writeString(title);
        parcel.writeString(seasonUid);
        parcel.writeString(seasonDescription);
        if (publishYear == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(publishYear);
        }
        parcel.writeInt(episodeCount);
        parcel.writeTypedList(trailers);
        parcel.writeString(guid);
        parcel.writeString(id);
        parcel.writeByte((byte) (isCcAvailable ? 1 : 0));
        parcel.writeTypedList(images);
        parcel.writeInt(numberOfEpisodes);
        parcel.writeString(rating);
        parcel.writeStringList(genres);
        if (releaseYear == null) {
            parcel.writeByte((byte) 0);
            // Writes a 0 placeholder after the null marker so the int slot is always present, and
            // the reader skips it.
            parcel.writeInt(0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(releaseYear);
        }
        parcel.writeTypedList(cast);
        parcel.writeTypedList(director);
        parcel.writeLong(availableOn);
        parcel.writeLong(availableTill);
        parcel.writeLong(availableDays);
        parcel.writeStringList(countries);
        parcel.writeStringList(studio);
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isCcAvailable() {
        return isCcAvailable;
    }

    public void setCcAvailable(boolean ccAvailable) {
        isCcAvailable = ccAvailable;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    /**
     * This value comes from the numberOfEpisodes key and is kept apart from getEpisodeCount, which
     * reads the episodeCount key; the two are not linked.
     */
    public int getNumberOfEpisodes() {
        return numberOfEpisodes;
    }

    public void setNumberOfEpisodes(int numberOfEpisodes) {
        this.numberOfEpisodes = numberOfEpisodes;
    }

    public List<ParentalControl> getParentalControl() {
        return parentalControl;
    }

    public void setParentalControl(List<ParentalControl> parentalControl) {
        this.parentalControl = parentalControl;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public List<String> getGenres() {
        return genres;
    }

    public void setGenres(List<String> genres) {
        this.genres = genres;
    }

    public Integer getReleaseYear() {
        return releaseYear;
    }

    public void setReleaseYear(Integer releaseYear) {
        this.releaseYear = releaseYear;
    }

    public List<Person> getCast() {
        return cast;
    }

    public void setCast(List<Person> cast) {
        this.cast = cast;
    }

    public List<Person> getDirector() {
        return director;
    }

    public void setDirector(List<Person> director) {
        this.director = director;
    }

    public long getAvailableOn() {
        return availableOn;
    }

    public void setAvailableOn(long availableOn) {
        this.availableOn = availableOn;
    }

    public long getAvailableTill() {
        return availableTill;
    }

    public void setAvailableTill(long availableTill) {
        this.availableTill = availableTill;
    }

    public long getAvailableDays() {
        return availableDays;
    }

    public void setAvailableDays(long availableDays) {
        this.availableDays = availableDays;
    }

    public List<String> getCountries() {
        return countries;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getCountries.
     */
    public void setCountries(List<String> country) {
        this.countries = country;
    }

    public List<String> getStudio() {
        return studio;
    }

    public void setStudio(List<String> studio) {
        this.studio = studio;
    }
}
