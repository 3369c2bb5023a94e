/*
 * Chooses how the player gets a stream for the current media object and starts that load through
 * PlayerApi. getInstance keeps one shared helper but replaces the static MediaContentUtil and
 * media object on every call, and sets the PlayerApi only when a media object is given. It must
 * therefore be called with the media before getStream or getDownloadStream. Offline items fetch
 * details only for their URL and then load a download stream. Articles and requests without
 * details load directly. Otherwise, when progress is wanted and unknown, details and then saved
 * playback progress are fetched before loading, and every online load runs inside
 * TokenRefreshHelper.init's callback.
 */
package com.syrabex.create.mvvm.views.player;

import android.content.Context;

import com.syrabex.create.CreateApp;
import com.syrabex.create.mvvm.helpers.TokenRefreshHelper;
import com.syrabex.create.mvvm.interfaces.MediaDetailsApiCallback;
import com.syrabex.create.mvvm.rest.PlayerApi;
import com.syrabex.create.mvvm.rest.callbacks.StreamCallback;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.views.models.products.Product;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.player.models.PlayerSize;
import com.syrabex.create.player.MediaObj;
import com.syrabex.create.rest.models2.PlaybackProgress;
import com.syrabex.create.rest.models2.ProgressContent;
import com.syrabex.create.rest.models2.ProgressResponse;

import java.util.List;

import javax.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Helper class for Player used to fetch the streams
 */
public class PlaybackHelper {
    /**
     * A single shared instance; the static fields below are overwritten by each getInstance call,
     * so every holder of the helper sees the latest media object.
     */
    private static PlaybackHelper sInstance = null;
    /**
     * Assigned only when getInstance receives a non-null media object; otherwise it keeps whatever
     * an earlier call set, or stays null.
     */
    private static PlayerApi playerApi;
    private static MediaContentUtil mediaContentUtil;
    private static MediaObj mediaObj;

    private PlaybackHelper() {
    }

    /**
     * Lazily creates the singleton, then rebinds the context-based MediaContentUtil and the media
     * object on every call, even when the instance already existed.
     */
    public static PlaybackHelper getInstance(Context context, MediaObj mMediaObj) {
        if (sInstance == null) {
            sInstance = new PlaybackHelper();
        }
        mediaContentUtil = new MediaContentUtil(context);
        if (mMediaObj != null) {
            playerApi = PlayerApi.getInstance(context);
        }
        mediaObj = mMediaObj;
        return sInstance;
    }

