/*
 * Forwards each focus change to the listener read from searchView.M, reporting the search view
 * itself as the view whose focus changed rather than the child view passed in.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class SearchViewFocusListener implements View.OnFocusChangeListener {
    public final SearchView searchView;

    public SearchViewFocusListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        SearchView searchView = this.searchView;
        View.OnFocusChangeListener onFocusChangeListener = searchView.M;
        // With no listener set, the change is dropped.
        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChange(searchView, hasFocus);
        }
    }
}
