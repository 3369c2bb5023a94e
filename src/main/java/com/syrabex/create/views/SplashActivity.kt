/*
 * Runs the launch screen: it shows the splash animation and any cached splash image, fetches the
 * remote app configuration when the base class reports the network online, then picks the
 * maintenance dialog, an intro, a login web view, a guest login, token validation or a direct move
 * to HomeActivity. After each network call the flow resumes in a callback: DownloadUtil reports
 * graphics, TrustedAuthUtil reports login and token results, the intro reports skip or start, and
 * the error views report button presses. HomeActivity opens only once both the recently watched
 * save and the login path have finished, tracked by two flags.
 */
package com.syrabex.create.views

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.syrabex.create.CreateApp
import com.syrabex.create.Loggly.Loggly
import com.syrabex.create.Loggly.Loggly.LogglyType.ERROR
import com.syrabex.create.Loggly.Loggly.LogglyType.INFO
import com.syrabex.create.Loggly.LogglyAttributes
import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.custom.ErrorDialog
import com.syrabex.create.helpers.BrazeNotificationHelper
import com.syrabex.create.helpers.FirebasePerformanceHelper
import com.syrabex.create.helpers.NetworkHelper
import com.syrabex.create.helpers.NotificationOpenHelper
import com.syrabex.create.helpers.PreferencesHelper
import com.syrabex.create.models.FeatureIntro
import com.syrabex.create.mvvm.database.UserListDataBase
import com.syrabex.create.mvvm.helpers.PimucTokenHelper
import com.syrabex.create.mvvm.helpers.UserListHelper
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener
import com.syrabex.create.mvvm.interfaces.IntroCallBack
import com.syrabex.create.mvvm.interfaces.TrustedAuthCallback
import com.syrabex.create.mvvm.rest.ContentfulApi
import com.syrabex.create.mvvm.rest.models.contentful.ContentfulData
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes
import com.syrabex.create.mvvm.rest.models.contentful.Graphics
import com.syrabex.create.mvvm.rest.models.mpx.login.ErrorResponse
import com.syrabex.create.mvvm.util.AppLogoutUtil
import com.syrabex.create.mvvm.util.ContentfulUtil
import com.syrabex.create.mvvm.util.CustomSnackbarUtil
import com.syrabex.create.mvvm.util.DownloadUtil
import com.syrabex.create.mvvm.util.ErrorUtil
import com.syrabex.create.mvvm.util.MaintenanceUtil
import com.syrabex.create.mvvm.util.TrustedAuthUtil
import com.syrabex.create.mvvm.util.bitmaps.GraphicsRepo
import com.syrabex.create.mvvm.views.activities.HomeActivity
import com.syrabex.create.mvvm.views.activities.ProfileSelectionActivity
import com.syrabex.create.player.MediaObj
import com.syrabex.create.rest.RestFunctions
import com.syrabex.create.utils.L
import com.syrabex.create.views.base.BaseActivity
import com.syrabex.epg.helper.EpgHelper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import laola1.wrc.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Passes itself as the listener to DownloadUtil, TrustedAuthUtil, MaintenanceUtil and ErrorUtil,
 * so each step after a network call continues in one of the override methods below rather than
 * inline.
 */
