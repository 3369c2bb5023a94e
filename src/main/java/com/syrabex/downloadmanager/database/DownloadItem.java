/*
 * Holds one download's record: user and asset ids, the derived download id, stream, license and
 * artwork addresses, progress counters, state and error, and timing values. Several getters
 * substitute a default for an unset value. The two state getters and getAddedTime also write that
 * default back into the field, so a first read can change the object. SortedDownloads reads
 * getCurrentDownloadState to decide which list an item belongs in.
 */
package com.syrabex.downloadmanager.database;

import com.syrabex.downloadmanager.constants.Download.ERROR;
import com.syrabex.downloadmanager.constants.Download.STATE;
import com.syrabex.downloadmanager.utils.IdUtil;

public class DownloadItem {

    private Integer progress;
    private Long completedTime;
    private Long bytesDownloaded;
    /**
     * These flags are primitives, so their getters box them and the Boolean setters unbox the
     * argument. Passing null to setSdcard or setDrmProtected therefore throws
     * NullPointerException.
     */
    private boolean isSdcard;
    private Integer bitrateEstimate;
    private boolean isDrmProtected;
    private boolean isKidType;
    private byte[] keysetId;
    private boolean downloadOnMobileNetwork;
    private float bitrateFraction;
    private String userId;
    private String assetId;
    private String smilUri;
    private String metadata;
    private String streamUri;
    private String trickPlayLocalUri;
    private String thumbnailLocalUri;
    private String thumbnailRemoteUri;
    private String trickPlayRemoteUri;
    private String exoDownloadId;
    private String licenseUri;
    private STATE currentDownloadState;
    private STATE previousDownloadState;
    private ERROR errorReason;
    private Long addedTime;
    private Long playbackProgress;
    private String releasePid;
    private Long maxValidity;
    private String championshipLocalUri;
    private String championshipRemoteUri;
    private String mediaRating;
    private Exception exception;

    private Long playbackProgressUpdateTime;



    /**
     * The constructor starts progress and bytes downloaded at zero and derives exoDownloadId from
     * the user and asset ids only here. Later setUserId or setAssetId calls do not recompute it,
     * so setExoDownloadId is the only way to change it afterwards.
     */
    public DownloadItem(String userId, String assetId) {
        this.progress = 0;
        this.bytesDownloaded = 0L;
        this.bitrateFraction = 0f;
        setUserId(userId);
        setAssetId(assetId);
        this.exoDownloadId = IdUtil.getUniqueId(userId, assetId);
    }


    public Long getPlaybackProgressUpdateTime() {
        return playbackProgressUpdateTime;
    }

    public void setPlaybackProgressUpdateTime(Long playbackProgressUpdateTime) {
        this.playbackProgressUpdateTime = playbackProgressUpdateTime;
    }

    public String getSmilUri() {
        return smilUri;
    }

    public void setSmilUri(String smilUri) {
        this.smilUri = smilUri;
    }

    public String getStreamUri() {
        return streamUri;
    }

    public void setStreamUri(String streamUri) {
        this.streamUri = streamUri;
    }

    public String getLicenseUri() {
        return licenseUri;
    }

    public void setLicenseUri(String licenseUri) {
        this.licenseUri = licenseUri;
    }

    public String getReleasePid() {
        return releasePid;
    }

