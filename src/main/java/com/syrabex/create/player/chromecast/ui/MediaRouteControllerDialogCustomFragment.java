/*
 * Supplies the customized Cast controller dialog to the media router. Both dialog factory methods
 * build a MediaRouteControllerCustomDialog with volume control enabled, using the hosting activity
 * as its context.
 */
package com.syrabex.create.player.chromecast.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.mediarouter.app.MediaRouteControllerDialogFragment;

public class MediaRouteControllerDialogCustomFragment extends MediaRouteControllerDialogFragment {
    @Override
    public MediaRouteControllerCustomDialog onCreateControllerDialog(Context context,
                                                                      Bundle savedInstanceState) {
        MediaRouteControllerCustomDialog customDialog = new MediaRouteControllerCustomDialog(context);
        customDialog.setVolumeControlEnabled(true);
        return customDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return onCreateControllerDialog(getActivity(),savedInstanceState);
    }

}