class SplashActivity : BaseActivity(), DownloadUtil.DownloadCompleteListener, TrustedAuthCallback, CustomSnackbarUtil.ActionButtonClickListener,
    IntroCallBack, MaintenanceUtil.MaintenanceCallback, ErrorButtonClickListener {
    private var errorDialog: ErrorDialog? = null
    var contentfulData: ContentfulData? = null
    /**
     * Set while a configuration request is outstanding so checkLanguageAndFetchContentful does not
     * start a second one; it is cleared on every response, failure and retry.
     */
    private var isContentfulFetchingInProgress: Boolean = false
    /**
     * One half of the handoff to HomeActivity: set when the recently watched list has been saved,
     * or directly on paths without a logged-in user; redirectToHome opens the home page only when
     * this is already true.
     */
    private var recentlyWatchedAdded: Boolean = false
    /**
     * True only after a successful configuration response; onOnline uses it to choose between
     * fetching again and resuming with the data already held.
     */
    private var isContentfulFullyFetched: Boolean = false
    private var preferencesHelper: PreferencesHelper? = null
    private var graphics: Graphics? = null
    private var rootView: View? = null
    /**
     * Guards openHomePage so HomeActivity is started at most once, even when both the save
     * callback and redirectToHome reach it.
     */
    private var showHomePage = false
    /**
     * Set once the login web view has been requested on splash; after that, checkUserLoggedInOrNot
     * does nothing and onOnline does not resume the post-configuration flow.
     */
    private var showLoginPopup = false
    private var isSplashImageLoaded: Boolean = false
    private var downloadUtil: DownloadUtil? = null
    private var fileFromCache: File? = null
    private var notificationPermissionLauncher: ActivityResultLauncher<String>? = null

    private var isWentOffline: Boolean = false
    /**
     * Set in onStop and cleared by initialize and onOnline; onStart resumes the paused animation
     * only when it is set.
     */
    private var isWentBackground: Boolean = false
    private var trustedAuthUtil: TrustedAuthUtil? = null
    private var introView: IntroView? = null
    private var featureIntro: FeatureIntro? = null
    /**
     * Makes the intro's skip and get-started buttons act once between them, since both continue
     * the same flow.
     */
    private var skipClicked: Boolean = false
    /**
     * Mirrors onWebViewStatusChanged; the error buttons reset it before the web view is requested
     * again.
     */
    private var isWebViewAttached: Boolean = false
    /**
     * Limits logging of web view load failures to one until an error button clears it; the error
     * itself is shown on every failure.
     */
    private var webPageLoadingFailed: Boolean = false
    private var splashAnimationView: LottieAnimationView? = null
    /**
     * Creates the DownloadUtil on first use and returns the same instance afterwards, with this
     * activity as both context and listener.
     */
    private val downloadUtilGuarded: DownloadUtil
        get() {
            downloadUtil?.let {
                return it
            } ?: run {
                downloadUtil = DownloadUtil(this, this)
                return downloadUtil!!
            }
        }
    /**
     * Created lazily; onCreate already reads it before setContentView to tag the launch trace, so
     * its construction does not depend on the layout.
     */
    private val trustedAuthUtilGuarded: TrustedAuthUtil
        get() {
            trustedAuthUtil?.let {
                return it
            } ?: run {
                trustedAuthUtil = TrustedAuthUtil(this, application, this)
                return trustedAuthUtil!!
            }
        }
    private var maintenanceUtil: MaintenanceUtil? = null
    /**
     * Created lazily because it looks up root_details, which only exists after setContentView in
     * onCreate; called earlier, the lookup would give null.
     */
    private val maintenanceUtilGuarded: MaintenanceUtil?
        get() {
            if (maintenanceUtil != null) return maintenanceUtil
            maintenanceUtil = MaintenanceUtil(
                this, this, this,
                findViewById(R.id.root_details), this
            )
            return maintenanceUtil
        }

    /**
     * Stops checkIntroConfiguration from showing the intro twice; the login-error buttons clear it
     * before reloading the login web view.
     */
    private var isIntroShown = false

    private var errorUtil: ErrorUtil? = null
    /**
     * Launch trace; each stop point stops it and sets it to null, so whichever is reached first
     * ends the measurement and the rest do nothing.
     */
    private var appStartTrace: Trace? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.e("splashtest ", "onCreate")

        // The trace is tagged with whether a user was logged in before, and it is started before
        // layout work, so it covers inflation and everything up to the first stop point.
        appStartTrace = FirebasePerformance.getInstance().newTrace("app_launch")
        FirebasePerformanceHelper.setApplaunch(appStartTrace!!, trustedAuthUtilGuarded.isPreviouslyLoggedIn)
        appStartTrace!!.start()

        // Phones are locked to portrait; tablets keep the orientation the system chooses.
        if (!resources.getBoolean(R.bool.is_tablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setContentView(R.layout.activity_splash)
        // getViews runs first so splashAnimationView and rootView are set before
        // setSplashAnimation and any later getErrorUtil or showIntroView call uses them.
        getViews()
        initialize()
        // A splash image saved by an earlier launch is applied right away, before any network
        // call; when none is stored, only the animation shows.
        val imageFileWithPath = GraphicsRepo.getImageIfAvailableLocally(
            this,
            "app_splash"
        )
        fileFromCache = imageFileWithPath
        if (imageFileWithPath != null) {
            setSplashImageAsBackground(imageFileWithPath)
        }

        setVersion()
        setSplashAnimation()
        closePIP()
    }

    private fun closePIP() {
        // Sends a broadcast with action FINISH_ACTIVITY through LocalBroadcastManager, so only
        // receivers registered inside this app process get it.
        val intent = Intent("FINISH_ACTIVITY")
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager.sendBroadcast(intent)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the security provider check through ProviderInstaller is
        // repeated each time the screen returns.
        checkCertificateError()
    }

    override fun onStart() {
        super.onStart()
        // On the first load the application object is initialised here and the version text is set
        // again.
        if (CreateApp.getIsFirstLoad()) {
            CreateApp.getsInstance().initizalise()
            setVersion()
        }
        if (isWentBackground) {
            splashAnimationView?.resumeAnimation()
        }
    }

    private fun setSplashAnimation() {
        // Plays the bundled Lottie file, repeating 10 extra times at 0.8 speed; onStop pauses it
        // and onStart resumes it.
        splashAnimationView?.setAnimation("Loading_Screen_Rally_TV.json")
        splashAnimationView?.repeatCount = 10
        splashAnimationView?.speed = 0.8f
        splashAnimationView?.playAnimation()
    }

    private fun initialize() {
        // Resets the flow flags, so a new instance always fetches the configuration again on the
        // next onOnline.
        isContentfulFullyFetched = false
        isWentBackground = false
        isWentOffline = false
        preferencesHelper = PreferencesHelper()
        errorDialog = ErrorDialog(this)
        // Clears the stored user lists at every launch; the token and login success callbacks fill
        // the recently watched list again through saveRecentlyWatchItems.
        val userListHelper1 = UserListHelper.init(CreateApp.getsInstance().applicationContext)
        userListHelper1.clearAll()
    }

    /**
     * Get Views
     */
    private fun getViews() {
        splashAnimationView = findViewById(R.id.splash_animation_view)
        // rootView is the root_details container that getErrorUtil, showIntroView and
        // MaintenanceUtil all work with.
        rootView = findViewById(R.id.root_details)
    }

    /**
     * When Internet comes Up access initial api calls
     */
    override fun onOnline() {
        // Also runs after reconnecting: without a configuration it fetches one; with one it
        // resumes at afterFetchContentFul, unless the login popup or its web view is up.
        super.onOnline()
        isWentOffline = false
        isWentBackground = false
        if (!isContentfulFullyFetched) {
            checkLanguageAndFetchContentful()
        } else if (!showLoginPopup && !isWebViewAttached) {
            isContentfulFetchingInProgress = false
            afterFetchContentFul()
        }
    }

    /**
     * Counts configuration responses with an error status over the activity's lifetime and is
     * never reset, so there is one automatic retry: the first error makes it 1 and retries, the
     * second makes it 2 and shows the server error.
     */
    private var retryContentfulCount: Int = 0

    private fun checkLanguageAndFetchContentful() {
        // isUiSafe comes from BaseActivity; when it is false no request is made and the flag stays
        // clear, so a later onOnline can try again.
        if (!isContentfulFetchingInProgress && isUiSafe) {
            isContentfulFetchingInProgress = true
            // The saved language is read with the device display language passed in, and the
            // request is made for the language returned.
            val language = preferencesHelper!!.loadLanguage(Locale.getDefault().displayLanguage)
            fetchContentfulData(language)
        }
    }

    private fun fetchContentfulData(selectedLanguage: String) {
        try {
            // Favourites in the local database are deleted before every configuration request,
            // retries included.
            UserListDataBase.getAppDatabase(CreateApp.getsInstance().applicationContext).FavoriteItemDao()
                .deleteAll()
            Log.e("splashtest ", "fetchContentfulData")
            ContentfulApi.getInstance(this).fetchAppData(object : Callback<ContentfulData> {
                override fun onResponse(
                    call: Call<ContentfulData>,
                    response: Response<ContentfulData>,
                ) {
                    var errorResponse: ErrorResponse? = null
                    // An error body is parsed only to take its errorCode, which goes out with the
                    // server error once the retry is used up; without one, no middleware code
                    // comes from the response.
                    if (response.errorBody() != null) {
                        errorResponse = RestFunctions.convertToErrorResponse(response.errorBody())
                    }
                    var errorCode = ""
                    if (errorResponse != null && errorResponse.errorCode != null) {
                        errorCode = errorResponse.errorCode.toString()
                    }
                    if (response.isSuccessful && response.body() != null) {
                        // Every successful body replaces the stored data, and the saved language
                        // is updated from it. The fetch is then marked complete and
                        // afterFetchContentFul runs with the new data.
                        contentfulData = response.body()
                        if (contentfulData?.contentLocale != null) {
                            preferencesHelper!!.saveLanguage(contentfulData!!.contentLocale)
                        }
                        CreateApp.getsInstance().initLanguages()
                        isContentfulFetchingInProgress = false
                        isContentfulFullyFetched = true
                        afterFetchContentFul()
                    } else {
                        retryContentfulCount++
                        isContentfulFetchingInProgress = false
                        // The in-progress flag is cleared first; otherwise
                        // checkLanguageAndFetchContentful would skip the retry.
                        if (retryContentfulCount < 2) {
                            checkLanguageAndFetchContentful()
                        } else {
                            getErrorUtil().showErrorWithMiddleWareErrorCode(
                                ErrorCodes.SERVER_ERROR.value,
                                errorCode
                            )
                            Loggly.log(
                                "A critical server related error occurred. failed to fetch contentful config",
                                ERROR,
                                response.raw(),
                                ErrorCodes.SERVER_ERROR.value, "", "General",
                                RestFunctions.convertToErrorResponse(response.errorBody())?.middlewareCid
                            )
                        }
                    }
                }

                override fun onFailure(call: Call<ContentfulData>, t: Throwable) {
                    // A transport failure, with no response at all, does not count toward the
                    // retry; the flag is cleared so a later onOnline can fetch again, and
                    // checkApiHealth decides whether to show an error.
                    isContentfulFetchingInProgress = false
                    checkApiHealth(t)
                }
            }, selectedLanguage)
        } catch (_: Exception) {
        }
    }

    /**
     * Pings the API: if it answers, the failure is shown and logged as a server error; if the ping
     * fails nothing is shown, and the next onOnline call starts a new fetch.
     */
    private fun checkApiHealth(t: Throwable) {
        RestFunctions().checkApiHealth(object : NetworkHelper.PingResponseListener {
            override fun onReachable() {
                getErrorUtil().showError(ErrorCodes.SERVER_ERROR.value)
                Loggly.log(
                    "A critical server related error occurred. failed to fetch contentful config ",
                    ERROR, null, ErrorCodes.SERVER_ERROR.value, "fetch contentful", t.message, "General",
                    t.message
                )
            }

            override fun onFailed() {

            }

        })
    }

    private fun checkCertificateError() {
        try {
            ProviderInstaller.installIfNeeded(this)
        } catch (e: GooglePlayServicesRepairableException) {
            // A repairable Play services problem shows the Play services error dialog; when Play
            // services is not available at all, the exception is ignored and launch continues.
            GoogleApiAvailability.getInstance().getErrorDialog(this, e.connectionStatusCode, 0)?.show()
        } catch (e: GooglePlayServicesNotAvailableException) {
        }
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen ends the launch trace, pauses the animation and hides any progress;
        // isWentBackground lets onStart resume the animation.
        appStartTrace?.let {
            it.stop()
            appStartTrace = null
        }
        if (splashAnimationView != null) {
            splashAnimationView!!.pauseAnimation()
        }
        isWentBackground = true
        dismissProgress()
    }

    override fun onPause() {
        super.onPause()
        // The trace also ends on pause, so it does not include time spent away from the screen.
        appStartTrace?.let {
            it.stop()
            appStartTrace = null
        }
    }


    /**
     * On gone. No Network Access.
     * Stops the launch trace and marks the app as offline.
     */
    override fun onOffline() {
        // Progress is hidden before the base class handles the offline state; isWentOffline is
        // cleared again in onOnline.
        dismissProgress()
        super.onOffline()
        appStartTrace?.let {
            it.stop()
            appStartTrace = null
        }
        isWentOffline = true
    }

    private fun afterFetchContentFul() {
        // Runs in the lifecycle scope, so the coroutine is cancelled when the activity is
        // destroyed; the configuration is stored on the IO dispatcher, and any failure there ends
        // the flow with no message.
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    CreateApp.getsInstance().setContentfulData(contentfulData)
                    CreateApp.getsInstance().setContentfulCache(contentfulData)
                }
            } catch (e: Exception) {
                return@launch
            }
            try {
                // Continues only when the stored configuration gave an app config with menu items;
                // otherwise the configuration is requested again without the isUiSafe check, and a
                // successful reply returns here.
                if (CreateApp.getsInstance().appConfig != null && CreateApp.getsInstance().appConfig.menuConfigItems != null) {
                    isContentfulFetchingInProgress = false
                    graphics = CreateApp.getsInstance().contentfulData.getGraphics("app_splash")
                    // If there is no maintenance or update, the REST client is set up, the EPG
                    // programme list is requested, a token is generated and the splash image
                    // handled; otherwise the maintenance dialog is shown instead of all of that.
                    if (!maintenanceUtilGuarded!!
                            .hasMaintenanceOrUpdate()
                    ) {
                        fetchMpx()
                        // Launched on GlobalScope, so the EPG request is not tied to this activity
                        // and keeps running after it finishes.
                        GlobalScope.launch(Dispatchers.IO) {
                            val epgHelper = EpgHelper()
                            epgHelper.requestEpgProgramListForSplash(
                                epgHelper.getMillisFromDate(
                                    Date()
                                ), this@SplashActivity
                            )
                        }
                        PimucTokenHelper().generateToken(null, this@SplashActivity)
                        // With splash graphics configured the flow continues through DownloadUtil
                        // callbacks; without them it goes straight on to the intro check.
                        if (graphics != null) {
                            setSplashImageFromContentful(graphics!!)
                        } else {
                            setSplashImageFromContentful()
                        }
                    } else {
                        maintenanceUtilGuarded!!.showErrorDialog()
                    }
                } else {
                    isContentfulFetchingInProgress = true
                    val language =
                        preferencesHelper!!.loadLanguage(Locale.getDefault().displayLanguage)
                    fetchContentfulData(language)
                }
            } catch (_: Exception) {
            }
        }
    }

    private fun setSplashImageFromContentful(graphics: Graphics) {
        // A cached image is shown and the remaining graphics are requested;
        // onMultipleImagesDownloadComplete or onNoImagesToDownload then resume with
        // checkIntroConfiguration. Without a cached image only the splash image is downloaded,
        // which reports to onImageDownloadComplete.
        val imageFileWithPath = GraphicsRepo.getImageIfAvailableLocally(
            this,
            "app_splash"
        )
        fileFromCache = imageFileWithPath
        if (imageFileWithPath != null) {
            setSplashImageAsBackground(imageFileWithPath)
            downloadUtilGuarded!!.getOtherGraphicsFromContentful()
        } else {
            downloadUtilGuarded!!.downloadImage(graphics, graphics.imageUrl, "app_splash", "graphics")
        }
    }

    private fun setSplashImageFromContentful() {
        // Used when no splash graphics exist: marks the image as handled, hides progress and moves
        // straight to the splash intro check, which leads into the login decision.
        if (!isSplashImageLoaded) {
            val requestOptions: RequestOptions = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .dontTransform()
            isSplashImageLoaded = true
        }
        dismissProgress()
        checkIntroConfiguration(true)
    }

    private fun setSplashImageAsBackground(fileFromCache: File) {
        // Called both from onCreate and after the configuration arrives; the flag set on the first
        // call keeps this block from running twice.
        if (!isSplashImageLoaded) {
            val requestOptions: RequestOptions = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .dontTransform()
            isSplashImageLoaded = true
        }
        dismissProgress()
    }

    // Initializes the REST client with the configured base URL
    private fun fetchMpx() {
        // The base URL comes from the configuration that afterFetchContentFul stored, so this must
        // run after that store; it is skipped when the UI is not safe.
        if (isUiSafe) {
            RestFunctions.init(this, CreateApp.getsInstance().contentfulData.baseUrl)
        }
    }


    private fun setVersion() {
        // Fills the version text view from this package's versionName and longVersionCode; if the
        // package lookup fails, the view keeps its previous text.
        val textViewVersion = findViewById<CustomTextView>(R.id.textViewVersion)
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            val versionName = packageInfo.versionName
            val versionCode = packageInfo.longVersionCode
            val version = String.format(
                Locale.ENGLISH, "", versionName ?: "", versionCode
            )
            textViewVersion.text = version.toString()
        } catch (e: PackageManager.NameNotFoundException) {
        }
    }

    private fun postConfigLoad() {
        // Returns without doing anything when the window is not shown, and in that case
        // redirectToHome is not reached from here.
        if (!window.decorView.rootView.isShown) {
            return
        }
        dismissProgress()
        // Needs Google Play services and a safe UI; if either check fails, this call does not go
        // on to redirectToHome.
        if (checkPlayServices() && isUiSafe) {
            PreferencesHelper().setPinResetRequest(false, null)
            // Every branch ends in redirectToHome(false). They differ only in that an mpx, cognito
            // or vdt user with both a user id and an access token stored is flagged to select a
            // profile first. Guest matches a guest identity provider, or login methods that are
            // exactly the single entry guest.
            if ("guest".equals(
                    preferencesHelper?.identityProvider,
                    ignoreCase = true
                ) || listOf("guest") == trustedAuthUtilGuarded!!.featureUserManagement
                    .loginMethods
            ) {
                redirectToHome(false)
            } else if ("mpx".equals(
                    preferencesHelper?.identityProvider,
                    ignoreCase = true
                ) || "cognito".equals(
                    preferencesHelper?.identityProvider,
                    ignoreCase = true
                ) || "vdt".equals(
                    preferencesHelper?.identityProvider,
                    ignoreCase = true
                )
            ) {
                if (preferencesHelper!!.userId != null && preferencesHelper!!.loadAccessToken() != null) {
                    CreateApp.setSelectProfileFirstTime(true)
                }
                redirectToHome(false)
            } else {
                redirectToHome(false)
            }
        }
    }

    private fun loadGuestToken() {
        // TrustedAuthUtil reports the result to the callbacks this activity passed when creating
        // it.
        trustedAuthUtilGuarded!!.doGuestAuthLogin()
    }

    private fun redirectToProfileSelection() {
        val mIntent = Intent(this, ProfileSelectionActivity::class.java)
        mIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(mIntent)
    }

    /**
     * isSplash picks the intro setting that applies: ON_SPLASH before login, ON_LOGIN after it.
     * Strategies are checked in list order, and the first that applies shows the intro and
     * returns; the flow then continues from onSkipClicked or onGetStartClicked. With no intro,
     * splash moves on to checkUserLoggedInOrNot and login moves on to postConfigLoad.
     */
    private fun checkIntroConfiguration(isSplash: Boolean) {
        featureIntro = ContentfulUtil.getFeatureIntro()
        if (featureIntro != null) {
            if ((if (isSplash) IntroType.ON_SPLASH.value else IntroType.ON_LOGIN.value).equals(
                    featureIntro!!.showIntro,
                    ignoreCase = true
                ) && !isIntroShown
            ) {
                if (featureIntro!!.showStrategy != null) {
                    for (i in featureIntro!!.showStrategy!!.indices) {
                        if (featureIntro!!.showStrategy!![i].equals(
                                IntroType.ALWAYS.value,
                                ignoreCase = true
                            )
                        ) {
                            showIntroView()
                            return
                        } else if (featureIntro!!.showStrategy!![i].equals(
                                IntroType.ON_FIRST_LAUNCH.value,
                                ignoreCase = true
                            )
                        ) {
                            // getFirstTime stays true until openHomePage saves false, so this
                            // strategy shows the intro on each launch that has not yet reached the
                            // home page.
                            if (preferencesHelper!!.getFirstTime()) {
                                showIntroView()
                                return
                            }
                        } else if (featureIntro!!.showStrategy!![i].equals(
                                IntroType.ON_APP_UPDATE.value,
                                ignoreCase = true
                            )
                        ) {
                            val manager = this.packageManager
                            try {
                                val info = manager.getPackageInfo(
                                    this.packageName, 0
                                )
                                val name = info.versionName
                                val version = info.longVersionCode.toString()
                                // The stored build version is compared, ignoring case, with
                                // versionName followed directly by the version code, e.g. name 3.2
                                // and code 57 give 3.257. A mismatch shows the intro; a missing
                                // stored value shows nothing for this strategy.
                                if (preferencesHelper!!.getBuildVersion() != null) {
                                    if (!preferencesHelper!!.buildVersion.equals(
                                            name + version, ignoreCase = true
                                        )
                                    ) {
                                        showIntroView()
                                        return
                                    }
                                }
                            } catch (e: PackageManager.NameNotFoundException) {
                            }
                        }
                    }
                }
            }
        }
        if (isSplash) {
            checkUserLoggedInOrNot()
        } else {
            postConfigLoad()
        }
    }

    /**
     * Validates the token, shows the login popup, does guest login or continues to home
     * depending on the auth configuration.
     */
    private fun checkUserLoggedInOrNot() {
        // Does nothing once the login popup has been requested, so repeated calls from onOnline or
        // the error buttons do not open it twice.
        if (!showLoginPopup) {
            // With at least one auth configuration, a logged-in user's token is validated and the
            // result comes back through the token callbacks. Otherwise the OnSplash setting opens
            // the login web view, login methods that include guest get a guest token, and any
            // other case continues without a user.
            if (trustedAuthUtilGuarded!!.featureUserManagement
                    .authConfigurations != null && trustedAuthUtilGuarded!!.featureUserManagement
                    .authConfigurations.isNotEmpty()
            ) {
                if (CreateApp.isLoggedIn()) {
                    trustedAuthUtilGuarded!!.doAccessTokenValidation(false)
                } else {
                    if ("OnSplash" == trustedAuthUtilGuarded!!.featureUserManagement
                            .showLoginPopup
                    ) {
                        // Skipped while the activity is finishing; the trace stops here so time
                        // spent on the login page is not measured.
                        if (!this@SplashActivity.isFinishing) {
                            showLoginPopup = true
                            appStartTrace?.let {
                                it.stop()
                                appStartTrace = null
                            }
                            CreateApp.setCurrentDetailPageContentRating(null)
                            trustedAuthUtilGuarded!!.doRegistrationOrLogin(
                                isWebViewAttached,
                                this@SplashActivity,
                                this@SplashActivity,
                                false,
                                false
                            )
                        }
                    } else if (trustedAuthUtilGuarded!!
                            .featureUserManagement.loginMethods != null && trustedAuthUtilGuarded!!
                            .featureUserManagement.loginMethods
                            .contains("guest")
                    ) {
                        loadGuestToken()
                    } else {
                        // No user will be loaded, so the recently watched half of the handoff is
                        // marked done before postConfigLoad reaches redirectToHome.
                        recentlyWatchedAdded = true
                        postConfigLoad()
                    }
                }
            } else {
                recentlyWatchedAdded = true
                postConfigLoad()
            }
        }
    }

    private fun redirectToHome(isLaunchOnLoginSuccess: Boolean) {
        // Together with recentlyWatchedAdded this forms a two-sided handoff: whichever of this
        // call and the saveRecentlyWatchItems callback runs second opens the home page. Example:
        // if the save finishes first, its callback sees isReadyForHomePage false and does nothing,
        // then this call sees recentlyWatchedAdded true and opens it.
        isReadyForHomePage = true
        if (recentlyWatchedAdded) {
            openHomePage(isLaunchOnLoginSuccess)
        }
    }


    private var isReadyForHomePage: Boolean = false

    private fun verifyDetailsApiForNotification() {
        BrazeNotificationHelper().createNotificationChannel(this)
        BrazeNotificationHelper().verifyNotificationDataForSplash(this) {
            initHomePage()
        }
    }

    private fun initNotifications() {
        try {
            if (ContextCompat.checkSelfPermission(
                    this,
                    "android.permission.POST_NOTIFICATIONS"
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                verifyDetailsApiForNotification()
            }
        } catch (e: Exception) {
            Log.e("Notification", "launcher exception")
        }
    }

    private fun initHomePage() {
        val intent = Intent(this@SplashActivity, HomeActivity::class.java)
        intent.putExtra(
            "EXTRA_DATA",
            NotificationOpenHelper.getNotificationExtras(this.intent)
        )
        intent.putExtra(
            "EXTRA_SHARE_DATA",
            this.intent?.getStringExtra("EXTRA_SHARE_DATA")
        )
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        this@SplashActivity.finish()
    }

    /**
     * Open home page
     */
    private fun openHomePage(isLaunchOnLoginSuccess: Boolean) {
        if (!showHomePage) {
            val logglyAttributes = LogglyAttributes()
            logglyAttributes.setEvent("_user.login")
            logglyAttributes.setLevel(INFO)
            logglyAttributes.setMessage("Login success")
            logglyAttributes.setModule("Authentication")
            Loggly.log(logglyAttributes)
            // Marks the first launch as done and saves the build version, which the
            // ON_FIRST_LAUNCH and ON_APP_UPDATE intro strategies read on the next launch.
            preferencesHelper!!.saveFirstTime(false)
            preferencesHelper!!.saveBuildVersion(this)
            Log.e("splashtest ", "openHomepage")
            val intent = Intent(this@SplashActivity, HomeActivity::class.java)
            // Notification extras and any shared data from the launching intent are forwarded; the
            // flags clear the task so this activity is not kept behind HomeActivity.
            intent.putExtra(
                "EXTRA_DATA",
                NotificationOpenHelper.getNotificationExtras(this.intent)
            )
            intent.putExtra(
                "EXTRA_SHARE_DATA",
                this.intent?.getStringExtra("EXTRA_SHARE_DATA")
            )
            intent.putExtra("is_launching_on_login_success", isLaunchOnLoginSuccess)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            this@SplashActivity.finish()
            showHomePage = true
            appStartTrace?.let {
                it.stop()
                appStartTrace = null
                L.e("app_launch_stop")
            }
        }
    }

    /**
     * Show Instruction page
     */
    private fun showIntroView() {
        // Sets rootView as the content view again before looking up the intro view inside it; the
        // trace stops because the intro waits for the user.
        setContentView(rootView)
        appStartTrace?.let {
            it.stop()
            appStartTrace = null
        }
        introView = rootView!!.findViewById(R.id.introView)
        isIntroShown = true
        // This activity is passed as the IntroCallBack, so onSkipClicked or onGetStartClicked
        // continue the flow.
        introView?.setIntro(this@SplashActivity, this@SplashActivity, introView!!)
    }

    /**
     * Check Google Play Services Availablity
     */
    private fun checkPlayServices(): Boolean {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(this)
        // Any result other than SUCCESS, including a state that needs a Play services update,
        // counts as unavailable.
        return result == ConnectionResult.SUCCESS
    }


    private fun getErrorUtil(): ErrorUtil {
        // Created on first use with rootView, which getViews sets in onCreate.
        if (errorUtil == null) {
            errorUtil = ErrorUtil(this, rootView!!, this)
        }
        return errorUtil!!
    }


    override fun onImageDownloadComplete(
        downloadedBitmap: Bitmap?,
        graphicsKey: String?,
        folderName: String?,
    ) {
        // Only hides progress; the move to the intro check is left to the other two DownloadUtil
        // callbacks.
        dismissProgress()
    }

    override fun onMultipleImagesDownloadComplete(downloadedBitmaps: ArrayList<Bitmap>) {
        // A finished graphics download and an empty one both lead into the splash intro check.
        checkIntroConfiguration(true)
    }

    override fun onNoImagesToDownload() {
        checkIntroConfiguration(true)
    }


    private fun showMessageAndClearCache() {
        if (rootView != null) {
            // A new ErrorUtil replaces the cached one each time; if rootView is null no error is
            // shown, but progress is still dismissed.
            errorUtil = ErrorUtil(this, rootView!!, this)
            errorUtil!!.showError(ErrorCodes.USER_LOGIN_FAILED.value)
        }
        dismissProgressGuarded("trusted_login")
    }

    override fun onTokenRefreshSuccess(authenticatedToken: String?) {
        val userListHelper = UserListHelper.init(CreateApp.getsInstance().applicationContext)
        // The callback given to saveRecentlyWatchItems marks that half of the handoff done and
        // opens the home page only if redirectToHome has already run.
        userListHelper.saveRecentlyWatchItems({ _, _ ->
            recentlyWatchedAdded = true
            if (isReadyForHomePage) openHomePage(false)
        }, 1, 20)
        val logglyAttributes = LogglyAttributes()
        logglyAttributes.setEvent("Token validation success")
        logglyAttributes.setModule("Authentication")
        logglyAttributes.setLevel(INFO)
        Loggly.log(logglyAttributes)
        dismissProgressGuarded("trusted_login")
        // postConfigLoad supplies the other half of the handoff through redirectToHome(false).
        postConfigLoad()
    }

    override fun onTokenStillValid(authenticatedToken: String?) {
        // Handled the same way as onTokenRefreshSuccess.
        val userListHelper = UserListHelper.init(CreateApp.getsInstance().applicationContext)
        userListHelper.saveRecentlyWatchItems({ _, _ ->
            recentlyWatchedAdded = true
            if (isReadyForHomePage) openHomePage(false)
        }, 1, 20)
        val logglyAttributes = LogglyAttributes()
        logglyAttributes.setEvent("Token validation success")
        logglyAttributes.setModule("Authentication")
        logglyAttributes.setLevel(INFO)
        Loggly.log(logglyAttributes)
        dismissProgressGuarded("trusted_login")
        postConfigLoad()
    }

    override fun onLogoutExtendPeriodReached(error: String) {
        // Logs the user out first; only a successful logout shows the session-expired error, with
        // the error string as its middleware code, and that error's primary button then reruns
        // checkUserLoggedInOrNot.
        AppLogoutUtil(
            false, CreateApp.getsInstance()
                .applicationContext,
            object : AppLogoutUtil.LogoutCallback {
                override fun onLogoutSuccess() {
                    if (null == errorUtil) {
                        errorUtil = getErrorUtil()
                    }
                    errorUtil!!.showErrorWithMiddleWareErrorCode(
                        ErrorCodes.LOGIN_SESSION_EXPIRE.value,
                        error
                    )
                }

                override fun onLogoutFailed() {}
            }).performLogout()
    }

    override fun onTrustedLoginSuccess(openMyAccountPage: Boolean) {
        // Local user data is rebuilt for the new login before its recently watched list is saved;
        // the home page then opens with isLaunchOnLoginSuccess true if redirectToHome has already
        // run.
        UserListHelper.init(CreateApp.getsInstance().applicationContext).clearAndUpdateLocalDbData()
        val userListHelper = UserListHelper.init(CreateApp.getsInstance().applicationContext)
        userListHelper.saveRecentlyWatchItems({ _, _ ->
            recentlyWatchedAdded = true
            if (isReadyForHomePage) openHomePage(true)
        }, 1, 20)

        val logglyAttributes = LogglyAttributes()
        logglyAttributes.setEvent("_user.login")
        logglyAttributes.setModule("Authentication")
        logglyAttributes.setLevel(INFO)
        Loggly.log(logglyAttributes)
        // When the account page is to be opened, nothing more happens here. Otherwise the
        // login-time intro check runs if an intro is configured; that path ends in postConfigLoad
        // and redirectToHome(false), so if it finishes after the save callback, the home page gets
        // false rather than true.
        if (!openMyAccountPage) {
            dismissProgressGuarded("trusted_login")
            if (ContentfulUtil.getFeatureIntro() != null) {
                checkIntroConfiguration(false)
            } else {
                redirectToHome(true)
            }
        }
    }

    override fun onTrustedAuthLoginFailed() {
        // Stops the trace; showMessageAndClearCache then shows the login-failed error and
        // dismisses the trusted_login progress again.
        appStartTrace?.let {
            it.stop()
            appStartTrace = null
        }
        dismissProgressGuarded("trusted_login")
        showMessageAndClearCache()
    }


    override fun onTrustedAuthLoginFailed(errorCode: Int, errorMessage: String?) {
        dismissProgressGuarded("trusted_login")
        appStartTrace?.let {
            it.stop()
            appStartTrace = null
        }
        // Each code maps to an error type, shown with the numeric code as its middleware code.
        // 4010 and 7001 first log the user out and show their error only if logout succeeds; 7002
        // to 7005 also log the error message; any other code shows the generic login failure.
        // Example: 7001 after a successful logout shows LOGIN_SESSION_EXPIRE with middleware code
        // 7001.
        when (errorCode) {
            4010 -> {
                AppLogoutUtil(false,
                    CreateApp.getsInstance().applicationContext,
                    object : AppLogoutUtil.LogoutCallback {
                        override fun onLogoutSuccess() {
                            getErrorUtil().showErrorWithMiddleWareErrorCode(
                                ErrorCodes.USER_LOGIN_FAILED.value,
                                errorCode.toString()
                            )
                        }

                        override fun onLogoutFailed() {}
                    }).performLogout()
            }

            7001 -> {
                AppLogoutUtil(false,
                    CreateApp.getsInstance().applicationContext,
                    object : AppLogoutUtil.LogoutCallback {
                        override fun onLogoutSuccess() {
                            getErrorUtil().showErrorWithMiddleWareErrorCode(
                                ErrorCodes.LOGIN_SESSION_EXPIRE.value,
                                errorCode.toString()
                            )
                        }

                        override fun onLogoutFailed() {}
                    }).performLogout()
            }

            7002 -> {
                getErrorUtil().showErrorWithMiddleWareErrorCode(
                    ErrorCodes.LOGIN_UNSUPPORTED_USERTYPE.value,
                    errorCode.toString()
                )
                Loggly.log(
                    "_user.login",
                    ERROR, null as MediaObj?,
                    ErrorCodes.LOGIN_UNSUPPORTED_USERTYPE.value, "onTrustedAuthLoginFailed", errorMessage, "Authentication"
                )
            }

            7003 -> {
                getErrorUtil().showErrorWithMiddleWareErrorCode(
                    ErrorCodes.USER_ACCOUNT_CREATION_FAILED.value,
                    errorCode.toString()
                )
                Loggly.log("_user.login", ERROR, null as MediaObj?, ErrorCodes.USER_ACCOUNT_CREATION_FAILED.value, "onTrustedAuthLoginFailed", errorMessage, "Authentication")
            }

            7004 -> {
                getErrorUtil().showErrorWithMiddleWareErrorCode(
                    ErrorCodes.USER_PROFILE_SAVING_FAILED.value,
                    errorCode.toString()
                )
                Loggly.log("_user.login", ERROR, null as MediaObj?, ErrorCodes.USER_PROFILE_SAVING_FAILED.value, "onTrustedAuthLoginFailed", errorMessage, "Authentication")
            }

            7005 -> {
                Loggly.log("_user.login", ERROR, null as MediaObj?, ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.value, "onTrustedAuthLoginFailed", errorMessage, "Authentication")
                getErrorUtil().showErrorWithMiddleWareErrorCode(
                    ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.value,
                    errorCode.toString()
                )
            }

            else -> {
                getErrorUtil().showErrorWithMiddleWareErrorCode(
                    ErrorCodes.USER_LOGIN_FAILED.value,
                    errorCode.toString()
                )
            }
        }
    }

    override fun onWebViewStatusChanged(isWebViewAttached: Boolean) {
        // Stored so that onOnline does not resume the post-configuration flow while the login web
        // view is attached, and so the value can be passed to doRegistrationOrLogin.
        this.isWebViewAttached = isWebViewAttached
    }

    override fun onSkipClicked() {
        // Shares its guard with onGetStartClicked; featureIntro is set here because the intro was
        // shown from checkIntroConfiguration. A splash intro hides itself and resumes the login
        // decision, and a login intro moves on to postConfigLoad.
        if (!skipClicked) {
            skipClicked = true
            if (IntroType.ON_SPLASH.value.equals(featureIntro!!.showIntro, ignoreCase = true)) {
                introView!!.visibility = View.GONE
                checkUserLoggedInOrNot()
            } else {
                postConfigLoad()
            }
        }
    }

    override fun onGetStartClicked() {
        // Same handling as onSkipClicked.
        if (!skipClicked) {
            skipClicked = true
            if (IntroType.ON_SPLASH.value.equals(featureIntro!!.showIntro, ignoreCase = true)) {
                introView!!.visibility = View.GONE
                checkUserLoggedInOrNot()
            } else {
                postConfigLoad()
            }
        }
    }

    override fun onWebViewLoadFailed(errorMessage: String) {
        if (!webPageLoadingFailed) {
            Loggly.log("_user.login", INFO, null as MediaObj?, ErrorCodes.LOGIN_PAGE_LOAD_FAILED.value, "onWebViewLoadFailed", errorMessage, "Authentication")
        }
        webPageLoadingFailed = true
        getErrorUtil().showError(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.value)
    }

    override fun redirectToExternal(externalUrl: String) {
        try {
            // Opens the URL in whatever app handles ACTION_VIEW; if none is installed, a toast is
            // shown instead.
            val browserIntent = Intent(Intent.ACTION_VIEW, externalUrl.toUri())
            startActivity(browserIntent)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(
                this,
                "No application can handle this request. Please install a webbrowser",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onPrimaryOuterClickListener(errorType: String) {
        if (errorType.equals(ErrorCodes.USER_LOGIN_FAILED.value, ignoreCase = true) || errorType.equals(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.value, ignoreCase = true) || errorType.equals(ErrorCodes.LOGIN_UNSUPPORTED_USERTYPE.value, ignoreCase = true)) {
            // Login-related errors reset the web view flags, clear isIntroShown and request the
            // login web view again.
            webPageLoadingFailed = false
            isIntroShown = false
            isWebViewAttached = false
            getErrorUtil().dismiss()
            trustedAuthUtilGuarded!!.getWebView(
                false,
                this, this
            )
        } else if (errorType.equals(ErrorCodes.APP_FORCE_UPDATE.value, ignoreCase = true)) {
            // Tries the Play Store app first; if no activity handles the market URI, the web store
            // page opens, and any other exception is ignored.
            try {
                val appPackageName = packageName
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            "market://details?id=$appPackageName".toUri()
                        )
                    )
                } catch (ignored: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            "https://play.google.com/store/apps/details?id=$appPackageName".toUri()
                        )
                    )
                }
            } catch (_: Exception) {

            }
        } else if (errorType.equals(ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.value, ignoreCase = true)) {
            // Opens the registration URI of the first auth configuration in an app that handles
            // ACTION_VIEW.
            val uri = (trustedAuthUtilGuarded!!.featureUserManagement.authConfigurations[0].registrationUri
                .toUri())
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } else if (errorType.equals(ErrorCodes.LOGIN_SESSION_EXPIRE.value, ignoreCase = true)) {
            // Session expiry restarts the login decision at checkUserLoggedInOrNot.
            appStartTrace?.let {
                it.stop()
                appStartTrace = null
            }
            checkUserLoggedInOrNot()
        } else {
            // Any other error type closes the dialog and finishes the activity, which ends the
            // launch.
            getErrorUtil().dismiss()
            finish()
        }
    }

    override fun backPressed() {

    }

    override fun onSecondaryOuterClickListener(errorType: String) {
        // The web view flags and isIntroShown are cleared for every error type before the branch
        // is chosen; login errors and the subscription error both reload the login web view, and
        // every other type finishes the activity.
        webPageLoadingFailed = false
        isIntroShown = false
        isWebViewAttached = false
        if (errorType.equals(ErrorCodes.USER_LOGIN_FAILED.value, ignoreCase = true) || errorType.equals(ErrorCodes.LOGIN_PAGE_LOAD_FAILED.value, ignoreCase = true) || errorType.equals(ErrorCodes.LOGIN_UNSUPPORTED_USERTYPE.value, ignoreCase = true)) {
            webPageLoadingFailed = false
            isIntroShown = false
            isWebViewAttached = false
            getErrorUtil().dismiss()
            trustedAuthUtilGuarded!!.getWebView(false, this, this)
        } else if (errorType.equals(ErrorCodes.LOGINUN_SUPPORTED_SUBSCRIPTION_TYPE.value, ignoreCase = true)) {
            getErrorUtil().dismiss()
            trustedAuthUtilGuarded!!.getWebView(false, this, this)
        } else {
            getErrorUtil().dismiss()
            finish()
        }
    }

    override fun onActionButtonClicked(type: String) {
    }

    override fun onLoginButtonClicked(isOpenProfile: Boolean) {
    }

    override fun openDrawer() {
    }
    override fun onMaintenanceDialogShown() {
    }
}
