/*
 * Collects the attributes of one log event in a single mutable object that callers fill in and the
 * logging code reads back. Most string setters return this so values can be chained in one
 * expression, while the error, status and object setters return void. Many string getters return
 * "" instead of null, so readers of those fields need no null checks. setPlayerStatus derives a
 * status label from raw player state rather than storing a given value. The nested ErrorRequest
 * groups request and response error details and is created eagerly with the holder.
 */
package com.syrabex.create.Loggly;

import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.views.models.products.PurchaseLoggly;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.player.models.PlayerLogglyStats;
import com.syrabex.create.player.MediaObj;
import com.syrabex.create.rest.models.stream.StreamObj;

public class LogglyAttributes {

    /**
     * Severity of the event; unlike most string fields, its getter passes null through unchanged.
     */
    private Loggly.LogglyType level;
    private String module;
    private String message;
    private String url;
    private String progress;
    private String event;
    private String action;
    private String playerStatus;
    private String sourceUrl;
    private MediaItem mediaItem;
    private String mediaType;
    private String mediaAccess;
    private String contentId;
    private String contentTitle;
    private String streamId;
    private String menuItem;
    private String responseCode;
    private String playbackMode;
    private String isMigrated;
    private String searchTerm;
    private MediaObj mediaObj;
    private StreamObj streamObj;
    /**
     * Created with the object, so getErrorRequest returns a usable instance unless setErrorRequest
     * has replaced it; callers can fill it in place without creating one first.
     */
    private ErrorRequest errorRequest = new ErrorRequest();
    private String middlewareCid;
    private ErrorCodes errorCode;
    private ErrorCodes errorType;
    private ErrorCodes errorMessage;
    private String errorTypeString;
    private String customErrorMessage;
    /**
     * Boxed Long, so null means no time was recorded rather than zero.
     */
    private Long ebvsTime;
    private PurchaseLoggly purchaseLoggly;
    private PlayerLogglyStats playerLogglyStats;

    /**
     * Returns the raw value, null included; compare getMediaAccess below, which maps null to "".
     */
    public String getMediaType() {
        return mediaType;
    }

    /**
     * Returns this so calls chain, for example new
     * LogglyAttributes().setMediaType(a).setContentId(b).
     */
    public LogglyAttributes setMediaType(String mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public String getMediaAccess() {
        // A null field reads as ""; the same mapping is used by the sourceUrl, contentTitle,
        // streamId, contentId, menuItem, message, url, event, action, progress, playbackMode and
        // searchTerm getters.
        return (mediaAccess == null) ? "" : mediaAccess;
    }

    public LogglyAttributes setMediaAccess(String mediaAccess) {
        this.mediaAccess = mediaAccess;
        return this;
    }

    public String getSourceUrl() {
        return (sourceUrl == null) ? "" : sourceUrl;
    }

    public LogglyAttributes setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
        return this;
    }

    public String getContentTitle() {
        return (contentTitle == null) ? "" : contentTitle;
    }

