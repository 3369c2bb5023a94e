/*
 * Displays a single configured page chosen by the pageId intent extra. It places a PageFragment
 * for that page in the page holder and themes the toolbar, background and empty-state text.
 * onCreate looks up the page and theme, then reads the player configuration to decide whether
 * casting is offered, and onResume repeats that check. As the listener for the page's items, it
 * routes selections to OpenItemHelper, which plays media, opens asset details or hands a component
 * to ListingActivity.
 */
package com.syrabex.create.mvvm.views.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyAttributes;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.custom.item.OnItemOpenListener;
import com.syrabex.create.helpers.OpenItemHelper;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.interfaces.MediaDetailsApiCallback;
import com.syrabex.create.mvvm.interfaces.MediaItemListener;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.fragments.PageFragment;
import com.syrabex.create.mvvm.views.models.products.Product;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.player.models.PlayerConfiguration;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.create.player.MediaObj;
import com.syrabex.create.player.chromecast.CastActivity;
import com.syrabex.create.rest.models.Hotspot;
import com.syrabex.create.rest.models.Media;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.Result;
import com.google.gson.Gson;

import java.util.List;

import javax.annotation.Nullable;

import laola1.wrc.R;
import okhttp3.Response;

public class DefaultPageActivity extends CastActivity implements MediaItemListener, OnItemOpenListener, MediaDetailsApiCallback {
    public static final String PAGE_FRAGMENT = "page_fragment";

