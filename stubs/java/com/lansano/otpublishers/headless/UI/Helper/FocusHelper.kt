// Stand-in for the consent SDK (served by no registry): sets where D-pad focus goes from a view.
package com.lansano.otpublishers.headless.UI.Helper

import android.view.View

object FocusHelper {
    @JvmStatic
    fun setNextFocusLeft(view: View, id: Int) {
        view.nextFocusLeftId = id
    }

    @JvmStatic
    fun setNextFocusRight(view: View, id: Int) {
        view.nextFocusRightId = id
    }

    @JvmStatic
    fun setLeftFocus(view: View, id: Int) = setNextFocusLeft(view, id)

    @JvmStatic
    fun setRightFocus(view: View, id: Int) = setNextFocusRight(view, id)

    @JvmStatic
    fun setNextFocusRightId(view: View, id: Int) = setNextFocusRight(view, id)

    /** Up, down and right focus all go to [id]. */
    @JvmStatic
    fun setNextFocusTarget(view: View, id: Int) {
        view.nextFocusUpId = id
        view.nextFocusDownId = id
        view.nextFocusRightId = id
    }

    /** Left focus goes to the redirector view [id], which hands it on. */
    @JvmStatic
    fun setFocusRedirector(view: View, id: Int) = setNextFocusLeft(view, id)
}
