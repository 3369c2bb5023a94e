/*
 * Abstract base for the app's screens. It themes the status bar and a custom toolbar from a Theme
 * and remote configuration, watches network state and a local time-modification broadcast while
 * the screen is in the foreground, and routes navigation-menu callbacks to the matching
 * activities. onCreate builds the error dialog helper, network helper and time blocker. onResume
 * starts monitoring and registers the receiver, and onPause undoes both. Subclasses call
 * setUpToolBar after their layout is set and before the title, search, cast and edit setters,
 * because those setters work on views that setUpToolBar looks up. Subclasses supply backPressed
 * and openDrawer, which the toolbar's navigation icon calls.
 */
package com.syrabex.create.views.base;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.CursorWindow;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.mediarouter.app.MediaRouteButton;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyAttributes;
import com.syrabex.create.constants.AppConstants;
import com.syrabex.create.helpers.NetworkHelper;
import com.syrabex.create.helpers.OpenItemHelper;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.models.FeatureDownload;
import com.syrabex.create.models.MenuItem;
import com.syrabex.create.mvvm.archiveview.ArchiveViewActivity;
import com.syrabex.create.mvvm.onDemand.OnDemandActivity;
import com.syrabex.create.mvvm.rest.models.MenuProperties;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.Graphics;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulStaticUtil;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.syrabex.create.mvvm.util.TimeBlockerUtil;
import com.syrabex.create.mvvm.util.bitmaps.GraphicsRepo;
import com.syrabex.create.mvvm.views.activities.DefaultPageActivity;
import com.syrabex.create.mvvm.views.activities.DownloadsActivity;
import com.syrabex.create.mvvm.views.activities.FullscreenPlayerActivity;
import com.syrabex.create.mvvm.views.activities.HomeActivity;
import com.syrabex.create.mvvm.views.activities.MyAccountActivity;
import com.syrabex.create.mvvm.views.activities.OnboardsAndLiveMapsActivity;
import com.syrabex.create.mvvm.views.activities.PipScreenActivity;
import com.syrabex.create.mvvm.views.activities.ResultAndStandingActivity;
import com.syrabex.create.mvvm.views.activities.SubscriptionActivity;
import com.syrabex.create.mvvm.views.activities.TeamAndDriversActivity;
import com.syrabex.create.mvvm.views.activities.WatchLiveAndUpNextActivity;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.player.PlaybackHelper;
import com.syrabex.create.mvvm.views.player.utils.ConcurrencyUtil;
import com.syrabex.create.mvvm.views.player.views.trickplay.TrickPlayHelper;
import com.syrabex.create.mvvm.views.theme.ThemeDrawable;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.BingeView;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.create.player.chromecast.CustomExpandedControllerActivity;
import com.syrabex.create.rest.RestFunctions;
import com.syrabex.create.utils.DataUtils;
import com.syrabex.create.views.AppSettingsActivity;
import com.syrabex.create.views.Callbacks.MainCallBack;
import com.syrabex.create.views.Callbacks.MainLanguageCallback;
import com.syrabex.create.views.DeepLinkActivity;
import com.syrabex.create.views.SearchActivity;
import com.syrabex.downloadmanager.DownloadManager;

import java.lang.reflect.Field;
import java.util.List;

import laola1.wrc.R;

