/*
 * Binds the activity_details_view layout: every view the binding knows gets a non-null typed
 * field, plus a DetailsViewModel variable. These cover the toolbar with its three logos, two title
 * views, search, edit and navigation icons and media route button, a scroll area with a tab strip
 * and ViewPager2, the related container, miniControllerWrapper, bingeView, favToast and the map
 * holder. The static inflate overloads create a new view tree from the layout, and bind wraps one
 * already built from it; both pass the layout id to ViewDataBinding.
 * ActivityDetailsViewBindingImpl resolves each view from the tree, hands it to the constructor
 * here and implements setViewModel.
 */
package com.syrabex.createv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewpager2.widget.ViewPager2;

import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.mvvm.feature.detailsview.fragment.DetailsViewModel;
import com.syrabex.create.mvvm.views.views.BingeView;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.createv2.R;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityDetailsViewBinding extends ViewDataBinding {
  @NonNull
  public final ThemableImageView actionbarLogo;

  @NonNull
  public final BingeView bingeView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout containerRelated;

  /**
   * Nothing in this binding links detailsTabLayout to detailsTabs, so any connection between the
   * tab strip and the pager's pages has to be made by the caller.
   */
  @NonNull
  public final TabLayout detailsTabLayout;

  @NonNull
  public final ViewPager2 detailsTabs;

  @NonNull
  public final CoordinatorLayout favToast;

  @NonNull
  public final ThemableImageView leftActionbarLogo;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final FrameLayout mapViewLayout;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final FrameLayout miniControllerWrapper;

  @NonNull
  public final ThemableImageView navigationIcon;

  @NonNull
  public final ThemableImageView rightActionbarLogo;

  @NonNull
  public final ScrollView sportsDetailsScrollView;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final ConstraintLayout tablayoutHolder;

  @NonNull
  public final LinearLayout toolbarButtonWrapper;

  @NonNull
  public final ThemableImageView toolbarEdit;

  @NonNull
  public final ThemableImageView toolbarSearch;

  @NonNull
  public final CustomTextView toolbarTitle;

  @NonNull
  public final CustomTextView toolbarTitleCentre;

  /**
   * Stays null until setViewModel stores a model; neither the fields nor the getter depend on it.
   */
  @Bindable
  protected DetailsViewModel mViewModel;

  /**
   * Views must already be resolved when this runs, because it only stores references. The argument
   * order must match what ActivityDetailsViewBindingImpl passes. Several parameters share a type,
   * such as the six ThemableImageView ones, so a swapped pair would still compile and silently put
   * views in the wrong fields.
   */
  protected ActivityDetailsViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ThemableImageView actionbarLogo, BingeView bingeView, LinearLayout container,
      LinearLayout containerRelated, TabLayout detailsTabLayout, ViewPager2 detailsTabs,
      CoordinatorLayout favToast, ThemableImageView leftActionbarLogo, Toolbar mainToolbar,
      FrameLayout mapViewLayout, MediaRouteButton mediaRouteButton,
      FrameLayout miniControllerWrapper, ThemableImageView navigationIcon,
      ThemableImageView rightActionbarLogo, ScrollView sportsDetailsScrollView,
      LinearLayout tabContainer, ConstraintLayout tablayoutHolder,
      LinearLayout toolbarButtonWrapper, ThemableImageView toolbarEdit,
      ThemableImageView toolbarSearch, CustomTextView toolbarTitle,
      CustomTextView toolbarTitleCentre) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionbarLogo = actionbarLogo;
    this.bingeView = bingeView;
    this.container = container;
    this.containerRelated = containerRelated;
    this.detailsTabLayout = detailsTabLayout;
    this.detailsTabs = detailsTabs;
    this.favToast = favToast;
    this.leftActionbarLogo = leftActionbarLogo;
    this.mainToolbar = mainToolbar;
    this.mapViewLayout = mapViewLayout;
    this.mediaRouteButton = mediaRouteButton;
    this.miniControllerWrapper = miniControllerWrapper;
    this.navigationIcon = navigationIcon;
    this.rightActionbarLogo = rightActionbarLogo;
    this.sportsDetailsScrollView = sportsDetailsScrollView;
    this.tabContainer = tabContainer;
    this.tablayoutHolder = tablayoutHolder;
    this.toolbarButtonWrapper = toolbarButtonWrapper;
    this.toolbarEdit = toolbarEdit;
    this.toolbarSearch = toolbarSearch;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTitleCentre = toolbarTitleCentre;
  }

  public abstract void setViewModel(@Nullable DetailsViewModel viewModel);

  @Nullable
  public DetailsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the global default DataBindingComponent, which is null unless one was
    // registered through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new tree is added to root; when false, root only supplies
    // layout params for the returned view.
    return ViewDataBinding.<ActivityDetailsViewBinding>inflateInternal(inflater, R.layout.activity_details_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller attaches the returned root itself, for example with
    // setContentView(binding.getRoot()).
    return ViewDataBinding.<ActivityDetailsViewBinding>inflateInternal(inflater, R.layout.activity_details_view, null, false, component);
  }

  public static ActivityDetailsViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDetailsViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from activity_details_view.
    return (ActivityDetailsViewBinding)bind(component, view, R.layout.activity_details_view);
  }
}
