/*
 * Results of a media details request: the loaded item, its product and add-on product lists or a
 * notice that there are none, an access check with free-media and free-tier flags, or a failure
 * carrying a nullable response and the asset id.
 */
package com.syrabex.create.mvvm.interfaces;

import com.syrabex.create.mvvm.views.models.products.Product;
import com.syrabex.create.mvvm.views.models.view.MediaItem;

import java.util.List;

import javax.annotation.Nullable;

import okhttp3.Response;

public interface MediaDetailsApiCallback {
    void onMediaDetailsAvailable(MediaItem mediaItem);

    void onProductListAvailable(List<Product> productList, List<Product> addOnProducts);

    void onProductListEmpty();

    void onMediaAccessCheck(boolean hasAccess, boolean isFreeMedia, boolean isFreeTierUser);

    void onMediaDetailsFailed(@Nullable Response response, String assetId);
}
