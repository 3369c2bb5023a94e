package com.syrabex.create.mvvm.rest;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syrabex.create.mvvm.rest.models.analytics.VideoEvent;

import java.util.Map;

/**
 * Sends the app's screen views and video events to Google Analytics (through Firebase Analytics).
 */
public class GoogleAnalyticsApi {
    private final FirebaseAnalytics analytics;

    public GoogleAnalyticsApi(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * One screen view: its hit type (for example "screenview") and the screen's name.
     */
    public void logScreenView(String type, String screen) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screen);
        params.putString("hit_type", type);
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    /**
     * One video event: every value the event holds, with its action, under the hit type.
     */
    public void logEvent(VideoEvent videoEvent, String eventAction, String type) {
        Bundle params = new Bundle();
        JsonObject values = new Gson().toJsonTree(videoEvent).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : values.entrySet()) {
            if (entry.getValue().isJsonPrimitive()) {
                params.putString(entry.getKey(), entry.getValue().getAsString());
            }
        }
        params.putString("event_action", eventAction);
        analytics.logEvent(type, params);
    }
}
