/*
 * Callbacks for the play action and the OK button of a player error.
 */
package com.syrabex.create.mvvm.interfaces;

public interface PlayerErrorCallBack {

    void onPlayClicked();

    void onErrorOkButtonClicked();
}
