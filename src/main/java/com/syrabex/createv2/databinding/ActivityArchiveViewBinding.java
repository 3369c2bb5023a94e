/*
 * Wraps the activity_archive_view layout in a binding that exposes its fragmentContainer,
 * miniControllerWrapper and toolbar as typed fields, along with an ArchiveViewModel variable.
 * Instances come from the static inflate overloads, which build a new view tree from the layout,
 * or from bind, which attaches to a tree already built from it. Each short overload forwards to
 * its component-taking twin with DataBindingUtil's default component. Subclasses implement
 * setViewModel, and getViewModel reads back mViewModel, which stays null until something stores a
 * model.
 */
package com.syrabex.createv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syrabex.create.mvvm.archiveview.fragment.ArchiveViewModel;
import com.syrabex.createv2.R;

public abstract class ActivityArchiveViewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout miniControllerWrapper;

  @NonNull
  public final View toolbar;

  @Bindable
  protected ArchiveViewModel mViewModel;

  protected ActivityArchiveViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainer, FrameLayout miniControllerWrapper, View toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.miniControllerWrapper = miniControllerWrapper;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable ArchiveViewModel viewModel);

  @Nullable
  public ArchiveViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityArchiveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil holds globally, null if none was ever set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityArchiveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityArchiveViewBinding>inflateInternal(inflater, R.layout.activity_archive_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityArchiveViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityArchiveViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is detached and carries no layout params from a
    // container.
    return ViewDataBinding.<ActivityArchiveViewBinding>inflateInternal(inflater, R.layout.activity_archive_view, null, false, component);
  }

  public static ActivityArchiveViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityArchiveViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view's tree was inflated from activity_archive_view.
    return (ActivityArchiveViewBinding)bind(component, view, R.layout.activity_archive_view);
  }
}
