/*
 * Concrete binding for fragment_archive_view that maps three ids into a four-slot array, hands the
 * views to the parent constructor and tracks pending rebinds in one flag word. The root occupies
 * slot 0 and also serves as the rootView field, so no separate root field is kept. invalidateAll
 * marks the binding dirty and schedules a rebind, executeBindings only clears the flags, and
 * setViewModel stores the model without triggering either.
 */
package com.syrabex.createv2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrabex.createv2.R;

public class FragmentArchiveViewBindingImpl extends FragmentArchiveViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // tablayoutHolder, tabLayout and secondary_view_pager take slots 1 to 3; mapBindings is
        // asked for 4 slots so slot 0 stays free for the root.
        sViewsWithIds.put(R.id.tablayoutHolder, 1);
        sViewsWithIds.put(laola1.wrc.R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.secondary_view_pager, 3);
    }
    /**
     * Holds -1 until invalidateAll sets 0x2 during construction; either value makes
     * hasPendingBindings true until executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public FragmentArchiveViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentArchiveViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0, as no observable is watched; the slots are passed in parameter
        // order, so slot 3 comes second as secondaryViewPager.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        // rootView is bindings[0], the root itself, so its tag is cleared through that field
        // before setRootTag records this binding on root.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 reaches setViewModel, where the cast throws ClassCastException for an object
        // that is not an ArchiveViewModel; other ids return false.
        if (1 == variableId) {
            setViewModel((com.syrabex.create.mvvm.archiveview.fragment.ArchiveViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrabex.create.mvvm.archiveview.fragment.ArchiveViewModel ViewModel) {
        // Sets no dirty flag and requests no rebind, so storing a model changes no view.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is bound to any value, so a rebind only resets the flags to 0.
            mDirtyFlags = 0;
        }
    }
}
