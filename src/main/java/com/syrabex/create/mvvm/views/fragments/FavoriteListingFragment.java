/*
 * Shows the user's favorites as a listing by embedding a PageComponentFragment in a child
 * container, and keeps the host activity's edit, back and title controls in step with it.
 * onCreateView inflates the layout, loads the favorites page from the theme engine, fills in
 * default themes and builds the listing component. The child fragment is added on resume or when
 * the fragment becomes visible, at most once per instance. Edit mode lives in isEditClicked.
 * Removing a favorite deletes it from the local database, then sends a removal request after a
 * token refresh.
 */
package com.syrabex.create.mvvm.views.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyAttributes;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.database.UserListDataBase;
import com.syrabex.create.mvvm.database.favoritedatabase.FavoriteItem;
import com.syrabex.create.mvvm.helpers.FavoriteHelper;
import com.syrabex.create.mvvm.helpers.TokenRefreshHelper;
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper;
import com.syrabex.create.mvvm.helpers.analytics.Attributes;
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener;
import com.syrabex.create.mvvm.interfaces.PageLoadListner;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.syrabex.create.mvvm.views.activities.FavoritesListingActivity;
import com.syrabex.create.mvvm.views.activities.HomeActivity;
import com.syrabex.create.mvvm.views.models.view.Dimensions;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.models.view.Playlist;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.rest.models2.FavouriteMediaRequest;
import com.syrabex.create.utils.L;
import com.syrabex.create.views.base.BaseActivity;

import java.util.ArrayList;
import java.util.Objects;

import laola1.wrc.R;

public class FavoriteListingFragment extends PageFragment implements ErrorButtonClickListener, View.OnClickListener, PageLoadListner {

    public static final String LISTING_COMPONENT_FRAGMENT = "listing_component_fragment";
    /**
     * Static, so the value from setInitialItem is shared by every instance of this fragment.
     */
    private static boolean isAtHome;
    public static final String TYPE_LISTING = "listing";
    /**
     * True while the listing is in edit mode. It is reset to false on resume and flipped rather
     * than assigned in the other places, so each flip must pair with a matching icon switch on the
     * host.
     */
    private boolean isEditClicked = false;
    /**
     * Host supplied through setInitialItem, not taken from the attach lifecycle. Activity calls
     * are skipped while it is null or of another type, except in onMediaItemsAvailable, which
     * casts it directly and so needs a BaseActivity by then.
     */
    private Context context;
    private ErrorUtil errorUtil;
    private View rootView;
    private Page page;
    private PageComponentFragment listingFragment;
    private PageComponent component;
    private View view;
    private AnalyticHelper analyticHelper;
    private CustomTextView fragmentEmptyErrorTextView;
    private FragmentManager fragmentManager;
    private boolean isFirstInit = false;

    public static FavoriteListingFragment newInstance() {
        FavoriteListingFragment fragment = new FavoriteListingFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here. setViews must precede setPageTheme, which colors the views found
        // there, and init must precede setUpPageComponent, which reads the page loaded in init.
        rootView = inflater.inflate(R.layout.fragment_listing_favorites, container, false);
        setViews(rootView);
        init();
        setPageTheme();
        setUpPageComponent();
        isFirstInit = true;
        return rootView;
    }

    /**
     * Must be called before onCreateView, since setUpPageComponent registers the edit listener
     * only when this context is a BaseActivity.
     */
    public void setInitialItem(Context context, boolean isAtHome) {
        this.context = context;
        FavoriteListingFragment.isAtHome = isAtHome;
    }

    private void setViews(View rootView) {
        fragmentEmptyErrorTextView = rootView.findViewById(R.id.emptyErrorTextView);
        view = rootView.findViewById(R.id.rootView);
    }

