package com.syrabex.createtv.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.syrabex.createtv.custom.CustomSplashView;
import com.syrabex.createtv.custom.CustomWebView;

/**
 * Typed view handles for the activity_home layout of the TV app (layout-television): the page, the loader and the
 * preview overlay. Each field is assigned once and never reassigned.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final CustomSplashView loaderView;

  @NonNull
  public final FrameLayout overlayLayout;

  @NonNull
  public final CustomWebView webView;

  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomSplashView loaderView, FrameLayout overlayLayout, CustomWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loaderView = loaderView;
    this.overlayLayout = overlayLayout;
    this.webView = webView;
  }
}
