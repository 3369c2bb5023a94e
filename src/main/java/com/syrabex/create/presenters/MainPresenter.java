/*
 * Drives the main screen's menu: it reads menu items from the app config, tracks which one is
 * selected, and routes each tap to a screen on the host activity, to a browser, to the login or
 * profile activities, or to a logout dialog. Page data for a menu slug is looked up in the cached
 * config items and handed to the activity through onPageData, while refreshPage fetches a page
 * over REST and gives it to a callback. Index-based entry points are guarded by checkConfig. The
 * selection lives both in mMenuPosition and in each MenuItem's selected flag, and
 * selectMenuPosition keeps the two in step.
 */
package com.syrabex.create.presenters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.syrabex.create.CreateApp;
import com.syrabex.create.custom.PopUpDialog;
import com.syrabex.create.helpers.FirebasePerformanceHelper;
import com.syrabex.create.helpers.OpenItemHelper;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.models.MenuItem;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.TrustedAuthUtil;
import com.syrabex.create.mvvm.views.activities.LoginActivity;
import com.syrabex.create.mvvm.views.activities.ProfileSelectionActivity;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.views.BottomNavigationView;
import com.syrabex.create.rest.RestFunctions;
import com.syrabex.create.utils.AppFonts;
import com.syrabex.create.utils.GoogleAnalyticsUtils;
import com.syrabex.create.views.base.BaseActivity;
import com.syrabex.create.views.base.MainFragment;

import java.util.ArrayList;
import java.util.List;

