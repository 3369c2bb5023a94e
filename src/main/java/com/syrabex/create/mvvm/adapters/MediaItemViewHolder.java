/*
 * Holds the view references for a media row, looking each one up by id once at construction so
 * binding code can reach them as public fields. The same holder is used with different layouts.
 * Any id missing from the inflated layout leaves its field null, so code that uses a field must
 * check it first. Construction ends by colouring the title and loading spinners from the page
 * theme and the default page theme.
 */
package com.syrabex.create.mvvm.adapters;

import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;

import laola1.wrc.R;

public class MediaItemViewHolder extends RecyclerView.ViewHolder {
    public View root;
    /**
     * bottomLabel may be replaced by bottomTextView during construction, so it can point to either
     * id.
     */
    public CustomTextView topLabel, bottomLabel, title2, publishDate;
    public ProgressBar loadingProgress;
    public TextView titleView;
    public ProgressBar currentProgress;
    public CustomTextView remainingTime;
    public ThemableImageView thumbnailView, thumbnailViewLogo;
    public CustomTextView episodeNumber;
    public CustomTextView duration;
    public ThemableImageView deleteFavorites;
    public View deleteFavoritesView;
    public ThemableImageView infoIcon;
    public View infoIconLayout;
    public ThemableImageView downloadIcon;
    public View downloadIconLayout;
    public FrameLayout thumbWrapper;
    public View downloadLayout;
    public CustomTextView downloadProgressText;
    public View downloadProgressLayout;
    public ProgressBar downloadsProgress;
    public View bottomShadow;
    public TextView viewAllTitle;
    public View viewAllView;
    public View currentProgramLayout;
    public View nextProgramLayout;
    public View channelLayout;
    public CustomTextView channelTitle;
    public CustomTextView currentProgramTitle;
    public CustomTextView currentLive;
    public View currentLiveLayout;
    public CustomTextView nextProgramTitle;
    public CustomTextView nextProgramTime;
    public View programLayout;
    public ThemableImageView purchaseMode;
    public View bottomLabelView;
    public ThemableImageView categoryLogo;
    public View categoryBackground;

    /**
     * pageComponentTheme may be null, in which case the title keeps its layout colour.
     */
    public MediaItemViewHolder(ViewGroup parent, Theme pageComponentTheme, View itemView) {
        super(itemView);

        root = itemView;
        topLabel = (CustomTextView) itemView.findViewById(R.id.topLabel);
        bottomLabel = (CustomTextView) itemView.findViewById(R.id.bottom_label);
        loadingProgress = (ProgressBar) itemView.findViewById(R.id.loading_progress);
        currentProgress = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        titleView = (TextView) itemView.findViewById(R.id.title);
        thumbnailView = (ThemableImageView) itemView.findViewById(R.id.imageView);
        thumbnailViewLogo = (ThemableImageView) itemView.findViewById(R.id.imageView_logo);
        thumbWrapper = (FrameLayout) itemView.findViewById(R.id.thumb_wrapper);
        episodeNumber = (CustomTextView) itemView.findViewById(R.id.episode_count);
        remainingTime = (CustomTextView) itemView.findViewById(R.id.item_recently_watched_remaining);
        duration = (CustomTextView) itemView.findViewById(R.id.episode_duration);
        deleteFavorites = (ThemableImageView) itemView.findViewById(R.id.delete_favorites);
        deleteFavoritesView = itemView.findViewById(R.id.delete_favorite_view);
        infoIcon = (ThemableImageView) itemView.findViewById(R.id.info_icon);
        infoIconLayout = itemView.findViewById(R.id.info_icon_layout);
        downloadIcon = (ThemableImageView) itemView.findViewById(R.id.download_icon);
        downloadIconLayout = itemView.findViewById(R.id.download_icon_layout);
        downloadLayout = itemView.findViewById(R.id.download_layout);
        downloadProgressText = (CustomTextView) itemView.findViewById(R.id.episode_download_progress);
        downloadProgressLayout = itemView.findViewById(R.id.downloads_show_progress);
        downloadsProgress = (ProgressBar) itemView.findViewById(R.id.downloads_progress);
        bottomShadow = itemView.findViewById(R.id.bottom_shadow);
        // When the layout has a bottomTextView, it takes precedence over the bottom_label view as
        // bottomLabel.
        CustomTextView bottomTextView = (CustomTextView) itemView.findViewById(R.id.bottomTextView);
        if (bottomTextView != null) {
            bottomLabel = bottomTextView;
        }
        bottomLabelView = itemView.findViewById(R.id.bottomTextLayout);
        viewAllTitle = (TextView) itemView.findViewById(R.id.viewAll);
        viewAllView = itemView.findViewById(R.id.view_all_container);
        channelLayout = itemView.findViewById(R.id.channelLayout);
        currentProgramLayout = itemView.findViewById(R.id.currentProgramLayout);
        nextProgramLayout = itemView.findViewById(R.id.nextProgramLayout);
        channelTitle = (CustomTextView) itemView.findViewById(R.id.channelTitle);
        currentProgramTitle = (CustomTextView) itemView.findViewById(R.id.currentProgramTitle);
        currentLive = (CustomTextView) itemView.findViewById(R.id.currentProgramLive);
        currentLiveLayout = itemView.findViewById(R.id.currentProgramLiveLayout);
        nextProgramTitle = (CustomTextView) itemView.findViewById(R.id.nextProgramTitle);
        nextProgramTime = (CustomTextView) itemView.findViewById(R.id.nextProgramShow);
        programLayout = itemView.findViewById(R.id.program_layout);
        purchaseMode = (ThemableImageView) itemView.findViewById(R.id.purchaseMode);
        categoryLogo = (ThemableImageView) itemView.findViewById(R.id.categoryLogo);
        categoryBackground = itemView.findViewById(R.id.categoryBackground);
        // Theming runs last because it reads fields assigned above.
        setTheme(pageComponentTheme);
    }

    /**
     * Requires the default_page static theme and the loading spinner. If either is missing,
     * nothing is styled, including the title, even when a page theme is passed in.
     */
    private void setTheme(Theme pageComponentTheme) {
        Theme themeSet = ThemeEngine.getInstance().getStaticPageTheme("default_page");
        if (themeSet == null || loadingProgress == null) {
            return;
        }
        if (pageComponentTheme != null) {
            // The title uses the page component's primary text colour, while both spinners use the
            // default theme's secondary accent colour.
            titleView.setTextColor(ThemeEngine.getColor(pageComponentTheme.getBody().getText().getPrimaryColor().getCode()));
        }
        loadingProgress.getIndeterminateDrawable().setColorFilter(ThemeEngine.getColor(themeSet.getBody().getAccent().getSecondaryColor().getCode()), PorterDuff.Mode.SRC_IN);
        // Only layouts that contain the downloads spinner get it tinted.
        if (downloadsProgress != null) {
            downloadsProgress.getIndeterminateDrawable().setColorFilter(ThemeEngine.getColor(themeSet.getBody().getAccent().getSecondaryColor().getCode()), PorterDuff.Mode.SRC_IN);
        }
    }
}
