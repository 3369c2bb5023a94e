package com.syrabex.create.player.chromecast.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.mediarouter.app.MediaRouteChooserDialogFragment;

/**
 * Fragment that supplies the themed custom chooser dialog instead of the stock one.
 */
public class MediaRouteChooserCustomDialogFragment extends MediaRouteChooserDialogFragment {
    @Override
    public MediaRouteChooserCustomDialog onCreateChooserDialog(Context context, Bundle savedInstanceState) {
        return new MediaRouteChooserCustomDialog(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }
}
