/*
 * Shows the downloads stored for the current account id as a list, or as a two-column grid on
 * tablets, and rebuilds that list from the download manager on every download event. The activity
 * registers itself as the manager's status listener in onResume and removes itself in onPause, so
 * refreshes happen only while it is in the foreground. One edit-mode flag, mirrored into the
 * adapter's isEditableClick, switches each row's action between pause/resume and remove, and
 * blocks playback. An empty list shows the no-downloads error through ErrorUtil, whose primary
 * button either returns a result to the caller or restarts the home screen.
 */
package com.syrabex.create.mvvm.views.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.CreateApp;
import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyAttributes;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.custom.PopUpDialog;
import com.syrabex.create.helpers.FirebasePerformanceHelper;
import com.syrabex.create.helpers.NetworkHelper;
import com.syrabex.create.helpers.PlayDecisionHelper;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.models.AppMessages;
import com.syrabex.create.mvvm.adapters.DownloadListAdapter;
import com.syrabex.create.mvvm.database.UserListDataBase;
import com.syrabex.create.mvvm.database.continuewatchdatabase.ContinueWatchItem;
import com.syrabex.create.mvvm.helpers.DownloadHelper;
import com.syrabex.create.mvvm.helpers.analytics.AnalyticHelper;
import com.syrabex.create.mvvm.interfaces.DownloadItemCallback;
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.CustomSnackbarUtil;
import com.syrabex.create.mvvm.util.DownloadUtil;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.util.MessageUtils;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.player.models.PlayerConfiguration;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.player.MediaObj;
import com.syrabex.create.player.chromecast.CastActivity;
import com.syrabex.create.player.chromecast.CastSelector;
import com.syrabex.create.utils.AppFonts;
import com.syrabex.create.utils.GoogleAnalyticsUtils;
import com.syrabex.downloadmanager.DownloadManager;
import com.syrabex.downloadmanager.constants.Download;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.syrabex.downloadmanager.interfaces.DownloadStatusListener;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import laola1.wrc.R;

/**
 * # DownloadsActivity
 * <p>
 * #? What is DownloadsActivity?
 * DownloadsActivity extends CastActivity. It shows the list of
 * downloaded videos, lets downloads be paused, resumed or removed,
 * and plays the completed ones.
 */
