/*
 * Declares a callback that reports a full-screen toggle, together with the live web view involved,
 * which may be null.
 */
package com.syrabex.create.mvvm.interfaces

import com.syrabex.create.mvvm.views.views.CustomLiveWebView

interface LiveFragmentCallback {
    fun onFullScreenClick(fullScreen: Boolean, instance: CustomLiveWebView?)
}
