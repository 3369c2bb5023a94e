package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class TabItem {
    public TabLayout parentLayout;
    public int position;
    public CharSequence contentDescription;
    public View customView;
    public Integer customViewResourceId;
    public TabItemView tabView;

    public final void setContentDescription(CharSequence description) {
        // No separate description is kept, so a non-empty value is also applied to the view, when
        // there is one
        if (TextUtils.isEmpty(null) && !TextUtils.isEmpty(description) && this.tabView != null) {
            this.tabView.setContentDescription(description);
        }
        this.contentDescription = description;
        TabItemView view = this.tabView;
        if (view != null) {
            view.refresh();
        }
    }
}
