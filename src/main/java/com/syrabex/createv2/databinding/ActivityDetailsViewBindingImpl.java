/*
 * Concrete binding for activity_details_view that resolves the layout's views through an
 * id-to-slot table, stores them in the parent's fields and tracks whether a rebind is pending. The
 * public constructor calls mapBindings to fill a 23-slot array, with slot 0 for the root
 * ConstraintLayout and slots 1 to 22 for the ids in sViewsWithIds. The private constructor then
 * casts each slot into the parent constructor, tags the root and calls invalidateAll.
 * invalidateAll marks the binding dirty and requests a rebind, and executeBindings later clears
 * the flags. The view model is only stored, since executeBindings reads no variables.
 */
package com.syrabex.createv2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrabex.createv2.R;

public class ActivityDetailsViewBindingImpl extends ActivityDetailsViewBinding {

    /**
     * The layout pulls in nothing through include, so no included-layout table is needed.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a view id to its slot in the bindings array; for example toolbar_search
        // maps to 4, so bindings[4] becomes toolbarSearch. Some ids come from a different R class
        // than the rest.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_button_wrapper, 2);
        sViewsWithIds.put(R.id.media_route_button, 3);
        sViewsWithIds.put(R.id.toolbar_search, 4);
        sViewsWithIds.put(laola1.wrc.R.id.toolbar_edit, 5);
        sViewsWithIds.put(laola1.wrc.R.id.toolbar_title, 6);
        sViewsWithIds.put(R.id.toolbarTitleCentre, 7);
        sViewsWithIds.put(laola1.wrc.R.id.navigation_icon, 8);
        sViewsWithIds.put(R.id.left_actionbar_logo, 9);
        sViewsWithIds.put(R.id.actionbar_logo, 10);
        sViewsWithIds.put(R.id.right_actionbar_logo, 11);
        sViewsWithIds.put(R.id.sports_details_scrollView, 12);
        sViewsWithIds.put(R.id.container, 13);
        sViewsWithIds.put(R.id.tab_container, 14);
        sViewsWithIds.put(R.id.tablayoutHolder, 15);
        sViewsWithIds.put(laola1.wrc.R.id.detailsTabLayout, 16);
        sViewsWithIds.put(laola1.wrc.R.id.details_tabs, 17);
        sViewsWithIds.put(R.id.container_related, 18);
        sViewsWithIds.put(laola1.wrc.R.id.miniControllerWrapper, 19);
        sViewsWithIds.put(R.id.bingeView, 20);
        sViewsWithIds.put(R.id.favToast, 21);
        sViewsWithIds.put(R.id.mapViewLayout, 22);
    }
    /**
     * Starts at -1 with all bits set, so hasPendingBindings already reports true before
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityDetailsViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the slot count: the root at 0 plus the 22 ids registered above, numbered 1 through
        // 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityDetailsViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument is the local field count, 0 because no observable is watched. The
        // casts that follow use the parent constructor's parameter order, not slot order; for
        // example, slot 10 comes first as actionbarLogo.
        super(bindingComponent, root, 0
            , (com.syrabex.create.mvvm.views.views.ThemableImageView) bindings[10]
            , (com.syrabex.create.mvvm.views.views.BingeView) bindings[20]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[18]
            , (com.google.android.material.tabs.TabLayout) bindings[16]
            , (androidx.viewpager2.widget.ViewPager2) bindings[17]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[21]
            , (com.syrabex.create.mvvm.views.views.ThemableImageView) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.FrameLayout) bindings[22]
            , (androidx.mediarouter.app.MediaRouteButton) bindings[3]
            , (android.widget.FrameLayout) bindings[19]
            , (com.syrabex.create.mvvm.views.views.ThemableImageView) bindings[8]
            , (com.syrabex.create.mvvm.views.views.ThemableImageView) bindings[11]
            , (android.widget.ScrollView) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[2]
            , (com.syrabex.create.mvvm.views.views.ThemableImageView) bindings[5]
            , (com.syrabex.create.mvvm.views.views.ThemableImageView) bindings[4]
            , (com.syrabex.create.custom.CustomTextView) bindings[6]
            , (com.syrabex.create.custom.CustomTextView) bindings[7]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the root carried from the layout, then setRootTag records this binding on
        // root so later lookups for that view find it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the lock so the write cannot interleave with executeBindings
        // clearing it. requestRebind is called after the lock is released and schedules
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, whether the initial -1 or the 0x2 set by invalidateAll, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted and routed to setViewModel, where a non-DetailsViewModel
        // object fails the cast. Any other id leaves the binding unchanged and returns false.
        if (1 == variableId) {
            setViewModel((com.syrabex.create.mvvm.feature.detailsview.fragment.DetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrabex.create.mvvm.feature.detailsview.fragment.DetailsViewModel ViewModel) {
        // Stores the model without setting a dirty flag or notifying a property change, so no
        // rebind follows.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, since no observable field is registered and nothing here needs a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the dirty flags and updates no view; afterwards hasPendingBindings
            // reports false.
            mDirtyFlags = 0;
        }
    }
}
