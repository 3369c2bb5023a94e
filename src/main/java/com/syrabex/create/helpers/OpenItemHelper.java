/*
 * Routes a chosen item (an asset, a hotspot link, a curated component or a bare media id) to the
 * screen that should handle it: the details page, an article web view, a listing page, the player
 * or a login prompt. Most entry points read a type string and either start an activity at once or
 * first fetch data through MediaContentUtil and act inside its callback. Listing pages get their
 * PageComponent as JSON saved through PreferencesHelper before ListingActivity starts, so that
 * screen reads shared stored state rather than intent extras. Playback goes to PlayDecisionHelper
 * when the context is a CastActivity; otherwise a local FINISH_ACTIVITY broadcast is sent and
 * FullscreenPlayerActivity starts. Progress indicators only appear when the context is a
 * BaseActivity.
 */
package com.syrabex.create.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyAttributes;
import com.syrabex.create.custom.ErrorDialog;
import com.syrabex.create.custom.PopUpDialog;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.feature.detailsview.DetailsViewActivity;
import com.syrabex.create.mvvm.interfaces.MediaDetailsApiCallback;
import com.syrabex.create.mvvm.interfaces.MediaDetailsCallback;
import com.syrabex.create.mvvm.interfaces.MediaDetailsSplashCallback;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.views.activities.FavoritesListingActivity;
import com.syrabex.create.mvvm.views.activities.FullscreenPlayerActivity;
import com.syrabex.create.mvvm.views.activities.HomeActivity;
import com.syrabex.create.mvvm.views.activities.ListingActivity;
import com.syrabex.create.mvvm.views.activities.LoginActivity;
import com.syrabex.create.mvvm.views.activities.ProductDetailsActivity;
import com.syrabex.create.mvvm.views.activities.SignUpActivity;
import com.syrabex.create.mvvm.views.activities.SubscriptionActivity;
import com.syrabex.create.mvvm.views.activities.WebViewActivity;
import com.syrabex.create.mvvm.views.models.products.Product;
import com.syrabex.create.mvvm.views.models.view.Dimensions;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.models.view.Playlist;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.player.MediaObj;
import com.syrabex.create.player.chromecast.CastActivity;
import com.syrabex.create.rest.RestFunctions;
import com.syrabex.create.rest.models.Hotspot;
import com.syrabex.create.rest.models.Media;
import com.syrabex.create.utils.L;
import com.syrabex.create.views.base.BaseActivity;
import com.google.gson.Gson;

import java.util.List;

import javax.annotation.Nullable;

import okhttp3.Response;

/**
 * Holds only static methods; the private constructor keeps it from being instantiated.
 */
public class OpenItemHelper {
    private OpenItemHelper() {
    }

    /**
     * Opens with no deep-link season. A null asset or an asset without a uid does nothing.
     */
    public static void openAsset(Context context, Asset asset, Boolean isFromSearchPage) {

        if (asset != null && asset.getUid() != null) {
            openAsset(context, asset, isFromSearchPage, null);
        }
    }

    /**
     * Reads the season number saved for a pending deep link and clears it before opening, so a
     * later open of another item does not reuse it. The stored value is passed on as it is,
     * possibly null, and isFromSearchPage is null on this path.
     */
    public static void openAssetFromDeepLink(Context context, Asset asset) {
        if (asset != null && asset.getUid() != null) {
            String sdeepLinkSeasonNumberId = new PreferencesHelper().getDeepLinkSeasonNumber();
            new PreferencesHelper().saveDeepLinkSeasonNumberId(null);
            openAsset(context, asset, null, sdeepLinkSeasonNumberId);
        }
    }

