/*
 * Binding for activity_on_demand that exposes fragmentContainer, miniControllerWrapper and toolbar
 * as non-null fields and holds an OnDemandModel as its viewModel variable. The inflate overloads
 * create the layout's view tree, with or without a parent, while bind adopts a tree already
 * inflated from it. Overloads without a component pass DataBindingUtil's default. setViewModel is
 * abstract, so a subclass decides how a model is stored, and getViewModel returns mViewModel as
 * is.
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

import com.syrabex.create.mvvm.onDemand.fragment.OnDemandModel;
import com.syrabex.createv2.R;

public abstract class ActivityOnDemandBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout miniControllerWrapper;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View toolbar;

  @Bindable
  protected OnDemandModel mViewModel;

  /**
   * Only stores the resolved views after passing the first three arguments to ViewDataBinding;
   * argument order must match the field each view belongs in.
   */
  protected ActivityOnDemandBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainer, FrameLayout miniControllerWrapper, View toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.miniControllerWrapper = miniControllerWrapper;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable OnDemandModel viewModel);

  @Nullable
  public OnDemandModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityOnDemandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same layout as the parent-less overload, but root supplies layout params and also receives
    // the tree when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOnDemandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOnDemandBinding>inflateInternal(inflater, R.layout.activity_on_demand, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOnDemandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOnDemandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the returned view detached.
    return ViewDataBinding.<ActivityOnDemandBinding>inflateInternal(inflater, R.layout.activity_on_demand, null, false, component);
  }

  public static ActivityOnDemandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOnDemandBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding lookup which class to build for view, and the result is cast
    // to this type.
    return (ActivityOnDemandBinding)bind(component, view, R.layout.activity_on_demand);
  }
}
