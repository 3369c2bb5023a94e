/*
 * Two click callbacks, primary and secondary, each given an origin string.
 */
package com.syrabex.create.mvvm.interfaces;

public interface ErrorButtonClickListener {
    void onPrimaryOuterClickListener(String origin);

    void onSecondaryOuterClickListener(String origin);
}
