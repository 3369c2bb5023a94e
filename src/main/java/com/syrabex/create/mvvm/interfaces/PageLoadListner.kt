/*
 * Receives page events: loading has finished, media items are available along with a focus flag,
 * or the left key was pressed.
 */
package com.syrabex.create.mvvm.interfaces

interface PageLoadListner {
    fun onLoadCompleted();

    fun onMediaItemsAvailable(hasFocus: Boolean);

    fun onLeftKeyClicked();
}