    private void init() {
        page = ThemeEngine.getInstance().getPageFromIdExt("favorites");
        fragmentManager = getChildFragmentManager();
        errorUtil = new ErrorUtil(getContext(), rootView, this);
    }
    /**
     * Called when the current Fragment's visibility state changes.
     *
     * @param menuVisible True if this Fragment's UI is visible to the user (default),
     *                    false if it is not.
     */

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // When hidden, the host's edit controls are hidden and the remove icons cleared, but
        // isEditClicked itself is left unchanged.
        if (!menuVisible) {
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).setEditVisible(false);
                if (listingFragment != null) {
                    listingFragment.hideRemoveIcon();
                }
                ((BaseActivity) context).switchBackAndCloseEditIcon(false, isAtHome);
                ((BaseActivity) context).hideAllEditIcons();
            }
        } else {
            // Becoming visible before onCreateView has run adds nothing, because fragmentManager
            // is still null in setListItemFragment.
            if (listingFragment == null) {
                setListItemFragment();
            }else {
                listingFragment.changeVisibility();
            }
        }
    }

    private void setPageTheme() {
        // A page that is not found is replaced by an empty Page, so later calls never dereference
        // null. Either missing theme falls back to a static default.
        if (page == null) {
            page = new Page();
        }
        if (page.getTheme() == null) {
            page.setTheme(ThemeEngine.getInstance().getStaticPageTheme("default_page"));
        }
        if (page.getPopupTheme() == null) {
            page.setPopupTheme(ThemeEngine.getInstance().getStaticPageTheme("default_popup"));
        }
        view.setBackgroundColor(ThemeEngine.getColor(page.getTheme().getBody().getBackground().getPrimaryColor().getCode()));
        fragmentEmptyErrorTextView.setTextColor(ThemeEngine.getColor(page.getTheme().getBody().getText().getPrimaryColor().getCode()));
    }

    private void setUpPageComponent() {
        ArrayList<PageComponent> pageComponents = page.getPageComponents();
        // With components, the first one is reused and pointed at a favorites playlist. Without
        // them, a medium grid component is built with ratio "0.667", three title lines, a 0.25
        // edge radius, and no title or view-all.
        if (pageComponents != null && page.getPageComponents().size() > 0) {
            component = page.getPageComponents().get(0);
            Playlist playlist = new Playlist("favorites");
            playlist.setType("favorites");
            component.setTitle(page.getTitle());
            component.setPlaylist(playlist);
        } else {
            page.setTitle("Favorites");
            component = new PageComponent("listingFragment");
            component.setTitle(page.getTitle());
            Dimensions dimensions = new Dimensions(Dimensions.LayoutType.GRID, "0.667", Dimensions.Size.MEDIUM);
            dimensions.setMaxItemTitleLines(3);
            dimensions.setItemEdgeRadius(0.25f);
            dimensions.setShowViewAll(false);
            dimensions.setShowComponentTitle(false);
            component.setDimensions(dimensions);
            Playlist playlist = new Playlist("favorites");
            playlist.setType("favorites");
            component.setPlaylist(playlist);
            component.setTheme(ThemeEngine.getInstance().getStaticPageTheme("default_component"));
        }
        // Only the reused component can reach here without a theme; the built one already has the
        // default.
        if (component.getTheme() == null) {
            component.setTheme(ThemeEngine.getInstance().getStaticPageTheme("default_component"));
        }
        component.setType(TYPE_LISTING);
        // Both branches above set a favorites playlist, so this always holds and the edit listener
        // depends only on the context type.
        if (component.getPlaylist() != null && "favorites".equalsIgnoreCase(component.getPlaylist().getType())) {
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).setEditClickListener(this);
            }
        }
    }

    private void setListItemFragment() {
        // Prevents a second add: once set, listingFragment stays non-null for the life of this
        // instance.
        if (fragmentManager != null && listingFragment == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            listingFragment = PageComponentFragment.newInstance(component).setPageLoadListner(this);
            // Any earlier fragment under the same tag is removed in the same transaction, so the
            // container holds a single listing.
            if (fragmentManager.findFragmentByTag(LISTING_COMPONENT_FRAGMENT) != null) {
                transaction.remove(Objects.requireNonNull(fragmentManager.findFragmentByTag(LISTING_COMPONENT_FRAGMENT)));
            }
            // Clears any empty-list error before the new listing is shown.
            errorUtil.dismiss();
            transaction.add(R.id.favoriteListingItemHolder, listingFragment, LISTING_COMPONENT_FRAGMENT);
            transaction.commit();
        }
    }

    public void hideFragmentHolder() {
        // Logs a no-favourites info event and shows the matching error view only once the views
        // exist. The host's edit button is hidden either way.
        if (fragmentEmptyErrorTextView != null) {
            LogglyAttributes logglyAttributes = new LogglyAttributes();
            logglyAttributes.setEvent("_content.favourite");
            logglyAttributes.setErrorType(ErrorCodes.GENERIC_NO_FAVOURITE);
            logglyAttributes.setModule("Profile");
            logglyAttributes.setLevel(Loggly.LogglyType.INFO);
            Loggly.log(logglyAttributes);
            errorUtil.showError(ErrorCodes.GENERIC_NO_FAVOURITE.getValue());
        }
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).setEditVisible(false);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Returning to the fragment resets edit mode. setListItemFragment then adds the listing
        // only if it has not been added yet.
        isEditClicked = false;
        setListItemFragment();
        L.e(" on resume favorites");
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onPrimaryOuterClickListener(String btnTag) {
        // Only the no-favourites error button is handled. Inside FavoritesListingActivity with
        // openHomePage set, it finishes with result code 1. In any other activity, it starts
        // HomeActivity as a new task and clears the existing one.
        if (ErrorCodes.GENERIC_NO_FAVOURITE.getValue().equalsIgnoreCase(btnTag)) {
            if (context instanceof FavoritesListingActivity && ((FavoritesListingActivity) context).openHomePage != null) {
                ((FavoritesListingActivity) context).setResult(1, new Intent());
                ((FavoritesListingActivity) context).finish();
            } else if (context instanceof Activity) {
                Intent intent = new Intent(context, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

        }
    }

    @Override
    public void onSecondaryOuterClickListener(String btnTag) {

    }

    @Override
    public void onClick(View v) {
        if (context instanceof BaseActivity) {
            // Edit mode starts only when the listing reports that it showed remove icons. The icon
            // switch uses the flag's old value, so starting from false it switches with false,
            // then the flag becomes true.
            if (listingFragment != null && listingFragment.showRemoveIcon()) {
                ((BaseActivity) context).switchBackAndCloseEditIcon(isEditClicked, isAtHome);
                isEditClicked = !isEditClicked;
                ((BaseActivity) context).setEditVisible(false);
                ((BaseActivity) context).setPageTitleAndAppLogo(AppMessages.get("label_favourites_edit"), CreateApp.getsInstance().isTablet(), true, page.getTitleAlignment());
            }
        }
    }

    public void backPressed() {
        // In edit mode, back restores the normal icons and remove state and leaves edit mode; the
        // title is restored only when a component exists. Outside edit mode, back finishes
        // FavoritesListingActivity and does nothing in other hosts.
        if (isEditClicked) {
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).switchBackAndCloseEditIcon(true, isAtHome);
                ((BaseActivity) context).setEditVisible(true);
                if (component != null) {
                    ((BaseActivity) context).setPageTitleAndAppLogo(page.getTitle(), page.isShowAppLogo(), page.isShowTitle(), page.getTitleAlignment());
                }
                isEditClicked = !isEditClicked;
                if (listingFragment != null) {
                    listingFragment.hideRemoveIcon();
                }
            }
        } else {
            if (context instanceof FavoritesListingActivity) {
                ((FavoritesListingActivity) context).finish();
            }
        }
    }

    public void removeFavoriteClicked(MediaItem viewMediaItem, int listSize) {
        if (viewMediaItem != null) {
            // listSize is the count before removal, so a size of 1 (1 - 1 = 0) means the list
            // becomes empty. In that case the empty error is shown, the title is reset, and the
            // edit flag is flipped. The removal runs either way.
            if (listingFragment != null && listSize-1 <= 0) {
                hideFragmentHolder();
                if (context instanceof BaseActivity) {
                    if (page != null) {
                        ((BaseActivity) context).setPageTitleAndAppLogo(page.getTitle(), page.isShowAppLogo(), page.isShowTitle(), page.getTitleAlignment());
                    }
                    L.e("isEditClicked from details activity " + isEditClicked);
                    ((BaseActivity) context).switchBackAndCloseEditIcon(isEditClicked, isAtHome);
                    isEditClicked = !isEditClicked;
                }
            }
            removeFavorite(viewMediaItem);
        }
    }

    private void removeFavorite(MediaItem viewMediaItem) {
        FavoriteItem favoriteItem = new FavoriteItem().getFavoriteAsset(viewMediaItem);
        String assetId;
        // Calendar items send their series uid in the removal request; every other type sends the
        // item's own uid.
        if ("calendar".equalsIgnoreCase(viewMediaItem.getStringType())) {
            assetId = viewMediaItem.getSeriesUid();
        } else {
            assetId = viewMediaItem.getUid();
        }

        FavouriteMediaRequest favouriteMediaRequest = new FavouriteMediaRequest(assetId);
        analyticHelper = new AnalyticHelper();
        analyticHelper.logEvent(new Attributes()
                .setContentId(viewMediaItem.getContentGuid())
                .setItemId(viewMediaItem.getContentGuid())
                .setContentType(viewMediaItem.getStringType())
                .setContentTitle(viewMediaItem.getTitle())
                .setContentOfferId(viewMediaItem.getContentOfferId())
                .setAction("remove"), "_content.favourite");
        // The local row is deleted right away and before the removal request, which runs only
        // inside the token refresh callback.
        final UserListDataBase userListDataBase = UserListDataBase.getAppDatabase(CreateApp.getsInstance().getApplicationContext());
        userListDataBase.FavoriteItemDao().delete(favoriteItem);
        TokenRefreshHelper.init(context, tokenResult -> {
            FavoriteHelper favoriteHelper = new FavoriteHelper(viewMediaItem);
            favoriteHelper.removeFavoriteList(favouriteMediaRequest);
        });
    }

    @Override
    public void onMediaItemsAvailable(boolean isAvail) {
        // Called by the listing after it loads. Items present clear the error and show the edit
        // button; no items show the empty error and hide it.
        if (isAvail) {
            errorUtil.dismiss();
            ((BaseActivity) context).setEditVisible(true);
        } else {
            hideFragmentHolder();
            ((BaseActivity) context).setEditVisible(false);
        }
    }

    @Override
    public void onLoadCompleted() {

    }

    @Override
    public void onLeftKeyClicked() {

    }
}
