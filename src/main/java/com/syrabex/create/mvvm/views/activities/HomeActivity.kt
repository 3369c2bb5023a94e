/*
 * Hosts the app's main screen: a ViewPager2 of catalog pages, with a left drawer menu or bottom
 * tabs depending on the configured menu style. onCreate binds views, creates the MainPresenter and
 * builds the pager; after that, the pager and menu are rebuilt whenever pages need a refresh.
 * Local broadcasts for locale, login and logout only set refresh flags, and onResume acts on them
 * and consumes any deep links stored in PreferencesHelper. The activity also receives
 * trusted-login results, error-dialog button clicks and media-item clicks. It passes media-item
 * clicks on to OpenItemHelper, and reports menu, login and media events through Loggly.
 */
package com.syrabex.create.mvvm.views.activities

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.PowerManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2

import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.LogglyAttributes
import com.syrabex.create.adapters.MenuAdapter
import com.syrabex.create.constants.AppConstants
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.custom.PopUpDialog
import com.syrabex.create.custom.item.OnItemOpenListener
import com.syrabex.create.helpers.BrazeNotificationHelper
import com.syrabex.create.helpers.NotificationOpenHelper
import com.syrabex.create.helpers.OpenItemHelper
import com.syrabex.create.helpers.PreferencesHelper
import com.syrabex.create.models.AppMessages
import com.syrabex.create.models.DeepLinkResetPassword
import com.syrabex.create.models.MenuItem
import com.syrabex.create.mvvm.adapters.CatalogPageAdapter
import com.syrabex.create.mvvm.helpers.DownloadHelper
import com.syrabex.create.mvvm.helpers.PaymentHelper
import com.syrabex.create.mvvm.helpers.SearchHelper
import com.syrabex.create.mvvm.helpers.UserListHelper
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.interfaces.MediaDetailsApiCallback
import com.syrabex.create.mvvm.interfaces.MediaItemListener
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback
import com.syrabex.create.mvvm.rest.models.contentful.AuthConfiguration
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.contentful.ErrorConfiguration
import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonColor
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset
import com.syrabex.create.mvvm.util.AppLogoutUtil
import com.syrabex.create.mvvm.util.ContentfulStaticUtil
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.DisplayUtil
import com.syrabex.create.mvvm.util.ErrorUtil
import com.syrabex.create.mvvm.util.MediaContentUtil
import com.syrabex.create.mvvm.util.TrustedAuthUtil
import com.syrabex.create.mvvm.util.bitmaps.GraphicsRepo
import com.syrabex.create.mvvm.views.fragments.FavoriteListingFragment
import com.syrabex.create.mvvm.views.fragments.PageFragment
import com.syrabex.create.mvvm.views.models.products.Product
import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.models.view.Page
import com.syrabex.create.mvvm.views.models.view.PageComponent
import com.syrabex.create.mvvm.views.player.models.PlayerConfiguration
import com.syrabex.create.mvvm.views.theme.ThemeEngine
import com.syrabex.create.mvvm.views.views.BottomNavigationView
import com.syrabex.create.mvvm.views.views.ThemableImageView
import com.syrabex.create.player.MediaObj
import com.syrabex.create.player.chromecast.CastActivity
import com.syrabex.create.presenters.MainPresenter
import com.syrabex.create.rest.RestFunctions
import com.syrabex.create.rest.models.Hotspot
import com.syrabex.create.rest.models.Media
import com.syrabex.create.utils.L
import com.syrabex.create.views.Callbacks.MainFragmentChangedCallback
import com.syrabex.create.views.Callbacks.MainSearchCallback
import com.syrabex.create.views.SplashActivity
import com.syrabex.create.views.base.MainFragment
import com.syrabex.epg.interfaces.EPGNoProgramListener
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.jakewharton.threetenabp.AndroidThreeTen

import java.util.ArrayList

import laola1.wrc.R

import okhttp3.Response