    /**
     * Dispatches on the asset type, compared case-insensitively. Example: type "SERIES" matches
     * "series" and goes to loadDetails. Tournament opens a listing of its matches, channel starts
     * live playback, NEWS or article open a web view, and the remaining listed types open the
     * details page. An unlisted or null type matches no branch and nothing happens.
     */
    public static void openAsset(Context context, Asset asset, Boolean isFromSearchPage, String sdeepLinkSeasonNumberId) {

        if (asset != null && asset.getUid() != null) {

            if ("movie".equalsIgnoreCase(asset.getType())) {
                loadDetails(context, asset.getUid(), asset, isFromSearchPage, sdeepLinkSeasonNumberId);
            } else if ("event".equalsIgnoreCase(asset.getType()) || "calendar".equalsIgnoreCase(asset.getType())) {

                loadDetails(context, asset.getUid(), asset, isFromSearchPage, sdeepLinkSeasonNumberId);
            } else if ("episode".equalsIgnoreCase(asset.getType())) {

                loadDetails(context, asset.getUid(), asset, isFromSearchPage, sdeepLinkSeasonNumberId);
            } else if ("season".equalsIgnoreCase(asset.getType())) {

                loadDetails(context, asset.getUid(), asset, isFromSearchPage, sdeepLinkSeasonNumberId);
            } else if ("series".equalsIgnoreCase(asset.getType())) {

                loadDetails(context, asset.getUid(), asset, isFromSearchPage, sdeepLinkSeasonNumberId);
            } else if ("match".equalsIgnoreCase(asset.getType())) {

                loadDetails(context, asset.getUid(), asset, isFromSearchPage, sdeepLinkSeasonNumberId);
            } else if ("liveEvent".equalsIgnoreCase(asset.getType())) {

                loadDetails(context, asset.getUid(), asset, isFromSearchPage, sdeepLinkSeasonNumberId);
            } else if ("tournament".equalsIgnoreCase(asset.getType())) {
                loadTournamentListing(context, asset);
            } else if ("channel".equalsIgnoreCase(asset.getType())) {

                playChannel(context, asset.getUid());
            } else if ("preview".equalsIgnoreCase(asset.getType())) {
                loadDetails(context, asset.getUid(), asset, isFromSearchPage, sdeepLinkSeasonNumberId);
            } else if ("NEWS".equalsIgnoreCase(asset.getType()) || "article".equalsIgnoreCase(asset.getType())) {
                loadArticles(context, asset.getUid(), asset, isFromSearchPage, sdeepLinkSeasonNumberId);
            }
        }
    }

    private static void loadDetails(Context context, String uuid, Asset asset, Boolean isFromSearchPage, String sdeepLinkSeasonNumberId) {

        // A link's season number becomes the item's, which the details page's lists ask for ({season_no}).
        if (sdeepLinkSeasonNumberId != null) {
            // The stored season must be a plain decimal integer such as "2"; any other text makes
            // Integer.valueOf throw NumberFormatException before anything opens.
            asset.setSeasonNumber(Integer.valueOf(sdeepLinkSeasonNumberId));
        }
        // The legacy Asset is turned into a MediaItem through MediaContentUtil before it goes into
        // the intent. The false passed last is fixed on this path.
        context.startActivity(DetailsViewActivity.Companion.getStartIntent(context, MediaContentUtil.Companion.getMediaItem(asset), isFromSearchPage,false));
        // Finishing the calling details page after starting the new one makes details pages
        // replace each other instead of stacking up in the back stack.
        if (context instanceof DetailsViewActivity) {
            ((DetailsViewActivity) context).finish();
        }
    }

    private static void loadArticles(Context context, String uuid, Asset asset, Boolean isFromSearchPage, String sdeepLinkSeasonNumberId) {

        // Articles open by id only. WebViewActivity has to read the same key spelling,
        // "KEY_ARTCILE_ID", to find it.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("KEY_ARTCILE_ID", uuid);
        context.startActivity(intent);
    }

    private static void loadTournamentListing(Context context, Asset asset) {

        // Builds an in-memory listing definition: a small grid with aspect "0.667", up to three
        // title lines, rounded corners, and no "view all" link or component title.
        PageComponent pageComponent = new PageComponent("listingFragment");
        pageComponent.setTitle(asset.getTitle());
        Dimensions dim = new Dimensions(Dimensions.LayoutType.GRID, "0.667", Dimensions.Size.SMALL);
        dim.setMaxItemTitleLines(3);
        dim.setItemEdgeRadius(0.25f);
        dim.setShowViewAll(false);
        dim.setShowComponentTitle(false);
        pageComponent.setDimensions(dim);
        Playlist playlist = new Playlist("listingParams");
        // For a tournament uid "T1" this yields "type=match,filterBy=tournament,filter=T1", so the
        // listing shows that tournament's matches.
        playlist.setParams("type=match,filterBy=tournament,filter=" + asset.getUid());
        playlist.setType("listingParams");
        pageComponent.setPlaylist(playlist);
        pageComponent.setTheme(ThemeEngine.getInstance().getStaticPageTheme("listing"));
        openPageComponent(context, pageComponent);
    }

