/*
 * Single callback reporting whether a fragment's view creation has completed.
 */
package com.syrabex.create.mvvm.interfaces;

public interface FragmentStateCallback {
    void onFragmentCreateViewCompleted(boolean createViewCompleted);
}
