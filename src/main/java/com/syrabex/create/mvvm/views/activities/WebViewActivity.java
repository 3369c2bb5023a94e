/*
 * Hosts a WebView that shows either a static page or an article, and passes the app's theme
 * colours and account details to the loaded page as query parameters. onCreate reads a Page or an
 * article id from the intent or saved state and configures the WebView, but a URL is only loaded
 * from onOnline. onOnline picks setContentsOfWebView for a page identified as faq_page and
 * setArticleOfWebView otherwise. The page's script sends JSON messages back through the JSBridge
 * interface into showMessageInNative, which resizes the WebView, locks or frees scrolling, starts
 * downloads, shares, plays media or fills a related-articles rail. Load failures and "error"
 * messages swap the scroll view for an error view, whose primary button reloads through
 * refreshWebView.
 */
package com.syrabex.create.mvvm.views.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.syrabex.create.CreateApp;
import com.syrabex.create.helpers.FirebasePerformanceHelper;
import com.syrabex.create.helpers.OpenItemHelper;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.models.FeatureArticle;
import com.syrabex.create.models.WebViewData;
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener;
import com.syrabex.create.mvvm.interfaces.MediaItemListener;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.login.AccountDetailsResponse;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.CustomSnackbarUtil;
import com.syrabex.create.mvvm.util.DisplayUtil;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.util.MessageUtils;
import com.syrabex.create.mvvm.util.download.AndroidDownloader;
import com.syrabex.create.mvvm.views.models.products.Product;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.PageComponentViewPaging;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.create.player.MediaObj;
import com.syrabex.create.utils.L;
import com.syrabex.create.views.base.BaseActivity;
import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import laola1.wrc.R;

/**
 * Used to show the webview based on content source
 */
public class WebViewActivity extends BaseActivity implements MediaItemListener,ErrorButtonClickListener {

    /**
     * Intent and saved-state key for the Page whose first component supplies the URL.
     * KEY_ARTCILE_ID carries an article id, which is used when no page component is set.
     */
    public static final String KEY_PAGE = "KEY_PAGE";
    public static final String KEY_ARTCILE_ID = "KEY_ARTCILE_ID";
    private String articleId;
    private WebView webView;
    private ScrollView mScrollVIew;
    private Page page;
    private PageComponent pageComponent;
    private Toolbar toolbar;
    private View webViewLayout;
    private View errorView;
    private Context mContext;
    private View toastView;
    /**
     * Set to true by showError and to false by refreshWebView. While it is true, loadRails does
     * not build the related rail.
     */
    private Boolean isErrorScreenVisible = false;
    private PageComponentViewPaging pageComponentView;
    private LinearLayout articleRail;
    /**
     * The pending download is remembered here so the permission callback can start it once the
     * user grants storage access.
     */
    private String downloadUrl;
    private String downloadItemTitle;
    private ErrorUtil errorUtil;
    private FeatureArticle mFeatureArticle;
    /**
     * isWentBackground is set in onStop and cleared in onOnline. Together with isWentOffline it
     * decides whether onOnline reloads the page.
     */
    private boolean isWentBackground;
    private boolean isWentOffline;
    private static final int STORAGE_PERMISSION_CODE = 1;

