/*
 * Listener for a media list screen: empty and initially loaded states, and clicks on a product,
 * the info icon, the download icon with a position, details with the image view, play, and removal
 * of a favorite. It also covers loaded episode lists, component loads, focus changes, and opening
 * curated data from an id, a grid size and a context.
 */
package com.syrabex.create.mvvm.interfaces;

import android.content.Context;

import com.syrabex.create.mvvm.views.models.products.Product;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.views.ThemableImageView;

import java.util.List;

public interface MediaItemListener {
    void onMediaItemsEmpty();

    void onInitialMediaItemsAvailable();

    void onProductClickListener(Product product, Boolean isFromHomeMenu);

    void onInfoIconClicked(MediaItem mediaItem);

    void onDownloadIconClicked(MediaItem mediaItem, Integer position);

    void onMediaItemDetailsSelected(MediaItem mediaItem, ThemableImageView imageView);

    void onMediaItemPlaySelected(MediaItem mediaItem);

    void onEpisodeListLoaded(List<MediaItem> mediaItems);

    void onLoadComponent(PageComponent pageComponent);

    void onMediaItemFocus(MediaItem mediaItem);

    void openCuratedDataComponent(String curatedMediaItems, String id, String gridSize, Context context);

    void onRemoveFavoriteClicked(MediaItem clickedItem, int position);

}
