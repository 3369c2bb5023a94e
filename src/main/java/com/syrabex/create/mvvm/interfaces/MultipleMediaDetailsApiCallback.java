/*
 * Single callback delivering the asset list from a multi-item details request.
 */
package com.syrabex.create.mvvm.interfaces;

import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;

import java.util.List;

public interface MultipleMediaDetailsApiCallback {
    void onMultiplrMediaDetailsAvailable(List<Asset> resultList);
}
