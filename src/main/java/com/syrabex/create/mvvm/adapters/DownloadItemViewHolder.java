/*
 * Holds the views of one download list row and looks each one up once by id when the holder is
 * built. Binding code can then set the title, thumbnail, progress, size and availability directly
 * through the public fields without searching the row again. Every field is assigned in the
 * constructor. Any id missing from the inflated layout leaves its field null.
 */
package com.syrabex.create.mvvm.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.mvvm.views.views.ThemableImageView;

import laola1.wrc.R;

public class DownloadItemViewHolder extends RecyclerView.ViewHolder {
    public View root;
    public TextView titleView;
    public ImageView downnloadButton;
    public TextView progressValue;
    public ThemableImageView categoryLogo;

    public TextView progressTextView;
    public ProgressBar progressBar;
    public ThemableImageView thumbnailView;
    public TextView descriptionView;
    public View downloadItemLayout;
    public View buttonlayout;
    public View progressbarLayout;
    public View imageLayout;
    public TextView availableTill;
    public TextView fileSize;

    /**
     * Only itemView is searched for the child views; the parent argument is not read here.
     */
    public DownloadItemViewHolder(@NonNull ViewGroup parent, @NonNull View itemView) {
        super(itemView);
        // root is the whole row, the same view that RecyclerView keeps as itemView.
        root = itemView;
        downloadItemLayout = itemView.findViewById(R.id.download_item_layout);
        titleView = itemView.findViewById(R.id.title);
        thumbnailView = itemView.findViewById(R.id.image);
        descriptionView = itemView.findViewById(R.id.description);
        progressBar = itemView.findViewById(R.id.progressBar);
        downnloadButton = itemView.findViewById(R.id.play_pause_delete);
        buttonlayout = itemView.findViewById(R.id.button_layout);
        progressTextView = itemView.findViewById(R.id.downloadStatus);
        progressValue = itemView.findViewById(R.id.download_status_progress);
        availableTill = itemView.findViewById(R.id.available_for);
        fileSize = itemView.findViewById(R.id.filesize);
        progressbarLayout = itemView.findViewById(R.id.progressbar_layout);
        imageLayout = itemView.findViewById(R.id.image_layout);
        // Looked up through root, which finds the same view as a lookup through itemView.
        categoryLogo = root.findViewById(R.id.categoryLogo);
    }
}
