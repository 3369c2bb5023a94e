package com.syrabex.create.views.base;

import androidx.fragment.app.Fragment;

import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.presenters.MainPresenter;

/**
 * A page of the main screen, shown for one menu entry; it reloads its page through the presenter.
 */
public abstract class MainFragment extends Fragment {

    /**
     * Receives a page the presenter loaded.
     */
    public interface PageCallback {
        void onPage(Page page);
    }

    protected int menuIndex;

    public void refresh(MainPresenter presenter) {
        if (presenter != null) {
            presenter.refreshPage(menuIndex, this::onPage);
        }
    }

    protected abstract void onPage(Page page);
}
