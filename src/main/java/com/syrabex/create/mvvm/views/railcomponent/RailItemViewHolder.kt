/*
 * Looks up the child views of one rail item layout once, when the holder is built, and keeps them
 * in mutable properties so an adapter can bind data without searching the view tree again.
 * Properties with no initializer must be assigned in the init block before construction finishes.
 * Properties that start as null are reassigned there too.
 */
package com.syrabex.create.mvvm.views.railcomponent

import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.syrabex.create.custom.CustomTextView
import com.syrabex.create.mvvm.views.views.ThemableImageView

import laola1.wrc.R

class RailItemViewHolder(root: View) : RecyclerView.ViewHolder(root) {
    /**
     * Kept as a separate var. Reassigning it does not change the superclass's itemView, which
     * stays the view passed to the constructor.
     */
    var root: View = root
    /**
     * Starts as null from its initializer, then init overwrites it with the lookup result.
     */
    var deleteFavoritesView: ConstraintLayout? = null
    var thumbnailView: ThemableImageView
    var tagImage1: ThemableImageView
    var tagImage2: ThemableImageView
    var tagImage3: ThemableImageView
    var tagImage4: ThemableImageView
    var titleWrapper: View
    var liveTextLayout: LinearLayout
    var liveText: CustomTextView
    var timeTextView: CustomTextView
    var subtextView1: CustomTextView
    var textView3: CustomTextView
    var textView1: CustomTextView
    var textView2: TextView
    var railPlaceholder: View
    var railPlaceholderPrimary: View
    var railPlaceholderSecondary: View
    var railPlaceholderTeritary: View? = null
    var thumbWrapper: FrameLayout
    var currentProgress: ProgressBar
    var tagBackground: View
    /**
     * Nullable like deleteFavoritesView, so callers must null-check it before use.
     */
    var downloadIcon: ThemableImageView? = null
    var downloadIconLayout: View
    var downloadLayout: View? = null
    var downloadProgressText: CustomTextView
    var downloadProgressLayout: View
    var downloadsProgress: ProgressBar
    var liveStatus: CustomTextView? = null
    var layout: CardView? = null
    var disableLayout: View
    /**
     * Nothing in this class assigns, starts or cancels this timer, so it stays null until other
     * code stores one.
     */
    var mCountDownTimer: CountDownTimer? = null

    /**
     * Runs after the property initializers in declaration order, so these assignments replace the
     * initial nulls. Each lookup is independent, so the order of the lines here does not matter.
     */
    init {
        textView2 = root.findViewById(R.id.textView2)
        currentProgress = root.findViewById(R.id.progress_bar)
        layout = root.findViewById(R.id.rail_layout)
        thumbnailView = root.findViewById(R.id.imageView)
        // The tag image numbers do not follow the view ids: tagImage2 and tagImage4 are the two
        // purchase-mode views, and tagImage1 is the category logo.
        tagImage2 = root.findViewById(R.id.purchaseMode)
        tagImage4 = root.findViewById(R.id.purchaseMode2)
        tagImage1 = root.findViewById(R.id.categoryLogo)
        thumbWrapper = root.findViewById(R.id.thumb_wrapper)
        tagBackground = root.findViewById(R.id.categoryBackground)
        textView1 = root.findViewById(R.id.textView1)
        timeTextView = root.findViewById(R.id.timeTextView)
        subtextView1 = root.findViewById(R.id.subtextView1)
        textView3 = root.findViewById(R.id.textView3)
        liveText = root.findViewById(R.id.liveText)
        liveTextLayout = root.findViewById(R.id.liveTextLayout)
        deleteFavoritesView = root.findViewById(R.id.delete_favorite)
        tagImage3 = root.findViewById(R.id.tagImage3)
        titleWrapper = root.findViewById(R.id.title_wrapper)
        railPlaceholder = root.findViewById(R.id.title_wrapper_placeholder)
        railPlaceholderPrimary = root.findViewById(R.id.placeholder_primary)
        railPlaceholderSecondary = root.findViewById(R.id.placeholder_secondary)
        railPlaceholderTeritary = root.findViewById(R.id.placeholder_teritary)
        downloadIcon = root.findViewById(R.id.download_icon)
        downloadIconLayout = root.findViewById(R.id.download_icon_layout)
        downloadLayout = root.findViewById(R.id.download_layout)
        downloadProgressText = root.findViewById(R.id.episode_download_progress)
        downloadProgressLayout = root.findViewById(R.id.downloads_show_progress)
        downloadsProgress = root.findViewById(R.id.downloads_progress)
        // This is a separate view from liveText and liveTextLayout.
        liveStatus = root.findViewById(R.id.programStatusTextView)
        disableLayout = root.findViewById(R.id.disable_layout)
    }
}