    /**
     * With getDetails false the details and progress fetch is skipped. withProgress asks for the
     * saved resume point only when the object has none and is not a trailer.
     */
    public void getStream(final PlayerSize.Mode pMode,
                          boolean getDetails,
                          final boolean withProgress,
                          final StreamCallback streamCallback) {

        // mediaObj must be non-null here; getInstance with a null media object leaves it null.
        // This request keeps its own media, so a later getInstance does not change what it loads.
        final MediaObj mediaObj = PlaybackHelper.mediaObj;
        // Offline objects take the download path whatever the mode flags say.
        if (mediaObj.isOfflineObject()) {
            getDownloadStream(pMode, streamCallback);
        } else {

            // Articles always load directly, using a PlayerApi fetched from the application
            // context rather than the stored field.
            if (mediaObj.getType() == MediaItem.TYPE.ARTICLE) {
                TokenRefreshHelper.init(CreateApp.getsInstance().getApplicationContext(), s -> PlayerApi.getInstance(CreateApp.getsInstance().getApplicationContext()).loadStream(pMode, mediaObj, streamCallback));
            } else {


                if (!getDetails) {
                    TokenRefreshHelper.init(CreateApp.getsInstance().getApplicationContext(), s -> PlayerApi.getInstance(CreateApp.getsInstance().getApplicationContext()).loadStream(pMode, mediaObj, streamCallback));
                } else {
                    // A progress of -1 marks an unknown resume point. Example: withProgress true,
                    // progress -1, not a trailer fetches details; a progress of 0 instead falls
                    // through to the direct load in the else branch.
                    if (withProgress && mediaObj.getProgress() == -1 && !mediaObj.isTrailer()) {
                        //  mediaDetailsApi to get mediaUrl and duration
                        mediaContentUtil.getDetails(mediaObj.getMediaId(), new MediaDetailsApiCallback() {
                            @Override
                            public void onMediaDetailsAvailable(MediaItem detailsItem) {
                                // The media object built from the details is the one this
                                // request loads.
                                final MediaObj mediaObj = new MediaObj(detailsItem);
                                //  get playback progress
                                if (withProgress && !mediaObj.isTrailer()) {
                                    // The details may already carry progress and duration, and the
                                    // progress API is skipped only if both are non-zero. Example:
                                    // progress 0 with duration 3600 still queries the API.
                                    if (mediaObj.getProgress() != 0 && mediaObj.getDuration() != 0) {
                                        //  since we already have mediaUrl and progress loading stream

                                        TokenRefreshHelper.init(CreateApp.getsInstance().getApplicationContext(), s -> playerApi.loadStream(pMode, mediaObj, streamCallback));

                                    } else {
                                        // Whatever the outcome, the stream is loaded. A successful
                                        // response first overwrites duration and progress on the
                                        // details-built object.
                                        playerApi.getPlaybackProgress(mediaObj, new Callback<ProgressResponse>() {
                                            @Override
                                            public void onResponse(Call<ProgressResponse> call, Response<ProgressResponse> response) {
                                                if (response.body() != null) {
                                                    ProgressResponse progressResponse = response.body();
                                                    // The status is compared case-insensitively; any
                                                    // other status keeps the values from the details.
                                                    if ("success".equalsIgnoreCase(progressResponse.getStatus())) {
                                                        if (progressResponse.getProgressContent() != null && !progressResponse.getProgressContent().isEmpty()) {
                                                            // Only the first progress entry is used.
                                                            ProgressContent progressContent = (ProgressContent) progressResponse.getProgressContent().get(0);
                                                            if (progressContent != null) {
                                                                PlaybackProgress playbackProgress = progressContent.getPlaybackProgress();
                                                                if (playbackProgress != null) {
                                                                    mediaObj.setDuration(playbackProgress.getDuration());
                                                                    mediaObj.setProgress(playbackProgress.getProgress());
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                // Runs even when the body is null or the status is
                                                // not success, so playback starts from the details
                                                // values.
                                                TokenRefreshHelper.init(CreateApp.getsInstance().getApplicationContext(), s -> playerApi.loadStream(pMode, mediaObj, streamCallback));
                                            }

                                            @Override
                                            public void onFailure(Call<ProgressResponse> call, Throwable t) {

                                                // A network failure still loads the stream, just
                                                // without updated progress.
                                                TokenRefreshHelper.init(CreateApp.getsInstance().getApplicationContext(), s -> playerApi.loadStream(pMode, mediaObj, streamCallback));

                                            }
                                        });
                                    }
                                } else {

                                    // Reached when the details-built object is a trailer or
                                    // withProgress is false.
                                    TokenRefreshHelper.init(CreateApp.getsInstance().getApplicationContext(), s -> playerApi.loadStream(pMode, mediaObj, streamCallback));

                                }
                            }

                            @Override
                            public void onMediaDetailsFailed(@Nullable okhttp3.Response errorResponse, String errorMessage) {
                                // Reports the stored media object's URL, or an empty string,
                                // because no details-built object exists on this path.
                                streamCallback.onStreamFetchFailed("Media Details fetchFailed", mediaObj != null ? mediaObj.getMediaUrl() : "", null, errorResponse, errorMessage, null, "");
                            }

                            // Access and product results are not used when fetching a stream.
                            @Override
                            public void onMediaAccessCheck(boolean hasAccess, boolean isChannel, boolean isSportingEvent) {

                            }

                            @Override
                            public void onProductListAvailable(List<Product> availableProductList, List<Product> purchasedProductList) {
                            }

                            @Override
                            public void onProductListEmpty() {
                            }
                        }, false);
                    } else {
                        // Covers withProgress false, a known progress, or a trailer: the stored
                        // object is loaded as it is.
                        TokenRefreshHelper.init(CreateApp.getsInstance().getApplicationContext(), s -> playerApi.loadStream(pMode, mediaObj, streamCallback));
                    }
                }
            }
        }
    }

    /**
     * Details are fetched only to get the media URL; the offline mediaObj supplies everything
     * else. A details failure is reported to streamCallback.
     */
    public void getDownloadStream(final PlayerSize.Mode pMode, final StreamCallback streamCallback) {
        // Captured locally so that a later getInstance does not change the object the callback
        // loads.
        final MediaObj mediaObj = PlaybackHelper.mediaObj;
        mediaContentUtil.getDetails(mediaObj.getMediaId(), new MediaDetailsApiCallback() {
            @Override
            public void onMediaDetailsAvailable(MediaItem detailsItem) {
                // The URL from the details is passed separately; the offline object itself is
                // loaded unchanged.
                PlayerApi.getInstance(CreateApp.getsInstance().getApplicationContext()).loadDownloadStream(pMode, mediaObj, detailsItem.getMediaUrl(), streamCallback);
            }

            @Override
            public void onMediaAccessCheck(boolean hasAccess, boolean isChannel, boolean isSportingEvent) {

            }

            @Override
            public void onMediaDetailsFailed(@Nullable okhttp3.Response errorResponse, String errorMessage) {
                streamCallback.onStreamFetchFailed("Media Details fetchFailed", mediaObj != null ? mediaObj.getMediaUrl() : "", null, errorResponse, errorMessage, null, "");
            }

            @Override
            public void onProductListAvailable(List<Product> availableProductList, List<Product> purchasedProductList) {

            }

            @Override
            public void onProductListEmpty() {

            }
        }, false);
    }

    /**
     * Checks whether given format stream Url can be played by current player
     *
     * @param streamUrlType The format of streamUrl.
     * @return False if not supported. True if supported.
     */
    public boolean isFormatSupported(String streamUrlType) {
        // A null format counts as unsupported.
        if (streamUrlType == null) {
            return false;
        }
        // Only mp4, mpd and m3u8 are accepted, ignoring case. Example: "M3U8" gives true, "webm"
        // gives false.
        if ("mp4".equalsIgnoreCase(streamUrlType) || "mpd".equalsIgnoreCase(streamUrlType) || "m3u8".equalsIgnoreCase(streamUrlType)) {
            return true;
        }
        return false;
    }

}
