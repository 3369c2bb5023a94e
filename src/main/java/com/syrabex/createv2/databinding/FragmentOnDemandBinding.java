/*
 * Exposes the on-demand fragment layout as four typed view fields: the root, a holder for the
 * tabs, the TabLayout and a secondary ViewPager2. It also holds an optional OnDemandModel. The
 * static inflate and bind methods pass the fragment_on_demand layout id to ViewDataBinding, which
 * returns a concrete subclass. Setting the model is left to that subclass.
 */
package com.syrabex.createv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.syrabex.create.mvvm.onDemand.fragment.OnDemandModel;
import com.syrabex.createv2.R;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentOnDemandBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 secondaryViewPager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout tablayoutHolder;

  /**
   * Written by the subclass setViewModel and returned by getViewModel. It is null until set.
   */
  @Bindable
  protected OnDemandModel mViewModel;

  /**
   * Subclasses must pass the views in this parameter order; _localFieldCount is how many
   * observable fields the superclass tracks.
   */
  protected FragmentOnDemandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootView, ViewPager2 secondaryViewPager, TabLayout tabLayout,
      ConstraintLayout tablayoutHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
    this.secondaryViewPager = secondaryViewPager;
    this.tabLayout = tabLayout;
    this.tablayoutHolder = tablayoutHolder;
  }

  public abstract void setViewModel(@Nullable OnDemandModel viewModel);

  @Nullable
  public OnDemandModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentOnDemandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot false, root only provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOnDemandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_on_demand and returns the binding the library builds for its root.
    return ViewDataBinding.<FragmentOnDemandBinding>inflateInternal(inflater, R.layout.fragment_on_demand, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOnDemandBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches the view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOnDemandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOnDemandBinding>inflateInternal(inflater, R.layout.fragment_on_demand, null, false, component);
  }

  public static FragmentOnDemandBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOnDemandBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding returned for the fragment_on_demand layout id to this type.
    return (FragmentOnDemandBinding)bind(component, view, R.layout.fragment_on_demand);
  }
}
