/*
 * Shows a CustomLiveWebView built from a url and tk inside the ll_layout container, and creates it
 * at most once per fragment instance. Creation happens in whichever of setMenuVisibility or
 * onViewCreated first finds the fragment menu-visible with a view. isVisited is set before
 * loading, so the other path skips it. url and tk are carried across recreation through the
 * saved-state bundle. Full-screen toggles move the same web view instance between this container
 * and the host.
 */
package com.syrabex.create.mvvm.views.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.syrabex.create.mvvm.interfaces.LiveFragmentCallback
import com.syrabex.create.mvvm.interfaces.MapViewClickListener
import com.syrabex.create.mvvm.views.activities.OnboardsAndLiveMapsActivity
import com.syrabex.create.mvvm.views.views.CustomLiveWebView

import laola1.wrc.R

/**
 * Hosts a CustomLiveWebView inside ll_layout. The view is built the first time the fragment
 * is menu-visible with its own view created. Full-screen toggles are passed on to the
 * host activity.
 */
class CustomOnBoardsFragment : BaseFragment, MapViewClickListener {

    /**
     * Page address handed to the web view; onCreate replaces it with the saved value when one
     * exists.
     */
    var url: String = ""
    private var tk: String = ""
    /**
     * Set to true just before the first load, so the web view is built only once, even if loading
     * throws.
     */
    var isVisited = false
    /**
     * A non-null context from the constructor wins; otherwise onAttach fills this with the host
     * context.
     */
    var mContext: Context? = null
    private lateinit var llLayout: FrameLayout
    private var liveFragmentCallback: LiveFragmentCallback? = null
    /**
     * The created web view, kept so onViewCreated can move it into a new container and onDestroy
     * can release it.
     */
    var fragment: CustomLiveWebView? = null

    constructor() : super()

    constructor(url: String, tk: String, mContext: Context?) : this() {
        this.url = url
        this.tk = tk
        if (mContext != null) {
            this.mContext = mContext
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            url = it.getString("custom_on_boards_url") ?: url
            tk = it.getString("custom_on_boards_tk") ?: tk
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("custom_on_boards_url", url)
        outState.putString("custom_on_boards_tk", tk)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_custom_on_boards, container, false)
    }


    override fun setMenuVisibility(visible: Boolean) {
        super.setMenuVisibility(visible)
        if (visible) {
            // view is null until onCreateView returns; in that case onViewCreated performs the
            // first load instead.
            if (isVisited.not() && view != null) {
                try {
                    isVisited = true
                    loadWebViewFragment()
                } catch (ignored: Exception) {
                }

            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initiateViews(view)
        // On a recreated view, the existing web view is detached from its old ll_layout parent
        // before being added to the new container, since a view with a parent cannot be added
        // again.
        if (isVisited) {
            fragment?.let { web ->
                (web.parent as? ViewGroup)?.takeIf { it.id == R.id.ll_layout }?.let {
                    it.removeView(web)
                    llLayout.addView(web)
                }
            }
        } else if (isMenuVisible) {
            try {
                isVisited = true
                loadWebViewFragment()
            } catch (ignored: Exception) {
            }
        }
    }

    private fun initiateViews(view: View) {
        llLayout = view.findViewById(R.id.ll_layout)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (mContext == null) {
            mContext = context
        }
        // The callback is set only when the host is OnboardsAndLiveMapsActivity; with any other
        // host, full-screen toggles reach no one.
        if (liveFragmentCallback == null && context is OnboardsAndLiveMapsActivity) {
            liveFragmentCallback = context as LiveFragmentCallback
        }
    }

    private fun loadWebViewFragment() {
        // If mContext is null, no web view is created and
        // the two calls below do nothing.
        fragment = mContext?.let { CustomLiveWebView(it, url, tk) }
        fragment?.initialize(this)
        fragment?.let { llLayout.addView(fragment) }
    }

    override fun onFullScreenClick(fullScreen: Boolean, instance: CustomLiveWebView?) {
        // Entering full screen empties the container before the host takes the instance; leaving
        // full screen re-adds it after the host has let go.
        if (fullScreen) {
            llLayout.removeAllViews()
            liveFragmentCallback?.onFullScreenClick(true, instance)
        } else {
            liveFragmentCallback?.onFullScreenClick(false, instance)
            llLayout.addView(instance)
        }
    }

    /**
     * Puts back a web view handed in from outside, after calling updateClickable on it.
     */
    fun updateView(customLiveWebView: CustomLiveWebView?) {
        customLiveWebView?.updateClickable()
        llLayout.addView(customLiveWebView)
    }

    /**
     * Releases the web view only when the fragment itself is destroyed, not when only its view is.
     */
    override fun onDestroy() {
        super.onDestroy()
        fragment?.destroyEverything()
    }
}
