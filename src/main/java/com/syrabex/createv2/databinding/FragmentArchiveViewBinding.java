/*
 * Binding for fragment_archive_view that exposes the root ConstraintLayout, tablayoutHolder, a
 * TabLayout and a secondary ViewPager2, plus an ArchiveViewModel variable. This is the same model
 * type ActivityArchiveViewBinding holds, though each binding keeps its own reference. Callers get
 * an instance from the inflate overloads or from bind on an existing tree.
 * FragmentArchiveViewBindingImpl implements setViewModel and only stores the model.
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

import com.syrabex.create.mvvm.archiveview.fragment.ArchiveViewModel;
import com.syrabex.createv2.R;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentArchiveViewBinding extends ViewDataBinding {
  /**
   * FragmentArchiveViewBindingImpl fills this from slot 0, so rootView is the layout's root
   * itself, the same view getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 secondaryViewPager;

  /**
   * tabLayout and secondaryViewPager are independent fields; nothing in the binding links the tabs
   * to the pager's pages.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout tablayoutHolder;

  @Bindable
  protected ArchiveViewModel mViewModel;

  /**
   * Stores views resolved by the subclass. Argument order must match what
   * FragmentArchiveViewBindingImpl passes, since the two ConstraintLayout parameters would accept
   * either view without a compile error.
   */
  protected FragmentArchiveViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootView, ViewPager2 secondaryViewPager, TabLayout tabLayout,
      ConstraintLayout tablayoutHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
    this.secondaryViewPager = secondaryViewPager;
    this.tabLayout = tabLayout;
    this.tablayoutHolder = tablayoutHolder;
  }

  public abstract void setViewModel(@Nullable ArchiveViewModel viewModel);

  @Nullable
  public ArchiveViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentArchiveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the global default component, which is null unless DataBindingUtil was given
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentArchiveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentArchiveViewBinding>inflateInternal(inflater, R.layout.fragment_archive_view, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentArchiveViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentArchiveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving attachment and layout params to the caller.
    return ViewDataBinding.<FragmentArchiveViewBinding>inflateInternal(inflater, R.layout.fragment_archive_view, null, false, component);
  }

  public static FragmentArchiveViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentArchiveViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Adopts an existing tree; the cast assumes view came from fragment_archive_view.
    return (FragmentArchiveViewBinding)bind(component, view, R.layout.fragment_archive_view);
  }
}
