/*
 * Shows one page component as a full-screen list, restored from JSON saved in preferences, hosted
 * in a paging view and themed with the static "page_listing" theme. onCreate only wires views,
 * applies the page theme and sets up casting. The list itself is built in onOnline, which rebuilds
 * theme and component unless the activity only came back from background with no offline event in
 * between, in which case it just refreshes the existing view. Item callbacks from the paging view
 * are routed to OpenItemHelper, and an empty result shows either a logged "no search results"
 * error or an empty-page message.
 */
package com.syrabex.create.mvvm.views.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyAttributes;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.custom.PopUpDialog;
import com.syrabex.create.helpers.OpenItemHelper;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.models.FeatureSupport;
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener;
import com.syrabex.create.mvvm.interfaces.MediaItemListener;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorConfiguration;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.syrabex.create.mvvm.views.models.products.Product;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.player.models.PlayerConfiguration;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.PageComponentViewPaging;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.create.player.MediaObj;
import com.syrabex.create.player.chromecast.CastActivity;
import com.syrabex.create.rest.models.Hotspot;
import com.syrabex.create.utils.L;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import laola1.wrc.R;

public class ListingActivity extends CastActivity implements MediaItemListener, ErrorButtonClickListener {

    public static final String LISTING_COMPONENT_FRAGMENT = "listing_component_fragment";
    public static final String TYPE_LISTING = "listing";
    public static final String KEY_PAGE = "KEY_PAGE";
    /**
     * Deserialized from preferences in onCreate; when nothing is saved it stays null and
     * setUpPageComponent then closes the activity.
     */
    private PageComponent component;
    private FragmentManager fragmentManager;
    private FrameLayout listItemHolder;
    private CustomTextView emptyListTextView;
    private Theme pageTheme;
    /**
     * Null until setListItemFragment runs and replaced on every rebuild, which is why the refresh
     * branch in onOnline checks it first.
     */
    private PageComponentViewPaging pageComponentView;
    private Toolbar toolbar;
    private View view;
    private Theme theme;
    private ErrorUtil errorUtil;
    /**
     * Set only by onMediaItemDetailsSelected for recently watched items and never cleared, so the
     * Wi-Fi restriction handlers play the last such selection.
     */
    private MediaItem selectedMediaItem;
    /**
     * Set in onStop and cleared only by the rebuild branch of onOnline.
     */
    private boolean isWentBackground;
    /**
     * Set in onOffline and cleared only by the rebuild branch of onOnline.
     */
    private boolean isWentOffline;
    private PopUpDialog popUpDialog;
    private PlayerConfiguration playerConfiguration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listing);
        setBackButtonEnabled(true);
        toolbar = findViewById(R.id.activity_listing_new_toolbar);
        view = findViewById(R.id.rootView);
        listItemHolder = findViewById(R.id.listingItemHolder);
        emptyListTextView = findViewById(R.id.emptyErrorTextView);
        errorUtil = new ErrorUtil(this, view, this);
        isWentBackground = false;
        isWentOffline = false;
        // The saved JSON is read twice, once for the null check and once for parsing.
        component = new PreferencesHelper().loadListPage() != null ? new Gson().fromJson(new PreferencesHelper().loadListPage(), PageComponent.class) : null;
        fragmentManager = getSupportFragmentManager();
        setPageTheme();
        initChromecast();
        playerConfiguration = ContentfulUtil.Companion.getPlayerConfiguration();
        // Casting is switched on or off from the remote player configuration, which must be
        // non-null here.
        setCastEnabled(playerConfiguration.isAllowCasting());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isWentBackground = true;
    }

    @Override
    public void onOffline() {
        super.onOffline();
        isWentOffline = true;
    }

    @Override
    public void onOnline() {
        L.e("ononline in listing activity");
        super.onOnline();
        // Coming back from background without a connectivity loss only refreshes the list
        if (isWentBackground && !isWentOffline) {
            // The view can still be null when onOnline runs before any rebuild has created it, so
            // the refresh is skipped.
            if (pageComponentView != null) {
                pageComponentView.updateListPage();
            }
        } else {
            // Both flags are cleared so the next return from background counts fresh. For example,
            // onStop followed by onOnline only refreshes, but onOffline followed by onOnline
            // rebuilds even if onStop also ran.
            isWentOffline = false;
            isWentBackground = false;
            setPageTheme();
            setUpPageComponent();
        }
    }

    /**
     * Without a "page_listing" theme, the toolbar and background are left unchanged.
     */
    private void setPageTheme() {
        pageTheme = ThemeEngine.getInstance().getStaticPageTheme("page_listing");
        if (pageTheme != null) {
            setUpToolBar(toolbar, pageTheme);
            view.setBackgroundColor(ThemeEngine.getColor(pageTheme.getBody().getBackground().getPrimaryColor().getCode()));
        }
    }

    /**
     * A missing component theme is filled in, and the type is forced to "listing" before binding.
     * A null component closes the activity instead of showing an empty screen.
     */
    private void setUpPageComponent() {
        if (component != null) {
            if (component.getTheme() == null) {
                component.setTheme(ThemeEngine.getInstance().getStaticPageTheme("page_listing"));
            }
            component.setType(TYPE_LISTING);
            theme = ThemeEngine.getInstance().getStaticPageTheme("page_listing");
            if (theme != null) {
                setUpToolBar(toolbar, theme);
                // The title and logo are set only when a theme exists, together with the toolbar
                // styling.
                setPageTitleAndAppLogo(component.getTitle(), CreateApp.getsInstance().isTablet(), true, "left");
            }
            setListItemFragment();
        } else {
            finish();
        }
    }

    /**
     * A new paging view is built on each rebuild, in "seeAll" listing mode. The holder is emptied
     * first so that repeated onOnline rebuilds don't stack views.
     */
    private void setListItemFragment() {
        pageComponentView = new PageComponentViewPaging(this, "seeAll");
        pageComponentView.setListingPage(true);
        pageComponentView.bindComponent(component);
        if (listItemHolder.getChildCount() > 0)
            listItemHolder.removeAllViews();
        listItemHolder.addView(pageComponentView);
    }

    private void hideFragmentHolder() {
        if (listItemHolder != null) {
            listItemHolder.setVisibility(View.GONE);
        }
        // Only a component whose playlist type is "search" (any case) gets the logged error
        // screen; every other empty list gets the plain message.
        if (component != null && component.getPlaylist() != null  && "search".equalsIgnoreCase(component.getPlaylist().getType())) {
            L.e("page component type on media items empty " + component.getPlaylist().getType());
            LogglyAttributes logglyAttributes = new LogglyAttributes();
            logglyAttributes.setEvent("Search");
            logglyAttributes.setErrorType(ErrorCodes.GENERIC_NO_SEARCH);
            logglyAttributes.setModule("Search");
            logglyAttributes.setLevel(Loggly.LogglyType.INFO);
            Loggly.log(logglyAttributes);
            // The primary button for this error code closes the activity in
            // onPrimaryOuterClickListener.
            errorUtil.showError(ErrorCodes.GENERIC_NO_SEARCH.getValue());
        } else {
            emptyListTextView.setVisibility(View.VISIBLE);
            emptyListTextView.setText(AppMessages.get("listing_empty_page"));
            // The text colour is applied only when a page theme was found; otherwise the view's
            // own colour stays.
            if (pageTheme != null) {
                emptyListTextView.setTextColor(ThemeEngine.getColor(pageTheme.getBody().getText().getPrimaryColor().getCode()));
            }
        }
    }

    @Override
    public void backPressed() {
        finish();
    }

    @Override
    public void openDrawer() {
    }

    @Override
    public void onMediaItemDetailsSelected(MediaItem mediaItem, ThemableImageView themableImageView) {
        Loggly.log("Media selected", Loggly.LogglyType.DEBUG, "", "General");
        // Branch order matters: recently watched items are checked first and remembered, then
        // legacy assets, then hotspots, then legacy media. An item with none of these does
        // nothing.
        if (mediaItem.getSourceType() == MediaItem.SOURCE_TYPE.RECENTLY_WATCHED) {
            selectedMediaItem = mediaItem;
            // The third argument is null here but true for other legacy assets, so the two open
            // paths are not the same.
            OpenItemHelper.openAsset(this, mediaItem.getLegacyAsset(), null);
        } else if (mediaItem.getLegacyAsset() != null) {
            OpenItemHelper.openAsset(this, mediaItem.getLegacyAsset(), true);
        } else if (mediaItem.getHotspotItem() != null) {
            // A hotspot item is wrapped in a Hotspot so its media item's legacy asset can be
            // opened.
            Hotspot hotspot = new Hotspot(mediaItem.getHotspotItem());
            OpenItemHelper.openAsset(this, hotspot.getMediaItem().getLegacyAsset(), null);
        } else if (mediaItem.getLegacyMedia() != null) {
            OpenItemHelper.openMedia(this, mediaItem.getLegacyMedia());
        }
    }

    @Override
    public void onLoadComponent(PageComponent pageComponent) {
        OpenItemHelper.openPageComponent(this, pageComponent);
    }

    @Override
    public void onProductClickListener(Product product, Boolean isPurchasedItem) {

    }

    @Override
    public void onDownloadIconClicked(MediaItem mediaItem, Integer position) {

    }

    @Override
    public void onRemoveFavoriteClicked(MediaItem mediaItem, int position) {

    }

    @Override
    public void onMediaItemPlaySelected(MediaItem mediaItem) {

    }

    @Override
    public void onMediaItemFocus(MediaItem mediaItem) {

    }

    @Override
    public void onEpisodeListLoaded(List<MediaItem> list) {

    }

    @Override
    public void onMediaItemsEmpty() {
        L.e("media items empty ", true);
        // Reached when the paging view reports no items; the list is hidden and an error or
        // message takes its place.
        hideFragmentHolder();
    }

    @Override
    public void onInitialMediaItemsAvailable() {
        // The progress indicator is dismissed as soon as the first items arrive.
        dismissProgress();
    }

    @Override
    public void onInfoIconClicked(MediaItem mediaItem) {
        // Only recently watched items with a legacy asset react to the info icon.
        if (mediaItem.getSourceType() == MediaItem.SOURCE_TYPE.RECENTLY_WATCHED &&
                mediaItem.getLegacyAsset() != null) {
            // An episode's asset is retargeted at its series: its type comes from the item's
            // string type, its uid becomes the series uid, and the first subtype is replaced by
            // "series". For example, subtypes ["episode", "x"] become ["series", "x"], and a null
            // or empty list becomes ["series"].
            if (mediaItem.getType() == MediaItem.TYPE.EPISODE) {
                mediaItem.getLegacyAsset().setType(mediaItem.getStringType());
                mediaItem.getLegacyAsset().setUid(mediaItem.getSeriesUid());
                if (mediaItem.getLegacyAsset().getSubtypes() != null && !mediaItem.getLegacyAsset().getSubtypes().isEmpty())
                    mediaItem.getLegacyAsset().getSubtypes().remove(0);
                else
                    mediaItem.getLegacyAsset().setSubtypes(new ArrayList<>());
                mediaItem.getLegacyAsset().getSubtypes().add(0, "series");
            }
            OpenItemHelper.openAsset(this, mediaItem.getLegacyAsset(), null);
        }
    }

    @Override
    public void openCuratedDataComponent(String id, String type, String title, Context context) {
        OpenItemHelper.openCuratedDataComponent(id, type, title, context);
    }

    @Override
    public void onPrimaryOuterClickListener(String errorType) {
        // The two checks are independent: a no-search code closes the screen, and a Wi-Fi
        // restriction code plays the remembered item and then closes the error.
        if (ErrorCodes.GENERIC_NO_SEARCH.getValue().equalsIgnoreCase(errorType)) {
            finish();
        }
        if (errorType.equalsIgnoreCase(ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI.getValue())) {
            if (selectedMediaItem != null) {
                OpenItemHelper.playMedia(this, new MediaObj(selectedMediaItem), null);
            }
            errorUtil.dismiss();
        }
    }

    @Override
    public void onSecondaryOuterClickListener(String errorType) {
    }

    public void showNetworkPopup() {
        FeatureSupport featureSupport = ContentfulUtil.Companion.getFeatureSupport();
        if (featureSupport != null) {
            ErrorConfiguration errorConfiguration = null;
            // The loop does not stop at the first match, so the last configuration of the Wi-Fi
            // restriction type wins. With no match, the title and description are passed as null.
            for (ErrorConfiguration ec : featureSupport.getErrorConfiguration()) {
                if (ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI.getValue().equalsIgnoreCase(ec.getType())) {
                    errorConfiguration = ec;
                }
            }
            // The positive button only cancels, while the negative button plays the remembered
            // item. The dialog can't be dismissed by tapping outside, and no popup is shown when
            // feature support is null.
            popUpDialog = new PopUpDialog(ListingActivity.this, false, false);
            popUpDialog.setSecondaryText(null)
                    .setTitleText(errorConfiguration != null ? errorConfiguration.getTitle() : null)
                    .setDescriptionText(errorConfiguration != null ? errorConfiguration.getDescription() : null)
                    .setPositiveButtonText(AppMessages.get("button_cancel"), () -> popUpDialog.dismiss())
                    .setNegativeButtonText(AppMessages.get("label_details_play"), () -> {
                        if (selectedMediaItem != null) {
                            OpenItemHelper.playMedia(ListingActivity.this, new MediaObj(selectedMediaItem), null);
                        }
                        popUpDialog.dismiss();
                    });

            popUpDialog.setCancelable(false);
            popUpDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The component is released so that a destroyed instance keeps no page data.
        component = null;
    }

    private void removeFavorite(MediaItem mediaItem) {

    }

    @Override
    public void onBackPressed() {
        // finish is still called after the default back handling, so the activity closes even if
        // that handling consumed the press.
        super.onBackPressed();
        finish();
    }
}
