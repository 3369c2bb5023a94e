/*
 * Shows the user's favorites in a single FavoriteListingFragment and acts as the MediaItemListener
 * that fragment reports to. Picked items open as assets or page components, and removals go back
 * to the fragment. onCreate resolves the "favorites" page and its theme first, because
 * setFavoritesFragment takes the toolbar texts from that page. The fragment's callbacks for an
 * empty list or the first loaded items close the progress shown in onCreate. Background and
 * offline flags are raised on stop and on going offline, and both are cleared when the app is back
 * online.
 */
package com.syrabex.create.mvvm.views.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syrabex.create.helpers.FirebasePerformanceHelper;
import com.syrabex.create.helpers.OpenItemHelper;
import com.syrabex.create.mvvm.interfaces.MediaItemListener;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.fragments.FavoriteListingFragment;
import com.syrabex.create.mvvm.views.models.products.Product;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.player.models.PlayerConfiguration;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.create.player.chromecast.CastActivity;
import com.syrabex.create.utils.GoogleAnalyticsUtils;
import com.syrabex.create.utils.L;

import java.util.List;

import laola1.wrc.R;

public class FavoritesListingActivity extends CastActivity implements MediaItemListener {
    /**
     * Tag under which the listing fragment is added and later looked up in the fragment manager.
     */
    public static final String FAVORITES = "favorites";
    public static final String KEY_PAGE = "KEY_PAGE";
    private View favoriteListingLayout;
    private Toolbar toolbar;
    private Theme theme = null;
    private FragmentManager fragmentManager;
    private boolean isWentBackground;
    private boolean isWentOffline;
    /**
     * Set from the "page_type" intent extra only on first creation, and only when the intent has
     * extras; null otherwise.
     */
    public String openHomePage = null;
    private FavoriteListingFragment favoriteListingFragment;
    private PlayerConfiguration playerConfiguration;
    private Page page;


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the resolved page under KEY_PAGE next to the state the base activity saves.
        outState.putParcelable(KEY_PAGE, page);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listing_favorites);
        setBackButtonEnabled(true);
        toolbar = findViewById(R.id.activity_listing_new_toolbar);
        favoriteListingLayout = findViewById(R.id.favoriteListingLayout);
        fragmentManager = getSupportFragmentManager();
        setBackButtonEnabled(true);
        showProgress();
        // Must run before setFavoritesFragment, whose setTexts call reads page for the title, logo
        // and alignment.
        page = ThemeEngine.getInstance().getPageFromIdExt("favorites");

        if (page != null) {
            theme = page.getTheme();
        }
        // The fallback covers both a missing favorites page and a page without its own theme, so
        // the toolbar gets at least the "default_page" static theme.
        if (theme == null) {
            theme = ThemeEngine.getInstance().getStaticPageTheme("default_page");
        }

        if (favoriteListingLayout != null) {
            // Only a theme the page itself carries colors the background; the static fallback
            // theme is not used here.
            if (page != null && page.getTheme() != null){
                favoriteListingLayout.setBackgroundColor(ThemeEngine.getColor(page.getTheme().getBody().getBackground().getPrimaryColor().getCode()));
            }
        }

        initChromecast();
        setUpToolBar(toolbar, theme);
        setSearchEnabled(false);
        isWentBackground = false;
        isWentOffline = false;

        setFavoritesFragment();

        playerConfiguration = ContentfulUtil.Companion.getPlayerConfiguration();

        // Casting is offered only when the player configuration allows it.
        setCastEnabled(playerConfiguration.isAllowCasting());

        getData(savedInstanceState);

        GoogleAnalyticsUtils.Companion.logScreenView(this, "screenview", "my_list");
    }

    private void setFavoritesFragment() {
        setTexts();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // After recreation the fragment manager may already hold a fragment under FAVORITES. It is
        // swapped for a new instance under the same tag, so favoriteListingFragment points at the
        // attached one.
        if (fragmentManager.findFragmentByTag(FAVORITES) != null) {
            Fragment fragment = fragmentManager.findFragmentByTag(FAVORITES);
            favoriteListingFragment = FavoriteListingFragment.newInstance();
            favoriteListingFragment.setInitialItem(this, false);
            ft.remove(fragment);
            ft.add(R.id.favorites_holder, favoriteListingFragment, FAVORITES);
            // Loss is allowed in case the commit comes after state is saved, and
            // executePendingTransactions applies the swap at once instead of on a later pass of
            // the main loop.
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        } else {
            favoriteListingFragment = FavoriteListingFragment.newInstance();
            favoriteListingFragment.setInitialItem(this, false);
            ft.add(R.id.favorites_holder, favoriteListingFragment, FAVORITES);
            ft.commit();
        }
    }

    private void setTexts() {
        if (page != null) {
            setPageTitleAndAppLogo(page.getTitle(), page.isShowAppLogo(), page.isShowTitle(),
                    page.getTitleAlignment());
        }
    }

    private void getData(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // A recreated activity leaves openHomePage null rather than reading the extra again.
            if (savedInstanceState == null) {
                openHomePage = getIntent().getStringExtra("page_type");
            }
        }
    }

    @Override
    public void backPressed() {
        // Back presses are handed to the fragment, which decides what to do with them.
        if (favoriteListingFragment != null) {
            favoriteListingFragment.backPressed();
        }
    }


    @Override
    public void onDownloadIconClicked(MediaItem mediaItem, Integer position) {

    }

    @Override
    public void onProductClickListener(Product productList, Boolean isPurchasedItem) {

    }

    @Override
    public void onInfoIconClicked(MediaItem mediaItem) {

    }

    @Override
    public void onMediaItemFocus(MediaItem mediaItem) {

    }

    @Override
    public void onMediaItemDetailsSelected(MediaItem mediaItem, ThemableImageView imageView) {
        // Opens the item through its legacy asset form, with the helper's flag set to true.
        OpenItemHelper.openAsset(this, mediaItem.getLegacyAsset(), true);
    }

    @Override
    public void onMediaItemPlaySelected(MediaItem mediaItem) {

    }

    @Override
    public void onLoadComponent(PageComponent pageComponent) {
        OpenItemHelper.openPageComponent(this, pageComponent);

    }

    @Override
    public void openCuratedDataComponent(String data, String type, String title, Context context) {
        //nothing
    }

    @Override
    public void openDrawer() {
        //no implementation
    }

    @Override
    public void onEpisodeListLoaded(List<MediaItem> mediaItem) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Passing 0 and 0 turns off the enter and exit animation for this screen.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onMediaItemsEmpty() {
        // Both this and onInitialMediaItemsAvailable close the progress shown in onCreate, so the
        // spinner ends whether the list comes back empty or filled.
        dismissProgress();
        if (favoriteListingFragment != null) {
            favoriteListingFragment.hideFragmentHolder();
        }
    }

    @Override
    public void onInitialMediaItemsAvailable() {
        dismissProgress();
        // Ends the listing page load measurement once the first items are available.
        FirebasePerformanceHelper.INSTANCE.stopListingPageLoad();
    }

    @Override
    public void onRemoveFavoriteClicked(MediaItem mediaItem, int totalCount) {
        if (favoriteListingFragment != null) {
            // totalCount is passed through unchanged so the fragment can update its own list.
            favoriteListingFragment.removeFavoriteClicked(mediaItem, totalCount);
        }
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
        L.e("ononline in listing check");
        isWentOffline = false;
        // Coming back online resets both flags, whatever set them.
        isWentBackground = false;
    }
}
