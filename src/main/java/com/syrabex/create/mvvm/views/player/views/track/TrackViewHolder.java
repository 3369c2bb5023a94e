/*
 * Caches references to a RecyclerView row's track label and root view, found once by id in the row
 * view passed to the constructor.
 */
package com.syrabex.create.mvvm.views.player.views.track;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.custom.CustomTextView;

import laola1.wrc.R;

public class TrackViewHolder extends RecyclerView.ViewHolder  {

    public CustomTextView track;
    public View rootView;

    public TrackViewHolder(ViewGroup container, View view) {
        super(view);
        track = view.findViewById(R.id.track);
        rootView = view.findViewById(R.id.rootView);
    }
}
