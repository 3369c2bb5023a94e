/*
 * A Checkable that also accepts a listener for checked-state changes.
 */
package com.syrabex.create.custom;

import android.widget.Checkable;

public interface CheckableListenable extends Checkable {
    void setOnCheckedChangeListener(OnCheckedChangeListener checkBoxClickListener);
}