    // Register the launcher for checking permissions before initiating Download
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                // Runs after the user answers the dialog launched by isStoragePermissionGranted.
                // The download resumes only if showMessageInNative stored a URL before the
                // request.
                if (Boolean.TRUE.equals(isGranted)) {
                    if (downloadUrl != null) {
                        initiateDownload(downloadUrl, downloadItemTitle);
                    }
                } else {
                    // Handle permission denial
                    Toast.makeText(this, "Storage permission denied. Cannot download file.", Toast.LENGTH_SHORT).show();
                }
            });

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_PAGE, page);
        outState.putString(KEY_ARTCILE_ID, articleId);
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Activity lifeCycle method which invokes first when the activity is created
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        mFeatureArticle = ContentfulUtil.Companion.getFeatureArticle();
        // On first creation the arguments come from the intent. With neither a page nor an article
        // id there is nothing to show, so the activity is finished.
        if (savedInstanceState == null) {
            page = getIntent().getParcelableExtra(KEY_PAGE);
            articleId = getIntent().getStringExtra(KEY_ARTCILE_ID);
            if (page == null && articleId == null) {
                finish();
            }
        } else {
            // After recreation the values come from the bundle written in onSaveInstanceState.
            page = (Page) savedInstanceState.getParcelable(KEY_PAGE);
            articleId = savedInstanceState.getString(KEY_ARTCILE_ID);
        }
        webView = findViewById(R.id.webView);
        mScrollVIew = findViewById(R.id.web_view_scroll_view);
        articleRail = findViewById(R.id.article_rail);
        articleRail.setVisibility(View.GONE);
        toolbar = findViewById(R.id.main_toolbar);
        webViewLayout = findViewById(R.id.webViewLayout);
        toastView = findViewById(R.id.favToast);
        errorView = findViewById(R.id.error_page);
        isWentBackground = false;
        isWentOffline = false;
        this.mContext = this;
        // The error view starts hidden and only showError reveals it.
        errorView.setVisibility(View.GONE);
        errorUtil = new ErrorUtil(this,errorView,this);
        arrangeViewsForPlatform();
        // Only the first page component is used. The WebView is configured when that component or
        // an article id exists, but no URL is loaded at this point.
        if (page != null && page.getPageComponents().size() > 0) {
            pageComponent = page.getPageComponents().get(0);
            if (pageComponent != null) {
                setUpWebView();
            }
        } else {
            if (articleId != null) {
                setUpWebView();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        FirebasePerformanceHelper.INSTANCE.stopStaticPageLoad();
        super.onPause();
        FirebasePerformanceHelper.INSTANCE.stopStaticPageLoad();
    }

    @Override
    protected void onStop() {
        FirebasePerformanceHelper.INSTANCE.stopStaticPageLoad();
        super.onStop();
        // Marks that the activity left the foreground, so a later onOnline with no offline spell
        // in between keeps the current page.
        isWentBackground = true;
        FirebasePerformanceHelper.INSTANCE.stopStaticPageLoad();
    }

    @Override
    public void onOffline() {
        super.onOffline();
        // Records the loss of connectivity so the next onOnline reloads even if the activity was
        // also in the background.
        isWentOffline = true;
    }

    @Override
    public void onOnline() {
        L.e("ononline in listing activity");
        super.onOnline();
        // Example: after onStop with no offline event, isWentBackground is true and isWentOffline
        // is false, so the method returns and the page is kept. If the device also went offline,
        // both flags are cleared and the page reloads. On a first call both flags are false, so
        // the page loads.
        if(isWentBackground && !isWentOffline){
            return;
        }
        isWentOffline = false;
        isWentBackground = false;
        showProgress();
        // Routing: faq_page goes to the static-page loader with account parameters. contact_page
        // first sets the title and logo from the page, then uses the article loader. Any other
        // page, or an article id alone, uses the article loader.
        if (pageComponent != null && page!= null ) {
            if (page.getIdentifierExt().equalsIgnoreCase("faq_page")) {
                setContentsOfWebView();
            }
            else if(page.getIdentifierExt().equalsIgnoreCase("contact_page"))
            {
                setPageTitleAndAppLogo(page.getTitle(), page.isShowAppLogo(), page.isShowTitle(), page.getTitleAlignment());
                setArticleOfWebView();
            }
            else {
                setArticleOfWebView();
            }
        } else {
            setArticleOfWebView();
        }
    }

    /**
     * Builds the article URL from the page component or article id, appends theme and viewport
     * parameters, encodes the result and loads it. Any exception along the way shows the error
     * screen.
     */
    private void setArticleOfWebView() {
        try {
            String baseurls = ContentfulUtil.Companion.getBaseConfiguration().getBaseArticleUrl();
            String pageUrl;
            if (pageComponent != null) {
                // Terms, withdrawal and privacy components use their playlist data URL as is.
                // Other components, and bare article ids, are appended to the configured base
                // article URL after a slash.
                if ("component_tos".equals(pageComponent.getType()) || "withdrawal".equals(pageComponent.getType())
                        || "component_pp".equals(pageComponent.getType())) {
                    pageUrl = pageComponent.getPlaylist().getDataUrl();
                } else {
                    pageUrl = baseurls + "/" + pageComponent.getPlaylist().getDataUrl();
                }
            } else {
                pageUrl = baseurls + "/" + articleId;
            }
            // The screen height is converted from pixels to dp and passed as viewportHeight, so
            // the page can size itself in CSS pixels.
            int height = (int) DisplayUtil.pxToDp(this,DisplayUtil.getScreenHeight(this));
            // Uses & when the URL already has a query and ? otherwise. For example, "x/a?b=1"
            // becomes "x/a?b=1&fontColor=…" while "x/a" becomes "x/a?fontColor=…".
            String modifiedUrl = pageUrl + (pageUrl.contains("?") ? "&" : "?");
            // Colour codes from the feature article's theme let the page match the app. A null
            // anywhere in these chains is caught below and shows the error screen.
            modifiedUrl = modifiedUrl + "fontColor=" + mFeatureArticle.getTheme().getBody().getText().getPrimaryColor().getCode() +
                    "&foregroundColor=" + mFeatureArticle.getTheme().getBody().getBackground().getSecondaryColor().getCode() +
                    "&backgroundColor=" + mFeatureArticle.getTheme().getBody().getBackground().getPrimaryColor().getCode() +
                    "&tableHeaderColor=" + mFeatureArticle.getTheme().getHeader().getBackground().getPrimaryColor().getCode() +
                    "&borderColor=" + mFeatureArticle.getTheme().getBody().getBackground().getTertiaryColor().getCode() +
                    "&warningColor=" + mFeatureArticle.getTheme().getBody().getText().getSecondaryColor().getCode() +
                    "&loadingColor=" + mFeatureArticle.getTheme().getBody().getText().getDisabledColor().getCode() +
                    "&url=" + CreateApp.getsInstance().getContentfulData().getBaseUrl() +
                    "&relatedRail=false&native=true&platform=android&headerAlignment=start" +
                    "&viewportHeight=" + height;

            Log.e("asdfasdf", "WebViewActivity setArticleOfWebView: " + modifiedUrl);

            // Rebuild the URL through URI so that its parts get encoded
            URL url = new URL(modifiedUrl);
            // The multi-argument URI constructor quotes characters that are illegal in each part.
            // If a colour code starts with #, URL treats everything after it as the fragment.
            // Replacing # with %23 afterwards folds that fragment back into the query so the page
            // still receives those parameters.
            String urls = new URI(
                    url.getProtocol(), url.getAuthority(), url.getPath(), url.getQuery(), url.getRef())
                    .toString();
            modifiedUrl = urls.replace("#", "%23");

            // The bridge is registered again before each load so the page's script can call resize
            // and showMessageInNative.
            webView.addJavascriptInterface(this, "JSBridge");
            webView.loadUrl(modifiedUrl);
        } catch (Exception exceptione) {
            // A malformed URL, missing configuration or missing theme all end here and show the
            // error screen instead of a blank WebView.
            L.e("failed to load article url " + exceptione);
            showError();
        }
    }

    /**
     * To setup the webview logic
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView() {
        // The theme is applied first. JavaScript must be enabled for the JSBridge calls, and DOM
        // storage for pages that keep client-side state.
        setThemeOfWebView();
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebChromeClient(new WebChromeClient());
        webView.addJavascriptInterface(this, "JSBridge");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Each navigation the page requests is handed to performWebViewAction. Returning
                // true stops the WebView from following the link itself, so links open outside
                // this screen. The newer overload below does the same with the request's URI.
                performWebViewAction(url);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                performWebViewAction(uri.toString());
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each load, injects a call to JSBridge.resize with the body height. resize
                // only logs the value.
                view.loadUrl("javascript:JSBridge." + "resize(document.body.clientHeight)");
                // Only faq pages dismiss the progress indicator here. Article pages dismiss it
                // when their first bridge message reaches showMessageInNative.
                if (page!= null && page.getIdentifierExt().equalsIgnoreCase("faq_page")) {
                    dismissProgress();
                }
            }
        });
    }

    /**
     * mailto links open a composer and tel links the dialer. Anything else opens with ACTION_VIEW
     * from the application context, which needs FLAG_ACTIVITY_NEW_TASK because that context is not
     * an activity. When no app can handle the intent, a localized toast is shown instead of
     * crashing.
     */
    public void performWebViewAction(String url) {
        try {
            if (url.startsWith("mailto:")) {
                Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                startActivity(i);
            } else if (url.startsWith("tel:")) {
                Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(i);
            } else {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CreateApp.getsInstance().getApplicationContext().startActivity(i);
            }
        } catch (ActivityNotFoundException activityNotFoundException) {
            L.e("activity not found" + activityNotFoundException);
            Toast.makeText(mContext, AppMessages.get("label_footer_redirection_error"), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the back button and hides search in this screen's toolbar.
     */
    private void arrangeViewsForPlatform() {
        setBackButtonEnabled(true);
        setSearchEnabled(false);
    }

    /**
     * To get the theme from the page and set the background of the webView
     */

    private void setThemeOfWebView() {
        // Looks up the "webview" static-page theme. When it is null, the toolbar and background
        // keep their layout defaults.
        Theme theme = ThemeEngine.getInstance().getStaticPageTheme("webview");
        if (theme != null) {
            setUpToolBar(toolbar, theme);
            int webViewColor = ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode());
            webView.setBackgroundColor(webViewColor);
            int layoutColor = ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode());
            webViewLayout.setBackgroundColor(layoutColor);
        }
    }

    /**
     * Called by the script injected in onPageFinished. As a JavascriptInterface method it runs on
     * a WebView thread, not the UI thread, and it only logs the height.
     */
    @JavascriptInterface
    public void resize(final float height) {
        Log.d("webviewactivityheight", String.valueOf(height));
    }

    /**
     * Receives a JSON string with a source and a payload, parsed into WebViewData, and dispatches
     * on the source case-insensitively. Because this runs on a WebView thread, each branch that
     * touches views posts its work with runOnUiThread.
     */
    @JavascriptInterface
    public void showMessageInNative(String message) {
        Log.d("webviewactivitycallback", message);
        dismissProgress();
        Gson gson = new Gson();
        WebViewData webViewData = gson.fromJson(message, WebViewData.class);
        if (webViewData.getSource().equalsIgnoreCase("article-content-height") && webViewData.getPayload().getHeight() != null) {

            runOnUiThread(() -> {
                DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                // Converts the payload height from dp to pixels; at density 2.0 a height of 500
                // gives 1000 px. Giving the WebView its full content height lets the outer scroll
                // view scroll the whole article.
                float webViewDynamicHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) webViewData.getPayload().getHeight(), displayMetrics);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels,
                        (int) webViewDynamicHeight);
                webView.setLayoutParams(params);
            });
        }
        else if(webViewData.getSource().equalsIgnoreCase("related-rail-info"))
        {
            // Tags of the current article drive which related items the rail shows.
            loadRails(webViewData.getPayload().getTags());
        }
        else if (webViewData.getSource().equalsIgnoreCase("error")) {
            showError();
        } else if (webViewData.getSource().equalsIgnoreCase("download-article-image") && webViewData.getPayload().getUrl() != null) {
            runOnUiThread(() -> {
                try {
                    ThemeEngine.getInstance().getStaticPageTheme("downloads");
                    // Initiate the Download
                    downloadUrl = webViewData.getPayload().getUrl();
                    downloadItemTitle = webViewData.getPayload().getTitle();
                    // Returns false while a permission request is pending. In that case the
                    // download starts later from the launcher callback, not here.
                    boolean result = isStoragePermissionGranted();
                    if (result) {
                        initiateDownload(webViewData.getPayload().getUrl(), webViewData.getPayload().getTitle());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } else if (webViewData.getSource().equalsIgnoreCase("article-fullscreen")
                && webViewData.getPayload().getHeight() != null && webViewData.getPayload().getScrollPosition() != null) {
            runOnUiThread(() -> {
                DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                // The scroll position arrives in dp and is converted to pixels before scrolling.
                int scrollY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) webViewData.getPayload().getScrollPosition(), displayMetrics);
                // In fullscreen the payload height is applied as given, without dp conversion.
                // Scroll bars are hidden, and a touch listener that returns true consumes every
                // touch so the outer scroll view stays pinned at scrollY.
                if (webViewData.getPayload().isFullscreen()) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels,
                            webViewData.getPayload().getHeight().intValue());
                    webView.setLayoutParams(params);
                    webView.setVerticalScrollBarEnabled(false);
                    mScrollVIew.setVerticalScrollBarEnabled(false);
                    mScrollVIew.setOnTouchListener((v, event) -> {
                        return true; // Disable touch input
                    });
                    int finalScrollY = scrollY;
                    mScrollVIew.scrollTo(0, finalScrollY);
                } else {
                    // Leaving fullscreen converts the height to pixels, restores scroll bars, and
                    // lets touches through again by returning false. The scroll is posted so it
                    // runs on a later pass of the message queue, after the new layout parameters
                    // are set.
                    float virtualContainerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) webViewData.getPayload().getHeight(), displayMetrics);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels,
                            (int) virtualContainerHeight);
                    webView.setLayoutParams(params);
                    webView.setVerticalScrollBarEnabled(true);
                    mScrollVIew.setVerticalScrollBarEnabled(true);
                    mScrollVIew.setOnTouchListener((v, event) -> {
                        return false; // Allow touch input
                    });
                    int finalScrollY1 = scrollY;
                    new Handler().post(() -> mScrollVIew.scrollTo(0, finalScrollY1)
                    );
                }
            });
        } else if (webViewData.getSource().equalsIgnoreCase("article-share")) {
            // Builds and shares a link for the article id given in the payload.
            runOnUiThread(() -> createShareLink(webViewData.getPayload().getId()));
        } else if (webViewData.getSource().equalsIgnoreCase("article-player")
                && webViewData.getPayload().getSmil() != null &&
                !webViewData.getPayload().getSmil().isEmpty()) {
            // Needs a non-empty smil URL. The item is keyed by this activity's article id, typed
            // as an article, and handed to the player.
            MediaItem mediaItem = new MediaItem(articleId);
            mediaItem.setMediaUrl(webViewData.getPayload().getSmil());
            mediaItem.setTitle(webViewData.getPayload().getTitle());
            mediaItem.setType(MediaItem.TYPE.ARTICLE);
            OpenItemHelper.playMedia(WebViewActivity.this, new MediaObj(mediaItem), null);
        }
    }

    // Check for storage permission
    public boolean isStoragePermissionGranted() {
        // From Android 10 (Q) the write permission is not requested. Below that, the method
        // returns true if the permission is already granted; otherwise it launches the request
        // dialog and returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Launch the permission request dialog
        requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return false;
    }

    /**
     * Hands the URL and title to AndroidDownloader. The success snackbar appears right after the
     * hand-off and only when the feature article has a theme to style it.
     */
    private void initiateDownload(String downloadUrl, String title) {
        AndroidDownloader androidDownloader = new AndroidDownloader(this);
        androidDownloader.downloadFile(downloadUrl, title);
        if (mFeatureArticle != null && mFeatureArticle.getTheme() != null) {
            CustomSnackbarUtil.showSnackBar(toastView,
                    AppMessages.get("label_download_success"), "",
                    this, "download", mFeatureArticle.getTheme(), null, false, MessageUtils.ToastType.SUCCESS);
        }
    }

    /**
     * Fills the placeholders of the catalog share URL: {page_type} becomes a, {label_type} becomes
     * event, and {media_id} becomes the id when it is not null. Spaces are then turned into
     * hyphens, so "h/{page_type}/{media_id}" with id "ab 1" becomes "h/a/ab-1". The link is
     * offered through a system chooser.
     */
    private void createShareLink(String id){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String shareCatalogUrl = ContentfulUtil.Companion.getFeatureCatalog().getShareURL();
        if (shareCatalogUrl.contains("{page_type}")) {
            shareCatalogUrl = shareCatalogUrl.replace("{page_type}", "a");
        }
        if (shareCatalogUrl.contains("{label_type}")) {
            shareCatalogUrl = shareCatalogUrl.replace("{label_type}", "event");
        }
        if (shareCatalogUrl.contains("{media_id}")) {
            if(id!= null){
                shareCatalogUrl = shareCatalogUrl.replace("{media_id}", id);
            }
        }
        shareCatalogUrl = shareCatalogUrl.replace(" ", "-");
        Intent chooserTitleIntent = Intent.createChooser(shareIntent, AppMessages.get("label_catalog_share_title"));
        shareIntent.putExtra(Intent.EXTRA_TITLE, AppMessages.get("label_catalog_share_title"));
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Title");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareCatalogUrl);
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(chooserTitleIntent, 1001);
    }

    /**
     * To set the url of the static page as content for the webview
     */

    private void setContentsOfWebView() {
        // Appends account, device and subscription details to the static page's data URL. Without
        // a stored account or subscription those values are empty. For example, "h/faq" with no
        // login on a phone becomes
        // "h/faq?userSource=&userType=&platforms=android&orientation=portrait&…". Any exception
        // shows the error screen.
        try {
            setWebViewTitle(page.getTitle());
            AccountDetailsResponse accountDetailsResponse = new PreferencesHelper().getAccountDetailsResponse();
            String dataUrl = pageComponent.getPlaylist().getDataUrl();
            dataUrl = dataUrl + (dataUrl.contains("?") ? "&" : "?") + "userSource="
                    + (accountDetailsResponse != null && accountDetailsResponse.getSubscription() != null ? accountDetailsResponse.getSubscription().getSource() : "")
                    + "&userType=" + (accountDetailsResponse != null && accountDetailsResponse.getSubscription() != null ? accountDetailsResponse.getSubscription().getCustomerType() : "")
                    + "&platforms=android&orientation=" + (CreateApp.getsInstance().isTablet() ? "landscape" : "portrait")
                    + "&profileType=" + CreateApp.getsInstance().getContentfulData().getProjectType()
                    + "&fontSize=14&subscriptionType=" + (MediaContentUtil.Companion.getSubscriptionType() != null ? MediaContentUtil.Companion.getSubscriptionType() : "")
                    + "&buildType=prod";
            webView.addJavascriptInterface(this, "JSBridge");
            webView.loadUrl(dataUrl);
            webView.getSettings().setUserAgentString("[FBAN/FB4A;FBAV/222.0.0.48.113;FBBV/155323366;FBDM/{density=2.0,width=720,height=1360};FBLC/sr_RS;FBRV/156625696;FBCR/mt:s;FBMF/HUAWEI;FBBD/HUAWEI;FBPN/com.facebook.katana;FBDV/LDN-L21;FBSV/8.0.0;FBOP/19;FBCA/armeabi-v7a:armeabi;]");
        } catch (Exception exceptione) {
            L.e("failed to load static page " + exceptione);
            showError();
        }
    }

    /**
     * To set the title of the webView actionbar
     */
    private void setWebViewTitle(String title) {
        // Shows the title left-aligned without the app logo.
        setPageTitleAndAppLogo(title, false, true, "left");
    }


    /**
     * To make the back button functional of the webview
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back key event, with a repeat count of 0, is routed to backPressed.
        // Repeats from a held key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            backPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void backPressed() {
        // Steps back through the WebView's history first and closes the screen with a fade only
        // when there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }
    /**
     * The listener callbacks with empty bodies are not acted on in this screen. Among the
     * MediaItemListener callbacks, only onMediaItemDetailsSelected does anything.
     */
    @Override
    public void onProductClickListener(Product selectedProduct, Boolean isPurhcasedItem) {

    }
    @Override
    public void onDownloadIconClicked(MediaItem mediaItem, Integer position) {

    }
    @Override
    public void onInfoIconClicked(MediaItem mediaItem) {

    }
    @Override
    public void onRemoveFavoriteClicked(MediaItem mediaItem, int totalCount) {

    }
    @Override
    public void openCuratedDataComponent(String source, String itemTitle, String eventName, Context mContext) {

    }
    @Override
    public void onMediaItemDetailsSelected(@Nullable MediaItem mediaItem, @Nullable ThemableImageView posterImg) {
        // Opens a new instance of this activity for the selected rail item, using its uid as the
        // article id, which takes the article path in onOnline.
        Intent intent = new Intent(mContext,WebViewActivity.class);
        intent.putExtra(WebViewActivity.KEY_ARTCILE_ID,(mediaItem.getUid()));
        mContext.startActivity(intent);
    }

    @Override
    public void onMediaItemPlaySelected(@Nullable MediaItem mediaItem) {

    }

    @Override
    public void onMediaItemFocus(@Nullable MediaItem mediaItem) {

    }

    @Override
    public void onInitialMediaItemsAvailable() {

    }

    @Override
    public void onEpisodeListLoaded(@NotNull List<MediaItem> list) {

    }
    @Override
    public void onLoadComponent(@NotNull PageComponent pageComponent) {

    }

    @Override
    public void openDrawer() {

    }

    @Override
    public void onMediaItemsEmpty() {

    }
    /**
     * Clears the error state and shows the content again, then reloads. onOnline then rebuilds and
     * loads the URL, unless it returns early after a background-only spell, in which case
     * webView.reload alone refreshes the page.
     */
    private void refreshWebView(){
        isErrorScreenVisible = false;

        mScrollVIew.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        errorUtil.dismiss();
        webView.reload();
        showProgress();
        onOnline();
    }
    @Override
    public void onSecondaryOuterClickListener(String errorType) {

    }

    /**
     * Posted to the UI thread because it is reached both from catch blocks and from the bridge
     * thread in showMessageInNative.
     */
    private void showError(){
        runOnUiThread(() -> {
            dismissProgress();
            isErrorScreenVisible = true;
            mScrollVIew.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            errorUtil.showError(ErrorCodes.ARTICLE_PAGE_FAILURE.getValue());
        });

    }

    @Override
    public void onPrimaryOuterClickListener(String errorType) {
        // The primary button on the error view retries the load.
        refreshWebView();
    }

    /**
     * Builds the related-articles rail at most once, since pageComponentView is non-null
     * afterwards. It is only built for article ids and while no error is shown.
     */
    public void loadRails(List<Object> groups) {

        runOnUiThread(() -> {
            if (articleId != null && pageComponentView == null && !isErrorScreenVisible) {
                pageComponentView = new PageComponentViewPaging(mContext, false, mFeatureArticle.getRelatedMediaComponent().getIdentifierExt(), () -> {

                });
                PageComponent pageComponent = mFeatureArticle.getRelatedMediaComponent();
                String params = pageComponent.getPlaylist().getParams();

                //Do the filtering here
                if (groups != null && groups.size() > 0) {
                    // Joins the tags with "~"; for example, tags 12 and 34 give "12~34".
                    StringBuilder buffer = null;
                    for (Object item : groups) {
                        if (buffer == null) {
                            buffer = new StringBuilder(item.toString());
                        } else {
                            buffer.append("~").append(item.toString());
                        }
                    }
                    // The joined tags replace the {group} placeholder in the related component's
                    // request params. The current article is placed on the ignore list so it does
                    // not appear in its own rail.
                    String updatedData = params.replace("{group}", buffer);

                    pageComponent.getPlaylist().setParams(updatedData);
                    ArrayList<MediaItem> ignoreMediaItems = new ArrayList<>();
                    MediaItem mediaItem = new MediaItem(articleId);
                    ignoreMediaItems.add(mediaItem);
                    pageComponent.getPlaylist().setIgnoreMediaItems(ignoreMediaItems);
                }
                pageComponentView.bindComponent(pageComponent);
                // Removes any earlier children so the rail holds only this component.
                if (articleRail.getChildCount() > 0) {
                    articleRail.removeAllViews();
                }
                articleRail.setVisibility(View.VISIBLE);
                articleRail.addView(pageComponentView);
            }
        });
    }

}