    /**
     * The component reaches ListingActivity only through preferences, serialized by Gson. It is
     * saved before startActivity so it is already stored when the listing reads it. A null
     * component stores null, which clears any page left from an earlier call.
     */
    public static void openPageComponent(Context context, PageComponent pageComponent) {
        Intent intent = new Intent(context, ListingActivity.class);
        if (pageComponent != null) {
            Gson gson = new Gson();
            String jsonString = gson.toJson(pageComponent);
            new PreferencesHelper().saveListPage(jsonString);
        } else {
            new PreferencesHelper().saveListPage(null);
        }
        context.startActivity(intent);
    }

    public static void loadFavoriteListing(Context context) {
        Intent intent = new Intent(context, FavoritesListingActivity.class);
        // From HomeActivity the listing starts for a result with request code 2 and page_type "1",
        // so HomeActivity's result handling receives it when it closes. Other contexts start it
        // plainly with no extra.
        if (context instanceof HomeActivity) {
            intent.putExtra("page_type", "1");

            ((HomeActivity) context).startActivityForResult(intent, 2);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Looks up the channel by id and opens the details page of the first returned entry. A null
     * id, a null list or an empty list does nothing, and the result code is not read.
     */
    public static void getChannelDetails(Context context, String channelId) {
        if (channelId != null) {
            MediaContentUtil mediaContentUtil = new MediaContentUtil(context);
            mediaContentUtil.getChannel(channelId, (arrayList, code) -> {
                if (arrayList != null && arrayList.size() > 0) {
                    Asset asset = (arrayList.get(0)).getLegacyAsset();
                    loadDetails(context, asset.getUid(), asset, false, null);
                }
            });
        }
    }

    public static void loadProductDetails(String productId, Context context) {
        // Only logged-in users reach product details. The extras open it as not yet purchased and
        // as coming from a subscription list. Guests get the login or sign-up prompt instead.
        if (CreateApp.isLoggedIn()) {
            Intent intent = new Intent(context, ProductDetailsActivity.class);
            intent.putExtra("product_id", productId);
            intent.putExtra("is_product_purchased", false);
            intent.putExtra("is_subscription_list", true);
            context.startActivity(intent);
        } else {
            showPopUpDialog(context, AppMessages.get("login_poup_title"), AppMessages.get("login_popup_description"), AppMessages.get("login_login"), AppMessages.get("label_login_popup_button"));
        }
    }

    public static void loadPage(Context context, String data) {
        if (CreateApp.isLoggedIn()) {
            // When logged in, only data equal to "subscriptionPage" (ignoring case) opens a
            // screen. Any other value, or null, is ignored without feedback.
            if (data != null && data.equalsIgnoreCase("subscriptionPage")) {
                Intent intent = new Intent(context, SubscriptionActivity.class);
                context.startActivity(intent);
            }
        } else {
            showPopUpDialog(context, AppMessages.get("login_poup_title"), AppMessages.get("login_popup_description"), AppMessages.get("login_login"), AppMessages.get("label_login_popup_button"));
        }
    }

    /**
     * Each text is applied only when non-null, and a button exists only if its text was given.
     * Both buttons dismiss the popup before starting their screen.
     */
    private static void showPopUpDialog(Context context, String titleText, String desc, String positiveText, String negativeText) {

        PopUpDialog popup = new PopUpDialog(context);
        if (titleText != null) {
            popup.setTitleText(titleText);
        }
        if (desc != null) {
            popup.setDescriptionText(desc);
        }
        if (positiveText != null) {
            // The positive button leads to LoginActivity.
            popup.setPositiveButtonText(positiveText, () -> {
                popup.dismiss();
                context.startActivity(new Intent(context, LoginActivity.class));
            });
        }
        if (negativeText != null) {
            // The negative button leads to SignUpActivity.
            popup.setNegativeButtonText(negativeText, () -> {
                popup.dismiss();
                context.startActivity(new Intent(context, SignUpActivity.class));
            });
        }
        // The user can also close the prompt with back or by tapping outside, in which case
        // neither screen opens.
        popup.setCancelable(true);
        popup.show();
    }

    /**
     * Fetches the item and opens its details page. When called from a details page, that page is
     * finished so it is replaced. Failure and the product and access callbacks are left empty, so
     * a failed lookup shows nothing.
     */
    public static void getMediaDetails(Context context, String mediaId, String type) {
        MediaContentUtil contentUtil = new MediaContentUtil(context);
        contentUtil.getMediaDetails(mediaId, type, new MediaDetailsApiCallback() {
            @Override
            public void onMediaDetailsAvailable(MediaItem mediaItem) {
                Intent intent = DetailsViewActivity.Companion.getStartIntent(context, mediaItem, false,false);
                context.startActivity(intent);
                if (context instanceof DetailsViewActivity) {
                    ((DetailsViewActivity) context).finish();
                }
            }

            @Override
            public void onProductListEmpty() {

            }

            @Override
            public void onProductListAvailable(List<Product> availableProductList, List<Product> purchasedProductList) {

            }

            @Override
            public void onMediaDetailsFailed(@Nullable Response errorResponse, String errorMessage) {

            }

            @Override
            public void onMediaAccessCheck(boolean hasAccess, boolean isChannel, boolean isSportingEvent) {

            }
        });
    }

    /**
     * Passes only a successful result to the caller's callback, and only if that callback is
     * non-null. Failures, product-list and access results never reach the caller.
     */
    public static void getMediaDetails(Context context, String mediaId, String type, MediaDetailsCallback mediaDetailsCallback) {
        MediaContentUtil contentUtil = new MediaContentUtil(context);
        contentUtil.getMediaDetails(mediaId, type, new MediaDetailsApiCallback() {
            @Override
            public void onMediaDetailsAvailable(MediaItem mediaItem) {
                if (mediaDetailsCallback != null) {
                    mediaDetailsCallback.onMediaDetailsAvailable(mediaItem);
                }
            }

            @Override
            public void onProductListEmpty() {

            }

            @Override
            public void onProductListAvailable(List<Product> availableProductList, List<Product> purchasedProductList) {

            }

            @Override
            public void onMediaDetailsFailed(@Nullable Response errorResponse, String errorMessage) {

            }

            @Override
            public void onMediaAccessCheck(boolean hasAccess, boolean isChannel, boolean isSportingEvent) {

            }
        });
    }

    /**
     * Maps every outcome to one of two calls. Success gives mediaAvailable, and each of the other
     * four callbacks gives mediaNotAvailable. The callback is not null-checked here, so callers
     * must supply one.
     */
    public static void getMediaDetailsForNotification(Context context, String mediaId, String type,
                                                      MediaDetailsSplashCallback mediaDetailsCallback) {
        MediaContentUtil contentUtil = new MediaContentUtil(context);
        contentUtil.getMediaDetails(mediaId, type, new MediaDetailsApiCallback() {
            @Override
            public void onMediaDetailsAvailable(MediaItem mediaItem) {
                mediaDetailsCallback.mediaAvailable(mediaItem);
            }

            @Override
            public void onProductListEmpty() {
                mediaDetailsCallback.mediaNotAvailable();
            }

            @Override
            public void onProductListAvailable(List<Product> availableProductList, List<Product> purchasedProductList) {
                mediaDetailsCallback.mediaNotAvailable();
            }

            @Override
            public void onMediaDetailsFailed(@Nullable Response errorResponse, String errorMessage) {
                mediaDetailsCallback.mediaNotAvailable();
            }

            @Override
            public void onMediaAccessCheck(boolean hasAccess, boolean isChannel, boolean isSportingEvent) {
                mediaDetailsCallback.mediaNotAvailable();
            }
        });
    }

    public static void openHotspot(Context context, Hotspot hotspot) {
        if (hotspot != null) {
            if (hotspot.getLink() != null && hotspot.getLink().getUri() != null) {
                String linkUri = hotspot.getLink().getUri();
                String linkType = hotspot.getLink().getType();
                Log.e("hero", "openHotspot: " + linkUri);
                String[] linkSplit = linkUri.split("://");
                if (linkSplit.length > 1) {
                    if (linkSplit[0].equalsIgnoreCase("movie")) {
                        loadMovie(context, linkSplit[1]);
                    } else if (linkSplit[0].equalsIgnoreCase("Show")) {
                        loadShow(context, linkSplit[1]);
                    } else if (linkSplit[0].equalsIgnoreCase("series")) {
                        loadShow(context, linkSplit[1]);
                    } else if (linkSplit[0].equalsIgnoreCase("ad")) {
                        NotificationOpenHelper.openWebPage(context, linkUri.replace(linkSplit[0] + "://", ""));
                    } else {
                        if (linkSplit.length > 1) {
                            // A scheme that maps to a profile (director, actor, country, genre)
                            // falls through here and nothing further happens; only unmapped
                            // schemes go to the web page.
                            String fetchProfile = getHostProfile(linkSplit[0]);
                            if (fetchProfile == null) {
                                NotificationOpenHelper.openWebPage(context, linkUri);
                                return;
                            }
                        }

                    }
                } else {
                    NotificationOpenHelper.openWebPage(context, linkUri);
                }
            } else
                return;
        } else {
            return;
        }
    }

    /**
     * Maps a link scheme to a sort-profile name by exact, case-sensitive match. For example,
     * "actor" gives "actors_score_desc", while "Actor", any unknown text or null gives null.
     */
    public static String getHostProfile(final String text) {
        if (text == null) {
            return null;
        }
        switch (text) {
            case "director":
                return "directors_score_desc";
            case "actor":
                return "actors_score_desc";
            case "country":
                return "originCountries_title_desc";
            case "genre":
                return "genres_title_desc";
            default:
                return null;
        }
    }

    static void loadShow(Context context, String uuid) {
        // Passes a null type, so the lookup goes by id alone.
        getMediaDetails(context, uuid, null);
    }

    static void loadMovie(Context context, String uuid) {
        // Same lookup as loadShow; movies and shows are told apart only by what the fetched
        // details contain.
        getMediaDetails(context, uuid, null);
    }

    static void loadMovie(Context context, String uuid, Media legacyMedia, boolean shouldResume) {
    }

    public static void openMedia(Context context, Media legacyMedia) {
        // Opens without resuming, so a series goes through loadShow.
        openMedia(context, legacyMedia, false);
    }

    public static void openRecentMedia(Context context, Media legacyMedia) {
        // Opens with resume set, so a series goes through loadRecentShow.
        openMedia(context, legacyMedia, true);
    }

    /**
     * A null media item or id does nothing. For a series the series id replaces the item's own id
     * when present, so the show rather than the single episode is targeted. Non-series items go to
     * the four-argument loadMovie with the resume flag.
     */
    private static void openMedia(Context context, Media legacyMedia, boolean shouldResume) {
        if (legacyMedia != null && legacyMedia.getId() != null) {
            String id = legacyMedia.getId();
            String seriesId = legacyMedia.getSeriesId();
            boolean isSeries = legacyMedia.isSeries();
            L.e("Recentrly: " + isSeries);
            if (isSeries) {
                if (seriesId != null) {
                    id = seriesId;
                }

                if (shouldResume) {
                    loadRecentShow(context, id, legacyMedia);
                } else {
                    loadShow(context, id);
                }
            } else {
                loadMovie(context, id, legacyMedia, shouldResume);
            }
        }
    }

    private static void loadRecentShow(Context context, String uuid, Media legacyMedia) {

    }

    public static void playMedia(final Context context, final Media legacyMedia, long progress) {
    }

    public static void playAsset(final Context context, final Asset asset) {
        // The playback step is handed to checkMediaAccess as a Runnable. It builds a MediaObj
        // marked as series, uses the series uid as content id, and routes to the cast path or the
        // fullscreen player like playMedia does.
        checkMediaAccess(context, asset.getSmilUrl(), () -> {
            final MediaObj mediaObj = new MediaObj(asset, null).setSeries(true).setContentId(asset.getSeriesUid());
            if (context instanceof CastActivity) {
                PlayDecisionHelper.playMedia((CastActivity) context, mediaObj, null);
            } else {
                Intent intent = new Intent(context, FullscreenPlayerActivity.class);
                intent.putExtra(FullscreenPlayerActivity.KEY_MEDIA_OBJ, mediaObj);
                context.startActivity(intent);
            }
        });
    }

    /**
     * A null id shows the error dialog straight away. Otherwise the channel is fetched, its first
     * entry's SMIL URL is loaded as a stream, and the result is played as a CHANNEL item.
     */
    public static void playChannel(final Context context, String asset_uuid) {
        if (asset_uuid == null) {
            showError(context);
            return;
        }
        MediaContentUtil mediaContentUtil = new MediaContentUtil(context);
        mediaContentUtil.getChannel(asset_uuid, (arrayList, code) -> {
            // The indicator is shown inside the callback, after the lookup returns. Both branches
            // dismiss it with the same "channel" key so show and dismiss stay paired.
            showProgress(context, "channel");
            if (arrayList != null && arrayList.size() > 0) {
                Asset asset = (arrayList.get(0)).getLegacyAsset();
                // The stream loader takes a legacy Media, so a fresh one carries only the
                // channel's SMIL URL. The loaded media and the asset then go into the MediaObj
                // together.
                Media video = new Media();
                video.setSmilUrl(asset.getSmilUrl());
                new RestFunctions().loadStream(video, legacyMedia -> {
                    final MediaObj mediaObj = new MediaObj(asset, legacyMedia);
                    mediaObj.setType(MediaItem.TYPE.CHANNEL);
                    hideProgress(context, "channel");
                    // Passes no deep-link season, since channels have none.
                    playMedia(context, mediaObj, null);
                });
            } else {
                // The indicator is dismissed before the error dialog appears, so the dialog is not
                // covered by a spinning progress view.
                hideProgress(context, "channel");
                showError(context);
            }
        });

    }

    /**
     * Only an Activity can host the dialog; any other Context gets no dialog and no log entry.
     */
    private static void showError(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Skip when the activity is already going away
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                // The failure is logged as a generic playback error from the Player module before
                // the dialog appears. The error code is set after show().
                ErrorDialog dialog = new ErrorDialog(context);
                LogglyAttributes logglyAttributes = new LogglyAttributes();
                logglyAttributes.setEvent("_content.playback");
                logglyAttributes.setLevel(Loggly.LogglyType.ERROR);
                logglyAttributes.setErrorType(ErrorCodes.PLAYBACK_GENERIC);
                logglyAttributes.setModule("Player");
                Loggly.log(logglyAttributes);
                dialog.show();
                dialog.setErrorCode(ErrorCodes.PLAYBACK_GENERIC.getValue(), null);
            }
        }
    }