    CustomTextView emptyErrorTextView;
    View rootView;
    Toolbar defaultPageToolbar;
    LinearLayout pageHolder;
    private FragmentManager fragmentManager;
    private Theme pageTheme;
    private PlayerConfiguration playerConfiguration;
    /**
     * Null when no page matched the pageId; several steps in getData check for that.
     */
    private Page page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_page);
        setViews();

        // The empty-state text starts hidden, and its message comes from AppMessages under
        // listing_empty_page.
        emptyErrorTextView.setVisibility(View.GONE);
        emptyErrorTextView.setText(AppMessages.get("listing_empty_page"));

        fragmentManager = getSupportFragmentManager();

        initChromecast();

        // getData needs the views set above, since it themes the toolbar and root view.
        getData();

        playerConfiguration = ContentfulUtil.Companion.getPlayerConfiguration();

        // Runs after getData, which turned search off, so the screen ends with search enabled.
        setSearchEnabled(true);
        setCastEnabled(playerConfiguration.isAllowCasting());
    }


    private void setViews() {
        rootView = findViewById(R.id.rootView);
        emptyErrorTextView = findViewById(R.id.emptyErrorTextView);
        defaultPageToolbar = findViewById(R.id.activity_default_page_toolbar);
        pageHolder = findViewById(R.id.pageHolder);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player configuration is re-read on every resume so the cast option follows its
        // current setting; on first start this repeats the work done in onCreate.
        playerConfiguration = ContentfulUtil.Companion.getPlayerConfiguration();
        setCastEnabled(playerConfiguration.isAllowCasting());
        initChromecast();
    }

    @Override
    public void openDrawer() {

    }

    /**
     * The toolbar back action uses the default back behaviour, unlike AccountsInfoActivity, which
     * restarts home.
     */
    @Override
    public void backPressed() {
        super.onBackPressed();
    }

    private void getData() {

        // If the lookup gives no page, the screen gets only the fallback theme and no title or
        // fragment.
        if (getIntent() != null) {
            String pageId = getIntent().getStringExtra("pageId");
            page = CreateApp.getsInstance().getContentfulData().getPage(pageId);
        }

        if (page != null && page.getTheme() != null) {
            pageTheme = page.getTheme();
        }
        // Fall back to the static default page theme
        if (pageTheme == null) {
            pageTheme = ThemeEngine.getInstance().getStaticPageTheme("default_page");
        }
        setSearchEnabled(false);
        setBackButtonEnabled(true);
        setPageTheme(pageTheme);
        if (page == null) {
            return;
        }
        setPageTitleAndAppLogo(page.getTitle(), page.isShowAppLogo(), page.isShowTitle(), page.getTitleAlignment());

        setPageFragment(page);
    }


    private void setPageFragment(Page page) {
        FragmentTransaction childFragmentTransaction = getSupportFragmentManager().beginTransaction();
        PageFragment fragment = PageFragment.newInstance(page);
        fragment.showMenuVisibility(true);
        // A fragment already under PAGE_FRAGMENT is removed in the same transaction before the new
        // one is added, so the holder never shows two pages.
        if (fragmentManager.findFragmentByTag(PAGE_FRAGMENT) != null) {
            childFragmentTransaction.remove(fragmentManager.findFragmentByTag(PAGE_FRAGMENT));
        }
        childFragmentTransaction.add(R.id.pageHolder, fragment, PAGE_FRAGMENT);
        childFragmentTransaction.commit();
    }

    private void setPageTheme(Theme pageTheme) {
        // A null theme leaves the views with their layout styling.
        if (pageTheme == null)
            return;
        setUpToolBar(defaultPageToolbar, pageTheme);
        // The background uses the body's primary background colour, and the empty text uses its
        // primary text colour.
        rootView.setBackgroundColor(ThemeEngine.getColor(pageTheme.getBody().getBackground().getPrimaryColor().getCode()));
        emptyErrorTextView.setTextColor(ThemeEngine.getColor(pageTheme.getBody().getText().getPrimaryColor().getCode()));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void openMedia(Media media) {
        OpenItemHelper.openMedia(this, media);
    }

    @Override
    public void openHotspot(Hotspot hotspot) {
        // The hotspot's media item supplies the legacy asset that is opened.
        OpenItemHelper.openAsset(this,hotspot.getMediaItem().getLegacyAsset(),null);
    }

    @Override
    public void openAsset(Asset asset) {
        OpenItemHelper.openAsset(this, asset, null);
    }

    @Override
    public void openPageComponent(PageComponent pageComponent) {
        String list;
        // The component is stored as JSON in preferences before ListingActivity is started; a null
        // component saves null in its place.
        if (pageComponent != null) {
            Gson gson = new Gson();
            list = gson.toJson(pageComponent);
            new PreferencesHelper().saveListPage(list);
        } else {
            String listSelected = null;
            new PreferencesHelper().saveListPage(listSelected);
        }
        Intent intent = new Intent(this, ListingActivity.class);
        startActivity(intent);
    }

    @Override
    public void onMediaDetailsAvailable(MediaItem mediaItem) {
        OpenItemHelper.openAsset(this, mediaItem.getLegacyAsset(), null);
    }

    @Override
    public void onMediaItemFocus(MediaItem mediaItem) {

    }

    @Override
    public void onMediaItemDetailsSelected(MediaItem mediaItem, ThemableImageView view) {
        LogglyAttributes data = new LogglyAttributes();
        data.setEvent("menu_item");
        data.setLevel(Loggly.LogglyType.DEBUG);
        data.setModule("General");
        Loggly.log(data);
        // The selection is first logged as a debug menu_item event. The checks then run in a fixed
        // order: a recently watched item plays at once; otherwise the first of a legacy asset, a
        // hotspot or legacy media that is present gets opened. An item with none of these does
        // nothing.
        if (mediaItem.getSourceType() == MediaItem.SOURCE_TYPE.RECENTLY_WATCHED) {
            MediaObj mediaObj = new MediaObj(mediaItem);
            OpenItemHelper.playMedia(this, mediaObj, null);
        } else if (mediaItem.getLegacyAsset() != null) {
            OpenItemHelper.openAsset(this, mediaItem.getLegacyAsset(), null);
        } else if (mediaItem.getHotspotItem() != null) {
            openHotspot(new Hotspot(mediaItem.getHotspotItem()));
        } else if (mediaItem.getLegacyMedia() != null) {
            OpenItemHelper.openMedia(this, mediaItem.getLegacyMedia());
        }
    }

    @Override
    public void onMediaItemPlaySelected(MediaItem mediaItem) {
        // Only recently watched items play here, resuming from their saved progress; other items
        // ignore the play action.
        if (mediaItem.isRecentlyWatched())
            OpenItemHelper.playMedia(this, mediaItem.getLegacyMedia(), mediaItem.getProgress());
    }

    @Override
    public void onInfoIconClicked(MediaItem mediaItem) {
        // Acts only on recently watched items that carry a legacy asset.
        if ((mediaItem.getSourceType() == MediaItem.SOURCE_TYPE.RECENTLY_WATCHED)
                && (mediaItem.getLegacyAsset() != null)) {
            // Episodes open their parent series details
            if (mediaItem.getType() == MediaItem.TYPE.EPISODE) {
                mediaItem.getLegacyAsset().setType(mediaItem.getStringType());
                mediaItem.getLegacyAsset().setUid(mediaItem.getSeriesUid());
                mediaItem.getLegacyAsset().getSubtypes().remove(0);
                mediaItem.getLegacyAsset().getSubtypes().add(0, "series");
            }
            OpenItemHelper.openAsset(this, mediaItem.getLegacyAsset(), null);
        }
    }

    @Override
    public void onLoadComponent(PageComponent pageComponent) {
        // Loading a component behaves like opening it, starting the listing screen.
        openPageComponent(pageComponent);
    }

    @Override
    public void onMediaItemsEmpty() {

    }

    @Override
    public void onDownloadIconClicked(MediaItem mediaItem, Integer viewId) {

    }

    @Override
    public void onMediaAccessCheck(boolean hasAccess, boolean isExpired, boolean isUpcoming) {
    }

    @Override
    public void onMediaDetailsFailed(@Nullable Response response, String message) {
    }

    @Override
    public void onEpisodeListLoaded(List<MediaItem> mediaItems) {

    }

    @Override
    public void onRemoveFavoriteClicked(MediaItem mediaItem, int position) {
    }

    @Override
    public void onInitialMediaItemsAvailable() {
    }

    @Override
    public void onCastStateChanged(int castState) {
    }

    @Override
    public void onMessageReceived(CastDevice castDevice, String s, String s1) {

    }

    @Override
    public void onProductListAvailable(List<Product> productList, List<Product> purchasedProducts) {

    }

    @Override
    public void onResult(Result result) {

    }

    @Override
    public void onProductClickListener(Product productList, Boolean isPurchased) {

    }

    @Override
    public void onProductListEmpty() {

    }

    @Override
    public void openCuratedDataComponent(String data, String type, String title, Context context) {
        // Delegates to OpenItemHelper using the context it was given rather than this activity.
        OpenItemHelper.openCuratedDataComponent(data, type, title, context);
    }

}
