/*
 * Provides an abstract activity base that connects screens to a Cast receiver, sends it media to
 * play and reacts to the receiver's messages. Setup starts in initChromecast or
 * initPlayerChromecast, which check Play services, wire the route button and register a session
 * listener. The listener, the CastState listener and result callbacks all feed the shared
 * mCastSession and global CreateApp flags. playRemote decides the resume point and whether a
 * reload is needed, castRemote loads the MediaInfo built by buildMediaInfo, and onMessageReceived
 * drives the binge view from receiver JSON. onResume and onPause attach and detach the listeners.
 */
package com.syrabex.create.player.chromecast;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.app.MediaRouteChooserDialogFragment;
import androidx.mediarouter.app.MediaRouteControllerDialogFragment;
import androidx.mediarouter.app.MediaRouteDialogFactory;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.syrabex.create.CreateApp;
import com.syrabex.create.constants.AppConstants;
import com.syrabex.create.helpers.FirebasePerformanceHelper;
import com.syrabex.create.helpers.LanguageHelper;
import com.syrabex.create.helpers.PreferencesHelper;
import com.syrabex.create.mvvm.rest.BaseApi;
import com.syrabex.create.mvvm.rest.models.CastBingeView;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.rest.models.mpx.filter.Image;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.util.UrlUtil;
import com.syrabex.create.mvvm.views.activities.FullscreenPlayerActivity;
import com.syrabex.create.mvvm.views.models.view.MediaImage;
import com.syrabex.create.player.MediaObj;
import com.syrabex.create.player.chromecast.models.CastReceiverData;
import com.syrabex.create.player.chromecast.models.CastSenderData;
import com.syrabex.create.player.chromecast.ui.MediaRouteChooserCustomDialogFragment;
import com.syrabex.create.player.chromecast.ui.MediaRouteControllerDialogCustomFragment;
import com.syrabex.create.player.chromecast.utils.CastUtil;
import com.syrabex.create.rest.RestFunctions;
import com.syrabex.create.rest.models.Media;
import com.syrabex.create.utils.DataUtils;
import com.syrabex.create.views.base.BaseActivity;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import laola1.wrc.R;

/**
 * Acts as the Cast message callback, the load result callback for remoteMediaClient.load, and the
 * CastState listener, so one instance receives all three kinds of events.
 */
public abstract class CastActivity extends BaseActivity implements Cast.MessageReceivedCallback, ResultCallback, CastStateListener {
    /**
     * Set to true only inside initialize, so onResume and dispatchKeyEvent skip all Cast work
     * until a successful init has run.
     */
    public boolean playServicesAvailable = false;
    private CastStatusListener mCastStatusListener;
    private CastContext mCastContext;
    private CastSession mCastSession;
    private SessionManagerListener<CastSession> mSessionManagerListener;
    private boolean mFinishAfterLoad;
    /**
     * Static, so it is shared by every CastActivity instance; postCast clears it on each load.
     */
    private static CastReceiverData mCastReceiverData; //contains data received by Receiver
    private long mPlayPosition;
    private RestFunctions mRestFunctions;
    private Media mMedia;
    private Asset mAsset;
    private SessionManager sessionManager;
    private boolean isTrailer;
    private MediaRouteButton mMediaRouteButton;
    private Theme theme = null;
    /**
     * True only for activities set up through initPlayerChromecast; onCastStateChanged then also
     * drives the route button's visibility through setCastButton.
     */
    private Boolean isPlayerCast = false;

    /**
     * Does nothing when Play services are missing or not ready, which leaves playServicesAvailable
     * false and the session listener unset.
     */
    public void initChromecast() {
        if (checkPlayServices()) {
            initialize();
        }
    }