    /**
     * Cast-capable screens hand the item to PlayDecisionHelper along with the season id. Other
     * screens first send a local FINISH_ACTIVITY broadcast so listening screens can close, then
     * start the fullscreen player with the MediaObj as an extra. The season id is not passed on
     * that path.
     */
    public static void playMedia(final Context context, MediaObj mediaObj, String sdeepLinkSeasonNumberId) {
        if (context instanceof CastActivity) {
            PlayDecisionHelper.playMedia((CastActivity) context, mediaObj, sdeepLinkSeasonNumberId);
        } else {
            Intent setResult = new Intent("FINISH_ACTIVITY");
            LocalBroadcastManager.getInstance(context).sendBroadcast(setResult);
            Intent intent = new Intent(context, FullscreenPlayerActivity.class);
            intent.putExtra(FullscreenPlayerActivity.KEY_MEDIA_OBJ, mediaObj);
            context.startActivity(intent);
        }
    }

    /**
     * Builds a resume item from the legacy media's series id and season number plus the given
     * progress, flagged as recently watched. It is routed the same way as the public playMedia,
     * but the cast path also gets the progress.
     */
    private static void playMedia(Context context, Media legacyMedia, Asset asset, long playbackProgress, String sdeepLinkSeasonNumber) {
        final MediaObj mediaObj = new MediaObj(asset, legacyMedia).setProgress(playbackProgress)
                .setSeriesId(legacyMedia.getSeriesId())
                .setSeasonNumber(legacyMedia.getSeasonNumber()).setRecentlyWatched(true);
        if (context instanceof CastActivity) {
            PlayDecisionHelper.playMedia((CastActivity) context, mediaObj, playbackProgress, sdeepLinkSeasonNumber);
        } else {
            Intent setResult = new Intent("FINISH_ACTIVITY");
            LocalBroadcastManager.getInstance(context).sendBroadcast(setResult);
            Intent intent = new Intent(context, FullscreenPlayerActivity.class);
            intent.putExtra(FullscreenPlayerActivity.KEY_MEDIA_OBJ, mediaObj);
            context.startActivity(intent);
        }
    }