public class DownloadsActivity extends CastActivity implements DownloadStatusListener, View.OnClickListener,
        CustomSnackbarUtil.ActionButtonClickListener, ErrorButtonClickListener {

    public static final String OPEN_DOWNLOAD_PAGE = "OPEN_DOWNLOAD_PAGE";
    /**
     * Edit mode: when true, a row's action button removes the download and taps do not play. Every
     * change must also be copied into mAdapter.isEditableClick and followed by
     * notifyDataSetChanged, or rows keep drawing the old mode.
     */
    private boolean isEditClicked = false;
    PreferencesHelper preferencesHelper = new PreferencesHelper();
    private PopUpDialog popUpDialog;
    /**
     * Media that the cast popup's positive button plays; it is assigned before the dialog is
     * built, so the lambda reads the item from the latest call.
     */
    private MediaObj selectedDownloadItem = null;
    private ErrorUtil errorUtil;
    private Toolbar toolbar;
    /**
     * Set to this activity in onResume and cleared in onStop and onDestroy; the error snackbars
     * shown from onPlay receive whatever value it holds at that moment.
     */
    private CustomSnackbarUtil.ActionButtonClickListener actionButtonClickListener;

    RecyclerView recyclerView;

    private ConstraintLayout rootView;

    View emptyMessageView;

    CustomTextView storageSizeMessageView;

    private DownloadListAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter in onCreate; updateDownloadList clears and
     * refills it in place, so the adapter sees new rows after notifyDataSetChanged without being
     * given a new list.
     */
    private List<DownloadItem> downloads;
    private String userId;
    private AppFonts fonts;
    private Theme theme;
    private Page page;
    private AnalyticHelper analyticHelper;
    /**
     * Null unless the launch intent has extras; when set, the no-downloads button finishes with a
     * result instead of opening the home screen.
     */
    private String openHomePage = null;
    private PlayerConfiguration playerConfiguration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the screen as usable without a network; it is switched off again in onStop and
        // when back actually leaves the screen.
        setEnableOffline(true);
        userId = MediaContentUtil.Companion.getAccountId();
        downloads = new ArrayList<>();
        fonts = new AppFonts(CreateApp.getsInstance().getApplicationContext());
        setContentView(R.layout.activity_downloads);
        toolbar = findViewById(R.id.activity_listing_new_toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        rootView = findViewById(R.id.root);
        emptyMessageView = findViewById(R.id.empty_message_view);
        storageSizeMessageView = findViewById(R.id.totalsize_message_view);


        // getPageTheme loads the downloads theme once and caches it, so this and later theme reads
        // share one instance.
        rootView.setBackgroundColor(ThemeEngine.getColor(getPageTheme().getBody().getBackground().getPrimaryColor().getCode()));
        setBackButtonEnabled(true);
        setUpToolBar(toolbar,null);
        setSearchEnabled(false);

        // The page entry may be missing; the toolbar title and logo are set only when it is found.
        page = ThemeEngine.getInstance().getPageFromIdExt("downloads");
        if (page != null) {
            setPageTitleAndAppLogo(page.getTitle(), page.isShowAppLogo(), page.isShowTitle(), page.getTitleAlignment());
        }
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = null;
        // Tablets get a two-column grid with 30 px padding on every side; phones get a
        // single-column list.
        if (CreateApp.getsInstance().isTablet()) {
            mLayoutManager = new GridLayoutManager(this, 2);
        } else {
            mLayoutManager = new LinearLayoutManager(this);
        }


        recyclerView.setLayoutManager(mLayoutManager);
        if (CreateApp.getsInstance().isTablet()) {
            recyclerView.setPadding(30, 30, 30, 30);
        }
        // The adapter starts with the empty shared list and edit mode off; rows appear only after
        // updateDownloadList fills the list in onResume.
        mAdapter = new DownloadListAdapter(downloads, itemActionCallback, getPageTheme(), isEditClicked,featureDownload.getMaxDownloadValidity());
        recyclerView.setAdapter(mAdapter);
        // Clicks on the toolbar edit button arrive in this activity's onClick, which toggles edit
        // mode.
        setEditClickListener(this);
        setEditVisible(true);
        // ErrorUtil must exist before the first updateDownloadList, which asks it whether an error
        // is showing; passing this routes its button clicks to onPrimaryOuterClickListener.
        errorUtil = new ErrorUtil(this, getWindow().getDecorView().findViewById(android.R.id.content), this,toolbar);
        analyticHelper = new AnalyticHelper();
        storageSizeMessageView.setTextColor(ThemeEngine.getColor(getPageTheme().getFooter().getText().getPrimaryColor().getCode()));
        // Casting is allowed only when the remote configuration permits it; onResume repeats this
        // setup so a changed configuration takes effect on return.
        playerConfiguration = ContentfulUtil.Companion.getCastConfiguration();
        setCastEnabled(playerConfiguration.isAllowCasting());
        initChromecast();
        setUpCastSelector((MediaRouteButton) findViewById(R.id.media_route_button));
        getData(savedInstanceState);
        GoogleAnalyticsUtils.Companion.logScreenView(this, "screenview", "downloads");

    }

    /**
     * Lazily looks up and caches the theme; if the lookup returns null, the next call tries again.
     */
    private Theme getPageTheme() {
        if (theme == null) {
            theme = ThemeEngine.getInstance().getStaticPageTheme("downloads");
        }
        return theme;
    }

    /**
     * Each download callback ignores which item changed and rebuilds the whole visible list from
     * the manager.
     */
    @Override
    public void onDownloadChanged(DownloadManager downloadManager, DownloadItem download) {
        updateDownloadList();
    }

    @Override
    public void onDownloadError(DownloadManager downloadManager, DownloadItem download, Throwable finalException) {
        // Logging is wrapped so that a failure while building the log entry still lets the list
        // refresh below run.
        if (download != null) {
            try {
                LogglyAttributes attributes = new LogglyAttributes();
                attributes.setEvent("_content.download");
                attributes.setAction("errorDownloadVideo");
                attributes.setErrorType(ErrorCodes.GENERIC_DOWNLOAD_FAILED);
                attributes.setCustomErrorMessage("Error in download video " + download.getAssetId());
                attributes.setMediaObj(new MediaObj(download));
                attributes.setModule("Download");
                attributes.setLevel(Loggly.LogglyType.ERROR);
                Loggly.log(attributes);
            } catch (Exception e) {
            }
        }
        updateDownloadList();
    }

    @Override
    public void onDownloadAdded(DownloadManager downloadManager, DownloadItem download) {
        updateDownloadList();
    }

    @Override
    public void onDownloadAddingFailed(DownloadManager downloadManager, DownloadItem download) {
        updateDownloadList();
    }

    @Override
    public void onDownloadNetworkChange() {
        updateDownloadList();
    }

    @Override
    public void onDownloadRemoved(DownloadManager downloadManager, DownloadItem download) {
        updateDownloadList();
    }

    /**
     * page_type is read from the launch intent extras, also after the activity is recreated, so
     * the empty-state button returns to the caller when it was given.
     */
    private void getData(Bundle savedInstanceState) {
        if (this.getIntent() != null) {
            Bundle bundle = this.getIntent().getExtras();
            // The page_type value is taken whenever the intent has any extras; it stays null if
            // that extra is absent.
            if (bundle != null) {
                openHomePage = this.getIntent().getStringExtra("page_type");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setEnableOffline(true);
        // Registration here is paired with removeListener in onPause, so callbacks stop while the
        // screen is hidden.
        DownloadHelper.getDownloadManger().addListener(this);
        actionButtonClickListener = this;
        // Syncing before the refresh lets the first list drawn after resuming reflect the
        // manager's stored state.
        DownloadHelper.getDownloadManger().syncDownloads();
        updateDownloadList();
        FirebasePerformanceHelper.INSTANCE.stopListingPageLoad();
        MediaRouteButton mMediaRouteButton = findViewById(R.id.media_route_button);
        playerConfiguration = ContentfulUtil.Companion.getCastConfiguration();
        setCastEnabled(playerConfiguration.isAllowCasting());
        initChromecast();
        setUpCastSelector(mMediaRouteButton);
    }

    /**
     * The cast icon is styled from the media-details page theme; setup is skipped when that theme,
     * its header or the button is missing.
     */
    private void setUpCastSelector(MediaRouteButton mMediaRouteButton) {
        CastSelector mSelector = new CastSelector();
        Theme detailTheme = ThemeEngine.getInstance().getStaticPageTheme("page_media_details");
        if (detailTheme != null && detailTheme.getHeader() != null) {
            if (mMediaRouteButton != null) {
                Drawable drawable = mSelector.makeSelector(this, detailTheme, false);
                mMediaRouteButton.setRemoteIndicatorDrawable(drawable);
                CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), mMediaRouteButton);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        DownloadHelper.getDownloadManger().removeListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private DownloadItemCallback itemActionCallback = new DownloadItemCallback() {
        @Override
        public void onActionMenuClicked(View view, DownloadItem downloadObj) {
            // Metadata is parsed only for the log entries; if parsing fails, mediaObj stays null
            // and the logs carry no media.
            MediaObj mediaObj = null;
            try {
                mediaObj = new Gson().fromJson(downloadObj.getMetadata(), MediaObj.class);
            } catch (Exception e) {
            }
            // In edit mode the button removes the download whatever its state.
            if (isEditClicked) {
                DownloadHelper.getDownloadManger().removeDownload(downloadObj);
                analyticHelper.logDownloadAttribute(downloadObj, "remove", "_content.download", "", "");
            } else {
                // These four states count as resumable; a DATA_RESTRICTED item is first allowed to
                // use the mobile network so the resume is not blocked again.
                if (downloadObj.getCurrentDownloadState() == Download.STATE.SYSTEM_PAUSED || downloadObj.getCurrentDownloadState() == Download.STATE.RECOVERABLE_ERROR || downloadObj.getCurrentDownloadState() == Download.STATE.USER_PAUSED || downloadObj.getCurrentDownloadState() == Download.STATE.DATA_RESTRICTED) {
                    if (downloadObj.getCurrentDownloadState() == Download.STATE.DATA_RESTRICTED) {
                        downloadObj.setDownloadOnMobileNetwork(true);
                    }
                    // A recoverable error with zero bytes received restarts through addDownload;
                    // with any bytes it resumes. Example: RECOVERABLE_ERROR with 0 bytes calls
                    // addDownload, with 1024 bytes calls resumeDownload.
                    if (downloadObj.getCurrentDownloadState() == Download.STATE.RECOVERABLE_ERROR && downloadObj.getBytesDownloaded() == 0) {
                        DownloadHelper.getDownloadManger().addDownload(downloadObj);
                    } else {
                        DownloadHelper.getDownloadManger().resumeDownload(downloadObj);
                    }
                    LogglyAttributes attributes = new LogglyAttributes();
                    attributes.setEvent("_content.download");
                    attributes.setAction("Download Resume");
                    attributes.setLevel(Loggly.LogglyType.DEBUG);
                    attributes.setMediaObj(mediaObj);
                    attributes.setMessage("Download " + downloadObj.getAssetId() + " resume");
                    attributes.setModule("Download");
                    Loggly.log(attributes);
                    analyticHelper.logDownloadAttribute(downloadObj, "resume", "_content.download", "", "");
                } else if (downloadObj.getCurrentDownloadState() == Download.STATE.DOWNLOADING) {
                    DownloadHelper.getDownloadManger().pauseDownload(downloadObj);
                    LogglyAttributes attributes = new LogglyAttributes();
                    attributes.setEvent("_content.download");
                    attributes.setAction("Download pause");
                    attributes.setLevel(Loggly.LogglyType.DEBUG);
                    attributes.setMediaObj(mediaObj);
                    attributes.setMessage("Download " + downloadObj.getAssetId() + " pause");
                    attributes.setModule("Download");
                    Loggly.log(attributes);
                    analyticHelper.logDownloadAttribute(downloadObj, "pause", "_content.download", "", "");
                }

            }
        }

        @Override
        public void onPlay(DownloadItem downloadObj) {
            try {
                // Playback position starts at zero and is then taken from one of two sources.
                MediaObj mediaObj = new MediaObj(downloadObj);
                mediaObj.setOffline(true);
                mediaObj.setProgress(0);
                // An offline object with internet available takes its position from the
                // continue-watching database by media id, keeping zero if no entry exists;
                // otherwise the download's own stored progress is used, with zero when it is null.
                if (mediaObj.isOfflineObject() && NetworkHelper.isInternetAvailable()) {
                    ContinueWatchItem item = UserListDataBase.getAppDatabase(CreateApp.getsInstance().getApplicationContext()).ContinueWatchDao().getContinueWatchItem(mediaObj.getMediaId());
                    if (item != null) {
                        mediaObj.setProgress(item.getProgress());
                    }
                } else {
                    mediaObj.setProgress(downloadObj.getPlaybackProgress() != null ? downloadObj.getPlaybackProgress() : 0);
                }
                // Internal-storage items play only when completed and not in edit mode. SD-card
                // items take the next branch, which applies the same state and edit-mode checks.
                if (downloadObj.getCurrentDownloadState() == Download.STATE.COMPLETED && !isEditClicked && !downloadObj.getSdcard()) {
                    PlayDecisionHelper.playMedia(DownloadsActivity.this, mediaObj, null);
                    LogglyAttributes attributes = new LogglyAttributes();
                    attributes.setEvent("_content.download");
                    attributes.setAction("Play downloaded video");
                    attributes.setLevel(Loggly.LogglyType.DEBUG);
                    attributes.setMediaObj(mediaObj);
                    attributes.setMessage("Play download video " + downloadObj.getAssetId() + " from internal");
                    attributes.setModule("Download");
                    Loggly.log(attributes);
                } else if (downloadObj.getSdcard() && downloadObj.getCurrentDownloadState() == Download.STATE.COMPLETED && !isEditClicked) {
                    LogglyAttributes attributes = new LogglyAttributes();
                    attributes.setEvent("_content.download");
                    attributes.setAction("Play downloaded video");
                    attributes.setLevel(Loggly.LogglyType.DEBUG);
                    attributes.setMediaObj(mediaObj);
                    attributes.setMessage("Play download video " + downloadObj.getAssetId() + " from sd card");
                    attributes.setModule("Download");
                    Loggly.log(attributes);
                    // SD-card items open the fullscreen player directly, but only when the manager
                    // can build a media source for the file; otherwise an SD-card error snackbar
                    // is shown.
                    if (DownloadHelper.getDownloadManger().getDownloadedMediaSource(downloadObj) != null) {
                        Intent playerIntent = new Intent(DownloadsActivity.this, FullscreenPlayerActivity.class);
                        playerIntent.putExtra(FullscreenPlayerActivity.KEY_MEDIA_OBJ, mediaObj);
                        startActivity(playerIntent);
                    } else {
                        View viewRoot = findViewById(android.R.id.content).getRootView();
                        CustomSnackbarUtil.showSnackBar(viewRoot, AppMessages.get("label_download_no_play_sd_card"), "", getApplicationContext(), "Download", getPageTheme(), actionButtonClickListener, false, MessageUtils.ToastType.ERROR);
                    }
                }
            } catch (Exception ex) {
                View viewRoot = findViewById(android.R.id.content).getRootView();
                CustomSnackbarUtil.showSnackBar(viewRoot, AppMessages.get("label_download_no_play_sd_card"), "", getApplicationContext(), "Download", getPageTheme(), actionButtonClickListener, false, MessageUtils.ToastType.ERROR);
            }
        }

        @Override
        public void onSyncRequired() {
            // The adapter asks for a sync; the manager's resulting events reach this activity
            // through the listener callbacks.
            DownloadHelper.getDownloadManger().syncDownloads();
        }
    };

    /**
     * Builds a dialog that cannot be cancelled: the positive button plays the stored item through
     * PlayDecisionHelper and then dismisses, the negative button only dismisses. Each call
     * replaces popUpDialog, which the lambdas read when clicked.
     */
    private void showDownloadCastPopup(MediaObj mediaObj) {
        selectedDownloadItem = mediaObj;
        popUpDialog = new PopUpDialog(DownloadsActivity.this, Boolean.valueOf(false), false);
        popUpDialog.setSecondaryText(null)
                .setTitleText(AppMessages.get("download_cast_error_tittle"))
                .setDescriptionText(AppMessages.get("download_cast_error_description"))
                .setPositiveButtonText(AppMessages.get("download_cast_ok_button"), () -> {
                    PlayDecisionHelper.playMedia(DownloadsActivity.this, selectedDownloadItem, null);
                    popUpDialog.dismiss();
                })
                .setNegativeButtonText(AppMessages.get("download_cast_cancel_button"), () -> popUpDialog.dismiss())
                .setCancelable(false);
        popUpDialog.show();
    }

    private void updateDownloadList() {
        downloads.clear();
        // Sorting comes first and the kids filter second, so a kid profile keeps the sorted order
        // of its allowed items.
        downloads.addAll(filterKidsDownloadList(sortedList()));
        // Checking isShowing makes each branch run only on the change between empty and non-empty,
        // not on every event. Empty with no error: hide edit, reset the toolbar, log and show the
        // no-downloads error. Non-empty while the error shows: restore edit, leave edit mode and
        // dismiss the error.
        if (downloads.size() < 1 && !errorUtil.isShowing()) {
            setEditVisible(false);
            switchBackAndCloseEditIcon(true, false);
            if (page != null) {
                setPageTitleAndAppLogo(page.getTitle(), page.isShowAppLogo(), page.isShowTitle(), page.getTitleAlignment());
            }
            LogglyAttributes attributes = new LogglyAttributes();
            attributes.setEvent("_content.download");
            attributes.setErrorType(ErrorCodes.GENERIC_NO_DOWNLOADS);
            attributes.setModule("Download");
            attributes.setLevel(Loggly.LogglyType.INFO);
            Loggly.log(attributes);
            errorUtil.showError(ErrorCodes.GENERIC_NO_DOWNLOADS.getValue());
        } else if (downloads.size() > 0 && errorUtil.isShowing()) {
            setEditVisible(true);
            isEditClicked = false;
            mAdapter.isEditableClick = isEditClicked;
            mAdapter.notifyDataSetChanged();
            switchBackAndCloseEditIcon(!isEditClicked, false);
            errorUtil.dismiss();
        }
        sumStorageUsed(downloads);
        // Leaving an empty list in edit mode would strand the user there, so edit mode is turned
        // off and the toolbar icons reset.
        if (isEditClicked && downloads.size() == 0) {
            isEditClicked = !isEditClicked;
            switchBackAndCloseEditIcon(true, false);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * For a profile type of "Kid", in any letter case, returns a new list holding only items
     * flagged as kid type; for any other profile it returns the input unchanged, including null.
     */
    private List<DownloadItem> filterKidsDownloadList(List<DownloadItem> sortedList) {
        if (sortedList != null) {
            if ("Kid".equalsIgnoreCase(new PreferencesHelper().getProfileType())) {
                List<DownloadItem> list = new ArrayList<>();
                for (DownloadItem item : sortedList) {
                    if (item.getIsKidType()) {
                        list.add(item);
                    }
                }
                return list;
            }
        }
        return sortedList;
    }

    /**
     * Adds bytes downloaded over the visible items only, skipping null counts. Example: 1000, null
     * and 500 give 1500, which DownloadUtil.formatFileSize turns into the footer text.
     */
    private void sumStorageUsed(List<DownloadItem> downloadList) {
        Long totalSize = 0l;
        for (DownloadItem item : downloadList) {
            if (item.getBytesDownloaded() != null) {
                totalSize = totalSize + item.getBytesDownloaded();
            }
        }
        storageSizeMessageView.setText(DownloadUtil.formatFileSize(totalSize));
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back leaves edit mode and restores the page title instead of closing the
        // screen.
        if (isEditClicked) {
            switchBackAndCloseEditIcon(true, false);
            setEditVisible(true);
            if (page != null) {
                setPageTitleAndAppLogo(page.getTitle(), page.isShowAppLogo(), page.isShowTitle(), page.getTitleAlignment());
            }
            isEditClicked = !isEditClicked;
            mAdapter.isEditableClick = isEditClicked;
            mAdapter.notifyDataSetChanged();
        } else {
            // Offline use is switched off before the activity actually leaves.
            setEnableOffline(false);
            super.onBackPressed();
        }
    }

    @Override
    public void backPressed() {
        // Delegating gives this hook the same edit-mode handling as the system back key.
        onBackPressed();
    }

    @Override
    public void onOnline() {
        // Casting follows the remote configuration while online, reloading it if needed; onOffline
        // always turns it off.
        if (playerConfiguration == null) {
            playerConfiguration = ContentfulUtil.Companion.getCastConfiguration();
        }
        setCastEnabled(playerConfiguration.isAllowCasting());
    }

    @Override
    public void onOffline() {
        setCastEnabled(false);
    }

    @Override
    public void onClick(View view) {
        // The icon switch receives the mode from before the toggle; the edit button then stays
        // hidden until back leaves edit mode.
        switchBackAndCloseEditIcon(isEditClicked, false);
        isEditClicked = !isEditClicked;
        setEditVisible(false);
        mAdapter.isEditableClick = isEditClicked;
        if (page != null) {
            // The edit title replaces the page title; the app logo is shown only on tablets.
            setPageTitleAndAppLogo(AppMessages.get("label_download_edit_download"), CreateApp.getsInstance().isTablet(), true, page.getTitleAlignment());
        }
        mAdapter.notifyDataSetChanged();
    }

    private List<DownloadItem> sortedList() {
        // Without an account id the list is empty. Online, every download for the account is
        // returned sorted; offline, only completed downloads are returned.
        if (MediaContentUtil.Companion.getAccountId() != null) {
            if (NetworkHelper.isNetworkConnected()) {
                return DownloadHelper.getDownloadManger().getAllDownloadsSorted(MediaContentUtil.Companion.getAccountId()).getSortedDownloads();
            } else {
                return DownloadHelper.getDownloadManger().getAllDownload(MediaContentUtil.Companion.getAccountId(), Download.STATE.COMPLETED);
            }
        }
        return new ArrayList<>();
    }

    @Override
    public void onActionButtonClicked(String s) {

    }

    @Override
    public void onPrimaryOuterClickListener(String errorType) {
        // Only the no-downloads error is handled. With page_type given, the activity finishes with
        // RESULT_FIRST_USER for its caller; otherwise HomeActivity starts as a new task, clearing
        // the existing one.
        if (ErrorCodes.GENERIC_NO_DOWNLOADS.getValue().equalsIgnoreCase(errorType)) {
            if (openHomePage != null) {
                setResult(Activity.RESULT_FIRST_USER, new Intent());
                finish();
            } else {
                Intent intenthome = new Intent(this, HomeActivity.class);
                intenthome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intenthome);
            }
        }
    }

    @Override
    public void onSecondaryOuterClickListener(String errorType) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Passing zero for both animations shows this screen without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onStop() {
        setEnableOffline(false);
        // Clearing the listener means snackbars shown after stop get no action callback.
        actionButtonClickListener = null;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        actionButtonClickListener = null;
        // Dismisses any error view still showing before the activity is destroyed.
        errorUtil.dismiss();
        super.onDestroy();
    }
}
