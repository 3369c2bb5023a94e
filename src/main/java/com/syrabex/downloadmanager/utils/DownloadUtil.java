/*
 * Helpers around ExoPlayer downloads and the app's DownloadItem records. getDownloadHelper asks
 * StreamUtil for a stream's type and builds a DownloadHelper to match. updateError and updateState
 * move an item to a new state and keep the prior one. containsAssetId and hasDownloadsChanged
 * compare lists. No state is kept between calls.
 */
package com.syrabex.downloadmanager.utils;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.syrabex.downloadmanager.constants.Download;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.List;

public class DownloadUtil {

    /**
     * @param context               Context used to build the data source and renderers
     * @param streamUrl               Url of the stream
     * @param userAgent             Specifies the user agent
     */
    public static DownloadHelper getDownloadHelper(Context context,
                                                   String streamUrl,
                                                   String userAgent) {
        // The user agent reaches requests only through this factory, which the SS, DASH and HLS
        // branches pass on; the default branch does not use it.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, userAgent);
        int type = StreamUtil.getStreamType(streamUrl);
        Uri uri = Uri.parse(streamUrl);
        DownloadHelper helper;
        // Adaptive types get an explicit MIME type so that the helper builds the matching
        // manifest-based source. Any other type, including URLs StreamUtil cannot classify, gets a
        // MediaItem built from the URI alone, with no renderers factory or data source.
        switch (type) {
            case C.TYPE_SS:
                helper = DownloadHelper.forMediaItem(context, new MediaItem.Builder().setUri(uri).setMimeType(MimeTypes.APPLICATION_SS).build(), new DefaultRenderersFactory(context), dataSourceFactory);
                break;
            case C.TYPE_DASH:
                helper = DownloadHelper.forMediaItem(context, new MediaItem.Builder().setUri(uri).setMimeType(MimeTypes.APPLICATION_MPD).build(), new DefaultRenderersFactory(context), dataSourceFactory);
                break;
            case C.TYPE_HLS:
                helper = DownloadHelper.forMediaItem(context, new MediaItem.Builder().setUri(uri).setMimeType(MimeTypes.APPLICATION_M3U8).build(), new DefaultRenderersFactory(context), dataSourceFactory);
                break;
            case C.TYPE_OTHER:
            default:
                helper = DownloadHelper.forMediaItem(context, MediaItem.fromUri(uri));
                break;
        }
        return helper;
    }

    /**
     * Case-insensitive linear match that stops at the first hit; an empty list gives false. Every
     * item needs a non-null asset id, since equalsIgnoreCase is called on it.
     */
    public static boolean containsAssetId(List<DownloadItem> downloadRequests, String assetId) {
        for (DownloadItem item : downloadRequests) {
            if (item.getAssetId().equalsIgnoreCase(assetId)) {
                return true;
            }
        }
        return false;
    }

    public static DownloadItem updateError(DownloadItem download,
                                           Download.ERROR errorReason,
                                           boolean retriable,
                                           Exception exception) {
        // Goes through updateState so the previous state is kept, then attaches the reason and
        // exception to the same object that is returned.
        DownloadItem result = updateState(download, retriable ? Download.STATE.RECOVERABLE_ERROR :
            Download.STATE.ERROR);
        result.setErrorReason(errorReason);
        result.setException(exception);
        return result;
    }

    public static DownloadItem updateState(DownloadItem download, Download.STATE state) {
        // Mutates and returns the same item; the old current state becomes the previous one, so
        // two calls with the same state leave previous equal to current.
        download.setPreviousDownloadState(download.getCurrentDownloadState());
        download.setCurrentDownloadState(state);
        return download;
    }

    /**
     * Tracks changes in the download list irrespective of the number before & after the change.
     * This ensures that 1 vs 0, 0 vs 1 & 0 vs 0 don't break the comparison.
     *
     * @param currentList List of downloads after the change
     * @param previousList List of downloads before the change
     * @return Tells if download entries have changed
     */
    public static boolean hasDownloadsChanged(@Nullable List<com.google.android.exoplayer2.offline.Download> currentList,
                                              @Nullable List<com.google.android.exoplayer2.offline.Download> previousList) {
        // Both null means nothing to compare and counts as unchanged; one null, or a different
        // count, is enough to report a change without looking at entries.
        if (currentList == null && previousList == null) {
            return false;
        }
        if (currentList == null || previousList == null || currentList.size() != previousList.size()) {
            return true;
        }
        // Entries are paired by index, so the same downloads in a new order report a change. Any
        // state change counts, and so does any exact difference in percent, such as 42.0 against
        // 42.5.
        for (int i = 0; i < currentList.size(); i++) {
            com.google.android.exoplayer2.offline.Download currentDownload = currentList.get(i);
            com.google.android.exoplayer2.offline.Download previousDownload = previousList.get(i);
            if (currentDownload.state != previousDownload.state) {
                return true;
            }
            if (currentDownload.getPercentDownloaded() != previousDownload.getPercentDownloaded()) {
                return true;
            }
        }
        return false;
    }
}
