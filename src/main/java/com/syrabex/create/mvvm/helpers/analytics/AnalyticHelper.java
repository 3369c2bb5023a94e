/*
 * Builds analytics attribute lists from event data and passes them to AnalyticLogger. The public
 * logEvent finds a configuration item for the event id and action, once for each of two services.
 * For each match, getAttributes copies from the given Attributes only the keys that item lists,
 * and getCommonAttributes then appends device, app, user and time keys taken from app-wide state.
 * logMediaAttribute and logDownloadAttribute fill an Attributes object from a media or download
 * item, look up error text through the static getPlayerErrorMessage methods, and then call
 * logEvent.
 */
package com.syrabex.create.mvvm.helpers.analytics;

import android.content.res.Resources;
import android.os.Build;

import com.syrabex.create.CreateApp;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.models.FeatureSupport;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorConfiguration;
import com.syrabex.create.mvvm.rest.models.contentful.Item;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.util.UrlUtil;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.player.MediaObj;
import com.syrabex.downloadmanager.database.DownloadItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class AnalyticHelper {

    /**
     * Created once in the constructor, and every send goes through it; sending is skipped if it is
     * null.
     */
    private AnalyticLogger analyticLogger;

    /**
     * Static, so all instances share it; each getPlayerErrorMessage call overwrites it with the
     * feature support that ContentfulUtil holds at that moment.
     */
    private static FeatureSupport mFeatureSupport;

    public AnalyticHelper() {
        analyticLogger = new AnalyticLogger();
    }

    /**
     * eventId must not be null, because isEmpty is called on it and only attributes is
     * null-checked; a null attributes object or an empty id returns without logging anything.
     */
    public void logEvent(Attributes attributes, String eventId) {
        if (attributes == null || eventId.isEmpty()) {
            return;
        }
        // The same id and action are looked up for "Firebase" and again for "Engage", and each
        // match is logged separately, so the common values such as timestamp and session_id are
        // computed anew for each service.
        Item firebaseAnalyticItem = CreateApp.getsInstance().getContentfulData().getAllAnalyticEvents("Firebase",
                eventId, attributes.getAction());
        Item engageAnalyticItem = CreateApp.getsInstance().getContentfulData().getAllAnalyticEvents("Engage",
                eventId, attributes.getAction());
        if (firebaseAnalyticItem == null && engageAnalyticItem == null) {
            return;
        }
        if (firebaseAnalyticItem != null) {
            logEvent(attributes, firebaseAnalyticItem, eventId, "Firebase");
        }
        if (engageAnalyticItem != null) {
            logEvent(attributes, engageAnalyticItem, eventId, "Engage");
        }

    }

    /**
     * The item's listed attribute names decide which values go out; the logger receives the raw
     * eventId in the event, but it sends under the item's own name label.
     */
    private void logEvent(Attributes attributes, Item analyticItem, String eventId, String event) {
        if (analyticItem != null) {
            List<com.syrabex.create.mvvm.helpers.analytics.Attributes> finalAttributes = getAttributes(attributes, analyticItem.getFields().getEventAttributes());
            AnalyticEvent analyticEvent = new AnalyticEvent();
            analyticEvent.setEventName(eventId);
            analyticEvent.setAttributes(finalAttributes);
            if (analyticLogger != null) {
                analyticLogger.logEvent(analyticItem, analyticEvent, event);
            }
        }
    }

    /**
     * A key is added only when eventAttributes lists it and the matching value is non-null; an
     * empty string still passes this check. The result follows the order of the checks below, not
     * the configured order. Example: with eventAttributes {"content_id","platform"} and contentId
     * "42", this method adds content_id=42, and getCommonAttributes then appends platform=Android.
     */
    private List<Attributes> getAttributes(Attributes attributes, String[] eventAttributes) {
        List<String> listAnalyticAttributes = Arrays.asList(eventAttributes);
        List<Attributes> addedAttributes = new ArrayList<>();
        if (listAnalyticAttributes.contains("content_id") && attributes.getContentId() != null) {
            addedAttributes.add(new Attributes("content_id", attributes.getContentId()));
        }
        if (listAnalyticAttributes.contains("item_id") && attributes.getItemId() != null) {
            addedAttributes.add(new Attributes("item_id", attributes.getItemId()));
        }
        if (listAnalyticAttributes.contains("content_stream_id") && attributes.getContentStreamId() != null) {
            addedAttributes.add(new Attributes("content_stream_id", attributes.getContentStreamId()));
        }
        if (listAnalyticAttributes.contains("content_type") && attributes.getContentType() != null) {
            addedAttributes.add(new Attributes("content_type", attributes.getContentType()));
        }
        if (listAnalyticAttributes.contains("content_offer_id") && attributes.getContentOfferId() != null) {
            addedAttributes.add(new Attributes("content_offer_id", attributes.getContentOfferId()));
        }
        if (listAnalyticAttributes.contains("content_title") && attributes.getContentTitle() != null) {
            addedAttributes.add(new Attributes("content_title", attributes.getContentTitle()));
        }
        if (listAnalyticAttributes.contains("content_duration") && attributes.getContentDuration() != null) {
            addedAttributes.add(new Attributes("content_duration", attributes.getContentDuration()));
        }
        if (listAnalyticAttributes.contains("playback_mode") && attributes.getPlaybackMode() != null) {
            addedAttributes.add(new Attributes("playback_mode", attributes.getPlaybackMode()));
        }
        if (listAnalyticAttributes.contains("progress") && attributes.getProgress() != null) {
            addedAttributes.add(new Attributes("progress", attributes.getProgress()));
        }
        if (listAnalyticAttributes.contains("share_link") && attributes.getShareLink() != null) {
            addedAttributes.add(new Attributes("share_link", attributes.getShareLink()));
        }
        if (listAnalyticAttributes.contains("share_target") && attributes.getShareTarget() != null) {
            addedAttributes.add(new Attributes("share_target", attributes.getShareTarget()));
        }
        if (listAnalyticAttributes.contains("search_term") && attributes.getSearchTerm() != null) {
            addedAttributes.add(new Attributes("search_term", attributes.getSearchTerm()));
        }
        if (listAnalyticAttributes.contains("event_action") && attributes.getAction() != null) {
            addedAttributes.add(new Attributes("event_action", attributes.getAction()));
        }
        if (listAnalyticAttributes.contains("start_time") && attributes.getStartTime() != null) {
            addedAttributes.add(new Attributes("start_time", attributes.getStartTime()));
        }
        // "search_term" is checked a second time, here for the search item, so when both the term
        // and the item are set the list holds two search_term pairs.
        if (listAnalyticAttributes.contains("search_term") && attributes.getSearchItem() != null) {
            addedAttributes.add(new Attributes("search_term", attributes.getSearchItem()));
        }

        // Both error keys take their value from getPlayerErrorMessage, using the stored error code
        // as the key to match against each configuration's type; error_message only needs
        // errorMessage to be non-null to be added. A code with no match gives "".
        if (listAnalyticAttributes.contains("error_code") && attributes.getErrorCode() != null) {
            addedAttributes.add(new Attributes("error_code", getPlayerErrorMessage(attributes.getErrorCode(), "error_code")));
        }
        if (listAnalyticAttributes.contains("error_message") && attributes.getErrorMessage() != null) {
            addedAttributes.add(new Attributes("error_message", getPlayerErrorMessage(attributes.getErrorCode(), "error_message")));
        }
        if (listAnalyticAttributes.contains("language_code") && attributes.getLanguageCode() != null) {
            addedAttributes.add(new Attributes("language_code", attributes.getLanguageCode()));
        }
        if (listAnalyticAttributes.contains("recommendation_id") && attributes.getRecommId() != null) {
            addedAttributes.add(new Attributes("recommendation_id", attributes.getRecommId()));
        }
        if (listAnalyticAttributes.contains("asset_id") && attributes.getAssetId() != null) {
            addedAttributes.add(new Attributes("asset_id", attributes.getAssetId()));
        }
        // Portion is a Float, so it is turned into text here; for example 0.25f becomes "0.25".
        if (listAnalyticAttributes.contains("portion") && attributes.getPortion() != null) {
            addedAttributes.add(new Attributes("portion", attributes.getPortion().toString()));
        }
        if (listAnalyticAttributes.contains("profile_id") && attributes.getProfileId() != null) {
            addedAttributes.add(new Attributes("profile_id", attributes.getProfileId()));
        }
        if (listAnalyticAttributes.contains("profile_type") && attributes.getProfileType() != null) {
            addedAttributes.add(new Attributes("profile_type", attributes.getProfileType()));
        }
        if (listAnalyticAttributes.contains("current_profile_id") && attributes.getCurrentProfileId() != null) {
            addedAttributes.add(new Attributes("current_profile_id", attributes.getCurrentProfileId()));
        }
        // These four keys all take currentProfileId as their value and are added only when it is
        // non-null.
        if (listAnalyticAttributes.contains("date_select") && attributes.getCurrentProfileId() != null) {
            addedAttributes.add(new Attributes("date_select", attributes.getCurrentProfileId()));
        }
        if (listAnalyticAttributes.contains("program_select") && attributes.getCurrentProfileId() != null) {
            addedAttributes.add(new Attributes("program_select", attributes.getCurrentProfileId()));
        }
        if (listAnalyticAttributes.contains("epg_play_click") && attributes.getCurrentProfileId() != null) {
            addedAttributes.add(new Attributes("epg_play_click", attributes.getCurrentProfileId()));
        }
        if (listAnalyticAttributes.contains("epg_live_timing_click") && attributes.getCurrentProfileId() != null) {
            addedAttributes.add(new Attributes("epg_live_timing_click", attributes.getCurrentProfileId()));
        }
        // The same list is extended in place, so event-specific keys come first and the common
        // keys follow.
        return getCommonAttributes(addedAttributes, listAnalyticAttributes, attributes);
    }

    /**
     * Values here come from the app, the device, preferences and the clock rather than from
     * attributes; several keys are added even when their value is empty, using "" when user or
     * subscription data is missing.
     */
    private List<Attributes> getCommonAttributes(List<Attributes> addedAttributes, List<String> listAnalyticAttributes, Attributes attributes) {

        if (listAnalyticAttributes.contains("device_model") && CreateApp.getsInstance().getDeviceModel() != null) {
            addedAttributes.add(new Attributes("device_model", CreateApp.getsInstance().getDeviceModel()));
        }
        if (listAnalyticAttributes.contains("os_version")) {
            addedAttributes.add(new Attributes("os_version", String.valueOf(Build.VERSION.SDK_INT)));
        }
        if (listAnalyticAttributes.contains("device_category")) {
            addedAttributes.add(new Attributes("device_category", "mobile"));
        }
        if (listAnalyticAttributes.contains("app_store")) {
            addedAttributes.add(new Attributes("app_store", "Google Playstore"));
        }
        if (listAnalyticAttributes.contains("device_brand")) {
            addedAttributes.add(new Attributes("device_brand", CreateApp.getsInstance().getDeviceBrand()));
        }
        if (listAnalyticAttributes.contains("app_version")) {
            addedAttributes.add(new Attributes("app_version", CreateApp.getAppVersionName()));
        }
        if (listAnalyticAttributes.contains("platform")) {
            addedAttributes.add(new Attributes("platform", "Android"));
        }
        // UrlUtil.generateRandomUuid is called again for every event that is built, so no value is
        // kept between events.
        if (listAnalyticAttributes.contains("session_id")) {
            addedAttributes.add(new Attributes("session_id", UrlUtil.generateRandomUuid()));
        }
        // The profile id saved in preferences is used when it is non-null and non-empty; otherwise
        // the user id from MediaContentUtil is used, or "" when that is null.
        if (listAnalyticAttributes.contains("user_id")) {
            if (new PreferencesHelper().loadProfileId() != null && !new PreferencesHelper().loadProfileId().equalsIgnoreCase("")) {
                addedAttributes.add(new Attributes("user_id", new PreferencesHelper().loadProfileId()));
            } else {
                addedAttributes.add(new Attributes("user_id", MediaContentUtil.Companion.getUserId() != null ? MediaContentUtil.Companion.getUserId() : ""));
            }
        }
        if (listAnalyticAttributes.contains("user_type")) {
            addedAttributes.add(new Attributes("user_type", MediaContentUtil.Companion.getSubscription() != null
                    && MediaContentUtil.Companion.getSubscription().getCustomerType() != null ? MediaContentUtil.Companion.getSubscription().getCustomerType() : ""));
        }
        if (listAnalyticAttributes.contains("user_email_hash")) {
            addedAttributes.add(new Attributes("user_email_hash", MediaContentUtil.Companion.getSubscription() != null
                    && MediaContentUtil.Companion.getSubscription().getEmailHash() != null ? MediaContentUtil.Companion.getSubscription().getEmailHash() : ""));
        }
        if (listAnalyticAttributes.contains("user_source")) {
            addedAttributes.add(new Attributes("user_source", MediaContentUtil.Companion.getSubscription() != null
                    && MediaContentUtil.Companion.getSubscription().getSource() != null ? MediaContentUtil.Companion.getSubscription().getSource() : ""));
        }
        if (listAnalyticAttributes.contains("language") && Resources.getSystem() != null && Resources.getSystem().getConfiguration() != null) {
            addedAttributes.add(new Attributes("language", Resources.getSystem().getConfiguration().locale.getLanguage()));
        }
        if (listAnalyticAttributes.contains("timestamp")) {
            addedAttributes.add(new Attributes("timestamp", String.valueOf(System.currentTimeMillis())));
        }
        // This is the zone's offset from UTC at the current instant, in milliseconds, so daylight
        // saving is included; for a zone two hours ahead it gives 2 × 3,600,000 = "7200000".
        if (listAnalyticAttributes.contains("utc_offset")) {
            TimeZone tz = TimeZone.getDefault();
            long milliDiff = tz.getOffset(GregorianCalendar.getInstance(tz).getTimeInMillis());
            addedAttributes.add(new Attributes("utc_offset", Integer.toString((int) milliDiff)));
        }
        return addedAttributes;
    }

    /**
     * The media id fills both content_id and item_id. errorId is turned into a description and a
     * code; when nothing matches, both are "" rather than null, so they still pass the null checks
     * in getAttributes.
     */
    public void logMediaAttribute(MediaItem mediaItem, String action, String eventName, String errorId) {
        String[] error = AnalyticHelper.getPlayerErrorMessage(errorId);
        Attributes attributes = new Attributes()
                .setContentId(mediaItem.getId())
                .setItemId(mediaItem.getId())
                .setContentTitle(mediaItem.getTitle())
                .setContentType(mediaItem.getStringType())
                .setContentDuration(Long.toString(mediaItem.getDuration()))
                .setErrorMessage(error[0])
                .setErrorCode(error[1])
                .setAction(action);
        logEvent(attributes, eventName);
    }

    /**
     * errorMessage is used as the key to look up the error description, while erroCode is stored
     * exactly as given. Title, type, duration and media id come from a MediaObj built from the
     * download item. The download's progress must be non-null, because toString is called on it.
     */
    public void logDownloadAttribute(DownloadItem downloadItem, String action, String eventName, String errorMessage,String erroCode) {
        MediaObj mediaObj = new MediaObj(downloadItem);
        String[] error = AnalyticHelper.getPlayerErrorMessage(errorMessage);
        Attributes attributes = new Attributes()
        .setContentId(downloadItem.getAssetId())
        .setProgress(downloadItem.getProgress().toString())
        .setContentDuration(Long.toString(mediaObj.getDuration()))
        .setContentStreamId(downloadItem.getStreamUri())
        .setContentTitle(mediaObj.getTitle())
        .setAssetId(mediaObj.getMediaId())
        .setContentType(mediaObj.getStringType())
        .setItemId(downloadItem.getAssetId())
        .setErrorMessage(error[0])
        .setErrorCode(erroCode)
        .setAction(action);
        logEvent(attributes, eventName);
    }
    /**
     * Returns {description, code} from the first configuration whose type equals errorCode,
     * ignoring case. When there is no match, no configuration or a null errorCode, both elements
     * stay "".
     */
    public static String[] getPlayerErrorMessage(String errorCode) {
        String errorCodeString = "";
        String errorMessage = "";
        String[] error = {errorCodeString, errorMessage};
        mFeatureSupport = ContentfulUtil.Companion.getFeatureSupport();
        if (mFeatureSupport != null && mFeatureSupport.getErrorConfiguration() != null) {
            for (ErrorConfiguration errorConfiguration : mFeatureSupport.getErrorConfiguration()) {
                if (errorCode != null && errorCode.equalsIgnoreCase(errorConfiguration.getType())) {
                    error[0] = errorConfiguration.getDescription();
                    error[1] = errorConfiguration.getCode();
                    return error;
                }
            }
        }
        return error;
    }
    /**
     * Uses the same first-match search, but returns only the field named by value: the description
     * for "error_message" and the code for "error_code". Any other value, or no match, gives "".
     */
    public static String getPlayerErrorMessage(String errorCode, String value) {
        mFeatureSupport = ContentfulUtil.Companion.getFeatureSupport();
        if (mFeatureSupport != null && mFeatureSupport.getErrorConfiguration() != null) {
            for (ErrorConfiguration errorConfiguration : mFeatureSupport.getErrorConfiguration()) {
                if (errorCode != null && errorCode.equalsIgnoreCase(errorConfiguration.getType())) {
                    if ("error_message".equalsIgnoreCase(value)) {
                        return errorConfiguration.getDescription();
                    } else if ("error_code".equalsIgnoreCase(value)) {
                        return errorConfiguration.getCode();
                    }
                }
            }
        }
        return "";
    }
}
