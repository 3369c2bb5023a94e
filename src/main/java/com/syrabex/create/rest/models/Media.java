/*
 * A media entry (program, video or series) that Gson fills from JSON and that Android can pass
 * between components as a Parcelable. Several getters derive display values instead of returning
 * raw fields: getType builds a label from tags, getLanguage reads a language tag, getLength parses
 * the details length, and getSmilUrl appends SMIL query parameters. The parcel constructor and
 * writeToParcel must read and write the same fields in the same order. Fields that are not written
 * there, such as images, descriptions, details and contentProvider, are lost when a Media is
 * parcelled.
 */
package com.syrabex.create.rest.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.syrabex.create.rest.models.stream.Video;
import com.syrabex.create.utils.SyrabexUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Media implements Parcelable {

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

    @Expose
    @SerializedName("asset_type")
    private String assetType;
    @Expose
    @SerializedName("episodeTitle")
    private String episodeTitle;
    @Expose
    @SerializedName("latest_episode")
    private Media latestEpisode;
    @Expose
    String type;
    @Expose
    @SerializedName("content_provider")
    private HashMap<String, String> contentProvider;
    @Expose
    private List<Image> images = new ArrayList<>();
    /**
     * Index of images keyed by image type, filled through getImageMap and setImageMap; it is not
     * parcelled.
     */
    private Map<String, Image> imageMap = new HashMap<>();
    @Expose
    @SerializedName("watched_progress")
    private Integer watchedProgress;
    @Expose
    private String streams;
    @Expose
    private Map<String, String> descriptions = new HashMap<>();
    @Expose
    @SerializedName("medium_descriptions")
    private Map<String, String> mediumDescriptions = new HashMap<>();
    @Expose
    private Map<String, String> long_descriptions = new HashMap<>();
    @Expose
    private String title;
    @Expose
    private MediaDetails details;
    @Expose
    private List<String> tags = new ArrayList<>();
    private String seriesUid;
    private String thumbnailsUrl;
    private int bingeExpiryDays = 0;
    @SerializedName("external_id")
    private String externalID;
    private Stream mStream;
    @Expose
    private String media_id;
    private List<Video> videoList;
    /**
     * Starts at 404 until setResponseCode records the real status; the value is carried across
     * parcelling.
     */
    private int responseCode = 404;

    public Media() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone shifts
     * every later read.
     */
    protected Media(Parcel in) {
        assetType = in.readString();
        type = in.readString();
        episodeTitle = in.readString();
        seriesUid = in.readString();
        externalID = in.readString();
        latestEpisode = in.readParcelable(Media.class.getClassLoader());
        title = in.readString();
        streams = in.readString();
        tags = in.createStringArrayList();
        bingeExpiryDays = in.readInt();
        media_id = in.readString();
        // A marker byte tells a null watchedProgress (0) apart from a present value (1, followed
        // by the int).
        if (in.readByte() == 0) {
            watchedProgress = null;
        } else {
            watchedProgress = in.readInt();
        }
        thumbnailsUrl = in.readString();
        videoList = in.createTypedArrayList(Video.CREATOR);
        responseCode = in.readInt();
        mStream = in.readParcelable(Stream.class.getClassLoader());
    }

    public String getId() {
        return media_id;
    }

    public List<String> getTags() {
        return tags;
    }

    public Stream getMainStream() {
        return mStream;
    }

    public void setStream(Stream stream) {
        this.mStream = stream;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * For a video with tags, the first tag starting with type- gives the label with its first
     * letter upper-cased, so type-movie gives Movie; if no such tag exists the result is empty. A
     * program gives Show, and any other case gives an empty string.
     */
    public String getType() {
        if (type != null && type.equals("video") && tags != null && tags.size() > 0) {
            for (String tag : tags) {
                if (tag.startsWith("type-")) {
                    tag = tag.replace("type-", "");
                    return String.valueOf(tag.charAt(0)).toUpperCase() + tag.substring(1);
                }
            }
            return "";
        }
        if (!TextUtils.isEmpty(type) && type.equals("program")) {
            return "Show";
        }
        return "";
    }

    /**
     * Returns the first tag containing language, with its language- prefix removed and the rest
     * passed to SyrabexUtil.convertToCamelCase, or Unknown when no tag matches; tags must not be
     * null.
     */
    public String getLanguage() {
        //langauge - value
        for (String tag : tags) {
            if (tag.contains("language")) {
                return SyrabexUtil.convertToCamelCase(tag.replace("language-", ""));
            }
        }
        return "Unknown";
    }

    public List<Image> getImages() {
        return images;
    }

    /**
     * Re-indexes the current images list on every call, and a later image with the same type
     * replaces an earlier one in the map.
     */
    public Map<String, Image> getImageMap() {
        setImageMap(images);
        return imageMap;
    }

    /**
     * Replaces the images list and adds each image under its type key; the list passed in must be
     * non-null.
     */
    public void setImageMap(List<Image> images) {
        this.images = images;
        for (Image image : images) {
            imageMap.put(image.getType(), image);
        }
    }

    public Map<String, String> getDescriptions() {
        return descriptions;
    }

    public MediaDetails getDetails() {
        return details;
    }

    /**
     * Truncates the length parsed as a double, so "125.7" gives 125; a missing details object or
     * length, or text that fails to parse, gives 1.
     */
    public Integer getLength() {
        if (details == null || details.getLength() == null) {
            return 1;
        }
        try {
            return (int) Double.parseDouble(details.getLength());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    private int getVideoDuration() {
        if (getDetails() == null) {
            return 0;
        }
        return Integer.parseInt(getDetails().getLength());
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * True when assetType is series or when a series id has been set.
     */
    public boolean isSeries() {
        return "series".equals(assetType) || getSeriesId() != null;
    }

    private Media getLatestEpisode() {
        return latestEpisode;
    }

    /**
     * Prefers this entry's provider name and falls back to the latest episode's; it returns null
     * when neither map has a name key.
     */
    public String getProviderName() {

        if (contentProvider != null && contentProvider.containsKey("name")) {
            return contentProvider.get("name");
        } else if (latestEpisode != null && latestEpisode.getContentProvider() != null && latestEpisode.contentProvider.containsKey("name")) {
            return latestEpisode.contentProvider.get("name");
        }
        return null;
    }

    public HashMap<String, String> getContentProvider() {
        return contentProvider;
    }

    public String getSeasonNumber() {
        String seaonNumber = getSeasonNumber(this);

        if (seaonNumber == null) {
            seaonNumber = getSeasonNumber(getLatestEpisode());
        }
        if (seaonNumber == null) {
            seaonNumber = "-";
        }
        return seaonNumber;
    }

    private static String getSeasonNumber(Media media) {
        return null;
    }

    public String getSeriesId() {
        return seriesUid;
    }

    public void setMediaId(String mediaId) {
        this.media_id = mediaId;
    }

    /**
     * Appends ?format=SMIL&tracking=true once and stores the result back in streams, so repeated
     * calls don't append it twice; empty or null streams are returned unchanged.
     */
    public String getSmilUrl() {
        if (!TextUtils.isEmpty(streams) && !streams.endsWith("?format=SMIL&tracking=true")) {
            streams = streams + "?format=SMIL&tracking=true";
        }
        return streams;
    }

    public void setSmilUrl(String smilUrl) {
        streams = smilUrl;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getThumbnailsUrl() {
        return thumbnailsUrl;
    }

    public void setThumbnailsUrl(String thumbnailsUrl) {
        this.thumbnailsUrl = thumbnailsUrl;
    }

    public String getPackage() {
        return "";
    }

    public List<Video> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<Video> videoList) {
        this.videoList = videoList;
    }

    public void setSeriesUid(String seriesUid) {
        this.seriesUid = seriesUid;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the contract with the parcel constructor; the nested Media and
     * Stream are written through their own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(assetType);
        dest.writeString(type);
        dest.writeString(episodeTitle);
        dest.writeString(seriesUid);
        dest.writeString(externalID);
        dest.writeParcelable(latestEpisode, flags);
        dest.writeString(title);
        dest.writeString(streams);
        dest.writeStringList(tags);
        dest.writeInt(bingeExpiryDays);
        dest.writeString(media_id);
        if (watchedProgress == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(watchedProgress);
        }
        dest.writeString(thumbnailsUrl);
        dest.writeTypedList(videoList);
        dest.writeInt(responseCode);
        dest.writeParcelable(mStream, flags);
    }
}
