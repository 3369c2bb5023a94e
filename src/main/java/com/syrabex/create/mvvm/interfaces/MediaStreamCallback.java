/*
 * Receives a resolved media stream, or the asset id whose stream lookup failed.
 */
package com.syrabex.create.mvvm.interfaces;

import com.syrabex.create.mvvm.views.models.view.MediaStream;

public interface MediaStreamCallback {
    void onMediaStreamAvailable(MediaStream mediaStream);

    void onMediaStreamFailed(String assetId);
}
