/*
 * Exposes the views of the details-view fragment layout as typed final fields and holds an
 * optional DetailsViewModel for data binding. The static inflate and bind methods give the layout
 * resource to ViewDataBinding, which builds a concrete subclass. That subclass's constructor
 * passes each found view up to the protected constructor here. Two layout variants share this
 * base, and a field holds null when its view is absent from the variant that was inflated. Setting
 * the model is left to subclasses, and reading it returns the stored field.
 */
package com.syrabex.createv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.mvvm.feature.detailsview.fragment.DetailsViewModel;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.createv2.R;

public abstract class FragmentDetailsViewBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout actionPlay;

    @NonNull
    public final ThemableImageView availabilityType;

    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final ThemableImageView categoryLogo;

    @NonNull
    public final ConstraintLayout constraintLayout4;

    @NonNull
    public final ConstraintLayout constraintLayout5;

    @NonNull
    public final CustomTextView detailDescription;

    @NonNull
    public final ConstraintLayout detailsLayout;

    @NonNull
    public final ConstraintLayout detailsSkeletonLayout;

    @NonNull
    public final ConstraintLayout detailsView;

    @NonNull
    public final ThemableImageView downloadIcon;

    @NonNull
    public final CustomTextView episodeDownloadProgress;

    @NonNull
    public final ThemableImageView eventFlag;

    @NonNull
    public final ThemableImageView favoriteIcon;

    /**
     * Null when the inflated variant has no view with this id, so check it before use.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ThemableImageView iconPlay;

    @NonNull
    public final CustomTextView iconPlayText;

    @NonNull
    public final CustomTextView mediaDuration;

    @NonNull
    public final ThemableImageView mediaImage;

    /**
     * Like guideline, this may be null in a variant that lacks the view.
     */
    @NonNull
    public final CardView mediaImageContainer;

    @NonNull
    public final CustomTextView primaryTitle;

    @NonNull
    public final CustomTextView resolutionTag;

    @NonNull
    public final CustomTextView secondaryTitle;

    @NonNull
    public final ThemableImageView shareIcon;

    @NonNull
    public final CustomTextView showDescriptionLabel;

    @NonNull
    public final LinearLayout showMoreLayout;

    @NonNull
    public final ConstraintLayout skeletonConstraintLayout4;

    @NonNull
    public final ConstraintLayout skeletonConstraintLayout5;

    @NonNull
    public final ConstraintLayout skeletonConstraintLayout6;

    @NonNull
    public final ConstraintLayout skeletonDetailsView;

    /**
     * May be null in a variant without this view.
     */
    @NonNull
    public final Guideline skeletonGuideline;

    @NonNull
    public final ThemableImageView skeletonMediaImage;

    @NonNull
    public final CustomTextView skeletonPrimaryTitle;

    /**
     * May be null in a variant without this view, as may skeletonTeritaryTitle below.
     */
    @NonNull
    public final CustomTextView skeletonSecondaryTitle;

    @NonNull
    public final CustomTextView skeletonTeritaryTitle;

    /**
     * Written by the subclass setViewModel and returned by getViewModel. It stays null until a
     * model is set.
     */
    @Bindable
    protected DetailsViewModel mViewModel;

    /**
     * The views are assigned in parameter order, so a subclass must pass them in exactly this
     * order whatever slot each came from. _localFieldCount is the number of observable fields the
     * superclass tracks for change events.
     */
    protected FragmentDetailsViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout actionPlay, ThemableImageView availabilityType, LinearLayout buttonLayout,
            ThemableImageView categoryLogo, ConstraintLayout constraintLayout4, ConstraintLayout constraintLayout5,
            CustomTextView detailDescription, ConstraintLayout detailsLayout, ConstraintLayout detailsSkeletonLayout,
            ConstraintLayout detailsView, ThemableImageView downloadIcon, CustomTextView episodeDownloadProgress,
            ThemableImageView eventFlag, ThemableImageView favoriteIcon, Guideline guideline,
            ThemableImageView iconPlay, CustomTextView iconPlayText, CustomTextView mediaDuration,
            ThemableImageView mediaImage, CardView mediaImageContainer, CustomTextView primaryTitle,
            CustomTextView resolutionTag, CustomTextView secondaryTitle, ThemableImageView shareIcon,
            CustomTextView showDescriptionLabel, LinearLayout showMoreLayout,
            ConstraintLayout skeletonConstraintLayout4, ConstraintLayout skeletonConstraintLayout5,
            ConstraintLayout skeletonConstraintLayout6, ConstraintLayout skeletonDetailsView,
            Guideline skeletonGuideline, ThemableImageView skeletonMediaImage, CustomTextView skeletonPrimaryTitle,
            CustomTextView skeletonSecondaryTitle, CustomTextView skeletonTeritaryTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionPlay = actionPlay;
        this.availabilityType = availabilityType;
        this.buttonLayout = buttonLayout;
        this.categoryLogo = categoryLogo;
        this.constraintLayout4 = constraintLayout4;
        this.constraintLayout5 = constraintLayout5;
        this.detailDescription = detailDescription;
        this.detailsLayout = detailsLayout;
        this.detailsSkeletonLayout = detailsSkeletonLayout;
        this.detailsView = detailsView;
        this.downloadIcon = downloadIcon;
        this.episodeDownloadProgress = episodeDownloadProgress;
        this.eventFlag = eventFlag;
        this.favoriteIcon = favoriteIcon;
        this.guideline = guideline;
        this.iconPlay = iconPlay;
        this.iconPlayText = iconPlayText;
        this.mediaDuration = mediaDuration;
        this.mediaImage = mediaImage;
        this.mediaImageContainer = mediaImageContainer;
        this.primaryTitle = primaryTitle;
        this.resolutionTag = resolutionTag;
        this.secondaryTitle = secondaryTitle;
        this.shareIcon = shareIcon;
        this.showDescriptionLabel = showDescriptionLabel;
        this.showMoreLayout = showMoreLayout;
        this.skeletonConstraintLayout4 = skeletonConstraintLayout4;
        this.skeletonConstraintLayout5 = skeletonConstraintLayout5;
        this.skeletonConstraintLayout6 = skeletonConstraintLayout6;
        this.skeletonDetailsView = skeletonDetailsView;
        this.skeletonGuideline = skeletonGuideline;
        this.skeletonMediaImage = skeletonMediaImage;
        this.skeletonPrimaryTitle = skeletonPrimaryTitle;
        this.skeletonSecondaryTitle = skeletonSecondaryTitle;
        this.skeletonTeritaryTitle = skeletonTeritaryTitle;
    }

    /**
     * Each subclass decides what setting the model does; the subclasses shown only store it in
     * mViewModel.
     */
    public abstract void setViewModel(@Nullable DetailsViewModel viewModel);

    @Nullable
    public DetailsViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default binding component. With attachToRoot false, root only supplies layout
     * parameters and the new view is not added to it.
     */
    @NonNull
    public static FragmentDetailsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDetailsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates fragment_details_view and returns the binding the library
        // builds for the resulting root. That binding is a concrete subclass matching the variant
        // that was inflated.
        return ViewDataBinding.<FragmentDetailsViewBinding>inflateInternal(inflater, R.layout.fragment_details_view, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the root view has no parent layout
     * parameters until it is added somewhere.
     */
    @NonNull
    public static FragmentDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentDetailsViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentDetailsViewBinding>inflateInternal(inflater, R.layout.fragment_details_view, null, false, component);
    }

    /**
     * Binds a view that is already inflated from this layout instead of inflating a new one.
     */
    public static FragmentDetailsViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDetailsViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The binding returned for the fragment_details_view layout id is cast to this base type,
        // which every variant extends.
        return (FragmentDetailsViewBinding)bind(component, view, R.layout.fragment_details_view);
    }
}
