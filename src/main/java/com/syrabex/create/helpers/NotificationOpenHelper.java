/*
 * Turns the data of an opened push notification into an in-app action: opening media, a programme,
 * an external web page or an app section. It can also store a promo code. getNotificationExtras
 * copies the notification intent's extras into a map and saves a promo action on the way.
 * openPushNotification later reads such a map from the "EXTRA_DATA" extra and, after a fixed
 * delay, dispatches on its "type" value to one of the private openers. The opener is given the
 * "action" value to parse.
 */
package com.syrabex.create.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.syrabex.create.CreateApp;
import com.syrabex.create.models.MenuItem;
import com.syrabex.create.rest.RestFunctions;
import com.syrabex.create.rest.models.Hotspot;
import com.syrabex.create.utils.L;
import com.syrabex.create.views.base.BaseActivity;

import java.io.Serializable;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationOpenHelper {


    public static final String EXTRA_ENGAGE_NOTIFICATION_DATA = "EXTRA_ENGAGE_NOTIFICATION_DATA";
    private static final String DATA_SEPARATOR = "~";
    /**
     * Milliseconds to wait on the calling thread's looper before acting on a notification.
     */
    private static final long NOTIFICATION_OPEN_DELAY = 2700;

    /**
     * Returns false on every path, including the one where an open is scheduled. TEXT and HOMEPAGE
     * types end here without scheduling anything.
     */
    public static boolean openPushNotification(BaseActivity context, Intent intent) {
        L.e("openPushNotification1");
        if (context == null || intent == null) {
            return false;
        }
        L.e("openPushNotification2");
        Serializable dataSerializable = intent.getSerializableExtra("EXTRA_DATA");
        if (dataSerializable == null || !(dataSerializable instanceof HashMap<?, ?>)) {
            return false;
        }
        L.e("openPushNotification3");
        HashMap<String, Object> data = (HashMap<String, Object>) dataSerializable;
        String rawType = String.valueOf(data.get("type"));
        String action = String.valueOf(data.get("action"));
        String.valueOf(data.get("kidsmode"));
        if (rawType == null) {
            return false;
        }
        if (action != null) {
            action = action.trim();
        }
        final String finalAction = action;
        final String type = rawType.trim();
        if (type.equalsIgnoreCase("TEXT")) {
            return false;
        } else if (type.equalsIgnoreCase("HOMEPAGE")) {
            return false;
        }

        // new Handler() binds to the current thread's looper, so this must be called on a thread
        // that has one, typically the main thread.
        new Handler().postDelayed(() -> {
            context.dismissProgressGuarded("notification");
                // MEDIA returns early; the other types fall through to separate checks, and
                // SECTION is tested independently of PROGRAMME and EXTERNAL.
                if (type.equalsIgnoreCase("MEDIA")) {
                    openMedia(context, finalAction);
                    return;
                }
                if (type.equalsIgnoreCase("PROGRAMME")) {
                    openProgramme(context, finalAction);
                } else if (type.equalsIgnoreCase("EXTERNAL")) {
                    NotificationOpenHelper.openWebPage(context, finalAction);
                }

                if (type.equalsIgnoreCase("SECTION")) {
                    NotificationOpenHelper.openSection(context, finalAction);
                }
        }, NOTIFICATION_OPEN_DELAY);

        return false;
    }

    private static void checkAndOpenPromoActivity(BaseActivity context) {
        context.showProgressGuarded("promoCheck");
    }

    /**
     * The action must parse as an integer hotspot id, for example "42". Otherwise nothing opens
     * and no progress is shown. The progress tag is dismissed on both response and failure,
     * including an empty body.
     */
    private static void openProgramme(BaseActivity context, String action) {
        if (action == null) {
            return;
        }
        int hotspotId;
        try {
            hotspotId = Integer.parseInt(action);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        context.showProgressGuarded("programme");
        RestFunctions restFunctions = new RestFunctions();
        restFunctions.getHotspot(String.valueOf(hotspotId), new Callback<Hotspot>() {
            @Override
            public void onResponse(Call<Hotspot> call, Response<Hotspot> response) {
                if (response.body() != null) {
                    OpenItemHelper.openHotspot(context, response.body());
                }
                context.dismissProgressGuarded("programme");
            }

            @Override
            public void onFailure(Call<Hotspot> call, Throwable t) {
                context.dismissProgressGuarded("programme");
            }
        });
    }

    /**
     * An action without "~" names only a menu page type, for example "PAGE" becomes "PAGE~NULL".
     * That matches the first menu item of that type whose slug is null or the text "null".
     * "PAGE~news" matches the first item of type PAGE with slug "news", ignoring case.
     */
    private static void openSection(BaseActivity context, String action) {
        if (action == null) {
            return;
        }
        if (!action.contains(DATA_SEPARATOR)) {
            action = action + DATA_SEPARATOR + "NULL";
        }
        String[] splitActions = action.split(DATA_SEPARATOR);
        if (splitActions.length < 2) {
            return;
        }
        String menuType = splitActions[0];
        String pageSlug = splitActions[1];
        for (MenuItem menuItem : CreateApp.getsInstance().getAppConfig().getMenuConfig().getItems()) {
            if (menuItem.getPageType() != null && menuItem.getPageType().equalsIgnoreCase(menuType)) {
                // Both branches stop at the first matching item, one by return and one by break.
                if ((menuItem.getPageSlug() == null || menuItem.getPageSlug().equalsIgnoreCase("null")) && pageSlug.equalsIgnoreCase("null")) {
                    checkLoginAndOpenSection(context, menuItem);
                    return;
                } else if (menuItem.getPageSlug() != null && pageSlug.equalsIgnoreCase(menuItem.getPageSlug())) {
                    checkLoginAndOpenSection(context, menuItem);
                    break;
                }

            }
        }
    }

    public static void checkLoginAndOpenSection(BaseActivity activity, MenuItem menuItem) {
        activity.loadMenuItem(menuItem, false);
    }

    /**
     * Starts the viewer only if some activity can handle the URI, avoiding
     * ActivityNotFoundException for unhandled schemes.
     */
    public static void openWebPage(Context context, String action) {
        if (action == null) {
            return;
        }
        Uri webpage = Uri.parse(action);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Expects "kind~id", for example "movie~42" loads movie "42"; "Show" and "series" both load a
     * show. Unknown kinds, or an action with fewer than two parts, do nothing.
     */
    private static boolean openMedia(Context context, String action) {
        if (action == null) {
            return false;
        }
        String[] splitActions = action.split(DATA_SEPARATOR);
        if (splitActions.length < 2) {
            return false;
        }
        String itemType = splitActions[0];
        if (itemType.equalsIgnoreCase("movie") || itemType.equalsIgnoreCase("media")) {
            OpenItemHelper.loadMovie(context, splitActions[1]);
            return false;

        } else if (itemType.equalsIgnoreCase("Show")) {
            OpenItemHelper.loadShow(context, splitActions[1]);
        } else if (itemType.equalsIgnoreCase("series")) {
            OpenItemHelper.loadShow(context, splitActions[1]);
        }
        return false;
    }

    /**
     * Builds the map shape that openPushNotification reads, and saves a promo code when the type
     * is PROMO before returning.
     */
    public static HashMap<String, Object> getNotificationExtras(Intent intent) {
        if (intent == null) {
            return null;
        }
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("action", intent.getStringExtra("action"));
        extras.put("type", intent.getStringExtra("type"));
        extras.put("kidsmode", intent.getBooleanExtra("kidsmode", false));
        extras.put(EXTRA_ENGAGE_NOTIFICATION_DATA, intent.getParcelableExtra(EXTRA_ENGAGE_NOTIFICATION_DATA));

        handlePromoFirst(extras);
        return extras;
    }

    private static void handlePromoFirst(HashMap<String, Object> extras) {
        String type = (String) extras.get("type");
        String action = (String) extras.get("action");
        if (type != null && type.trim().equalsIgnoreCase("PROMO")) {
            new PreferencesHelper().savePromoCode(action);
        }
    }

    /**
     * kidsmode goes through Boolean.parseBoolean, so only "true" in any case gives true; a missing
     * value gives false.
     */
    public static Intent getNotificationExtrasIntent(HashMap<String, String> extras) {
        if (extras == null) {
            return null;
        }
        Intent intent = new Intent();
        intent.putExtra("action", extras.get("action"));
        intent.putExtra("type", extras.get("type"));
        intent.putExtra("kidsmode", Boolean.parseBoolean(extras.get("kidsmode")));
        return intent;
    }
}
