/*
 * Callback that reports a view and its new checked state.
 */
package com.syrabex.create.custom;

import android.view.View;

public interface OnCheckedChangeListener {
    void onCheckerChanged(View checkBox, boolean isChecked);
}