public abstract class BaseActivity extends LanguageDependentActivity implements MainLanguageCallback,
        MainCallBack, TimeBlockerUtil.TimeBlockerCallBack {

    /**
     * Boolean extra read by HomeActivity; goBackToHome always puts it, and only the false case
     * adds the clear-top flags.
     */
    public static final String EXTRA_OPEN_MENU_ON_START = "EXTRA_OPEN_MENU_ON_START";
    public static final int SIGN_IN_REQUEST = 71;
    /**
     * Static, so the flag is shared by every instance of every subclass; each onCreate resets it
     * to false, so the newest screen's setting wins.
     */
    private static boolean enableOffline;
    /**
     * Read when the toolbar is set up, to pick the icon image, and again on every icon click, to
     * pick drawer or back.
     */
    private boolean isBackButtonShown = false;
    private boolean mIsSearchEnabled = true;
    private boolean mCastEnabled = false;
    private boolean mSubtitleEnabled = false;
    private Toolbar mToolbar;
    private ThemableImageView icon;
    private ThemableImageView search;
    private View castMiniController;
    private MediaRouteButton castButton;
    private ThemableImageView expandedControllerNextBtn;
    private TextView title, toolbarTitleCentre;
    private ThemableImageView logo;
    protected Theme pageTheme = new Theme();
    private boolean isEditIconVisible = false;
    private NetworkHelper mNetworkHelper;
    public Boolean isSDCard = false;
    public DownloadManager downloadManager;
    public FeatureDownload featureDownload;
    private ErrorUtil errorUtil;
    /**
     * True only between onResume and onPause; exposed to subclasses through isVisible.
     */
    private boolean visible;
    /**
     * Set when the network drops and cleared the first time it comes back, so the home page
     * listener refreshes once per outage.
     */
    private boolean refreshHomePage;
    private View edit;
    String releasePid = null;
    String licenseUrl = null;
    TimeBlockerUtil timeBlockerUtil = null;
    private BingeView bingeView;
    private TrickPlayHelper trickPlayHelper;
    private PlaybackHelper playbackHelper;
    /**
     * Optional; when null, regaining the network clears nothing and refreshes nothing.
     */
    HomeActivity.RefreshHomePageListner refreshHomePageListner = null;
    private ConcurrencyUtil concurrencyUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call must come first, as Android requires; the reflection below only
        // changes a static default for cursor windows created later.
        super.onCreate(savedInstanceState);
        try {
            // The field is looked up by name and is not public, so it may be missing on some
            // platform builds; any failure is caught and printed, and startup continues with the
            // default size.
            Field field = CursorWindow.class.getDeclaredField("sCursorWindowSize");
            field.setAccessible(true);
            // 100 * 1024 * 1024 = 104857600 bytes. The receiver is null because the field is
            // static.
            field.set(null, 100 * 1024 * 1024); //the 100MB is the new size
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Read once per activity creation; later configuration changes are not seen by this screen
        // until it is recreated.
        this.featureDownload = ContentfulUtil.Companion.getDownloadConfiguration();
        // Must run before anything that uses errorUtil or mNetworkHelper, including onPause and
        // setEnableOffline, which do not null-check them.
        initializeNetworkHandling();
        timeBlockerUtil = new TimeBlockerUtil(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startNetworkMonitoring();
        // Local (in-process) broadcast, paired with the unregister in onPause, so time changes are
        // handled only while this screen is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(timeModificationBroadcastReceiver,
                new IntentFilter("ACTION_TIME_MODIFICATION"));
        if (CreateApp.getIsFirstLoad()) {
            // On the first load of the process, the application singleton is initialised from the
            // first screen that resumes.
            CreateApp.getsInstance().initizalise();
        }
        visible = true;

        // The expanded cast controller uses a different view id for its binge view, so the lookup
        // depends on the concrete subclass.
        if (this instanceof CustomExpandedControllerActivity) {
            bingeView = (BingeView) findViewById(R.id.bingeViewExpanded);
        } else {
            bingeView = (BingeView) findViewById(R.id.bingeView);
        }

        // The stored time-difference flag is acted on only once base configuration has loaded;
        // otherwise the dialog waits for the broadcast receiver.
        if ((ContentfulUtil.Companion.getBaseConfiguration() != null) && (new PreferencesHelper().getHasTimeDifference())) {
            timeBlockerUtil.showTimeModificationErrorDialog();
        }
        // Handles a screen that resumes while already offline, before the monitor reports any
        // change.
        if (!NetworkHelper.isInternetAvailable()) {
            showAndLockNetworkErrorDialog();
        }
        requestNetworkBroadcast();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopNetworkMonitoring();
        // Any open error dialog is closed when the screen leaves the foreground; onResume shows it
        // again if the network is still down.
        if (errorUtil.isShowing()) {
            errorUtil.dismiss();
        }
        if (!NetworkHelper.isInternetAvailable()) {
            // While offline, the transition animation is suppressed.
            overridePendingTransition(0, 0);
        }
        visible = false;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(timeModificationBroadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissNetworkErrorDialog();
    }

    protected boolean isVisible() {
        return visible;
    }

    public void setUpToolBar(Toolbar _toolbar, Theme theme) {
        // A null theme falls back to the static "default_page" theme, so the status bar and
        // toolbar always get a theme to read.
        this.pageTheme = theme;
        if (theme == null) {
            this.pageTheme = ThemeEngine.getInstance().getStaticPageTheme("default_page");
        }
        setUpStatusBar(this.pageTheme);
        setUpToolBar(_toolbar);
    }

    public void setUpToolBar(Theme theme) {
        // Reuses the toolbar saved by an earlier two-argument call; without one, the inner setup
        // hits a null toolbar and stops in its catch block after logging.
        setUpToolBar(mToolbar, theme);
    }

    private void setUpStatusBar(Theme theme) {
        Window window;
        try {
            if (theme != null) {
                window = getWindow();
                // Translucency must be cleared and system bar background drawing enabled for
                // setStatusBarColor to take effect.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // Uses the header's secondary background colour. Any null in this chain is
                // swallowed, leaving the status bar unchanged.
                window.setStatusBarColor(ThemeEngine.getColor(theme.getHeader().getBackground().getSecondaryColor().getCode()));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Everything runs in one try block, so a missing view or theme part stops the remaining steps;
     * the failure is only logged.
     */
    private void setUpToolBar(Toolbar _toolbar) {
        try {
            mToolbar = _toolbar;
            icon = _toolbar.findViewById(R.id.navigation_icon);
            MenuProperties menuprops = null;
            // Menu properties come from ContentfulStaticUtil when it has them, else from the app's
            // content data; the icon image and visibility are set only when the content data has
            // menu properties.
            if (CreateApp.getsInstance().getContentfulData() != null
                    && CreateApp.getsInstance().getContentfulData().getMenuProperties() != null) {
                if (ContentfulStaticUtil.getMenuProperties() != null) {
                    menuprops = ContentfulStaticUtil.getMenuProperties();
                } else {
                    menuprops = CreateApp.getsInstance().getContentfulData().getMenuProperties();
                }
                final MenuProperties finalMenuProps = menuprops;
                icon.setImageResource(isBackButtonShown ? R.drawable.ic_back : R.drawable.ic_hamburger);
                // With menu style "BottomTabs" (any case), the home screen hides the navigation
                // icon, since the tabs replace the drawer; other screens keep it.
                icon.setVisibility(finalMenuProps != null && finalMenuProps.getMenuStyle() != null &&
                        finalMenuProps.getMenuStyle().equalsIgnoreCase("BottomTabs")
                        && this instanceof HomeActivity ? View.GONE : View.VISIBLE);
            }
            if (this.pageTheme != null) {
                icon.setTint(ThemeEngine.getColor(this.pageTheme.getHeader().getAccent().getSecondaryColor().getCode()));
            }

            title = mToolbar.findViewById(R.id.toolbar_title);
            toolbarTitleCentre = mToolbar.findViewById(R.id.toolbarTitleCentre);

            if (pageTheme != null) {
                title.setTextColor(ThemeEngine.getColor(pageTheme.getHeader().getText().getPrimaryColor().getCode()));
                if (toolbarTitleCentre != null) {
                    toolbarTitleCentre.setTextColor(ThemeEngine.getColor(pageTheme.getHeader().getText().getPrimaryColor().getCode()));
                }
            }

//      to show hide logos depending on graphic anchor
            logo = mToolbar.findViewById(R.id.actionbar_logo);
            // Both side logos start hidden; a later anchor match swaps which one is shown.
            mToolbar.findViewById(R.id.right_actionbar_logo).setVisibility(View.GONE);
            mToolbar.findViewById(R.id.left_actionbar_logo).setVisibility(View.GONE);
            if (logo != null && CreateApp.getsInstance().getContentfulData() != null) {
                Graphics logoGrahics = CreateApp.getsInstance().getContentfulData().getGraphics("app_header_logo_mobile");
                if (logoGrahics != null) {
                    // "left" is tested before "right", so an anchor containing both picks the left
                    // logo. For example, "top-left" picks the left view, while "center" keeps the
                    // middle one.
                    if ((logoGrahics.getAnchor()).contains("left")) {
                        logo = mToolbar.findViewById(R.id.left_actionbar_logo);
                        mToolbar.findViewById(R.id.right_actionbar_logo).setVisibility(View.GONE);
                        mToolbar.findViewById(R.id.actionbar_logo).setVisibility(View.GONE);
                    } else if ((logoGrahics.getAnchor()).contains("right")) {
                        logo = mToolbar.findViewById(R.id.right_actionbar_logo);
                        mToolbar.findViewById(R.id.left_actionbar_logo).setVisibility(View.GONE);
                        mToolbar.findViewById(R.id.actionbar_logo).setVisibility(View.GONE);
                    }
                    // Runs only when the graphic exists; otherwise the centre logo keeps its
                    // layout visibility and gets no image.
                    logo.setVisibility(View.VISIBLE);
                    GraphicsRepo.applyGraphicsImage(logo, "app_header_logo_mobile");
                }
            }

            // Reads mToolbar, which was assigned at the top of this method, so it must run after
            // that assignment.
            showToolbarGradient();

            search = mToolbar.findViewById(R.id.toolbar_search);

            if (pageTheme != null && search != null) {
                search.setIconTint(
                        ThemeEngine.getColor(pageTheme.getHeader().getAccent().getPrimaryColor().getCode()),
                        R.drawable.ic_search);
            }

            castButton = (MediaRouteButton) findViewById(R.id.media_route_button);
            if (castButton != null) {
                castButton.setScaleX(1.2f);
                castButton.setScaleY(1.2f);
            }
            castMiniController = findViewById(R.id.miniControllerWrapper);
            expandedControllerNextBtn = findViewById(R.id.cast_next);
            edit = findViewById(R.id.toolbar_edit);

            if (search != null) {
                // Search shows only when both the screen flag and the remote search feature allow
                // it.
                search.setVisibility(mIsSearchEnabled && ContentfulUtil.Companion.getFeatureSearch() != null ? View.VISIBLE : View.GONE);
                search.setOnClickListener(view -> startSearchActivity());
            }

            icon.setOnClickListener(iconClickListener);

            // The custom toolbar becomes the support action bar, and the default title is turned
            // off because the title views are managed here.
            this.setSupportActionBar(_toolbar);
            ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
            }
            // Colours the toolbar with the header's primary background colour as the final step of
            // setup.
            mToolbar.setBackgroundColor(ThemeEngine.getColor(pageTheme.getHeader().getBackground().getPrimaryColor().getCode()));

        } catch (Exception e) {
            Log.e("error", "BaseActivity setUpToolBar exception: " + e);
        }
    }

    public void startSearchActivity() {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }

    public void openPlayerFromMenu(MenuItem menuItem) {
        // A null menu item passes a null channel id; otherwise the item's page slug is mapped to a
        // channel id.
        OpenItemHelper.playChannel(this, menuItem == null ? null : ContentfulUtil.Companion.getChannelGuidFromPageId(menuItem.getPageSlug()));
    }

    /**
     * The flag is read at click time, so calling setBackButtonEnabled after setup changes the
     * click behaviour but not the icon image.
     */
    private View.OnClickListener iconClickListener = view -> {
        if (!isBackButtonShown) {
            openDrawer();
        } else {
            backPressed();
        }
    };


    void showToolbarGradient() {
        // Safe to call before setup; it does nothing until a toolbar has been stored.
        if (mToolbar == null) {
            return;
        }

        if (pageTheme != null) {
            ThemeDrawable.setBackground(mToolbar, (pageTheme.getHeader().getBackground().getPrimary()));
        }
    }

    public void setSearchEnabled(boolean enabled) {
        // A true request still turns search off when no search feature is configured.
        mIsSearchEnabled = enabled && ContentfulUtil.Companion.getFeatureSearch() != null;
        if (search != null) {
            search.setVisibility(mIsSearchEnabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setCastEnabled(boolean enabled) {
        // Both branches end with mCastEnabled equal to the argument. The cast button shows only
        // when enabled and the app-level show-cast flag is on; the mini controller follows enabled
        // alone.
        if (CreateApp.getsInstance().isLoggedIn()) {
            mCastEnabled = enabled;
            if (!enabled) {
                mCastEnabled = false;
            }
            try {
                mCastEnabled = enabled;
                if (castButton != null && mCastEnabled && CreateApp.getShowCastButton()) {
                    castButton.setVisibility(View.VISIBLE);
                } else if (castButton != null) {
                    castButton.setVisibility(View.GONE);
                }
            } catch (Exception ignored) {
            }
            if (castMiniController != null) {
                castMiniController.setVisibility(mCastEnabled ? View.VISIBLE : View.GONE);
            }
        } else {
            if (!enabled) {
                mCastEnabled = false;
            }
            try {
                mCastEnabled = enabled;
                if (castButton != null && mCastEnabled && CreateApp.getShowCastButton()) {
                    castButton.setVisibility(View.VISIBLE);
                } else if (castButton != null) {
                    castButton.setVisibility(View.GONE);
                }
                if (castMiniController != null) {
                    castMiniController.setVisibility(mCastEnabled ? View.VISIBLE : View.GONE);
                }
            } catch (Exception ignored) {
            }
        }
    }

    public void setPageTitle(String title) {
        if (this.logo != null) {
            // A null title shows the logo in its place, and any non-null title hides the logo.
            this.logo.setVisibility(title != null ? View.GONE : View.VISIBLE);
        }

        if (this.title != null) {
            this.title.setText(title);
            this.title.setVisibility(title != null ? View.VISIBLE : View.GONE);
            if (pageTheme != null) {
                this.title.setTextColor(ThemeEngine.getColor(pageTheme.getHeader().getText().getPrimaryColor().getCode()));
            }
        }
    }

    public void setPageTitleAndAppLogo(String titleText, boolean showApplogo, boolean showTitleText, String titleTextGraphicsPostion) {
        // The centre title starts hidden; the "center" branch below shows it again.
        if (toolbarTitleCentre != null) {
            toolbarTitleCentre.setVisibility(View.GONE);
        }

        if (showTitleText && titleText != null && !titleText.isEmpty() && this.title != null) {
            // "center" is matched here ignoring case, while setTitleAlignment compares it exactly.
            // The left-aligned view still keeps the text while hidden.
            if ("center".equalsIgnoreCase(titleTextGraphicsPostion) && this.toolbarTitleCentre != null) {
                this.toolbarTitleCentre.setText(titleText);
                this.toolbarTitleCentre.setVisibility(View.VISIBLE);
                this.title.setText(titleText);
                this.title.setVisibility(View.GONE);
                setTitleAlignment(this.toolbarTitleCentre, titleTextGraphicsPostion);
            } else {
                this.title.setText(titleText);
                this.title.setVisibility(View.VISIBLE);
                if (this.toolbarTitleCentre != null) {
                    this.toolbarTitleCentre.setVisibility(View.GONE);
                }
                setTitleAlignment(this.title, titleTextGraphicsPostion);
            }
        } else {
            if (this.title != null) {
                this.title.setVisibility(View.GONE);
                if (this.toolbarTitleCentre != null) {
                    this.toolbarTitleCentre.setVisibility(View.GONE);
                }
            }
        }

        if (!showApplogo) {
            if (this.logo != null) {
                this.logo.setVisibility(View.GONE);
            }
        } else {
            // Tablets show the logo beside the title. Phones show it only when no title is
            // requested; for example, showApplogo true and showTitleText true on a phone hides the
            // logo.
            if (CreateApp.getsInstance().isTablet()) {
                if (this.logo != null) {
                    this.logo.setVisibility(View.VISIBLE);
                }
            } else {
                if (this.logo != null) {
                    this.logo.setVisibility(showTitleText ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

    /**
     * Same rules as setPageTitleAndAppLogo, but only the standard title view is used, and its text
     * is forced to white instead of the theme colour.
     */
    public void setPageTitleAndAppLogoFromDetailsPage(String titleText, boolean showApplogo, boolean showTitleText, String titleTextGraphicsPostion) {
        if (showTitleText && titleText != null && !titleText.isEmpty() && this.title != null) {
            this.title.setText(titleText);
            this.title.setVisibility(View.VISIBLE);
            this.title.setTextColor(getResources().getColor(R.color.white));
            setTitleAlignment(this.title, titleTextGraphicsPostion);
        } else {
            if (this.title != null) {
                this.title.setVisibility(View.GONE);
            }
        }

        if (!showApplogo) {
            if (this.logo != null) {
                this.logo.setVisibility(View.GONE);
            }
        } else {
            if (CreateApp.getsInstance().isTablet()) {
                if (this.logo != null) {
                    this.logo.setVisibility(View.VISIBLE);
                }
            } else {
                if (this.logo != null) {
                    this.logo.setVisibility(showTitleText ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

    /**
     * Exact, case-sensitive match: "right" gives END, "center" gives CENTER, and any other
     * non-null value gives START.
     */
    private void setTitleAlignment(TextView title, String titleTextGraphicsPosition) {
        if (!titleTextGraphicsPosition.equals("center")) {
            if (titleTextGraphicsPosition.equals("right")) {
                title.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            } else {
                title.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            }
        } else {
            title.setGravity(Gravity.CENTER);
        }
    }

    public void setToolBarLogo(boolean visible) {
        if (this.logo != null) {
            this.logo.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void resetToolbar() {
        // Assumes setUpToolBar has found the icon; before that the icon field is null.
        icon.setVisibility(View.GONE);
    }

    /**
     * When isEdit is false, the close icon shows. When isEdit is true, the back icon is set and
     * hidden if visibility is true, so the second flag means hide rather than show.
     */
    public void switchBackAndCloseEditIcon(boolean isEdit, boolean visibility) {
        try {
            if (icon != null) {
                icon.setVisibility(View.VISIBLE);
                isEditIconVisible = isEdit;
                icon.setImageResource(!isEdit ? R.drawable.ic_close : R.drawable.ic_back);
                if (isEdit) {
                    if (visibility) {
                        icon.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("asdfasdf", "BaseActivity switchBackAndCloseEditIcon exception: " + e);
        }
    }

    public void hideAllEditIcons() {
        if (icon != null) {
            icon.setVisibility(View.GONE);
        }
    }

    public abstract void backPressed();

    public abstract void openDrawer();

    public void setEditVisible(boolean editVisible) {
        // The argument is inverted because the helper takes a "gone" flag. The edit view is found
        // during toolbar setup.
        setViewGone(edit, !editVisible);
    }

    public void setEditClickListener(View.OnClickListener listener) {
        // The edit view is null until setUpToolBar has run.
        edit.setOnClickListener(listener);
    }

    public void hideStatusBar() {
        // Replaces all other system UI flags on the decor view with fullscreen alone.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public void setViewGone(View view, boolean gone) {
        DataUtils.setViewGone(view, gone);
    }

    public void setBackButtonEnabled(boolean value) {
        // Must be called before setUpToolBar for the back image to be used; the click listener
        // reads it later either way.
        isBackButtonShown = value;
    }

    public void setIconVisibility(boolean visible) {
        icon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void goBackToHome(Context context) {
       goBackToHome(context, false);
    }

    /**
     * Without the menu request, clear-top with single-top reuses an existing home instance and
     * removes the screens above it. With the request, no flags are added, so a new home screen is
     * started on top.
     */
    public void goBackToHome(Context context, boolean openMenuOnStart) {
        Intent intent = new Intent(context, HomeActivity.class);
        if (!openMenuOnStart) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        intent.putExtra(EXTRA_OPEN_MENU_ON_START, openMenuOnStart);
        context.startActivity(intent);
    }

    /**
     * Network Handling
     */
    private void initializeNetworkHandling() {
        // Resets the shared static flag, so offline mode must be re-enabled by each screen that
        // wants it.
        enableOffline = false;
        errorUtil = new ErrorUtil(this);
        mNetworkHelper = new NetworkHelper(this);
    }

    public void setEnableOffline(boolean value) {
        enableOffline = value;
        // Any open error dialog is closed whether offline mode is being turned on or off.
        if (errorUtil.isShowing()) {
            dismissNetworkErrorDialog();
        }
    }

    public void startNetworkMonitoring() {
        mNetworkHelper.startNetworkMonitoring(mNetworkStatusChangeListener);
    }

    public void stopNetworkMonitoring() {
        mNetworkHelper.stopNetworkMonitoring();
    }

    public boolean isOnline() {
        return NetworkHelper.isInternetAvailable();
    }

    public void showAndLockNetworkErrorDialog() {
        // Show the Dialog only if it is not displayed, and if this activity is not destroyed.
        RestFunctions restFunctions = null;
        // Skipped when no error helper exists, the screen is closing, the dialog is already up, or
        // the screen is the fullscreen player, downloads or picture-in-picture screen.
        if (errorUtil != null && !isFinishing() && !isDestroyed() && !errorUtil.isShowing() && !(this instanceof FullscreenPlayerActivity)
                && !(this instanceof DownloadsActivity) && !(this instanceof PipScreenActivity)) {
            restFunctions = new RestFunctions();
            // A failed local connectivity check is confirmed with an API health ping before the
            // dialog shows, and a reachable API shows nothing.
            restFunctions.checkApiHealth(new NetworkHelper.PingResponseListener() {
                @Override
                public void onReachable() {
                }

                @Override
                public void onFailed() {
                    // The result arrives asynchronously, so showing state and activity state are
                    // checked again before the dialog is shown.
                    if (!errorUtil.isShowing() && !BaseActivity.this.isFinishing() && !BaseActivity.this.isDestroyed()) {
                        LogglyAttributes attributes = new LogglyAttributes();
                        attributes.setEvent("No active internet connection");
                        attributes.setErrorType(ErrorCodes.APP_NO_NETWORK);
                        attributes.setModule("General");
                        attributes.setLevel(Loggly.LogglyType.INFO);
                        Loggly.log(attributes);
                        // The event is logged as INFO before the no-network error code is shown.
                        errorUtil.showError(ErrorCodes.APP_NO_NETWORK.getValue());
                    }
                }
            });
        }

    }

    public void setErrorDialogRetryClickListener(View.OnClickListener retryClickListener) {
    }

    public void dismissNetworkErrorDialog() {
        // No dismissal is attempted on a finishing or destroyed activity, whose window may be
        // gone.
        if (errorUtil.isShowing() && !isFinishing() && !isDestroyed()) {
            errorUtil.dismiss();
        }
    }

    public void requestNetworkBroadcast() {
        if (mNetworkHelper != null) {
            mNetworkHelper.requestNetworkBroadcast();
        }
    }

    private NetworkHelper.NetworkStatusChangeListener mNetworkStatusChangeListener = new NetworkHelper.NetworkStatusChangeListener() {
        @Override
        public void onNetworkStateChange(boolean isNetworkAvailable, boolean isForced) {
            if (!isNetworkAvailable) {
                // The offline hook runs before the dialog, so a subclass can set offline mode in
                // its override and skip the dialog.
                onOffline();
                refreshHomePage = true;
                // With offline mode allowed, going offline shows no dialog; the home refresh flag
                // is still set.
                if (!enableOffline && !errorUtil.isShowing()) {
                    showAndLockNetworkErrorDialog();
                }
            } else {
                //Network is available now.
                dismissNetworkErrorDialog();
                onOnline();
                if (refreshHomePage && refreshHomePageListner != null) {
                    refreshHomePage = false;
                    refreshHomePageListner.onRefresh();
                }
            }
        }
    };

    /**
     * Hook for subclasses, empty by default.
     */
    public void onOnline() {

    }

    /**
     * Enables or disables the deep link activity on android manifest level.
     */
    public void setDeepLinkingEnabled(boolean isEnabled) {
        try {
            // DONT_KILL_APP keeps the process running when the component state changes. The state
            // set here persists on the device, and any failure is printed and ignored.
            getApplicationContext().getPackageManager()
                    .setComponentEnabledSetting(new ComponentName(getPackageName(), DeepLinkActivity.class.getName()),
                            isEnabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onOffline() {
        // Hook for handle offline functionality
    }

    /**
     * Whether isOrientationCorrect applies the portrait rule to this screen; player screens that
     * choose their own orientation return false.
     */
    protected boolean performOrientationEnforcement() {
        return true;
    }

    /**
     * Phones show the app in portrait only. On a phone in another orientation this asks for
     * portrait, so the activity is created again in it, and returns false: the caller then skips
     * its setup. Tablets accept any orientation.
     */
    public boolean isOrientationCorrect() {
        if (!performOrientationEnforcement() || CreateApp.getsInstance().isTablet()) {
            return true;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Only landscape counts as wrong, so a portrait or undefined orientation returns true at
        // once.
        return getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isUiSafe() {
        // Callers check this after async work before touching views of a screen that may be
        // closing.
        return !isFinishing() && !isDestroyed();
    }

    @Override
    public void showProgress(final boolean show) {
    }

    @Override
    public void showProgress(final boolean show, final String message) {
    }

    @Override
    public void onPageData(Page page, int menuIndex, boolean isShowProgressBar) {
    }


    @Override
    public void onPageDataFailed(final Throwable t) {
    }

    /**
     * The menu index is unused. The screen starts for a result with request code 1 and a page type
     * extra of "1".
     */
    @Override
    public void onMyDownloads(int menuIndex) {
        Intent intent = new Intent(BaseActivity.this, DownloadsActivity.class);
        intent.putExtra("page_type", "1");
        startActivityForResult(intent, 1);
    }

    @Override
    public void onTeamsAndDrivers() {
        Intent intent = new Intent(BaseActivity.this, TeamAndDriversActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResultAndStanding() {
        Intent intent = new Intent(BaseActivity.this, ResultAndStandingActivity.class);
        startActivity(intent);
    }

    @Override
    public void onWatchLiveAndUpNext() {
        Intent intent = new Intent(BaseActivity.this, WatchLiveAndUpNextActivity.class);
        startActivity(intent);
    }

    @Override
    public void onAppSettings(String title, int position) {
        // Only the title is passed on; the position argument is ignored.
        Intent intent = new Intent(BaseActivity.this, AppSettingsActivity.class);
        intent.putExtra(AppConstants.EXTRA.TITLE, title);
        startActivity(intent);
    }

    @Override
    public void openDefaultPageActivity(String title) {
        Intent intent = new Intent(BaseActivity.this, DefaultPageActivity.class);
        // The string passed as the title is sent as the page id extra.
        intent.putExtra("pageId", title);
        startActivity(intent);
    }

    @Override
    public void onOnboard() {
        Intent onboardPagesIntent = new Intent(BaseActivity.this, OnboardsAndLiveMapsActivity.class);
        // The onboarding and live-map menu entries open the same activity and differ only in this
        // type extra.
        onboardPagesIntent.putExtra("type", "onboards_page");
        startActivity(onboardPagesIntent);
    }

    @Override
    public void onArchive() {
        startActivity(new Intent(BaseActivity.this, ArchiveViewActivity.class));
    }

    @Override
    public void onDemand() {
        startActivity(new Intent(BaseActivity.this, OnDemandActivity.class));
    }

    @Override
    public void onMyTvGuide() {
    }

    @Override
    public void languageChanged() {
    }

    @Override
    public void onLogout() {
    }

    @Override
    public void onCustomerCare(String url) {
    }

    @Override
    public void onLiveMap() {
        Intent intent = new Intent(BaseActivity.this, OnboardsAndLiveMapsActivity.class);
        intent.putExtra("type", "live_maps_page");
        startActivity(intent);
    }

    @Override
    public void onMyFavourites() {
        OpenItemHelper.loadFavoriteListing(BaseActivity.this);
    }

    @Override
    public void onMyAccount(int menuIndex) {
        Intent intent = new Intent(this, MyAccountActivity.class);
        startActivity(intent);
    }

    @Override
    public void onSearch(int menuIndex) {
        startSearchActivity();
    }

    @Override
    public void onSubscription(int menuIndex) {
        startActivity(new Intent(this, SubscriptionActivity.class));
    }

    private final BroadcastReceiver timeModificationBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as no modification, so it dismisses any open time dialog.
            boolean hasTimeModification = intent.getBooleanExtra("HAS_TIME_MODIFICATION", false);
            if (hasTimeModification) {
                timeBlockerUtil.showTimeModificationErrorDialog();
            } else {
                timeBlockerUtil.dismissTimeModificationErrorDialog();
            }
        }
    };

    @Override
    public void timeBlockerCallBack(Boolean status) {

    }

    public void openTimeBlock() {
        // Null-guarded because the time blocker exists only after onCreate.
        if (timeBlockerUtil != null) {
            timeBlockerUtil.dismissTimeModification();
        }
    }

    public void openLoginPopup() {
    }

    public BingeView getBingeView() {
        return bingeView;
    }

    public void setBingeView(BingeView bingeView) {
        this.bingeView = bingeView;
    }

    public ThemableImageView getExpandedControllerNextBtn() {
        // Lazily falls back to the view with id next when toolbar setup found no cast_next view,
        // and caches the result.
        if (expandedControllerNextBtn == null) {
            expandedControllerNextBtn = findViewById(R.id.next);
        }
        return expandedControllerNextBtn;
    }

    /**
     * return media title to display in fullscreen controller UI
     */
    public String getMediaTitle() {
        // Default has no title; subclasses with playable media override it.
        return null;
    }

    public void loadMenuItem(MenuItem menuItem, Boolean stackMoreItems) {
    }

    public void setRefreshHomePageListner(HomeActivity.RefreshHomePageListner refreshHomePageListner) {
        // Replaces any previous listener; it is called once each time the network returns after a
        // drop.
        this.refreshHomePageListner = refreshHomePageListner;
    }

    @Override
    public void loadMenu(List<MenuItem> menuItems) {
    }
}