    /**
     * Shows the unguarded progress indicator, and only on a BaseActivity.
     */
    private static void checkMediaAccess(final Context context, String smilUrl, final Runnable onProceed) {
        showProgress(context);
    }

    private static void hideProgress(Context context) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).dismissProgress();
        }
    }

    /**
     * The guarded variants pass a key through to BaseActivity; callers must use the same key for
     * show and dismiss, as playChannel does with "channel".
     */
    private static void hideProgress(Context context, String guard) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).dismissProgressGuarded(guard);
        }
    }

    private static void showProgress(Context context) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showProgress();
        }
    }

    private static void showProgress(Context context, String guard) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showProgressGuarded(guard);
        }
    }

    public static void openWebView(BaseActivity context, Page page) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The cast requires Page to implement Parcelable; otherwise a ClassCastException is thrown
        // before the activity starts.
        intent.putExtra("KEY_PAGE", (Parcelable) page);

        context.startActivity(intent);
    }

    public static void openCuratedDataComponent(String data, String type, String title, Context context) {

        // A null type goes to a media-details lookup by id, like any type not listed in the
        // switch.
        if (type == null) {
            getMediaDetails(context, data, type);
        } else {
            switch (type) {
                case "externalUri":
                    try {
                        // Opens the URI outside the app. The application context is used, so
                        // FLAG_ACTIVITY_NEW_TASK is needed. Any failure, such as no app handling
                        // the URI, is caught and ignored.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        CreateApp.getsInstance().getApplicationContext().startActivity(intent);
                    } catch (Exception e) {

                    }

                    break;
                case "product":
                    // Goes through loadPage, so only "subscriptionPage" opens anything, and only
                    // for logged-in users.
                    loadPage(context, data);
                    break;
                case "news":
                    // Same article screen and key as loadArticles, with data used as the article
                    // id.
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("KEY_ARTCILE_ID", data);
                    context.startActivity(intent);
                    break;
                case "listing":
                    // Here data is a raw listing parameter string, not an id.
                    loadCuratedListing(data, title, context);
                    break;
                default:
                    getMediaDetails(context, data, type);
            }
        }

    }

    /**
     * Uses the same grid layout and listing theme as the tournament listing, but the caller's
     * query string becomes the playlist params verbatim.
     */
    private static void loadCuratedListing(String idQuery, String screenTitle, Context context) {
        PageComponent pageComponent = new PageComponent("listingFragment");
        pageComponent.setTitle(screenTitle);

        Dimensions dim = new Dimensions(Dimensions.LayoutType.GRID, "0.667", Dimensions.Size.SMALL);
        dim.setMaxItemTitleLines(3);
        dim.setItemEdgeRadius(0.25f);
        dim.setShowViewAll(false);
        dim.setShowComponentTitle(false);
        pageComponent.setDimensions(dim);

        Playlist playlist = new Playlist("listingParams");
        playlist.setParams(idQuery);
        playlist.setType("listingParams");
        pageComponent.setPlaylist(playlist);

        pageComponent.setTheme(ThemeEngine.getInstance().getStaticPageTheme("listing"));
        OpenItemHelper.openPageComponent(context, pageComponent);
    }


}