    public LogglyAttributes setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
        return this;
    }

    public String getStreamId() {
        return (streamId == null) ? "" : streamId;
    }

    public LogglyAttributes setStreamId(String streamId) {
        this.streamId = streamId;
        return this;
    }

    public String getContentId() {
        return (contentId == null) ? "" : contentId;
    }

    public LogglyAttributes setContentId(String contentId) {
        this.contentId = contentId;
        return this;
    }

    public String getMenuItem() {
        return (menuItem == null) ? "" : menuItem;
    }

    public LogglyAttributes setMenuItem(String menuItem) {
        this.menuItem = menuItem;
        return this;
    }

    /**
     * Returns null when unset, unlike the neighbouring string getters.
     */
    public String getResponseCode() {
        return responseCode;
    }

    public LogglyAttributes setResponseCode(String responseCode) {
        this.responseCode = responseCode;
        return this;
    }

    public String getMessage() {
        return (message == null) ? "" : message;
    }

    public LogglyAttributes setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getUrl() {
        return (url == null) ? "" : url;
    }

    public LogglyAttributes setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * May return null; not mapped to "".
     */
    public String getModule() {
        return module;
    }

    public LogglyAttributes setModule(String module) {
        this.module = module;
        return this;
    }

    public Loggly.LogglyType getLevel() {
        return level;
    }

    public LogglyAttributes setLevel(Loggly.LogglyType type) {
        this.level = type;
        return this;
    }

    public String getEvent() {
        return (event == null) ? "" : event;
    }

    public LogglyAttributes setEvent(String event) {
        this.event = event;
        return this;
    }

    public String getAction() {
        return (action == null) ? "" : action;
    }

    public LogglyAttributes setAction(String action) {
        this.action = action;
        return this;
    }

    public String getProgress() {
        return (progress == null) ? "" : progress;
    }

    public LogglyAttributes setProgress(String progress) {
        this.progress = progress;
        return this;
    }

    public String getPlaybackMode() {
        return (playbackMode == null) ? "" : playbackMode;
    }

    public LogglyAttributes setPlaybackMode(String playbackMode) {
        this.playbackMode = playbackMode;
        return this;
    }

    public String getSearchTerm() {
        return (searchTerm == null) ? "" : searchTerm;
    }

    public LogglyAttributes setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
        return this;
    }


    public MediaItem getMediaItem() {
        return mediaItem;
    }

    public LogglyAttributes setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
        return this;
    }


    public MediaObj getMediaObj() {
        return mediaObj;
    }

    public LogglyAttributes setMediaObj(MediaObj mediaObj) {
        this.mediaObj = mediaObj;
        return this;
    }

    /**
     * Error fields are typed as ErrorCodes rather than strings; errorTypeString and
     * customErrorMessage carry free-text alternatives.
     */
    public ErrorCodes getErrorCode() {
        return errorCode;
    }

    /**
     * Void return, so this and the later setters cannot be chained with the fluent ones above.
     */
    public void setErrorCode(ErrorCodes errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCodes getErrorType() {
        return errorType;
    }

    public void setErrorType(ErrorCodes errorType) {
        this.errorType = errorType;
    }

    public ErrorCodes getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(ErrorCodes errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorTypeString() {
        return errorTypeString;
    }

    public void setErrorTypeString(String errorTypeString) {
        this.errorTypeString = errorTypeString;
    }

    public String getCustomErrorMessage() {
        return customErrorMessage;
    }

    public void setCustomErrorMessage(String customErrorMessage) {
        this.customErrorMessage = customErrorMessage;
    }

    public ErrorRequest getErrorRequest() {
        return errorRequest;
    }

    /**
     * Passing null here makes getErrorRequest return null from then on.
     */
    public void setErrorRequest(ErrorRequest errorRequest) {
        this.errorRequest = errorRequest;
    }

    /**
     * Holds only a label written by setPlayerStatus; null until that method has run.
     */
    public String getPlayerStatus() {
        return playerStatus;
    }

    // Player states: 3 = ready, 2 = buffering, 1 = idle, 10 = error
    public void setPlayerStatus(boolean playWhenReady, Integer playbackState, Boolean currentMediaItem) {
        // Example: playbackState 3 with playWhenReady false and currentMediaItem true gives
        // "PAUSED"; a null playbackState or false currentMediaItem gives "LOADING". Note that
        // state 1 also maps to "LOADING".
        if (playbackState != null && currentMediaItem) {
            if (playbackState == 3) {
                playerStatus = playWhenReady ? "PLAYING" : "PAUSED";
            } else if (playbackState == 2) {
                playerStatus = "BUFFERING";
            } else if (playbackState == 1) {
                playerStatus = "LOADING";
            } else if (playbackState == 10) {
                playerStatus = "ERROR";
            }
        } else {
            playerStatus = "LOADING";
        }
    }

    public Long getEbvsTime() {
        return ebvsTime;
    }

    public void setEbvsTime(Long ebvsTime) {
        this.ebvsTime = ebvsTime;
    }

    public String getIsMigrated() {
        return isMigrated;
    }

    /**
     * The value is stored as a string, not a boolean.
     */
    public void setIsMigrated(String migrated) {
        isMigrated = migrated;
    }

    public StreamObj getStreamObj() {
        return streamObj;
    }

    public void setStreamObj(StreamObj streamObj) {
        this.streamObj = streamObj;
    }

    public PurchaseLoggly getPurchaseLoggly() {
        return purchaseLoggly;
    }

    public void setPurchaseLoggly(PurchaseLoggly purchaseLoggly) {
        this.purchaseLoggly = purchaseLoggly;
    }

    public PlayerLogglyStats getPlayerLogglyStats() {
        return playerLogglyStats;
    }

    public void setPlayerLogglyStats(PlayerLogglyStats playerLogglyStats) {
        this.playerLogglyStats = playerLogglyStats;
    }

    public String getMiddlewareCid() {
        return middlewareCid;
    }

    public void setMiddlewareCid(String middlewareCid) {
        this.middlewareCid = middlewareCid;
    }

    /**
     * Error details for one failed request or player error; fields keep the snake_case names used
     * by their accessors, and every setter returns this so a caller can build it in one chain.
     */
    public static class ErrorRequest {
        private String request_url;
        /**
         * Boxed Integer, so an absent HTTP code stays null rather than 0.
         */
        private Integer response_code;
        private String response_message;
        private String error_location;
        private String error_cid;
        /**
         * Separate from response_code so a playback error can be logged without an HTTP response.
         */
        private Integer player_error_code;


        public String getRequest_url() {
            return request_url;
        }

        public ErrorRequest setRequest_url(String request_url) {
            this.request_url = request_url;
            return this;
        }

        public Integer getResponse_code() {
            return response_code;
        }

        public ErrorRequest setResponse_code(Integer response_code) {
            this.response_code = response_code;
            return this;
        }

        public String getResponse_message() {
            return response_message;
        }

        public ErrorRequest setResponse_message(String response_message) {
            this.response_message = response_message;
            return this;
        }

        public String getError_location() {
            return error_location;
        }

        public ErrorRequest setError_location(String error_location) {
            this.error_location = error_location;
            return this;
        }

        public String getError_cid() {
            return error_cid;
        }

        public ErrorRequest setError_cid(String error_cid) {
            this.error_cid = error_cid;
            return this;
        }

        public Integer getPlayer_error_code() {
            return player_error_code;
        }

        public ErrorRequest setPlayer_error_code(Integer player_error_code) {
            this.player_error_code = player_error_code;
            return this;
        }
    }
}