    public void setReleasePid(String releasePid) {
        this.releasePid = releasePid;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public String getTrickPlayLocalUri() {
        return trickPlayLocalUri;
    }

    public void setTrickPlayLocalUri(String trickPlayLocalUri) {
        this.trickPlayLocalUri = trickPlayLocalUri;
    }

    public String getThumbnailLocalUri() {
        return thumbnailLocalUri;
    }

    public void setThumbnailLocalUri(String thumbnailUri) {
        this.thumbnailLocalUri = thumbnailUri;
    }

    public Long getAddedTime() {
        // An unset added time is stored as 0 on first read, so from then on such items compare as
        // time 0.
        if (addedTime == null) {
            addedTime = 0L;
        }
        return addedTime;
    }

    public void setAddedTime(Long addedTime) {
        this.addedTime = addedTime;
    }

    public Long getPlaybackProgress() {
        return playbackProgress;
    }

    public void setPlaybackProgress(Long playbackProgress) {
        this.playbackProgress = playbackProgress;
    }

    public Boolean getSdcard() {
        return isSdcard;
    }

    public void setSdcard(Boolean sdcard) {
        isSdcard = sdcard;
    }

    public Integer getBitrateEstimate() {
        // An unset estimate reads as 2,000,000 but is not stored, so the field stays null until a
        // setter call.
        return bitrateEstimate == null ? 2_000_000 : bitrateEstimate;
    }

    public void setBitrateEstimate(Integer bitrateEstimate) {
        this.bitrateEstimate = bitrateEstimate;
    }

    public Boolean getDrmProtected() {
        return isDrmProtected;
    }

    public void setDrmProtected(Boolean drmProtected) {
        isDrmProtected = drmProtected;
    }

    public Integer getProgress() {
        // The constructor sets progress to 0, so null, and with it this default, appears only
        // after setProgress(null).
        return progress == null ? 0 : progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public Long getCompletedTime() {
        // An unset completion time reads as -1 and is not stored.
        return completedTime == null ? -1 : completedTime;
    }

    public void setCompletedTime(Long completedTime) {
        this.completedTime = completedTime;
    }

    public Long getBytesDownloaded() {
        // This returns -1 only after setBytesDownloaded(null), because the constructor starts the
        // count at 0.
        return bytesDownloaded == null ? -1 : bytesDownloaded;
    }

    public void setBytesDownloaded(Long bytesDownloaded) {
        this.bytesDownloaded = bytesDownloaded;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public STATE getCurrentDownloadState() {
        // An unset state becomes NONE and is stored, so the field is not null after this getter
        // runs.
        if (this.currentDownloadState == null) {
            this.currentDownloadState = STATE.NONE;
        }
        return currentDownloadState;
    }

    public void setCurrentDownloadState(STATE currentDownloadState) {
        this.currentDownloadState = currentDownloadState;
    }

    public STATE getPreviousDownloadState() {
        // Same lazy default as the current state: an unset value is stored as NONE on first read.
        if (previousDownloadState == null) {
            previousDownloadState = STATE.NONE;
        }
        return previousDownloadState;
    }

    public void setPreviousDownloadState(STATE previousDownloadState) {
        this.previousDownloadState = previousDownloadState;
    }

    public ERROR getErrorReason() {
        return errorReason;
    }

    public void setErrorReason(ERROR errorReason) {
        this.errorReason = errorReason;
    }

    public String getThumbnailRemoteUri() {
        return thumbnailRemoteUri;
    }

    public void setThumbnailRemoteUri(String thumbnailRemoteUri) {
        this.thumbnailRemoteUri = thumbnailRemoteUri;
    }

    public byte[] getKeysetId() {
        return keysetId;
    }

    public void setKeysetId(byte[] keysetId) {
        this.keysetId = keysetId;
    }

    public String getTrickPlayRemoteUri() {
        return trickPlayRemoteUri;
    }

    public void setTrickPlayRemoteUri(String trickPlayRemoteUri) {
        this.trickPlayRemoteUri = trickPlayRemoteUri;
    }

    @Override
    public String toString() {
        // Fields are read directly rather than through the getters, so unset states print as null
        // instead of NONE and nothing is written back.
        return "[" +
                "\nasset: " + assetId +
                "\nsd: " + isSdcard +
                "\ncurrState: " + currentDownloadState +
                "\nprevState: " + previousDownloadState +
                "\nerror: " + errorReason +
                "\ntrickL: " + trickPlayLocalUri +
                "\ntrickRe: " + trickPlayRemoteUri +
                "\nplayProgress: " + playbackProgress +
                "]";
    }

    public String getExoDownloadId() {
        return exoDownloadId;
    }

    public void setExoDownloadId(String uniqueId) {
        this.exoDownloadId = uniqueId;
    }

    public void setMaxValidity(Long maxValidityMilli) {
        this.maxValidity = maxValidityMilli;
    }

    public int getRemainingDays() {
        // Treats maxValidity as an absolute time in epoch milliseconds and rounds the days left
        // up. Example: 1.5 days left (129,600,000 ms) gives ceil(1.5) = 2, and one millisecond
        // left gives 1. A time already passed gives a non-positive value, which max turns into 0.
        long remaining = maxValidity - System.currentTimeMillis();
        int remain = (int) Math.ceil((remaining) / (24 * 60 * 60 * 1000f));
        return Math.max(0, remain);
    }

    /**
     * This getter is package-private. The L on the last factor makes the multiplication by 1000
     * happen in long: 30*24*60*60 is 2,592,000 as an int, and times 1000 it becomes 2,592,000,000,
     * above the int maximum.
     */
    Long getMaxValidity() {
        // defaults to 30 days
        return maxValidity == null ? 30 * 24 * 60 * 60 * 1000L : maxValidity;
    }

    /**
     * The exception is kept only on this object, and toString does not include it.
     */
    public void setException(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }

    public boolean isDownloadOnMobileNetwork() {
        return downloadOnMobileNetwork;
    }

    public void setDownloadOnMobileNetwork(boolean downloadOnMobileNetwork) {
        this.downloadOnMobileNetwork = downloadOnMobileNetwork;
    }

    public float getBitrateFraction() {
        return bitrateFraction;
    }

    public void setBitrateFraction(float bitrateFraction) {
        this.bitrateFraction = bitrateFraction;
    }

    public String getMediaRating() {
        return mediaRating;
    }

    public void setMediaRating(String mediaRating) {
        this.mediaRating = mediaRating;
    }

    public boolean getIsKidType() {
        return isKidType;
    }

    public void setIsKidType(boolean isKidMode) {
        isKidType = isKidMode;
    }

    public String getChampionshipLocalUri() {
        return championshipLocalUri;
    }

    public void setChampionshipLocalUri(String championshipLocalUri) {
        this.championshipLocalUri = championshipLocalUri;
    }

    public String getChampionshipRemoteUri() {
        return championshipRemoteUri;
    }

    public void setChampionshipRemoteUri(String championshipRemoteUri) {
        this.championshipRemoteUri = championshipRemoteUri;
    }
}
