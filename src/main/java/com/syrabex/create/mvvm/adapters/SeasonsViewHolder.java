/*
 * Holds the season label view, found once in each inflated season row, so SeasonsAdapter can set
 * its text and colours on every bind without searching the layout again.
 */
package com.syrabex.create.mvvm.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.custom.CustomTextView;

import laola1.wrc.R;

public class SeasonsViewHolder extends RecyclerView.ViewHolder {
    public CustomTextView seasonNo;

    public SeasonsViewHolder(ViewGroup parent, View v) {
        super(v);
        seasonNo = v.findViewById(R.id.season_no);
    }
}
