/*
 * Common fragment base that forwards message and progress calls to the hosting activity when it is
 * a BaseActivity, and does nothing otherwise. It also reports to an optional callback each time
 * view creation finishes. The recreated flag is cleared in onCreate and set after the first
 * onCreateViewCompleted. As a result, the callback sees false for the first view of a fragment
 * instance and true for any later one. newInstance wraps a page component in a
 * PageComponentFragment.
 */
package com.syrabex.create.mvvm.views.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syrabex.create.mvvm.interfaces.FragmentStateCallback;
import com.syrabex.create.mvvm.views.activities.BaseActivity;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;

public class BaseFragment extends Fragment {

    private FragmentStateCallback fragmentStateCallback;
    private boolean isFragementViewRecreated;

    public void setFragementStateCallback(FragmentStateCallback fragementStateCallback) {
        this.fragmentStateCallback = fragementStateCallback;
    }

    protected void showMessage(String message) {
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).showMessage(message);
    }

    /**
     * Must run after the view is built. The callback receives the flag's old value before it is
     * set to true, so swapping these two steps would report every view as recreated.
     */
    protected void onCreateViewCompleted() {
        if (fragmentStateCallback != null) {
            fragmentStateCallback.onFragmentCreateViewCompleted(isFragementViewRecreated);
        }
        isFragementViewRecreated = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFragementViewRecreated = false;
    }

    /**
     * Returns null for a null component. Otherwise the fragment is built on a new PageComponent
     * constructed from the given one. The log line reads getDimensions(), so the component needs
     * dimensions here.
     */
    public static BaseFragment newInstance (PageComponent pageComponent) {
        if (pageComponent != null) {
            Log.e("component", "component subType: "+pageComponent.getDimensions().getSubType()+", "+pageComponent.getDimensions().getSize());
            return PageComponentFragment.newInstance(new PageComponent(pageComponent));
        }
        return null;
    }

    public void showProgress(String message) {
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).showProgress(message);
    }

    public void dismissProgress(String message) {
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).dismissProgress(message);
    }

    public void dismissProgress() {
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).dismissProgress();
    }

    /**
     * Only acts when view is a ThemableImageView and colorCode is non-null.
     */
    public void tintIcon(View view, String colorCode) {
        if (view instanceof ThemableImageView && colorCode != null) {
            ((ThemableImageView)view).setTint(ThemeEngine.getColor(colorCode));
        }
    }
}
