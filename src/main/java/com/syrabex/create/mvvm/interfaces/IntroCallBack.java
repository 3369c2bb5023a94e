/*
 * Callbacks for the skip and get-started actions of an intro screen.
 */
package com.syrabex.create.mvvm.interfaces;

public interface IntroCallBack {
    void onSkipClicked();

    void onGetStartClicked();
}
