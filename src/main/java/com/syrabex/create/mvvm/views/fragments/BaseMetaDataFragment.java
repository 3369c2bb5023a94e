/*
 * Base for media metadata screens. A factory picks the concrete fragment from the media item's
 * type, and every other method is an empty hook that does nothing here. Callers can therefore
 * drive any subtype through this type, and only a subtype's overrides take effect.
 */
package com.syrabex.create.mvvm.views.fragments;

import androidx.fragment.app.Fragment;

import com.syrabex.create.mvvm.rest.models.mpx.asset.Trailer;
import com.syrabex.create.mvvm.views.activities.CountDownState;
import com.syrabex.create.mvvm.views.activities.MediaActionListener;
import com.syrabex.create.mvvm.views.models.MetaData;
import com.syrabex.create.mvvm.views.models.view.MediaItem;

import java.util.List;

public class BaseMetaDataFragment extends Fragment {
    /**
     * Preview, series, movie and episode items get MovieMetaDataFragment. Every other type,
     * including a null type, goes to SportsMetaDataFragment, and a null item returns null. The
     * subtype factories take the listener before the countdown state, the reverse of this method's
     * parameters.
     */
    public static BaseMetaDataFragment newInstance(MediaItem mediaItem, CountDownState countDownState,
                                                   MediaActionListener mediaActionListener) {
        if (mediaItem != null) {
            if (MediaItem.TYPE.PREVIEW.equals(mediaItem.getType()) || MediaItem.TYPE.SERIES.equals(mediaItem.getType()) || MediaItem.TYPE.MOVIE.equals(mediaItem.getType()) || MediaItem.TYPE.EPISODE.equals(mediaItem.getType())) {
                return MovieMetaDataFragment.newInstance(mediaItem, mediaActionListener, countDownState);
            } else {
                return SportsMetaDataFragment.newInstance(mediaItem, mediaActionListener, countDownState);
            }
        }
        return null;
    }

    public void setLoading(boolean isLoading) {

    }

    public void setSeasonTrailer(List<Trailer> trailers) {

    }

    public void setMetadataFromMovies(MediaItem mediaItem) {

    }

    public void setMetaDataFromSeason(MediaItem mediaItem) {

    }

    public void setMetaDataFromEpisode(MediaItem mediaItem) {

    }

    public void setMetaDataFromSeries(MediaItem mediaItem) {

    }

    public void setShowMoreOrMoreInfo() {

    }

    public void setMetaData(MediaItem mediaItem) {

    }


    public void setItemAsFavorite(boolean isFavoriteAvailable) {

    }


    public void checkIsFavorite(boolean isFavoriteAvailable) {

    }

    public void refreshFeatureCatalog() {

    }

    /**
     * The UI_COMPONENT hooks take the element to show, hide, enable or retext; in this base they
     * have no effect.
     */
    public void showUIComponent(MetaData.UI_COMPONENT uiVideoProgress) {

    }

    public void hideUIComponent(MetaData.UI_COMPONENT uiVideoProgress) {

    }

    public void stopDownloading() {

    }

    public void enableUIComponent(MetaData.UI_COMPONENT uiDownload, boolean b) {

    }

    public void showShimmeringEffect(Boolean show) {

    }

    public void setText(MetaData.UI_COMPONENT uiVideoProgress, String text) {

    }
}
