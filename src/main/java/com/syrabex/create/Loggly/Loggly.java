/*
 * Turns each event into one JSON record and prints it to Logcat at a priority chosen from its
 * level. with() keeps a single instance, and its context is used only by init(). init() fills the
 * static app and device object, which every record then gets a copy of under "app". Every
 * positional overload builds its attributes through base() and then calls log(LogglyAttributes),
 * which builds the record. Calling log before init() gives records an empty "app" object.
 */
package com.syrabex.create.Loggly;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import com.syrabex.create.player.MediaObj;
import com.syrabex.create.rest.models.stream.StreamObj;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's remote event log. Each event is one JSON record: the attributes the caller set, plus
 * the app and device it came from (set once by {@link #init()}). The positional overloads fill a
 * {@link LogglyAttributes} and go through {@link #log(LogglyAttributes)}. Records are written to
 * Logcat under the tag "Loggly"; no log service address or token is configured in this app.
 */
public class Loggly {

    /**
     * A null level is written as "INFO" and printed at Log.INFO.
     */
    public enum LogglyType {
        DEBUG, INFO, WARNING, ERROR
    }

    private static final String TAG = "Loggly";
    /**
     * Built by the first with() call; later calls return it and ignore the context they pass.
     */
    private static Loggly sInstance;
    /**
     * Static and shared by all records; it stays empty until init() has run.
     */
    private static final JSONObject sAppInfo = new JSONObject();

    private final Context context;

    private Loggly(Context context) {
        // Keeps the application context so the singleton does not hold on to an activity; it falls
        // back to the given context when that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Loggly with(Context context) {
        if (sInstance == null) {
            sInstance = new Loggly(context);
        }
        return sInstance;
    }

    /**
     * Records the app version and the device once, for every later event.
     */
    public void init() {
        // A failed package lookup is caught on its own, so the package and device fields below are
        // still recorded.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            sAppInfo.put("appVersion", info.versionName);
        } catch (Exception ignored) {
        }
        try {
            // Calling init again overwrites the same keys, so there is only ever one set of
            // values.
            sAppInfo.put("package", context.getPackageName());
            sAppInfo.put("deviceBrand", Build.MANUFACTURER);
            sAppInfo.put("deviceModel", Build.MODEL);
            sAppInfo.put("osVersion", Build.VERSION.RELEASE);
        } catch (JSONException ignored) {
        }
    }

    public static void log(LogglyAttributes attributes) {
        // Null attributes print nothing.
        if (attributes == null) {
            return;
        }
        JSONObject record = new JSONObject();
        try {
            // Parsed from its string form, so each record holds its own copy and never shares the
            // object with sAppInfo.
            JSONObject app = new JSONObject(sAppInfo.toString());
            record.put("app", app);
            record.put("timestamp", System.currentTimeMillis());
            record.put("level", attributes.getLevel() == null ? LogglyType.INFO.name() : attributes.getLevel().name());
            // JSONObject.put with a null value leaves the key out, so attributes the caller never
            // set are missing from the record, not written as null.
            record.put("event", attributes.getEvent());
            record.put("module", attributes.getModule());
            record.put("action", attributes.getAction());
            record.put("message", attributes.getMessage());
            record.put("url", attributes.getUrl());
            record.put("menuItem", attributes.getMenuItem());
            record.put("searchTerm", attributes.getSearchTerm());
            record.put("responseCode", attributes.getResponseCode());
            record.put("middlewareCid", attributes.getMiddlewareCid());
            record.put("customErrorMessage", attributes.getCustomErrorMessage());
            // An errorType enum wins over the string form; the positional overloads set only the
            // string, through base().
            if (attributes.getErrorType() != null) {
                record.put("errorType", attributes.getErrorType().getValue());
            } else {
                record.put("errorType", attributes.getErrorTypeString());
            }
            // The error code and error message are written only when set, using their enum values.
            if (attributes.getErrorCode() != null) {
                record.put("errorCode", attributes.getErrorCode().getValue());
            }
            if (attributes.getErrorMessage() != null) {
                record.put("errorMessage", attributes.getErrorMessage().getValue());
            }
            record.put("contentId", attributes.getContentId());
            record.put("contentTitle", attributes.getContentTitle());
            record.put("mediaType", attributes.getMediaType());
            record.put("sourceUrl", attributes.getSourceUrl());
            // Only the media's content id goes into the record, as "mediaId".
            MediaObj mediaObj = attributes.getMediaObj();
            if (mediaObj != null) {
                record.put("mediaId", mediaObj.getContentId());
            }
            LogglyAttributes.ErrorRequest request = attributes.getErrorRequest();
            // The "request" object is added only when a request URL is set; an ErrorRequest
            // without one adds nothing.
            if (request != null && request.getRequest_url() != null) {
                JSONObject req = new JSONObject();
                req.put("request_url", request.getRequest_url());
                req.put("response_code", request.getResponse_code());
                req.put("response_message", request.getResponse_message());
                req.put("error_location", request.getError_location());
                req.put("error_cid", request.getError_cid());
                record.put("request", req);
            }
        } catch (JSONException ignored) {
        }
        // Maps the level to a Logcat priority, for example WARNING to Log.WARN; a null level or
        // INFO stays at Log.INFO.
        int priority = Log.INFO;
        if (attributes.getLevel() == LogglyType.ERROR) {
            priority = Log.ERROR;
        } else if (attributes.getLevel() == LogglyType.WARNING) {
            priority = Log.WARN;
        } else if (attributes.getLevel() == LogglyType.DEBUG) {
            priority = Log.DEBUG;
        }
        // The whole record goes out as one Logcat line under the "Loggly" tag.
        Log.println(priority, TAG, record.toString());
    }

    /**
     * An API error with the raw response: its URL, code and message go into the request part.
     */
    public static void log(String event, LogglyType level, okhttp3.Response response, String errorType,
                           String action, String module, String middlewareCid) {
        // The URL and code are written twice: at the top level as url and responseCode, and in the
        // request object.
        LogglyAttributes attributes = base(event, level, errorType, module).setAction(action);
        attributes.setMiddlewareCid(middlewareCid);
        // With a null response only the event, level, action, module, errorType and middlewareCid
        // are set.
        if (response != null) {
            attributes.setUrl(response.request().url().toString());
            attributes.setResponseCode(String.valueOf(response.code()));
            attributes.getErrorRequest()
                    .setRequest_url(response.request().url().toString())
                    .setResponse_code(response.code())
                    .setResponse_message(response.message())
                    .setError_cid(middlewareCid);
        }
        log(attributes);
    }

    public static void log(String event, LogglyType level, MediaObj mediaObj, String errorType, String action,
                           String module) {
        log(base(event, level, errorType, module).setAction(action).setMediaObj(mediaObj));
    }

    public static void log(String event, LogglyType level, MediaObj mediaObj, String errorType, String action,
                           String message, String module) {
        log(base(event, level, errorType, module).setAction(action).setMessage(message).setMediaObj(mediaObj));
    }

    public static void log(String event, LogglyType level, MediaObj mediaObj, String errorType, String action,
                           String message, String module, String customErrorMessage) {
        LogglyAttributes attributes = base(event, level, errorType, module).setAction(action).setMessage(message)
                .setMediaObj(mediaObj);
        attributes.setCustomErrorMessage(customErrorMessage);
        log(attributes);
    }

    public static void log(String event, LogglyType level, MediaObj mediaObj, String errorType, String action,
                           String message, String module, String customErrorMessage, StreamObj streamObj) {
        LogglyAttributes attributes = base(event, level, errorType, module).setAction(action).setMessage(message)
                .setMediaObj(mediaObj);
        attributes.setCustomErrorMessage(customErrorMessage);
        attributes.setStreamObj(streamObj);
        log(attributes);
    }

    /**
     * The smallest form: event, level, errorType string and module only.
     */
    public static void log(String event, LogglyType level, String errorType, String module) {
        log(base(event, level, errorType, module));
    }

    /**
     * Has no errorType; the two strings after the level are the action and the message.
     */
    public static void log(String event, LogglyType level, String action, String message, String module) {
        log(base(event, level, null, module).setAction(action).setMessage(message));
    }

    /**
     * Told apart from the five-argument overload above only by where the level stands: here
     * middlewareCid comes first and the level third.
     */
    public static void log(String middlewareCid, String event, LogglyType level, String errorType, String module) {
        LogglyAttributes attributes = base(event, level, errorType, module);
        attributes.setMiddlewareCid(middlewareCid);
        log(attributes);
    }

    /**
     * The url comes before the message here, and the errorType comes after them.
     */
    public static void log(String event, LogglyType level, String action, String url, String message,
                           String errorType, String module) {
        log(base(event, level, errorType, module).setAction(action).setUrl(url).setMessage(message));
    }

    /**
     * The fields every overload sets; errorType is kept as the string form, which the record uses
     * when no enum is set.
     */
    private static LogglyAttributes base(String event, LogglyType level, String errorType, String module) {
        LogglyAttributes attributes = new LogglyAttributes().setEvent(event).setLevel(level).setModule(module);
        attributes.setErrorTypeString(errorType);
        return attributes;
    }
}