    /**
     * The button must be stored before initialize runs, because initialize only looks up
     * R.id.media_route_button when mMediaRouteButton is still null.
     */
    public void initPlayerChromecast(MediaRouteButton mediaRouteButton) {
        if (checkPlayServices()) {
            isPlayerCast = true;
            mMediaRouteButton = mediaRouteButton;
            initialize();
            setUpCastSelector();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns false on any error, including an exception from the availability check itself, so
     * callers never start Cast setup in that case.
     */
    private boolean checkPlayServices() {
        try {
            GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
            int result = googleAPI.isGooglePlayServicesAvailable(this);
            // A dialog is shown only when the user can resolve the problem, such as by updating
            // Play services; 123 is the request code passed to the dialog.
            if (result != ConnectionResult.SUCCESS) {
                if (googleAPI.isUserResolvableError(result)) {
                    googleAPI.getErrorDialog(this, result, 123)
                            .show();
                }
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Resets load state, wires the route button and builds the session listener, then binds the
     * current session. The session listener is only registered by addSessionListener, which
     * onResume calls, so if this runs after onResume, session events arrive only after the next
     * resume or an explicit addSessionListener call.
     */
    private void initialize() {
        playServicesAvailable = true;
        mPlayPosition = 0;
        mFinishAfterLoad = false;
        mRestFunctions = new RestFunctions();
        // The callback has no behaviour of its own; registering it with
        // CALLBACK_FLAG_REQUEST_DISCOVERY keeps MediaRouter actively discovering Cast devices that
        // match the selector.
        MediaRouter.Callback mMediaRouterCallback = new MediaRouter.Callback() {
            /* empty implementation */
        };

        MediaRouter mMediaRouter = MediaRouter.getInstance(this);
        // The layout lookup is a fallback for screens that did not pass a button in; with neither,
        // no discovery callback or dialog factory is set up.
        if ( mMediaRouteButton == null) {
           mMediaRouteButton = findViewById(R.id.media_route_button);
        }
        if (mMediaRouteButton != null) {
            // Limits discovery to receivers running the Cast app whose id comes from the
            // chromecast_app_id_prod resource.
            MediaRouteSelector mediaRouteSelector = new MediaRouteSelector.Builder()
                    .addControlCategory(CastMediaControlIntent.categoryForCast(getResources().getString(R.string.chromecast_app_id_prod)))
                    .build();
            mMediaRouter.addCallback(mediaRouteSelector, mMediaRouterCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
            mMediaRouteButton.setDialogFactory(mMediaRouteDialogFactory);
            CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), mMediaRouteButton);
        }

        // The listener is created before initCastSession, so a later addSessionListener has a
        // non-null listener to register.
        setupCastListener();
        initCastSession();
    }

    /**
     * Runs at init, on each resume and after a disconnect, so mCastSession always reflects the
     * SessionManager's current session, or null when none is active.
     */
    private void initCastSession() {
        mCastContext = CastUtil.getCastContext(this);
        if (mCastContext != null) {
            mCastContext.addCastStateListener(this);
            // Picks up a session that was already running, for example one started on another
            // screen, so this activity can receive messages without a new session event.
            mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
            if (mCastSession != null) {
                try {
                    // Both namespaces go to the same onMessageReceived handler; an IOException
                    // from registration is only logged, and the session is still kept.
                    mCastSession.setMessageReceivedCallbacks("urn:x-cast:com.tv.rally.tv", this::onMessageReceived);
                    mCastSession.setMessageReceivedCallbacks("urn:x-cast:nextEpisode", this::onMessageReceived);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Swaps the stock route dialogs for the app's custom chooser and controller fragments;
     * initialize attaches it to the route button.
     */
    MediaRouteDialogFactory mMediaRouteDialogFactory = new MediaRouteDialogFactory() {
        @Override
        public MediaRouteChooserDialogFragment onCreateChooserDialogFragment() {
            return new MediaRouteChooserCustomDialogFragment();
        }

        @Override
        public MediaRouteControllerDialogFragment onCreateControllerDialogFragment() {
            return new MediaRouteControllerDialogCustomFragment();
        }
    };

    /**
     * The theme is stored before setUpCastSelector runs, because the selector drawable is only
     * built when a theme with a header is present.
     */
    @Override
    public void setUpToolBar(Toolbar _toolbar, Theme theme) {
        super.setUpToolBar(_toolbar, theme);
        this.theme = theme;
        setUpCastSelector();
    }

    /**
     * Does nothing until both a themed header and a route button exist; otherwise the button keeps
     * its default indicator.
     */
    private void setUpCastSelector() {
        CastSelector mCastSelector = new CastSelector();
        if (theme != null && theme.getHeader() != null) {
            if ( mMediaRouteButton != null) {
                mMediaRouteButton.setRemoteIndicatorDrawable(mCastSelector.makeSelector(this, theme, false));
                CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), mMediaRouteButton);
            }
        }
    }

    /**
     * Maps session lifecycle events onto two handlers: started and resumed count as connected,
     * while ended, start failure and resume failure count as disconnected. Each terminal event
     * also stops the Firebase connect trace, which the handlers stop again.
     */
    private void setupCastListener() {
        mSessionManagerListener = new SessionManagerListener<CastSession>() {

            @Override
            public void onSessionEnded(CastSession session, int error) {
                onApplicationDisconnected(session);
                FirebasePerformanceHelper.INSTANCE.stopChromecastConnectTrace();
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                onApplicationConnected(session);
                FirebasePerformanceHelper.INSTANCE.stopChromecastConnectTrace();
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
                onApplicationDisconnected(session);
                FirebasePerformanceHelper.INSTANCE.stopChromecastConnectTrace();
            }

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                onApplicationConnected(session);
                FirebasePerformanceHelper.INSTANCE.stopChromecastConnectTrace();
            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {
                onApplicationDisconnected(session);
                FirebasePerformanceHelper.INSTANCE.stopChromecastConnectTrace();
            }

            @Override
            public void onSessionStarting(CastSession session) {
            }

            @Override
            public void onSessionEnding(CastSession session) {
            }

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {

            }

            // A suspended session is treated as lost: disconnectCast unselects the route rather
            // than waiting for the session to resume.
            @Override
            public void onSessionSuspended(CastSession session, int reason) {
                disconnectCast();
            }

            // Adopts the new session, refreshes the menu so its Cast state updates, and registers
            // both message namespaces. Registration errors, including IllegalStateException from a
            // session that is not ready, are only logged, so the listener and global flag are
            // still updated.
            private void onApplicationConnected(CastSession castSession) {
                FirebasePerformanceHelper.INSTANCE.stopChromecastConnectTrace();
                mCastSession = castSession;
                invalidateOptionsMenu();
                try {
                    if (mCastSession != null) {
                        mCastSession.setMessageReceivedCallbacks("urn:x-cast:com.tv.rally.tv", CastActivity.this::onMessageReceived);
                        mCastSession.setMessageReceivedCallbacks("urn:x-cast:nextEpisode", CastActivity.this::onMessageReceived);
                    }
                } catch (IOException | IllegalStateException e) {
                    e.printStackTrace();
                }
                if (mCastStatusListener != null) {
                    mCastStatusListener.onConnected();
                }
                // On the fullscreen player the activity switches to its cast UI, and any in-app
                // player fragment is closed so playback does not run locally and on the receiver
                // at once.
                if(CastActivity.this instanceof FullscreenPlayerActivity) {
                    ((FullscreenPlayerActivity) CastActivity.this).openCast();
                }
                if (CreateApp.getPlayerFragment() != null)
                    CreateApp.getPlayerFragment().closePlayerForCasting();
                CreateApp.setIsApplicationConnected(true);
            }

            // Resets the global Cast flags; mCastSession is left as is and is refreshed on the
            // next initCastSession.
            private void onApplicationDisconnected(CastSession castSession) {
                FirebasePerformanceHelper.INSTANCE.stopChromecastConnectTrace();
                invalidateOptionsMenu();
                CreateApp.setIsMinicontrollerShowing(false);
                // Clearing the current media id means the next showBingePopup message for any
                // episode will show the popup again.
                CreateApp.setCurrentCastMediaId("");
                CreateApp.setIsApplicationConnected(false);
                // The expanded controller has nothing to control without a session, so it closes
                // itself.
                if(CastActivity.this instanceof CustomExpandedControllerActivity) {
                    finish();
                }
            }
        };
    }

    /**
     * The session listener is added on every resume and removed on every pause, so session events
     * only reach the activity in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        addSessionListener();
        // After rebinding the session, asks the receiver for its current track data so the UI can
        // catch up with changes made while paused.
        if (playServicesAvailable) {
            initCastSession();
            requestCastTrackDataUpdate();
        }
    }

    /**
     * Both the CastState listener and the session listener are detached here; initCastSession adds
     * the state listener again on resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mCastContext != null) {
            mCastContext.removeCastStateListener(this);
        }
        removeSessionListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCastContext != null) {
            mCastContext.removeCastStateListener(this);
        }
    }

    /**
     * Safe to call before init: it does nothing until both the CastContext and the listener exist.
     */
    public void addSessionListener() {
        if (mCastContext != null && mSessionManagerListener != null) {
            mCastContext.getSessionManager().addSessionManagerListener(mSessionManagerListener, CastSession.class);
        }
    }

    /**
     * Only the CastContext is checked; the listener reference is passed even if initialize never
     * built it.
     */
    private void removeSessionListener() {
        if (mCastContext == null) return;
        mCastContext.getSessionManager().removeSessionManagerListener(mSessionManagerListener, CastSession.class);
    }

    public void setFinishAfterLoadCast(boolean finishAfterLoad) {
        mFinishAfterLoad = finishAfterLoad;
    }

    public void setPlaybackPosition(long playbackPosition) {
        mPlayPosition = playbackPosition;
    }

    /**
     * Convenience overload for non-linear, non-episode playback: no main content id, isLinear
     * false, and the type taken from the media object.
     */
    public void playRemote(MediaObj mMediaObj, String mediaId, boolean isTrailer, String seasonNumber) {
        playRemote(mMediaObj, mediaId, isTrailer, null, false, seasonNumber, mMediaObj.getStringType());
    }

    /**
     * Works out the resume position, skips the load when the receiver is already playing the same
     * item in the same trailer mode, and otherwise hands off to castRemote with the stripped id.
     */
    public void playRemote(MediaObj mMediaObj, String mediaId, boolean isTrailer, String mainContentId, Boolean isLinear, String seasonNumber, String type) {
        this.isTrailer = isTrailer;
        String strippedId = DataUtils.stripId(mediaId);
        long progress = 0;
        try {
            long resumePercentage = 0;
            // Any failure in this block, including a missing player configuration, leaves progress
            // at 0 so playback starts from the beginning.
            int maxResumePercent = ContentfulUtil.Companion.getPlayerConfiguration().getMaxResumePercent();

            // Integer division truncates. Example: progress 30000 and duration 60000 give 50; with
            // a maximum of 95 the cast resumes at 30000. Progress 58000 gives 96, which is not
            // below 95, so progress stays 0 and the cast restarts.
            if (mMediaObj.getProgress() > 0 && mMediaObj.getDuration() > 0 && mMediaObj.getProgress() != 0) {
                resumePercentage = ((mMediaObj.getProgress() * 100) / mMediaObj.getDuration());
            }
            // With a zero duration resumePercentage stays 0, so any stored progress is kept as
            // long as the configured maximum is above 0.
            if (resumePercentage < maxResumePercent) {
                progress = mMediaObj.getProgress();
            }
        } catch (Exception ignored) {
        }

        /* Skip reloading when the same media is already loaded on the receiver */
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
            // The receiver's current content id is compared with the stripped id, the same id
            // format castRemote sends, ignoring case.
            MediaInfo mCastInfo = mCastSession.getRemoteMediaClient().getMediaInfo();
            if (mCastInfo != null) {
                try {
                    if (mCastInfo.getContentId() != null) {
                        if (mCastInfo.getContentId().equalsIgnoreCase(strippedId)) {
                            // Reads the isTrailer flag that buildMediaInfo placed in the custom
                            // data; if it is absent the exception is swallowed and the media is
                            // reloaded.
                            boolean isPreviousTrailerPlay = mCastInfo.getCustomData().getBoolean("isTrailer");
                            if (isPreviousTrailerPlay == isTrailer) {
                                if (mCastSession.getRemoteMediaClient() != null
                                        && mCastSession.getRemoteMediaClient().getMediaStatus() != null) {
                                    // Returns early only while the receiver is active (playing,
                                    // paused or buffering); an idle or unknown player gets the
                                    // media loaded again.
                                    if (mCastSession.getRemoteMediaClient().getMediaStatus().getPlayerState() != MediaStatus.PLAYER_STATE_IDLE
                                            && mCastSession.getRemoteMediaClient().getMediaStatus().getPlayerState()
                                            != MediaStatus.PLAYER_STATE_UNKNOWN) return;
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
        // Without a media object the stream URL is sent as an empty string.
        castRemote(strippedId, isTrailer, isLinear, mMediaObj != null ? mMediaObj.getMediaUrl() : "", seasonNumber, progress, type, mMediaObj);
    }

    /**
     * Loads the built MediaInfo on the receiver with autoplay; nothing happens when there is no
     * session or no remote media client.
     */
    public void castRemote(String mediaId, Boolean isTrailer, Boolean isLinear, String mediaUrl, String seasonNumber, Long progress, String type, MediaObj mMediaObject) {
        MediaInfo mediaInfo = buildMediaInfo(mediaId, isTrailer, isLinear, mediaUrl, seasonNumber, progress, type, mMediaObject);
        if (mCastSession != null && mediaInfo != null) {
            RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
            if (remoteMediaClient == null) return;
            // The callback removes itself on the first status update, so repeated casts do not
            // pile up callbacks on the client.
            remoteMediaClient.registerCallback(new RemoteMediaClient.Callback() {
                @Override
                public void onStatusUpdated() {
                    remoteMediaClient.unregisterCallback(this);
                }
            });
            // Any stored playback position is discarded here; the resume point travels in the
            // custom data's progress field instead.
            mPlayPosition = 0;
            CreateApp.setIsCastConnecting(true);
            // The result goes to onResult, which registers the message namespaces again on the
            // current session.
            remoteMediaClient.load(mediaInfo, new MediaLoadOptions.Builder().setAutoplay(true).build()).setResultCallback(this);

            // Runs right after load is issued, without waiting for its result, so the status
            // listener or the finish happens even if the load later fails.
            postCast(mediaInfo);
        }
    }

    /**
     * A registered status listener takes precedence; the activity finishes itself only when there
     * is no listener and finish-after-load was requested.
     */
    private void postCast(MediaInfo media) {
        mCastReceiverData = null;
        if (mCastStatusListener != null) {
            mCastStatusListener.onMediaLoaded(mMedia != null ? String.valueOf(mMedia.getId()) : null);
        } else if (mFinishAfterLoad) {
            finish();
        }
    }

    /**
     * Builds the receiver payload as a map, turns it into JSON with Gson, reparses it as an
     * org.json object and attaches it as MediaInfo custom data. Gson drops null-valued entries by
     * default, so a missing token, image list or title is simply absent. If reparsing fails, the
     * custom data is null.
     */
    public MediaInfo buildMediaInfo(String mediaId, Boolean isTrailer, Boolean isLinear, String mediaUrl, String seasonNumber, Long progress, String type, MediaObj mMediaObject) {
        AppConstants.isCastLinear = isLinear;
        PreferencesHelper mPreferencesHelper = new PreferencesHelper();
        // Clears stored binge data so a new load does not pick up next-episode data from the
        // previous item; onMessageReceived fills it again.
        mPreferencesHelper.saveCastBingeData("");
        Map<String, Object> jsonObject = new HashMap<>();
        // Falls back to a fixed list of playback formats when the configuration yields none.
        String formatSupported = UrlUtil.getAssetFormat(ContentfulUtil.Companion.getCastConfiguration().getcastConfigControl(), isTrailer);
        List<Image> assetImages = getImages(mMediaObject.getImages());
        // The receiver gets the user's access and profile tokens, user id and language, so it can
        // fetch the stream and related data itself.
        jsonObject.put("token", RestFunctions.getAccessToken());
        jsonObject.put("profileToken", BaseApi.getProfileToken());
        jsonObject.put("userId", MediaContentUtil.Companion.getUserId());
        jsonObject.put("streamUrl", mediaUrl);
        jsonObject.put("title", mMediaObject.getTitle());
        jsonObject.put("images", assetImages);
        jsonObject.put("seriesUid", mMediaObject.getSeriesId());
        jsonObject.put("mediaId", mediaId);
        jsonObject.put("senderPlatform", "android");
        jsonObject.put("type", type);
        jsonObject.put("baseUrl", CreateApp.getsInstance().getContentfulData().getBaseUrlWithoutVersioning());
        jsonObject.put("lang", LanguageHelper.getSelectedLanguageOnly());
        jsonObject.put("castConfigPlaybackFormat", formatSupported != null ?
                formatSupported : "mpeg-dash+widevine,mpeg-dash+none,m3u+none,mpeg4");
        jsonObject.put("isLinear", isLinear);
        jsonObject.put("isLive", mMediaObject.isLinear());
        jsonObject.put("isSchedule", mMediaObject.getSchedule());
        // The binge countdown length defaults to 15 when no cast control configuration exists.
        if (ContentfulUtil.Companion.getCastConfiguration().getcastConfigControl() != null) {
            jsonObject.put("bingeDuration", ContentfulUtil.Companion.getCastConfiguration().getcastConfigControl().getBingeCountdownDurations());
        } else {
            jsonObject.put("bingeDuration", 15);
        }
        jsonObject.put("isTrailer", isTrailer);
        // The receiver expects seconds: a progress of 30000 ms is sent as 30; a null progress is
        // sent as 0.
        jsonObject.put("progress", progress == null ? Long.valueOf(0) : TimeUnit.MILLISECONDS.toSeconds(progress));
        // Trailer loads carry the URL again as seasonTrailerUrl and a season number, which is an
        // empty string when none is given.
        if (isTrailer) {
            jsonObject.put("seasonTrailerUrl", mediaUrl);
            jsonObject.put("seasonNumber", seasonNumber != null ? seasonNumber : "");
        }
        jsonObject.put("autoplay", CreateApp.canAutoPlayNextEpisode());
        jsonObject.put("audioLang", new PreferencesHelper().getCurrentPlayerAudio());
        // A new Gson instance is made per call; the map round-trips through a JSON string because
        // MediaInfo needs an org.json JSONObject.
        Gson gson = new Gson();
        JSONObject javaJsonObject = null;
        try {
            javaJsonObject = new JSONObject(gson.toJson(jsonObject));
        } catch (JSONException ignored) {

        }

        // The media id is the MediaInfo content id, which playRemote compares against later.
        // Linear content is marked live; everything else gets STREAM_TYPE_NONE.
        return new MediaInfo.Builder(mediaId)
                .setStreamType(isLinear ? MediaInfo.STREAM_TYPE_LIVE : MediaInfo.STREAM_TYPE_NONE)
                .setCustomData(javaJsonObject)
                .build();
    }

    private boolean isSeries() {
        return mAsset.getSeriesUid() != null;
    }

    /**
     * Both checks return false when the CastContext was never obtained, for example when Play
     * services were unavailable.
     */
    public boolean isCastConnectedOrConnecting() {
        return mCastContext != null && (mCastContext.getCastState() == CastState.CONNECTED || mCastContext.getCastState() == CastState.CONNECTING);
    }

    public boolean isCastConnected() {
        return mCastContext != null && (mCastContext.getCastState() == CastState.CONNECTED);
    }

    /**
     * With Play services, the Cast framework gets the key event first so volume keys can adjust
     * the receiver. When it consumes the event, the normal dispatch is skipped.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (playServicesAvailable) {
            return CastContext.getSharedInstance(CreateApp.getsInstance().getApplicationContext()).onDispatchVolumeKeyEventBeforeJellyBean(event)
                    || super.dispatchKeyEvent(event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Parses the receiver's JSON into a CastBingeView and reacts by its type. Messages are only
     * acted on for the Sports project type and when the type parses; in every other case the binge
     * view is hidden.
     */
    @Override
    public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
        Log.d("onMessageReceived", "Start");
        CastBingeView castBingeView = CastUtil.CastBingeViewData(message);
        if ("Sports".equalsIgnoreCase(CreateApp.getsInstance().getContentfulData().getProjectType())
                && castBingeView != null && castBingeView.getType() != null) {

            // hideNext and showNext are handled the same way: the raw message is stored for later
            // reads and the parsed view becomes the app-wide cast asset.
            if (castBingeView.getType().equalsIgnoreCase("hideNext")) {
                Log.d("onMessageReceived", "hideNext");
                PreferencesHelper mPreferencesHelper = new PreferencesHelper();
                mPreferencesHelper.saveCastBingeData(message);
                CreateApp.setcastAsset(castBingeView);
            }
            if (castBingeView.getType().equalsIgnoreCase("showNext")) {
                Log.d("onMessageReceived", "showNext");
                PreferencesHelper mPreferencesHelper = new PreferencesHelper();
                mPreferencesHelper.saveCastBingeData(message);
                CreateApp.setcastAsset(castBingeView);
            }


            // Only showBingePopup, mediaDetails and hideBingePopup change the UI here; any other
            // type is ignored.
            if (castBingeView.getType() != null && castBingeView.getType().equalsIgnoreCase("showBingePopup")) {
                // The popup is shown once per next-episode uid: repeated messages for the uid
                // already stored as the current cast media id are ignored.
                if (castBingeView.getNextEpisode() != null &&
                        !CreateApp.getCurrentCastMediaId().equalsIgnoreCase(castBingeView.getNextEpisode().getUid())) {
                    if (getBingeView() != null) {
                        Log.d("onMessageReceived", "mediaId");
                        // The uid is recorded only when a binge view exists, so a screen without
                        // one does not block the popup for that episode on another screen.
                        CreateApp.setCurrentCastMediaId(castBingeView.getNextEpisode().getUid());
                        Log.d("onMessageReceived", "going to show binge view");
                        if (getBingeView() != null) {
                            getBingeView().setVisibility(View.VISIBLE);
                        } else {
                            Log.d("onMessageReceived", "null to show binge view");
                        }
                        getBingeView().updateCastBingeView(castBingeView.getNextEpisode(), CastActivity.this);
                    }
                }
            } else if (castBingeView.getType() != null && castBingeView.getType().equalsIgnoreCase("mediaDetails")) {
                CreateApp.setcastAsset(castBingeView);
            } else if (castBingeView.getType() != null && castBingeView.getType().equalsIgnoreCase("hideBingePopup")) {
                if (getBingeView() != null) {
                    getBingeView().setVisibility(View.GONE);
                }
            }
        } else {
            // Messages that fail the project-type or parse check also hide the binge view, so a
            // stale popup does not stay on screen.
            if (getBingeView() != null) {
                getBingeView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Request code 1 asks the receiver for its current track data; the reply is expected on the
     * namespaces registered for onMessageReceived.
     */
    protected void requestCastTrackDataUpdate() {
        CastSenderData senderDataPayLoad = new CastSenderData();
        senderDataPayLoad.setRequestCode(1);
        sendCastMessage(CastUtil.getCastSenderMessage(senderDataPayLoad));
    }

    /**
     * Messages are dropped without notice when there is no connected session.
     */
    protected void sendCastMessage(String message) {
        if (mCastSession != null && mCastSession.isConnected()) {
            mCastSession.sendMessage("urn:x-cast:com.dignal.create", message);
        }
    }

    /**
     * Sends the global autoplay setting as JSON of the form {"globalAutoplay": true} on its own
     * namespace, and only over a connected session.
     */
    protected void sendAutoplayMessage(boolean isAutoPlayEnabled) {
        if (mCastSession != null && mCastSession.isConnected()) {
            Map<String, Object> jsonObject = new HashMap<>();
            jsonObject.put("globalAutoplay", isAutoPlayEnabled);
            Gson gson = new Gson();
            JSONObject javaJsonObject = null;
            try {
                javaJsonObject = new JSONObject(gson.toJson(jsonObject));
            } catch (JSONException ignored) {

            }

            mCastSession.sendMessage("urn:x-cast:autoplay", String.valueOf(javaJsonObject));
        }
    }

    /**
     * Called when a load from castRemote completes. The shared CastContext is used instead of
     * mCastContext, and failing to get it simply skips the step.
     */
    @Override
    public void onResult(Result result) {
        try {
            // Any exception while getting the shared context is treated as no session manager.
            sessionManager = CastContext.getSharedInstance(CreateApp.getsInstance().getApplicationContext()).getSessionManager();
        } catch (Exception ex) {
            sessionManager = null;
        }
        if (sessionManager != null && sessionManager.getCurrentCastSession() != null) {
            try {
                sessionManager.getCurrentCastSession().setMessageReceivedCallbacks("urn:x-cast:com.tv.rally.tv", this::onMessageReceived);
                sessionManager.getCurrentCastSession().setMessageReceivedCallbacks("urn:x-cast:nextEpisode", this::onMessageReceived);
            } catch (IOException e) {
            }
        }
    }

    @Override
    public void backPressed() {

    }

    @Override
    public void openDrawer() {

    }

    /**
     * Unselects the current route, which ends the Cast connection, then rebuilds the selector and
     * refreshes mCastSession from the session manager.
     */
    protected void disconnectCast() {
        if (MediaRouter.getInstance(this) != null) {
            CreateApp.setIsMinicontrollerShowing(false);
            // UNSELECT_REASON_DISCONNECTED marks this as a disconnect rather than a stop, so the
            // receiver app is not asked to stop.
            MediaRouter.getInstance(this).unselect(MediaRouter.UNSELECT_REASON_DISCONNECTED);
            setUpCastSelector();
            initCastSession();
        }
    }

    /**
     * Returns null for a null input and otherwise a list of the same length and order, with each
     * MediaImage's uri, type, format and size copied into a new Image.
     */
    public static List<Image> getImages(List<MediaImage> imageList) {
        List<Image> images = null;
        if (imageList != null) {
            images = new ArrayList<>(imageList.size());
            for (MediaImage image : imageList) {
                images.add(new Image(image.getUri(), image.getType(), image.getFormat(), image.getWidth(), image.getHeight()));

            }
            return images;
        }

        return images;
    }

    /**
     * Visibility depends first on the app-wide show-cast flag, which onCastStateChanged sets; only
     * when that is true does isCastEnable decide.
     */
    public void setCastButton(Boolean isCastEnable) {
        if (mMediaRouteButton != null) {
            // Both axes are scaled by the same 1.22 factor, so the button grows without changing
            // its shape.
            float scaleX = 1.22f; //1.22 X Factor
            float scaleY = 1.22f; //1.22 Y Factor

            mMediaRouteButton.setScaleX(scaleX);
            mMediaRouteButton.setScaleY(scaleY);
        }
        // With the global flag off the button is hidden even if isCastEnable is true.
        if (mMediaRouteButton != null && !CreateApp.getShowCastButton()) {
            mMediaRouteButton.setVisibility(View.GONE);
        } else if(mMediaRouteButton != null) {
            if (isCastEnable) {
                mMediaRouteButton.setVisibility(View.VISIBLE);
                setUpCastSelector();
            } else {
                mMediaRouteButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs for every CastState change while the listener is attached. With no devices the cast UI
     * is turned off everywhere; in any other state it is enabled as far as the cast
     * configuration's allow-casting setting permits.
     */
    @Override
    public void onCastStateChanged(int newState) {
        // The mini controller flag is cleared as well, since nothing can be controlled without a
        // device.
        if (newState == CastState.NO_DEVICES_AVAILABLE) {
            CreateApp.setShowCastButton(false);
            CreateApp.setIsMinicontrollerShowing(false);
            setCastEnabled(false);
            if (isPlayerCast)
                setCastButton(false);
        } else {
            // Connecting, connected and not-connected states all show the button, so it stays
            // visible whenever a device is reachable.
            CreateApp.setShowCastButton(true);
            setCastEnabled(ContentfulUtil.Companion.getCastConfiguration().isAllowCasting());
            if (isPlayerCast)
                setCastButton(true);
        }
    }
}