import laola1.wrc.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainPresenter extends BasePresenter {
    /**
     * Host activity; navigation, progress display, dialogs and page delivery all go through it.
     */
    private BaseActivity mContext;
    private AppFonts mFonts;
    private RestFunctions rest;
    /**
     * Index of the highlighted item. It starts at 0 to match loadMenu marking the first item
     * selected, and setMenuPosition compares taps against it to tell a new choice from a re-tap.
     */
    private int mMenuPosition = 0;
    /**
     * Kept in a field so the button lambdas built in showLogoutPopUp can dismiss the dialog they
     * belong to.
     */
    private PopUpDialog popUpDialog;
    /**
     * Stays null until setTrusteLoginUtil is called, and loadLogin dereferences it, so the setter
     * must run first.
     */
    private TrustedAuthUtil trustedAuthUtil = null;

    public MainPresenter(BaseActivity context) {
        super(context);
        this.mContext = context;
        mFonts = new AppFonts(context.getApplicationContext());
        rest = new RestFunctions();
    }

    /**
     * Marks the first item selected before passing the list on, so the initial highlight agrees
     * with mMenuPosition being 0. A null or empty list leaves the activity without a menu.
     */
    private void loadMenu() {
        List<MenuItem> menuitems = getAppConfig().getMenuConfigItems();
        if (null != menuitems && menuitems.size() > 0) {
            menuitems.get(0).setItemSelected(true);
            mContext.loadMenu(menuitems);
        }

    }

    /**
     * Home is loaded only for a favourite index of 0 or one past the end, e.g. 5 with 4 items; any
     * valid non-zero index loads no page here.
     */
    public void loadMenuAndHome(int favorite_tab_position) {
        loadMenu();
        if (favorite_tab_position == 0 || favorite_tab_position >= getAppConfig().getMenuConfig().getItems().size()) {
            loadHome();
        }
    }

    private void loadMenu(int position) {
        if (checkConfig(position)) {
            MenuItem item = getAppConfig().getMenuConfig().getItems().get(position);
            getPage(position, item.getPageSlug(), true);
        }
    }

    /**
     * Home is the first menu item, and it is delivered as a launch load.
     */
    public void loadHome() {
        if (checkConfig(0)) {
            MenuItem item = getAppConfig().getMenuConfig().getItems().get(0);
            getPage(0, item.getPageSlug(), true);
        }
    }

    /**
     * Returns false for a negative index, for an index at or past the end (3 items, position 3
     * gives false), and for any null link in the config chain, so callers can index the list
     * without further checks.
     */
    private boolean checkConfig(int position) {
        if (position < 0) {
            return false;
        }
        return ( getAppConfig() != null
                && getAppConfig().getMenuConfig() != null
                && getAppConfig().getMenuConfig().getItems() != null
                && getAppConfig().getMenuConfig().getItems().size() > position
                && getAppConfig().getMenuConfig().getItems().get(position) != null );
    }

    /**
     * Unlike getPage, this fetches the page afresh by slug over REST. Items that require login are
     * skipped without any call, and the callback is never told about failures.
     */
    public void refreshPage(int position, final MainFragment.PageCallback callback) {
        if (!checkConfig(position)) {
            return;
        }
        MenuItem item = getAppConfig().getMenuConfig().getItems().get(position);
        if (!item.isLoginRequired()) {
            mContext.showProgress(true);
            rest.getPage(item.getPageSlug(), new Callback<Page>() {
                @Override
                public void onResponse(Call<Page> call, Response<Page> response) {
                    // A non-2xx response only hides the progress indicator; the callback receives
                    // only bodies of successful responses.
                    if (response.isSuccessful()) {
                        callback.onPage(response.body());
                    }
                    mContext.showProgress(false);
                }

                @Override
                public void onFailure(Call<Page> call, Throwable t) {
                    mContext.showProgress(false);
                }
            });
        }
    }

    /**
     * Finds the first config item whose slug equals requestPathUrl, ignoring case, and passes its
     * cached page to the activity with no network call. The loop stops at that match even when its
     * page is null, and a null path or no match does nothing.
     */
    private void getPage(int position, String requestPathUrl, boolean isLaunch) {
        List<MenuItem> items = CreateApp.getsInstance().getAppConfig().getMenuConfigItems();
        for (MenuItem item : items) {
            if (null != requestPathUrl && requestPathUrl.equalsIgnoreCase(item.getSlug())) {
                if (null != item.getPage()) {
                    mContext.onPageData(item.getPage(), position, isLaunch);
                }
                break;
            }
        }
    }


    public Typeface getMontserratSemiBold() {
        return this.mFonts.getMontserrat_SemiBold();
    }

    public Typeface getMontserratThin() {
        return this.mFonts.getMontserrat_Light();
    }

    public Typeface getMontserratRegular() {
        return this.mFonts.getMontserrat_Regular();
    }

    public int getSelectedMenTextColor() {
        int color = ContextCompat.getColor(mContext.getApplicationContext(), R.color.menu_selected_text_color);
        return color;
    }

    public int getNonSelectedMenuTextColor() {
        int color = ContextCompat.getColor(mContext.getApplicationContext(), R.color.menu_non_selected_text_color);
        return color;
    }

    /**
     * Can differ from the last requested position because selectMenuPosition clamps to the last
     * item.
     */
    public int getMenuSelected() {
        return this.mMenuPosition;
    }

    /**
     * A tap on a different position, or any tap with isMoreItem true, is routed in full; a re-tap
     * of the current position is handled by the else branch. Bottom-menu items choose between
     * profile, external page or cached page, while other items are matched by slug first, then by
     * page type, then by their page's own type.
     */
    public void setMenuPosition(int position, MenuItem item, Boolean isMoreItem) {
        Log.e("Menu testing", "position: " + position + ", " + this.mMenuPosition);
        if (!checkConfig(position)) {
            return;
        }
        if (position != mMenuPosition || isMoreItem) {
            if (null != item) {
                Page page = item.getPage();
                final String name = item.getSlug();
                Log.e("Menu testing", "name: " + name);
                // Profile entries open another activity and leave the highlight where it was.
                if (!"profile_list".equals(name)) {
                    selectMenuPosition(position);
                }

                if (BottomNavigationView.MENU_TYPE.BOTTOM_MENU == item.getMenuType()) {
                    if ("profile_list".equals(name)) {
                        // Signed-in state is judged only by whether a stored access token exists.
                        boolean accessToken = new PreferencesHelper().loadAccessToken() != null;
                        if (accessToken) {
                            openProfileSelection();
                        } else {
                            // The application context is not an activity, so
                            // FLAG_ACTIVITY_NEW_TASK is needed to start from it.
                            Intent intent = new Intent(CreateApp.getsInstance().getApplicationContext(), LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            CreateApp.getsInstance().getApplicationContext().startActivity(intent);
                        }
                    } else if (item.getPageType() != null && item.getPageType().equalsIgnoreCase("external")) {
                        // The page's own type decides: external opens a browser, anything else
                        // opens the page activity by identifier, and a null page does nothing.
                        if (page != null) {
                            if ("external".equalsIgnoreCase(page.getType())) {
                                openExternalLink(page);
                            } else {
                                mContext.openDefaultPageActivity(page.getIdentifierExt());
                            }
                        }
                    } else {
                        this.getPage(position, item.getPageSlug(), false);
                    }
                } else {
                    // Checks run in order and the first match wins. On TV, appsetting, favorites
                    // and search fail their checks and fall through to the page-type tests and the
                    // fallback below.
                    if ("myaccount".equals(name)) {
                        this.mContext.onMyAccount(position);
                    } else if (item.isWebView()) {
                        this.mContext.onCustomerCare(item.getWebViewUrl());
                    } else if ("profile_list".equals(name) || "menu_profile".equals(name)) {
                        openProfileSelection();
                    } else if ("downloads".equals(name)) {
                        // The trace is started before the screen opens and is keyed by slug.
                        FirebasePerformanceHelper.INSTANCE.startListingPageLoad(name);
                        this.mContext.onMyDownloads(position);
                    } else if ("appsetting".equals(name) && !CreateApp.getsInstance().isTV()) {
                        FirebasePerformanceHelper.INSTANCE.startStaticPageLoad(name);
                        this.mContext.onAppSettings(item.getTitle(), position);
                    } else if ("favorites".equals(name) && !CreateApp.getsInstance().isTV()) {
                        FirebasePerformanceHelper.INSTANCE.startListingPageLoad(name);
                        this.mContext.onMyFavourites();
                    } else if ("logout".equals(name)) {
                        this.showLogoutPopUp();
                    } else if ("subscriptions".equals(name)) {
                        this.mContext.onSubscription(position);
                    } else if ("search".equals(name) && !CreateApp.getsInstance().isTV()) {
                        this.mContext.onSearch(position);
                    } else if ("player".equals(item.getPageType())) {
                        this.mContext.openPlayerFromMenu(item);
                    } else if ("page_tv_guide".equals(name) || "Tv_guide".equals(name)) {
                        this.mContext.onMyTvGuide();
                    } else if ("onboards_page".equals(name)) {
                        this.mContext.onOnboard();
                    } else if ("live_maps_page".equals(name)) {
                        this.mContext.onLiveMap();
                    } else if ("teams-and-drivers".equals(name)) {
                        this.mContext.onTeamsAndDrivers();
                    } else if ("result_and_standings_page".equals(name)) {
                        this.mContext.onResultAndStanding();
                    } else if ("live_tv".equals(name)) {
                        this.mContext.onWatchLiveAndUpNext();
                    } else if ("login".equals(name)) {
                        this.mContext.openLoginPopup();
                    } else if ("faq_page".equals(name)) {
                        if (page != null) {
                            openExternalLink(page);
                        }
                    } else if ("contact_page".equals(name)) {
                        if (page != null) {
                            openExternalLink(page);
                        }
                    } else if ("listing".equals(item.getPageType())) {
                        PageComponent pageComponent = ContentfulUtil.Companion.getListingComponent(item.getSlug());
                        OpenItemHelper.openPageComponent(mContext, pageComponent);
                    } else if ("webview".equals(item.getPageType())) {
                        // Trace and analytics both use the page identifier when a page exists and
                        // the item title otherwise.
                        FirebasePerformanceHelper.INSTANCE.startStaticPageLoad(item.getPage()!=null ? item.getPage().getIdentifierExt() :item.getTitle());
                        GoogleAnalyticsUtils.Companion.logScreenView(mContext,"screenview", item.getPage()!=null ? item.getPage().getIdentifierExt() :item.getTitle());
                        OpenItemHelper.openWebView(mContext, item.getPage());
                    } else if ("archive_page".equalsIgnoreCase(name)) {
                        this.mContext.onArchive();
                    } else if ("ondemand_page".equalsIgnoreCase(name)) {
                        this.mContext.onDemand();
                    } else{
                        // Fallback: external pages open in a browser. On phones a 'page' type
                        // opens the page activity and other types open the listing component for
                        // the slug. On TV, or when there is no page, the cached page is delivered
                        // through getPage.
                        if(page != null) {
                            if ("external".equalsIgnoreCase(page.getType())) {
                                openExternalLink(page);
                            } else {
                                if (!CreateApp.getsInstance().isTV()) {
                                    if ("external".equalsIgnoreCase(page.getType())) {
                                        openExternalLink(page);
                                    } else if("page".equalsIgnoreCase(page.getType())) {
                                        mContext.openDefaultPageActivity(page.getIdentifierExt());
                                    }else{
                                        PageComponent pageComponent = ContentfulUtil.Companion.getListingComponent(item.getSlug());
                                        OpenItemHelper.openPageComponent(mContext, pageComponent);
                                    }
                                } else {
                                    this.getPage(position, item.getPageSlug(), false);
                                }
                            }
                        }else {
                            this.getPage(position, item.getPageSlug(), false);
                        }
                    }
                }
            }
        } else {
            // Re-tapping the current item acts only for non-bottom items with these slugs. Here
            // live_maps_page opens the live map again.
            if (item != null && BottomNavigationView.MENU_TYPE.BOTTOM_MENU != item.getMenuType()) {
                String name = item.getSlug();
                if ("logout".equals(name)) {
                    this.showLogoutPopUp();
                } else if ("profile_list".equals(name) || "menu_profile".equals(name)) {
                    this.openProfileSelection();
                } else if ("page_tv_guide".equals(name) || "Tv_guide".equals(name)) {
                    this.mContext.onMyTvGuide();
                } else if ("onboards_page".equals(name)) {
                    this.mContext.onOnboard();
                } else if ("live_maps_page".equals(name)) {
                    this.mContext.onLiveMap();
                }
            }

        }
    }

    /**
     * Starts the profile picker from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
     */
    public void openProfileSelection() {
        Intent intent = new Intent(CreateApp.getsInstance().getApplicationContext(), ProfileSelectionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CreateApp.getsInstance().getApplicationContext().startActivity(intent);
    }

    /**
     * The URL is the playlist data of the page's first component; no components, a null component,
     * playlist or data, or an empty string means nothing opens.
     */
    public void openExternalLink(Page page) {
        ArrayList<PageComponent> pageComponents = page.getPageComponents();
        if (pageComponents != null && !pageComponents.isEmpty()) {
            PageComponent pageComponent = pageComponents.get(0);
            if (pageComponent != null && pageComponent.getPlaylist() != null && pageComponent.getPlaylist().getData() != null) {
                String website = pageComponent.getPlaylist().getData();
                if (!website.isEmpty()) {
                    try {
                        // An http selector with the browsable category makes resolution pick among
                        // apps that can browse web URIs, while the real URL stays the target of
                        // the launch.
                        Intent selectorIntent = new Intent().setAction(Intent.ACTION_VIEW)
                                .addCategory(Intent.CATEGORY_BROWSABLE)
                                .setData(Uri.fromParts("http", "", null));
                        Intent intent = new Intent().setAction(Intent.ACTION_VIEW);
                        intent.setSelector(selectorIntent);
                        intent.setData(Uri.parse(website));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                            mContext.startActivity(intent);
                        } else {
                            mContext.startActivity(intent);
                        }
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(mContext, AppMessages.get("label_footer_redirection_error"), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

    }

    /**
     * Clamps both the old and the new index to the last item (4 items and position 6 gives 3),
     * then clears the old flag, sets the new one and stores the index. The item list must be
     * non-empty, since the clamp would give -1.
     */
    public void selectMenuPosition(int position) {
        if (mMenuPosition >= getAppConfig().getMenuConfigItems().size()) {
            mMenuPosition = getAppConfig().getMenuConfigItems().size() - 1;
        }
        if (position >= getAppConfig().getMenuConfigItems().size()) {
            position = getAppConfig().getMenuConfigItems().size() - 1;
        }
        getAppConfig().getMenuConfigItems().get(mMenuPosition).setItemSelected(false);
        getAppConfig().getMenuConfigItems().get(position).setItemSelected(true);
        mMenuPosition = position;
    }

    /**
     * The positive button only dismisses; the negative button logs out. When the description
     * lookup returns its own key unchanged, no description is set.
     */
    private void showLogoutPopUp() {
        popUpDialog = new PopUpDialog(mContext)
                .showErrorImage()
                .setTitleText(AppMessages.get("logout_popup_title"))
                .setErrorImage(ContextCompat.getDrawable(mContext, R.drawable.ic_exit))
                .setDescriptionText(AppMessages.get("logout_popup_description").equals("logout_popup_description") ? null : AppMessages.get("logout_popup_description"))
                .setPositiveButtonText(AppMessages.get("label_logout_cancel"), () -> popUpDialog.dismiss())
                .setNegativeButtonText(AppMessages.get("logout_popup_ok"), () -> {
                    // Logout runs before the dialog is dismissed.
                    mContext.onLogout();
                    popUpDialog.dismiss();
                });
        popUpDialog.show();
    }

    public void setTrusteLoginUtil(TrustedAuthUtil utlil) {
        this.trustedAuthUtil = utlil;
    }

    /**
     * Clears the stored detail-page content rating, then starts registration or login with the
     * activity passed as both context arguments.
     */
    private void loadLogin() {
        CreateApp.setCurrentDetailPageContentRating(null);
        trustedAuthUtil.doRegistrationOrLogin(false, mContext, mContext, true, false);
    }
}