class HomeActivity : CastActivity(), MainSearchCallback, MainFragmentChangedCallback,
    ErrorButtonClickListener, MediaItemListener, OnItemOpenListener, MediaDetailsApiCallback,
    TrustedAuthCallback {
    /**
     * Created in initPresenter; loadMenu, setMenuItemSelected, showMenuList and loadMenuItem
     * dereference it with !!, so none of them may run before onCreate reaches initPresenter.
     */
    private var mPresenter: MainPresenter? = null
    /**
     * Rebuilt on every loadMenu(Int) call, so the instance given to the drawer list in
     * setUpMenuListView is the one from the latest loadMenu.
     */
    private var mMenuAdapter: MenuAdapter? = null
    /**
     * Index of the last clicked menu item in the presenter's menuConfigItems. It is -1 when that
     * list does not contain the item, and null until the first loadMenuItem call. onBackPressed
     * reads it to decide whether back should return to Home.
     */
    var actualPosition: Int? = null
    /**
     * Set by bottom-nav clicks; while true, the Chromecast mini controller wrapper is hidden here
     * and again on each onResume.
     */
    private var isMoreItem = false
    /**
     * First item of the bottom-tab list, assigned only in populateBottomNav; in drawer mode it
     * stays null and back uses the default handling.
     */
    var Home: MenuItem? =null

    private var theme: Theme? = null
    private var page: Page? = null
    var toolbar: Toolbar? = null
    private var drawerLayout: DrawerLayout? = null
    var mViewPager: ViewPager2? = null
    private var navigationView: NavigationView? = null
    private var bottomNavigationView: BottomNavigationView? = null
    var playerHolder: FrameLayout? = null
    private var menuHeader: View? = null
    private var menuLayout: View? = null
    private var menuListView: ListView? = null
    private var pageFragment: PageFragment? = null
    private var searchHelper: SearchHelper? = null
    private var popUpDialog: PopUpDialog? = null
    /**
     * Set in onStop; onOnline clears it only when the activity never went to the background or the
     * device went offline in between.
     */
    private var isWentBackground: Boolean = false
    /**
     * True whenever onCreate got a non-null bundle; loadMenu(List) then dismisses the progress
     * indicator after building the menu.
     */
    private var isRestored: Boolean = false
    private var isScreenAwake: Boolean = false
    private var menuLogo: ImageView? = null
    private var loginAndSignUpLayout: LinearLayout? = null
    private var signUp: CustomTextView? = null
    private var logIn: CustomTextView? = null
    private var orTv: CustomTextView? = null
    var container: FrameLayout? = null
    private var errorUtil: ErrorUtil? = null
    private var trustedAuthUtil: TrustedAuthUtil? = null

    /**
     * Request codes checked in onActivityResult; either one, with result code 1, makes the
     * activity return to the home tab.
     */
    private val DOWNLOADACTIVITYRESULT =1
    private val FAVORITESACTIVITYRESULT =2
    /**
     * Pager and menu position to restore. It starts at 0, is clamped to 0 by setMenuItemSelected
     * when out of range, and changes in setupPage only when the pager actually moves.
     */
    private var restoreIndex = 0
    private var isWentOffline = false
    /**
     * Set by the three broadcast receivers and read in onResume, which rebuilds pages and menu;
     * populatePages resets it to false.
     */
    private var refreshPages = false
    /**
     * Set by the logout receiver only, passed once to setBottomNavigationItems, then reset to
     * false by populateBottomNav.
     */
    private var refreshMenuItem = false
    /**
     * Reset to false before the login web view is requested again from an error dialog.
     */
    private var isWebViewAttached: Boolean? = null

    var playerConfiguration: PlayerConfiguration? = null
    /**
     * Remembered on each media click so that the Wi-Fi restriction dialog can still play this item
     * once the user confirms.
     */
    private var selectedMediaItem: MediaItem? = null

    /**
     * Registered in onResume; onPageScrolled refreshes pageFragment, which openDrawer, backPressed
     * and the favorite callbacks read later.
     */
    private val pageChangeListener: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            if (mViewPager!!.adapter != null) {
                try {
                    // Looks the fragment up by the "f" + item-id tag that ViewPager2's
                    // FragmentStateAdapter gives its fragments. The cast is nullable, and any
                    // exception, for example a fragment of another type under that tag, is
                    // swallowed so that scrolling goes on.
                    pageFragment = supportFragmentManager.findFragmentByTag("f" + mViewPager!!.currentItem) as PageFragment?
                    if (pageFragment != null) {
                        // Runs on every scroll callback, so the page being shown always starts at
                        // its top.
                        pageFragment!!.scrollToTop()
                    }
                } catch (ignored: Exception) {
                }
            }
        }

        override fun onPageSelected(position: Int) {
            pageSelected()
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    fun pageSelected() {
        mViewPager!!.adapter
    }

    private fun showMessageAndClearCache() {
        if (drawerLayout != null) {
            // Builds a new ErrorUtil without this activity as button listener, and it replaces the
            // one from onCreate. Later dialog buttons then no longer reach
            // onPrimaryOuterClickListener or onSecondaryOuterClickListener.
            errorUtil = ErrorUtil(this, drawerLayout!!)
            errorUtil!!.showError(ErrorCodes.USER_LOGIN_FAILED.value)
        }
        dismissProgressGuarded("trusted_login")
    }

    override fun onTrustedLoginSuccess(showMyAccountsPage:Boolean) {
        // Local user lists are cleared and re-synced first; the callback of the recently-watched
        // sync then restarts the whole app.
        UserListHelper.init(CreateApp.getsInstance().applicationContext).clearAndUpdateLocalDbData()
        UserListHelper.init(CreateApp.getsInstance().applicationContext).saveRecentlyWatchItems(
            {_,_->
                val intent = Intent(CreateApp.getsInstance().applicationContext, HomeActivity::class.java)
                // CLEAR_TASK with NEW_TASK removes every activity in the task and starts a fresh
                // HomeActivity. NEW_TASK is also required because the start goes through the
                // application context, not an activity.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                // The relaunched onCreate sees this extra and skips its own four list syncs, since
                // this path already ran the clear and recently-watched sync.
                intent.putExtra(IS_LAUNCHING_ON_LOGIN_SUCCESS, true)
                CreateApp.getsInstance().applicationContext.startActivity(intent)
            },
            1,
            100
        )
    }

    override fun onTrustedAuthLoginFailed(){
        val logglyAttributes = LogglyAttributes()
        // Attribute for event
        logglyAttributes.event = "_user.login"

        // Attribute for error type
        logglyAttributes.errorType = ErrorCodes.USER_LOGIN_FAILED
        logglyAttributes.module = "Authentication"
        // Attribute to be set to 'ERROR' for errors, 'INFO' for informational purpose
        logglyAttributes.level = Loggly.LogglyType.ERROR
        // The failure is logged as an ERROR-level "_user.login" event before the guarded progress
        // is dismissed and the error dialog shown.
        Loggly.log(logglyAttributes)
        dismissProgressGuarded("trusted_login")
       showMessageAndClearCache()
    }
    /**
     * Maps middleware error codes to ErrorCodes entries for the dialog, and keeps the raw code as
     * its second argument. Unknown codes fall back to USER_LOGIN_FAILED. All branches depend on
     * errorUtil having been set in onCreate.
     */
    override fun onTrustedAuthLoginFailed(errocode:Int,errorMessage: String) {
        dismissProgressGuarded("trusted_login")
        when (errocode) {
            7001 -> {
                // For this code the user is first logged out as a guest, and the error appears
                // only if that logout succeeds; on failure nothing is shown.
                AppLogoutUtil(false,CreateApp.getsInstance().applicationContext,object : AppLogoutUtil.LogoutCallback {

                    override fun onLogoutSuccess() {
                        errorUtil!!.showErrorWithMiddleWareErrorCode(ErrorCodes.USER_LOGIN_FAILED.value,errocode.toString())
                    }

                            override fun onLogoutFailed() {}
                        }).performGuestLogout()
            }
            7002 -> {
                errorUtil!!.showErrorWithMiddleWareErrorCode(ErrorCodes.LOGIN_UNSUPPORTED_USERTYPE.value,errocode.toString())
            }
            7003 -> {
                errorUtil!!.showErrorWithMiddleWareErrorCode(ErrorCodes.USER_ACCOUNT_CREATION_FAILED.value,errocode.toString())
            }
            7004 -> {
                errorUtil!!.showErrorWithMiddleWareErrorCode(ErrorCodes.USER_PROFILE_SAVING_FAILED.value,errocode.toString())
            }
            7005 -> {
                errorUtil!!.showErrorWithMiddleWareErrorCode(ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.value,errocode.toString())
            }
            4010 ->{
                // Same as 7001: a guest logout comes first, and the dialog follows only on logout
                // success.
                AppLogoutUtil(false,CreateApp.getsInstance().applicationContext,object : AppLogoutUtil.LogoutCallback {

                    override fun onLogoutSuccess() {
                        errorUtil!!.showErrorWithMiddleWareErrorCode(ErrorCodes.USER_LOGIN_FAILED.value,errocode.toString())
                    }

                    override fun onLogoutFailed() {}
                }).performGuestLogout()
            }
            else -> {
                errorUtil!!.showErrorWithMiddleWareErrorCode(ErrorCodes.USER_LOGIN_FAILED.value,errocode.toString())
            }
        }
    }
    
    override fun onWebViewLoadFailed(errorMessage: String) {
        // Logged at INFO level even though an error dialog follows.
        Loggly.log("_user.login",Loggly.LogglyType.INFO,ErrorCodes.LOGIN_PAGE_LOAD_FAILED.value,"Authentication")
        errorUtil!!.showError(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.value)
    }

    override fun redirectToExternal(externalUrl: String) {
        // ACTION_VIEW lets whatever app handles the URL scheme open it; when none is installed,
        // startActivity throws ActivityNotFoundException and a long toast appears instead.
        try {
            val intent =
                Intent(Intent.ACTION_VIEW, Uri.parse(externalUrl))
            startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            Toast.makeText(
                this,
                "No application can handle this request." + " Please install a webbrowser",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun showProgressGuarded(guard: String) {
        super.showProgressGuarded(guard)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val context: Context = this
        // super.onCreate runs first because isOrientationCorrect comes from the base activity.
        // When it is false, setup stops here, and onDestroy checks the same flag so it skips
        // unregistering receivers that were never registered.
        super.onCreate(savedInstanceState)
        if (!isOrientationCorrect) {
            return
        }
        // [START ENGLISH DATA SETUP]
        // init the date formaters
        AndroidThreeTen.init(applicationContext)
        // [END ENGLISH DATA SETUP]

        trustedAuthUtil = TrustedAuthUtil(context, application,this)
        // The three receivers only set flags; the actual refresh happens in the next onResume, so
        // a change made while another screen is on top is picked up on return.
        LocalBroadcastManager.getInstance(context).registerReceiver(
            localeChangeListener,
            IntentFilter("action_locale_changed")
        )
        LocalBroadcastManager.getInstance(context).registerReceiver(
            onLoginChangeListner,
            IntentFilter("action_user_change")
        )
        LocalBroadcastManager.getInstance(context).registerReceiver(
            logoutChangeListner,
            IntentFilter("action_user_logout_change")
        )
        isRestored = savedInstanceState != null
        isWentOffline = false
        isWentBackground = false
        setContentView(R.layout.activity_home)
        // The subscription screen is opened on top while this activity goes on building itself
        // underneath.
        if (intent.getBooleanExtra(AppConstants.EXTRA.SUBSCRIPTION_REDIRECTION, false)) {
            startActivity(Intent(this, SubscriptionActivity::class.java))
        }
        // Views must be bound before ErrorUtil (which needs drawerLayout) and before populatePages
        // (which needs mViewPager).
        setViews()
        val snackMessage = intent.getStringExtra(IS_PROFILE_CHANGED)
        if (snackMessage != null) {
            showSnackBar(snackMessage)
        }
        errorUtil = ErrorUtil(context, drawerLayout!!, this)
        playerConfiguration = ContentfulUtil.getCastConfiguration()
        // The presenter must exist before populatePages, because loadMenu and showMenuList
        // dereference it.
        initPresenter()
        GraphicsRepo.applyGraphicsImage(menuLogo, "app_menu_logo")
        if (mViewPager != null) {
            // With at most four pages in the pager, a limit of 3 keeps every page fragment alive:
            // from any position, say 0, the pages at 1, 2 and 3 are all within the limit.
            mViewPager!!.offscreenPageLimit = 3
        }
        // The initial build also applies the toolbar theme of the page at restoreIndex, which is 0
        // at this point.
        populatePages(true)
        setUpDrawerLayout()

        // Loads the stored access token into RestFunctions when none is set yet, before any
        // request made during the rest of setup.
        checkSessionAvailability()
        isScreenAwake = (getSystemService(POWER_SERVICE) as PowerManager).isInteractive
        initChromecast()
        // playerConfiguration comes from ContentfulUtil.getCastConfiguration above and is
        // dereferenced with !!, so a missing cast configuration throws here.
        setCastEnabled(playerConfiguration!!.isAllowCasting())
        DownloadHelper.start()
        // On a normal launch, favorites, searches, EPG items and recently watched are synced from
        // the server; the login-success relaunch skips this.
        if (!intent.getBooleanExtra(HomeActivity.IS_LAUNCHING_ON_LOGIN_SUCCESS, false)) {
            UserListHelper.init(CreateApp.getsInstance().applicationContext).saveFavoriteItems()
            UserListHelper.init(CreateApp.getsInstance().applicationContext).saveSearchItems()
            UserListHelper.init(CreateApp.getsInstance().applicationContext).saveEpgItems()
            UserListHelper.init(CreateApp.getsInstance().applicationContext).saveRecentlyWatchItems(null, 1, 100)
        }

      if(intent != null && intent.getBooleanExtra("OPEN_DOWNLOAD_PAGE",false)) {
            val i = Intent(context, DownloadsActivity::class.java)
            startActivity(i)
        }
        // A push notification's tap: Splash hands its data on as EXTRA_DATA.
        NotificationOpenHelper.openPushNotification(this, intent)

        // Unlike onResume, this refresh rebuilds the pager without re-theming the toolbar
        // (populatePages(false)) and only when an adapter is already attached.
        setRefreshHomePageListner(object : RefreshHomePageListner {
            override fun onRefresh() {
                if (mViewPager != null && mViewPager!!.adapter != null ) {
                    populatePages(false)
                    setMenuItemSelected(restoreIndex)
                    loadMenu(restoreIndex)
                    mViewPager!!.currentItem = restoreIndex
                }
            }
        })

        MediaContentUtil(context).getProductList(MediaItem(null),context,null)
        initNotifications()

    }

    private fun initNotifications() {
        // API levels above S_V2, that is 33 and up, need the runtime POST_NOTIFICATIONS
        // permission. The request is made, and the channel created, only when the permission is
        // not yet granted.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            val c = BrazeNotificationHelper()
            val con = this
            if (ContextCompat.checkSelfPermission(
                    con,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    101
                )
                c.createNotificationChannel(con);

            }
        }

        // Braze setup and the notification-driven navigation of bottom nav and pager are wrapped
        // so that any exception is only logged and does not stop the activity.
        try {
            CreateApp.getsInstance().initBraze()
            BrazeNotificationHelper().verifyNotificationDataForSplash(this, {})
            BrazeNotificationHelper().homeActivityNavigationHelper(this, bottomNavigationView, mViewPager)
        } catch (e: java.lang.Exception) {
            Log.e("Notification", "launcher exception");
        }

    }


    /**
     * Jumps without animation to pager index 0 and marks the home tab when bottom tabs are in use.
     */
    fun scrollToHome() {
        mViewPager!!.setCurrentItem(0, false)
        if (bottomNavigationView != null) {
            bottomNavigationView!!.setHomeAsSelected()
        }
    }

    fun scrollToEPG() {
       // Pages from ContentfulStaticUtil take priority over those in the app's contentfulData;
       // scrollToEPG and selectMenu pick pages the same way.
       val pages =
            if (ContentfulStaticUtil.getAppPages() != null) ContentfulStaticUtil.getAppPages()
            else CreateApp.getsInstance().contentfulData.appPages
        if (pages.isNullOrEmpty()) {
            return
        }
        // The loop does not stop at a match, so when several pages carry a TV-guide identifier the
        // last one wins: with matches at 1 and 3, the pager ends on 3.
        for (i in pages.indices) {
            if (pages[i].identifierExt == "Tv_guide" || pages[i].identifierExt == "page_tv_guide") {
                mViewPager!!.setCurrentItem(i, false)
                if (bottomNavigationView != null) {
                    bottomNavigationView!!.setPageAsSelected(i)
                }
            }
        }
    }

    private fun showSnackBar(profileName: String) {
        // The snackbar's own text stays empty; a custom layout inserted at index 0 of its view
        // carries the message.
        val snackbar = Snackbar.make(findViewById(R.id.favToast), "", Snackbar.LENGTH_LONG)
        // Overrides LENGTH_LONG with an explicit 5000 ms.
        snackbar.duration = 5000
        val snackbarView = snackbar.view as Snackbar.SnackbarLayout
        val view = View.inflate(this, R.layout.custom_snack_bar, null)
        val textView = view.findViewById<CustomTextView>(R.id.snackbar_text)
        textView.setTextColor(ContextCompat.getColor(this, android.R.color.white))
        view.findViewById<View>(R.id.snackbar_btn).visibility = View.GONE

        // The message is the profile name followed by the localized "profile active" text, for
        // example "Anna " plus that label.
        textView.text = profileName + " " + AppMessages.get("label_profile_active_description")
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
        snackbarView.setPadding(0, 0, 0, 0)
        val params = snackbarView.layoutParams as CoordinatorLayout.LayoutParams
        params.gravity = Gravity.BOTTOM or Gravity.CENTER
        // Fixes the bar at 55 dp; dpToPx scales it by screen density, for example 110 px at
        // density 2.
        params.height = DisplayUtil.dpToPx(this, 55F).toInt()
            .toInt()
        if (CreateApp.getsInstance().isTablet) {
            // On tablets gravity is replaced outright, so the bar sits at the end edge rather than
            // bottom-center.
            params.gravity = Gravity.END
        }
        snackbarView.layoutParams = params
        snackbarView.addView(view, 0)
        snackbar.show()
    }

    private fun setViews() {
        toolbar = findViewById(R.id.main_toolbar)
        drawerLayout = findViewById(R.id.drawer_layout)
        navigationView = findViewById(R.id.navigationView)
        bottomNavigationView = findViewById(R.id.bottom_navigation)
        playerHolder = findViewById(R.id.player_holder)
        menuHeader = findViewById(R.id.menu_list_header)
        menuLayout = findViewById(R.id.nav_list_frame)
        menuLogo = findViewById(R.id.menu_logo)
        container = findViewById(R.id.fragment_container)
        mViewPager = findViewById(R.id.page_pager)
    }


    private fun populateBottomNav(menuItemList: List<MenuItem>) {
        L.e("menu config is not null and size of menu item " + menuItemList.size)
        // Throws when the list is empty; the first menu item becomes the back-press target in
        // onBackPressed.
        Home = menuItemList[0]

        bottomNavigationView!!.visibility = View.VISIBLE
        val menuProperties =
            if (ContentfulStaticUtil.getMenuProperties() != null) ContentfulStaticUtil.getMenuProperties()
            else CreateApp.getsInstance().contentfulData.getMenuProperties()

        // The maximum visible tab count is applied only when the menu properties configure one;
        // otherwise the view keeps its default.
        if (menuProperties?.maxVisibleItems != null) {
            bottomNavigationView!!.setMaxItemsAtBottomNav(menuProperties.maxVisibleItems!!)
        }
        L.e("size of menu item " + menuItemList.size)
        bottomNavigationView!!.setBottomNavigationItems(menuItemList,
                drawerLayout,
                { menuItem, menu_type, isMoreItem ->
                    val loggly = LogglyAttributes()
                    loggly.event = "_menu.Click"
                    loggly.action = "select"
                    loggly.menuItem = menuItem.title
                    loggly.module = "General"
                    loggly.level = Loggly.LogglyType.INFO
                    Loggly.log(loggly)
                    this.isMoreItem = isMoreItem
                    // Hides the Chromecast mini controller while a "more" item is open and shows
                    // it again for regular tabs.
                    findViewById<FrameLayout>(com.syrabex.createv2.R.id.miniControllerWrapper).visibility = if (isMoreItem) View.GONE else View.VISIBLE
                    // External items keep the menu type they already had; all others are tagged
                    // with the type reported by the tab view.
                    if (menu_type != BottomNavigationView.MENU_TYPE.EXTERNAL) {
                        menuItem.menuType = menu_type
                    }
                    loadMenuItem(menuItem, isMoreItem)
                }, refreshMenuItem)
        // The refresh request is one-shot: the logout receiver sets it, and it is handed to the
        // view only on the next build.
        refreshMenuItem = false
    }

    private fun populatePages(initialize: Boolean) {
        val context = CreateApp.getsInstance()
        // Without loaded configuration no pages can be built, so the whole task is finished and
        // the splash screen started to load it again.
        if (context.contentfulData == null) {
            finishAffinity()
            startActivity(Intent(this, SplashActivity::class.java))
            return
        }
        val appPages =
            if (ContentfulStaticUtil.getAppPages() != null) ContentfulStaticUtil.getAppPages()
            else context.contentfulData.appPages
        val tempPages = ArrayList<Page>()
        var i = 0
        refreshPages = false
        // Only the first four pages go to the pager
        for (page in appPages!!) {
            if (i <= 3) {
                tempPages.add(page)
            }
            i++
        }
        val pageAdapter: CatalogPageAdapter

        if (initialize) {
            // The theme is taken from the full page list at restoreIndex, not from the trimmed
            // pager list.
            theme = appPages[restoreIndex].theme
            setUpToolBar(toolbar, theme)
        }
        // A new adapter is created on every call, so the pager drops its existing page fragments
        // and builds them again.
        pageAdapter = CatalogPageAdapter(this, tempPages, this, epgNoProgramListener)
        mViewPager!!.adapter = pageAdapter
        loadMenu(restoreIndex)
        showMenuList()
    }

    private fun setUpDrawerLayout() {
        if (drawerLayout == null) return
        // Disables the drawer view itself; only the listener below reacts to its movements.
        drawerLayout!!.isEnabled = false
        drawerLayout!!.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // Re-applies menu visibility and background on every slide step, so the menu is
                // correct while the drawer opens.
                handleMenuVisibilty()
            }

            override fun onDrawerOpened(drawerView: View) {
                // openDrawer either hands back to a favorites fragment or calls openDrawer on the
                // layout, which is already open at this point.
                openDrawer()
            }

            override fun onDrawerClosed(drawerView: View) {
                closeDrawer()
            }

            override fun onDrawerStateChanged(newState: Int) {}
        })
    }

    private fun loadMenu(index: Int) {
        // A fresh adapter is created before the presenter loads, so any menu list built from this
        // load uses this instance.
        mMenuAdapter = MenuAdapter(this, mPresenter, false)
        mPresenter!!.loadMenuAndHome(index)
    }

    override fun onResume() {
        super.onResume()
        checkSessionAvailability()
        if (searchHelper != null) {
            // Refreshes the stored recent-search list, capped at the feature's configured history
            // count.
            searchHelper!!.getRecentSearchList(searchHelper!!.featureSearch.maxSearchHistoryCount)
        }
        // Set by a locale, login or logout broadcast. The pages, toolbar theme, menu selection and
        // pager position are then rebuilt around restoreIndex, and the page build clears the flag.
        if (refreshPages) {
            populatePages(true)
            setMenuItemSelected(restoreIndex)
            loadMenu(restoreIndex)
            mViewPager!!.currentItem = restoreIndex
            mPresenter!!.selectMenuPosition(restoreIndex)
        }
        // Page, menu and list visibility are refreshed on every resume, whether or not a broadcast
        // arrived.
        pageSelected()
        loadMenu(restoreIndex)
        showMenuList()

        mMenuAdapter!!.setSelectedIndex(restoreIndex)
        mMenuAdapter!!.notifyDataSetChanged()
        if (mViewPager != null) {
            // Swiping is turned off, so the pager changes page only through setCurrentItem from
            // menu, tab and deep-link code.
            mViewPager!!.registerOnPageChangeCallback(pageChangeListener)
            mViewPager!!.isUserInputEnabled = false
            mViewPager!!.setCurrentItem(restoreIndex, false)
        }
        val preferencesHelper = PreferencesHelper()
        if (preferencesHelper.deepLinkMediaId != null) {
            val mediaContentUtil = MediaContentUtil(this)
            val mediaIdentity = preferencesHelper.deepLinkMediaId
            val type = preferencesHelper.deepLinkMediaType
            // The stored ID is removed before anything opens, so each media deep link is handled
            // only once. When its type is null the ID is dropped and nothing opens.
            preferencesHelper.removeDeepLinkMediaId()
            // Type "a" opens an article by ID in WebViewActivity; any other non-null type fetches
            // media details, and onMediaDetailsAvailable opens the result.
            if (type!= null && type.equals("a")) {
                val article = Intent(this,WebViewActivity::class.java)
                article.putExtra("KEY_ARTCILE_ID",mediaIdentity)
                startActivity(article)
            } else {
                if (type != null) {
                    mediaContentUtil.getMediaDetails(mediaIdentity, type,this)
                }
            }

        }
        val deepLinkType = preferencesHelper.deepLinkConfirmType
        val deepLinkEmail = preferencesHelper.deepLinkEmail
        val deepLinkCode = preferencesHelper.deepLinkConfirmCode
        // A password-reset link is handled only when type, email and code are all stored; they are
        // cleared after ForgotPasswordActivity starts.
        if (deepLinkType!= null && deepLinkEmail != null && deepLinkCode != null) {
            val deepLinkData = DeepLinkResetPassword()
            deepLinkData.deepLinkEmail = preferencesHelper.deepLinkEmail
            deepLinkData.deepLinkConfirmCode = preferencesHelper.deepLinkConfirmCode
            deepLinkData.deepLinkConfirmType = preferencesHelper.deepLinkConfirmType
            val deepLinkIntent = Intent(this, ForgotPasswordActivity::class.java)
            deepLinkIntent.putExtra("deepLinkData", deepLinkData as Parcelable);
            startActivity(deepLinkIntent)
            preferencesHelper.removeDeepLinkChangePass()
        }

        //Open page from deeplink
        if (preferencesHelper.getDeepLinkMenuType() != null) {
            val pageData = ThemeEngine.getInstance().getPageFromIdExt(preferencesHelper.getDeepLinkMenuType() )
            if (pageData != null) {
                startActivity(
                    Intent(this, WebViewActivity::class.java)
                        .putExtra("KEY_PAGE",pageData as Parcelable))
            }
            // The stored menu type is cleared even when no page matches it, so an unknown
            // identifier is not tried again.
            preferencesHelper.removeDeepLinkMenuType()
        }

        // A pending order commit takes priority: purchases are restored first, and the
        // subscription check runs only when no order is stored and the user is logged in.
        if (PreferencesHelper().getCommitOrderDetails() != null) {
            PaymentHelper().restorePurchase(this,false)
        } else if (CreateApp.isLoggedIn()) {
            PaymentHelper().checkForSubscription(this)
        }
        // Cast setup runs again on each resume so that a configuration refreshed by a broadcast
        // takes effect.
        initChromecast()
        setCastEnabled(playerConfiguration!!.isAllowCasting())
        findViewById<FrameLayout>(com.syrabex.createv2.R.id.miniControllerWrapper).visibility = if (isMoreItem) View.GONE else View.VISIBLE
    }

    override fun onPause() {
        super.onPause()
        isOrientationCorrect
    }

    override fun onStop() {
        super.onStop()
        isWentBackground = true
    }

    override fun resetToolbar() {
        setIconVisibility(false)
    }

    override fun onOnline() {
        super.onOnline()
        // Resets only when the activity stayed in the foreground or went offline. Example:
        // background true and offline false leaves both flags unchanged.
        if (!isWentBackground || isWentOffline) {
            isWentOffline = false
            isWentBackground = false
        }
        // The configuration may have been missing at startup; it is fetched again here before the
        // !! dereference.
        if (playerConfiguration == null) {
            playerConfiguration = ContentfulUtil.getCastConfiguration()
        }
        setCastEnabled(playerConfiguration!!.isAllowCasting())
    }

    override fun onOffline() {
        super.onOffline()
        isWentOffline = true
    }

    private fun checkSessionAvailability() {
        // An empty or null in-memory token is replaced by the one from preferences; a non-empty
        // token is left untouched.
        if (TextUtils.isEmpty(RestFunctions.getAccessToken())) {
            val preferencesHelper = PreferencesHelper()
            RestFunctions.setAccessToken(preferencesHelper.loadAccessToken())
        }
    }

    private fun initPresenter() {
        mPresenter = MainPresenter(this)
    }

    override fun openLoginPopup() {
        super.openLoginPopup()
        // Clears the content rating remembered for a detail page before the login screen opens.
        CreateApp.setCurrentDetailPageContentRating(null)
        startActivity(Intent(this, LoginActivity::class.java))
    }

    private fun setUpMenuListView(menuDataList: List<MenuItem>?) {
        // Returns early when the layout has no NavigationView; otherwise the drawer is shown and
        // the bottom tabs are hidden.
        if (navigationView == null) return
        navigationView!!.visibility = View.VISIBLE
        bottomNavigationView!!.visibility = View.GONE
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val menuLogo = navigationView!!.findViewById<ThemableImageView>(R.id.menu_logo)
        if (menuLogo != null) {
            GraphicsRepo.applyGraphicsImage(menuLogo, "app_menu_logo")
        }
        // Requires the adapter made by loadMenu(Int); it receives the presenter's menu list before
        // being attached to the ListView below.
        mMenuAdapter!!.setData(menuDataList)
        menuListView = navigationView!!.findViewById(R.id.menu_list_view)
        loginAndSignUpLayout = navigationView!!.findViewById(R.id.login_or_signUp_field)
        signUp = navigationView!!.findViewById(R.id.sign_up_bt)
        logIn = navigationView!!.findViewById(R.id.logIn_bt)
        orTv = navigationView!!.findViewById(R.id.or_menu_field)
        setText()
        signUp?.setOnClickListener(View.OnClickListener {
            startActivity(
                Intent(
                    this,
                    SignUpActivity::class.java
                )
            )
        })

        logIn?.setOnClickListener(View.OnClickListener {
            startActivity(
                Intent(
                    this,
                    LoginActivity::class.java
                )
            )
        })

        // Login and sign-up links appear in the drawer only for users who are not logged in.
        if (CreateApp.isLoggedIn()) {
           loginAndSignUpLayout?.visibility = View.GONE
        } else {
            loginAndSignUpLayout?.visibility = View.VISIBLE
        }
        // The list background uses the normal background color of the primary button in the
        // "app_menu" static theme; a missing theme throws.
        menuListView?.setBackgroundColor(ThemeEngine.getColor(ThemeEngine.getInstance()?.getStaticPageTheme(
            "app_menu")!!.getCompositeStyle()?.getPrimaryButton()?.getNormal()?.getBackgroundColor()?.getCode()))
        showMenuList()

        val theme = ThemeEngine.getInstance().getStaticPageTheme("page_register")
        // The sign-up button is styled from the "page_register" theme's primary button; that theme
        // must exist.
        val color: ButtonColor = theme?.getCompositeStyle()!!.getPrimaryButton().getNormal()

        setButtonStyle(color)


        menuListView?.adapter = mMenuAdapter
        menuListView?.choiceMode = ListView.CHOICE_MODE_SINGLE
        // Out-of-range or empty cases come back as 0, so restoreIndex is corrected before the
        // programmatic click below.
        restoreIndex = setMenuItemSelected(restoreIndex)
        // The listener is removed first so that the programmatic click only sets the single-choice
        // check and does not close the drawer or load the item again.
        menuListView?.onItemClickListener = null
        val menuListAdapter = menuListView?.adapter
        if (menuListAdapter != null) {
            // The position argument is restoreIndex, so in single-choice mode the check lands on
            // the restored entry.
            menuListView!!.performItemClick(menuListAdapter.getView(0, null, null), restoreIndex, menuListAdapter.getItemId(0))
        }
        // Real taps close the drawer, then route the tapped item through the same loadMenuItem
        // path that the bottom tabs use.
        menuListView?.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            closeDrawer()
            val menuItem = mMenuAdapter!!.getItem(position)
            loadMenuItem(menuItem, false)
        }
    }
    private fun setText(){
        // Only the login link is underlined; it keeps the text from its layout, while sign-up and
        // "or" get localized text.
        logIn!!.setPaintFlags(logIn!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
        signUp!!.text = AppMessages.get("label_button_sign_up")
        orTv!!.text = AppMessages.get("label_login_or")
    }
    private fun setButtonStyle(color: ButtonColor) {
        signUp!!.setBackground(color);
        signUp!!.setTextColor(color.textColor)
        val edgeRadius = ThemeEngine.getInstance().getStaticPageTheme("page_register").compositeStyle.primaryButton.edgeRadius
        // The theme's edge radius is scaled by 200 and its fraction dropped: 0.1 gives 20, 0.123
        // gives 24.
        signUp!!.setRadius((edgeRadius.toFloat() * 200).toInt().toFloat())

    }


    override fun loadMenuItem(menuItem: MenuItem, isMoreItem: Boolean) {
        // indexOf returns -1 when the item is not in menuConfigItems, so actualPosition is never
        // null after this line and the presenter then receives -1.
        actualPosition = mPresenter!!.appConfig.menuConfigItems.indexOf(menuItem)
        actualPosition?.let {
            mPresenter!!.setMenuPosition(it, menuItem, isMoreItem)
        }
        mMenuAdapter!!.notifyDataSetChanged()
    }

    fun closeDrawer() {
        // Looks the layout up again when onCreate never bound it, so the drawer can be closed from
        // any state.
        if (drawerLayout == null) {
            drawerLayout = findViewById(R.id.drawer_layout)
        }
        drawerLayout!!.closeDrawer(GravityCompat.START)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!isOrientationCorrect) {
            return
        }
        // All three receivers registered in onCreate are removed here, under the same orientation
        // check.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localeChangeListener)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onLoginChangeListner)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutChangeListner)
    }

    override fun openDrawer() {
        // While a favorites fragment is shown, the drawer-open request is turned into that
        // fragment's own back handling.
        if (pageFragment != null && pageFragment is FavoriteListingFragment) {
            (pageFragment as FavoriteListingFragment).backPressed()
        } else {
            drawerLayout!!.openDrawer(GravityCompat.START)
        }
    }

    private fun handleMenuVisibilty() {
        showMenuList()
    }

    override fun backPressed() {
        if (pageFragment != null && pageFragment is FavoriteListingFragment) {
            (pageFragment as FavoriteListingFragment).backPressed()
        }
    }

    override fun onBackPressed() {
        // An open drawer consumes the first back press; only the next one reaches the Home logic.
        if (drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
            closeDrawer()
        } else {
            // When a Home item is known, back returns to it from any other position, including
            // when no position has been recorded yet. Otherwise the default back handling runs.
            if (Home != null && (actualPosition == null || actualPosition != 0)) {
                if (actualPosition != null) {
                    // The tab view is told the current position only when one is known; with no
                    // recorded position the Home item still loads.
                    bottomNavigationView?.onBackPressToHome(actualPosition!!)
                }
                if (Home != null) Home!!.menuType = BottomNavigationView.MENU_TYPE.BOTTOM_MENU
                // loadMenuItem sets actualPosition to Home's index, which is 0 when Home is also
                // the first item of menuConfigItems, so the next back press falls through to the
                // default handling.
                if (Home != null) loadMenuItem(Home!!, false)
            } else super.onBackPressed()
        }
    }

    override fun loadMenu(menuList: List<MenuItem>) {
        var menuProperties =
            if (ContentfulStaticUtil.getMenuProperties() != null) ContentfulStaticUtil.getMenuProperties()
            else CreateApp.getsInstance().contentfulData.getMenuProperties()
        if (menuProperties != null && menuProperties.menuStyle != null) {
            L.e("menuProperties.getMenuStyle() +" + menuProperties.menuStyle)
            // "BottomTabs" locks the drawer closed and builds tabs. "LeftSliderMenu" also clears
            // the container margins before building the drawer list. Any other style builds the
            // drawer list with the margins unchanged.
            when (menuProperties.menuStyle) {
                "LeftSliderMenu" -> {
                    bottomNavigationView!!.visibility = View.GONE
                    val params = container!!.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(0, 0, 0, 0)
                    container!!.setLayoutParams(params)
                    setUpMenuListView(menuList)
                }

                "BottomTabs" -> {
                    drawerLayout!!.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                    populateBottomNav(menuList)
                }
                else -> {
                    bottomNavigationView!!.visibility = View.GONE
                    setUpMenuListView(menuList)
                }
            }
        } else {
            // With no menu properties or style configured, the drawer list is the default layout.
            setUpMenuListView(menuList)
        }
        // When the activity was recreated from a bundle, the progress indicator still showing at
        // this point is dismissed once the menu is built.
        if (isRestored) dismissProgress()
    }

    override fun showProgress(isShow: Boolean) {
        if (isShow) {
            showProgress()
        } else {
            dismissProgress()
        }
    }

    override fun onPageData(page: Page, menuIndex: Int, isHome: Boolean) {
        setupPage(page, menuIndex)
    }

    private fun setupPage(page: Page?, menuIndex: Int) {
        // The selection is recorded even when the activity is already finishing; the rest of setup
        // is skipped in that case.
        mMenuAdapter!!.setSelectedIndex(menuIndex)
        if (isDestroyed || isFinishing) {
            return
        }
        val menuItem = mPresenter!!.getMenuConfig()[menuIndex]

        // The toolbar theme comes from the page that was delivered, while the title and logo come
        // from the menu item's own page.
        page?.let { setUpToolBar(it.theme) }

        if (menuItem != null && menuItem.page != null) {
            if (menuItem.page.title != null) {
                setPageTitleAndAppLogo(
                    menuItem.page.title,
                    menuItem.page.isShowAppLogo,
                    menuItem.page.isShowTitle,
                    menuItem.page.titleAlignment
                )
            }
        }

        dismissProgress()
        // The pager moves only for "page" types that have components, or for onboarding and
        // live-map pages; otherwise it stays where it is and restoreIndex keeps its old value.
        if ((page != null && "page" == page.type && (page.pageComponents != null && page.pageComponents.size > 0)
                    || "onboards_page" == page?.identifierExt || "live_maps_page" == page?.identifierExt)
        ) {
            mViewPager!!.setCurrentItem(menuIndex, false)
            restoreIndex = menuIndex
            return
        }
    }

    override fun onPageDataFailed(t: Throwable) {
        dismissProgress()
    }

    override fun openMedia(media: Media) {
        OpenItemHelper.openMedia(this, media)
    }

    override fun openHotspot(hotspot: Hotspot) {
        OpenItemHelper.openAsset(this, hotspot.mediaItem.legacyAsset, null)
    }

    override fun openAsset(asset: Asset) {
        OpenItemHelper.openAsset(this, asset, null)
    }

    override fun openPageComponent(pageComponent: PageComponent) {
        val gson = Gson()
        // The component goes to ListingActivity as JSON stored through
        // PreferencesHelper.saveListPage, not as an intent extra.
        val listPageData = gson.toJson(pageComponent)
        val preferencesHelper = PreferencesHelper()
        preferencesHelper.saveListPage(listPageData)
        startActivity(Intent(this, ListingActivity::class.java))
    }

    override fun onLogout() {
        // The current menu selection is marked again, and any cast session is ended before logging
        // out.
        setMenuItemSelected(mPresenter!!.getMenuSelected())
        disconnectCast()
        L.e("logout ok clicked")
        showProgressGuarded("logout")
        // The "logout" progress guard is dismissed on both success and failure, so the indicator
        // never stays up.
        val logoutUtil = AppLogoutUtil(true, this, object : AppLogoutUtil.LogoutCallback {
            override fun onLogoutSuccess() {
                dismissProgressGuarded("logout")
            }

            override fun onLogoutFailed() {
                dismissProgressGuarded("logout")
            }
        })
        logoutUtil.performLogout()
    }

    private fun showMenuList() {
        if (mPresenter!!.getMenuConfig() != null) {
            // The header and list are shown only for menus with more than one item; a single-item
            // menu, like a missing one, falls back to showProfileList.
            if (mPresenter!!.getMenuConfig().size > 1) {
                menuHeader!!.visibility = View.VISIBLE
                if (menuListView != null) {
                    menuListView!!.visibility = View.VISIBLE
                }
                menuLayout!!.setBackgroundColor(ThemeEngine.getColor(ThemeEngine.getInstance()?.getStaticPageTheme(
                    "app_menu")!!.getCompositeStyle()?.getPrimaryButton()?.getNormal()?.getBackgroundColor()?.getCode()))
            } else {
                showProfileList()
            }
        } else {
            showProfileList()
        }
    }

    private fun showProfileList() {
        // Hides header and list but still paints the menu frame in the "app_menu" primary-button
        // color, the same as the visible case.
        menuHeader!!.visibility = View.GONE
        if (menuListView != null) {
            menuListView!!.visibility = View.GONE
        }
        menuLayout!!.setBackgroundColor(ThemeEngine.getColor(ThemeEngine.getInstance()?.getStaticPageTheme(
            "app_menu")!!.getCompositeStyle()?.getPrimaryButton()?.getNormal()?.getBackgroundColor()?.getCode()))
    }

    fun selectMenu(identifier: String) {
        val pages =
            if (ContentfulStaticUtil.getAppPages() != null) ContentfulStaticUtil.getAppPages()
            else CreateApp.getsInstance().contentfulData.appPages
        if (pages.isNullOrEmpty()) {
            return
        }
        // Returns at the first page whose identifierExt matches; unknown identifiers leave the
        // pager untouched.
        for (i in pages.indices) {
            if (pages[i].identifierExt == identifier) {
                mViewPager!!.setCurrentItem(i, false)
                if (bottomNavigationView != null) {
                    bottomNavigationView!!.setPageAsSelected(i)
                }
                return
            }
        }
    }

    private fun setMenuItemSelected(position: Int): Int {
        // Returns 0 without selecting anything when the adapter is empty or the position lies
        // outside the configured items: with 5 items, position 7 gives 0.
        if (mMenuAdapter!!.count == 0) {
            return 0
        }
        if (position >= mPresenter!!.getAppConfig().menuConfig.items.size) {
            return 0
        }
        val menuItem = mPresenter!!.getAppConfig().menuConfig.items[position]
        val logglyAttributes = LogglyAttributes()
        logglyAttributes.event = "Menu Item Selected"
        logglyAttributes.menuItem = menuItem.title
        logglyAttributes.module = "General"
        logglyAttributes.level = Loggly.LogglyType.INFO
        Loggly.log(logglyAttributes)
        // The item is marked, the presenter told, the ListView checked and the adapter redrawn, in
        // that order. menuListView must already be set by setUpMenuListView.
        menuItem.isItemSelected = true
        mPresenter!!.selectMenuPosition(position)
        menuListView!!.setItemChecked(position, true)
        mMenuAdapter!!.notifyDataSetChanged()
        return position
    }

    override fun languageChanged() {
        super.languageChanged()
        val logglyAttributes = LogglyAttributes()
        logglyAttributes.event = "Language changed"
        logglyAttributes.module = "Settings"
        logglyAttributes.level = Loggly.LogglyType.INFO
        Loggly.log(logglyAttributes)
        // Redraws the menu so its labels pick up the new language.
        mMenuAdapter!!.notifyDataSetChanged()
    }

    override fun onFragmentChanged(menuIndex: Int, title: String) {
        setMenuItemSelected(menuIndex)
    }

    override fun requestRefresh(fragment: MainFragment) {
        fragment.refresh(mPresenter)
    }

    override fun getMediaTitle(): String {
        return title.toString()
    }

    override fun onMediaItemDetailsSelected(mediaItem: MediaItem, view: ThemableImageView?) {
        val logglyAttributes = LogglyAttributes()
        // Attribute for event
        logglyAttributes.event = "Media selected from home page"

        // Media Object
        logglyAttributes.mediaObj = MediaObj(mediaItem)

        // Module
        logglyAttributes.module = "General"

        // Attribute to be set to 'ERROR' for errors, 'INFO' for informational purpose
        logglyAttributes.level = Loggly.LogglyType.INFO

        // Calling log function with final attributes
        Loggly.log(logglyAttributes)
        selectedMediaItem = mediaItem
        // The first matching branch wins: recently-watched items, then legacy assets, hotspots,
        // legacy media, curated data or params, and finally live channels. An item that matches
        // none of them is only logged.
        if (mediaItem.sourceType == MediaItem.SOURCE_TYPE.RECENTLY_WATCHED) {
            OpenItemHelper.openAsset(this, mediaItem.legacyAsset, null)
        } else if (mediaItem.legacyAsset != null) {
            OpenItemHelper.openAsset(this, mediaItem.legacyAsset, null)
        } else if (mediaItem.hotspotItem != null) {
            openHotspot(Hotspot(mediaItem.hotspotItem))
        } else if (mediaItem.legacyMedia != null) {
            OpenItemHelper.openMedia(this, mediaItem!!.legacyMedia)
        } else if (mediaItem.data != null || mediaItem.params != null){
            // data is preferred over params whenever both are present.
            OpenItemHelper.openCuratedDataComponent(if(mediaItem.data != null)mediaItem.data else mediaItem.params, mediaItem.getStringType(),mediaItem.getTitle(), this)

        } else if (MediaItem.TYPE.TYPE_LIVECHANNEL == mediaItem.type || MediaItem.TYPE.CHANNEL == mediaItem.type) {
            // Live-channel items are normalized to CHANNEL, and their media URL is used both as
            // playback URL and as media ID.
            mediaItem.type = MediaItem.TYPE.CHANNEL
            val mediaObj = MediaObj(mediaItem)
            mediaObj.mediaUrl = mediaItem.mediaUrl
            mediaObj.title = mediaItem.currentProgramTitle
            mediaObj.mediaId = mediaItem.mediaUrl
            OpenItemHelper.playMedia(this, mediaObj, null)
        }
    }

    override fun onLoadComponent(pageComponent: PageComponent) {
        openPageComponent(pageComponent)
    }

    override fun onMediaItemPlaySelected(mediaItem: MediaItem) {
        // Only recently watched items play from here, resuming at their stored progress.
        if (mediaItem.isRecentlyWatched) {
            OpenItemHelper.playMedia(this, mediaItem.legacyMedia, mediaItem.getProgress())
        }
    }

    override fun onMediaItemsEmpty() {
        dismissProgress()
        if (pageFragment != null && pageFragment is FavoriteListingFragment) {
            (pageFragment as FavoriteListingFragment).hideFragmentHolder()
        }
    }

    override fun onInitialMediaItemsAvailable() {
        dismissProgress()
    }

    override fun onDownloadIconClicked(mediaItem: MediaItem, position: Int) {
    }

    override fun onEpisodeListLoaded(mediaItem: MutableList<MediaItem>?) {

    }

    override fun onLoginButtonClicked(clicked:Boolean){

    }

    override fun onLogoutExtendPeriodReached(errorCode:String) {
    }

    override fun onRemoveFavoriteClicked(mediaItem: MediaItem, totalCount: Int) {
        if (pageFragment != null && pageFragment is FavoriteListingFragment) {
            (pageFragment as FavoriteListingFragment).removeFavoriteClicked(mediaItem, totalCount)
        }
    }

    override fun onInfoIconClicked(mediaItem: MediaItem) {
        if (mediaItem.sourceType == MediaItem.SOURCE_TYPE.RECENTLY_WATCHED && mediaItem.legacyAsset != null) {
            // An episode from recently watched is changed in place into its series. Type and uid
            // switch to the series, the first subtype becomes "series", and images are cleared, so
            // the series page opens instead of the episode.
            if (mediaItem.type == MediaItem.TYPE.EPISODE) {
                mediaItem.type = MediaItem.TYPE.SERIES
                mediaItem.legacyAsset.type = mediaItem.getStringType()
                mediaItem.legacyAsset.uid = mediaItem.seriesUid
                if (mediaItem.legacyAsset.subtypes != null) {
                    mediaItem.legacyAsset.subtypes.removeAt(0)
                } else {
                    mediaItem.legacyAsset.subtypes = ArrayList()
                }
                mediaItem.legacyAsset.subtypes.add(0, "series")
                mediaItem.legacyAsset.images = null
                mediaItem.uid = mediaItem.seriesUid
                mediaItem.legacyAsset.uid = mediaItem.seriesUid
                mediaItem.setImage(null)
            }
            OpenItemHelper.openAsset(this, mediaItem.legacyAsset, null)
        }
    }

    override fun openCuratedDataComponent(data: String, type:String,title: String, context: Context) {
        OpenItemHelper.openCuratedDataComponent(data, type, title, context)
    }

    override fun onMediaDetailsAvailable(mediaItem: MediaItem) {
        OpenItemHelper.openAssetFromDeepLink(this, mediaItem.legacyAsset)
    }

    override fun onMediaDetailsFailed(errorResponse: Response?, errorMessage: String) {

    }

    override fun onPrimaryOuterClickListener(errorType: String) {
        // After a Wi-Fi restriction warning, the primary button plays the selected item anyway.
        if (errorType.equals(ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI.value, ignoreCase = true)) {
            if (selectedMediaItem != null) {
                OpenItemHelper.playMedia(this, MediaObj(selectedMediaItem), null)
            }
            errorUtil!!.dismiss()
        } else if (errorType.equals(ErrorCodes.USER_LOGIN_FAILED.value, ignoreCase = true)
                    || errorType.equals(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.value,ignoreCase = true)
                    || errorType.equals(ErrorCodes.LOGIN_UNSUPPORTED_USERTYPE.value,ignoreCase = true)) {
            // For login failures the dialog closes and the trusted-login web view is requested
            // again under the "webViewLogin" progress guard.
            isWebViewAttached = false
            errorUtil!!.dismiss()
            showProgressGuarded("webViewLogin")
            trustedAuthUtil!!.getWebView(false,this,this)
        } else {

            if(errorType == ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.value){
                // For an unsupported subscription type, the registration URI of the first auth
                // configuration opens in a browser and the dialog stays open.
                val url =  trustedAuthUtil!!.featureUserManagement.authConfigurations[0] as AuthConfiguration
                val intent =  Intent(Intent.ACTION_VIEW, Uri.parse(url.registrationUri))
                startActivity(intent)
            }else {
                errorUtil!!.dismiss()
                // Any other error type dismisses the dialog and sets drawerLayout again as the
                // content view.
                setContentView(drawerLayout!!)
            }
        }
    }

    /**
     * The secondary button closes a Wi-Fi warning without playing. Unlike the primary button, it
     * retries the login web view for an unsupported subscription type as well.
     */
    override fun onSecondaryOuterClickListener(errorType: String) {
        isWebViewAttached = false
        if (errorType.equals(ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI.value, ignoreCase = true)) {
            errorUtil!!.dismiss()
        } else if (errorType.equals(ErrorCodes.USER_LOGIN_FAILED.value, ignoreCase = true)
            || errorType.equals(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.value,ignoreCase = true)
            || errorType.equals(ErrorCodes.LOGIN_UNSUPPORTED_USERTYPE.value,ignoreCase = true)) {
            isWebViewAttached = false
            errorUtil!!.dismiss()
            showProgressGuarded("webViewLogin")
            trustedAuthUtil!!.getWebView(false,this,this)
        }else if (errorType.equals(ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.value,ignoreCase = true)){
            errorUtil!!.dismiss()
            showProgressGuarded("webViewLogin")
            trustedAuthUtil!!.getWebView(false,this,this)
        } else {
                errorUtil!!.dismiss()
                setContentView(drawerLayout!!)

        }
    }

    override fun onMediaAccessCheck(
        hasAccess: Boolean,
        isChannel: Boolean,
        isSportingEvent: Boolean
    ) {

    }

    override fun onProductListAvailable(
        availableProductList: List<Product>,
        purchasedProductList: List<Product>
    ) {
    }

    override fun onMediaItemFocus(mediaItem: MediaItem) {

    }

    override fun onProductListEmpty() {

    }

    override fun onProductClickListener(productList: Product, isPurchasedItem: Boolean) {

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Everything super.onSaveInstanceState wrote, including fragment state, is dropped, so a
        // recreated activity builds its pages from scratch. The bundle still arrives non-null, so
        // isRestored becomes true.
        outState.clear()
    }
    override fun onTokenRefreshSuccess(accessToken:String){

    }
    override fun onTokenStillValid(accessToken:String){

    }

    override fun onCustomerCare(webUrl: String){

    }

    private fun showNetworkPopup() {
        // The errorConfiguration list must exist, and the loop keeps the last entry whose type is
        // PLAYBACK_RESTRICTED_TO_WIFI; with no match, errorConfig!! throws.
        val parentError: List<ErrorConfiguration?> =
            ContentfulUtil.getFeatureSupport().errorConfiguration!!
        var errorConfig: ErrorConfiguration? = null

        // Get the matching error configuration from the list by error type 'PLAYBACK_RESTRICTED_TO_WIFI'
        for (errorConfiguration in parentError) {
            if (ErrorCodes.PLAYBACK_RESTRICTED_TO_WIFI.value
                    .equals(errorConfiguration!!.type, ignoreCase = true)
            ) {
                errorConfig = errorConfiguration
            }
        }
        popUpDialog = PopUpDialog(this, false, false)
            .setSecondaryText(null)
            .setTitleText(errorConfig!!.title)
            .setDescriptionText(errorConfig.description)
            .setPositiveButtonText(AppMessages.get("button_cancel")) { popUpDialog!!.dismiss() }
            .setNegativeButtonText(AppMessages.get("label_details_play")) {
                OpenItemHelper.playMedia(this, MediaObj(
                    selectedMediaItem!!
                ), null)
                popUpDialog!!.dismiss()
            }
        popUpDialog?.setCancelable(false)
        popUpDialog?.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == DOWNLOADACTIVITYRESULT || requestCode == FAVORITESACTIVITYRESULT) {
            // Result code 1 equals Activity.RESULT_FIRST_USER; other results from these screens
            // leave the current tab unchanged.
            if (resultCode == 1 ) {
                selectHomePage()
            }
        }
    }

    private fun selectHomePage(){
        if (bottomNavigationView != null) {
            if (mViewPager!!.getAdapter() != null) {
                // Switches to home by simulating a click on the view the bottom nav returns, and
                // only when tabs and a pager adapter exist.
                val navBtn: View? = bottomNavigationView!!.getView()
                if (navBtn != null) {
                    navBtn.callOnClick()
                }
            }
        }
    }

    override fun onWebViewStatusChanged(isWebViewAttached: Boolean) {

    }

    /**
     * Passed to setRefreshHomePageListner in onCreate; onRefresh rebuilds pages and menu at
     * restoreIndex.
     */
    interface RefreshHomePageListner {
        fun onRefresh()
    }

    fun getPlayerView() : FrameLayout{
    // Throws when called before setViews has bound the player holder.
    return playerHolder!!
    }

    companion object {
        /**
         * Set by onTrustedLoginSuccess on the relaunch intent and read in onCreate to skip the
         * list syncs.
         */
        const val IS_LAUNCHING_ON_LOGIN_SUCCESS = "is_launching_on_login_success"
        var IS_PROFILE_CHANGED = "is_profile_changed"
    }

    private val localeChangeListener: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The action check repeats the IntentFilter; a match flags pages for rebuild and
            // reloads the cast configuration.
            if ("action_locale_changed".equals(intent.action, ignoreCase = true)) {
                refreshPages = true
                playerConfiguration = ContentfulUtil.getCastConfiguration()
            }
        }
    }
    private val onLoginChangeListner: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("action_user_change".equals(intent.action, ignoreCase = true)) {
                refreshPages = true
                playerConfiguration = ContentfulUtil.getCastConfiguration()
            }
        }
    }

    private val logoutChangeListner: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("action_user_logout_change".equals(intent.action, ignoreCase = true)) {
                refreshPages = true
                // Logout also forces the bottom tabs to refresh their items on the next build,
                // which login and locale changes do not.
                refreshMenuItem = true
                playerConfiguration = ContentfulUtil.getCastConfiguration()
            }
        }
    }

    /**
     * Given to CatalogPageAdapter; its two buttons send the user to the home page or to the
     * TV-guide page.
     */
    private val epgNoProgramListener = object: EPGNoProgramListener {

        override fun primaryButtonClicked() {
            scrollToHome()
        }

        override fun scrollToEpgPage() {
            scrollToEPG()
        }
    }

}
