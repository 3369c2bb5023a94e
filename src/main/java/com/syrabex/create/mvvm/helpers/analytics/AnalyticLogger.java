/*
 * Turns one event's attribute list into an Android Bundle and sends it through FirebaseAnalytics
 * when the service is "Firebase", under the configuration item's event-name label. Pairs whose
 * value is null or empty are left out. Firebase gets every value as a string, while other services
 * get selected keys converted to long or float.
 */
package com.syrabex.create.mvvm.helpers.analytics;

import android.os.Bundle;

import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.rest.models.contentful.Item;
import com.syrabex.create.utils.L;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticLogger {
    /**
     * Obtained once for each logger, using the application instance as the context.
     */
    private FirebaseAnalytics analytics;

    AnalyticLogger() {
        analytics = FirebaseAnalytics.getInstance(CreateApp.getsInstance());
    }

    void logEvent(Item analyticItem, AnalyticEvent analyticEvent, String analyticService) {
        // An event whose attribute list is empty passes this check but is never sent, because the
        // sending code sits inside the non-empty block.
        if (analyticEvent == null || analyticEvent.getEventName() == null || analyticEvent.getAttributes() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        if (analyticEvent.getAttributes() != null && !analyticEvent.getAttributes().isEmpty()) {
            for (int i = 0; i < analyticEvent.getAttributes().size(); i++) {
                if (analyticEvent.getAttributes().get(i).getAttributeValue() != null &&
                        !analyticEvent.getAttributes().get(i).getAttributeValue().isEmpty()) {
                    // The name is compared ignoring case here but exactly in the switch below, so
                    // "firebase" builds a string bundle but matches no case and is not sent.
                    if ("Firebase".equalsIgnoreCase(analyticService)) {
                        bundle.putString(analyticEvent.getAttributes().get(i).getAttributeName(),
                                analyticEvent.getAttributes().get(i).getAttributeValue());
                    } else {
                        /**
                         * Other services get numeric attributes as numbers, falling back to strings.
                         */
                        switch (analyticEvent.getAttributes().get(i).getAttributeName()) {
                            // These values are parsed as long, so "1500" becomes 1500; text such
                            // as "1.5" fails to parse and is stored as a string instead.
                            case "content_duration":
                            case "progress":
                            case "start_time":
                            case "utc_offset":
                            case "timestamp":
                                try {
                                    bundle.putLong(analyticEvent.getAttributes().get(i).getAttributeName(), Long.parseLong(analyticEvent.getAttributes().get(i).getAttributeValue()));
                                } catch (Exception ex) {
                                    bundle.putString(analyticEvent.getAttributes().get(i).getAttributeName(),
                                            analyticEvent.getAttributes().get(i).getAttributeValue());
                                }
                            break;
                            // Here "0.25" is stored as the float 0.25, and text that cannot be
                            // parsed falls back to a string.
                            case "portion":
                                try {
                                    bundle.putFloat(analyticEvent.getAttributes().get(i).getAttributeName(), Float.parseFloat(analyticEvent.getAttributes().get(i).getAttributeValue()));
                                } catch (Exception ex) {
                                    bundle.putString(analyticEvent.getAttributes().get(i).getAttributeName(),
                                            analyticEvent.getAttributes().get(i).getAttributeValue());
                                }
                                break;
                            default:
                                bundle.putString(analyticEvent.getAttributes().get(i).getAttributeName(),
                                        analyticEvent.getAttributes().get(i).getAttributeValue());
                                break;
                        }
                    }
                }
            }

            if (analyticService != null) {
                switch (analyticService) {
                    case "Firebase":
                        analytics.logEvent(analyticItem.getFields().getEventNameLabel(), bundle);
                        break;

                    // For Engage the built bundle is not passed anywhere; the only call made is
                    // L.e with a fixed text.
                    case "Engage":
                        L.e("Engage event before");
                        break;
                }
            }

        }
    }
}
