/*
 * Concrete binding for one variant of the details-view layout. A static table maps 32 view ids to
 * slots 1 through 32, and mapBindings fills a 33-slot array with the root in slot 0. The private
 * constructor then hands the slots to the base in its parameter order. guideline,
 * mediaImageContainer and skeletonGuideline have no slot here and are passed as null. No
 * expression reads the view model, so a rebind only clears the dirty flags and setting the model
 * only stores it.
 */
package com.syrabex.createv2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrabex.createv2.R;

public class FragmentDetailsViewBindingImpl extends FragmentDetailsViewBinding  {

    /**
     * Null because this layout has no included layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its index in the bindings array; a view whose id is not listed is not
     * captured.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.details_layout, 1);
        sViewsWithIds.put(R.id.media_image, 2);
        sViewsWithIds.put(R.id.details_view, 3);
        sViewsWithIds.put(R.id.constraintLayout4, 4);
        sViewsWithIds.put(R.id.category_logo, 5);
        sViewsWithIds.put(R.id.event_flag, 6);
        sViewsWithIds.put(R.id.availability_type, 7);
        sViewsWithIds.put(R.id.download_icon, 8);
        sViewsWithIds.put(R.id.episode_download_progress, 9);
        sViewsWithIds.put(R.id.share_icon, 10);
        sViewsWithIds.put(R.id.favorite_icon, 11);
        sViewsWithIds.put(R.id.primary_title, 12);
        sViewsWithIds.put(R.id.constraintLayout5, 13);
        sViewsWithIds.put(R.id.secondary_title, 14);
        sViewsWithIds.put(R.id.media_duration, 15);
        sViewsWithIds.put(R.id.resolution_tag, 16);
        sViewsWithIds.put(R.id.button_layout, 17);
        sViewsWithIds.put(R.id.action_play, 18);
        sViewsWithIds.put(R.id.icon_play, 19);
        sViewsWithIds.put(R.id.icon_play_text, 20);
        sViewsWithIds.put(R.id.detail_description, 21);
        sViewsWithIds.put(R.id.show_more_layout, 22);
        sViewsWithIds.put(R.id.show_description_label, 23);
        sViewsWithIds.put(R.id.details_skeleton_layout, 24);
        sViewsWithIds.put(R.id.skeleton_media_image, 25);
        sViewsWithIds.put(R.id.skeleton_details_view, 26);
        sViewsWithIds.put(R.id.skeleton_constraintLayout4, 27);
        sViewsWithIds.put(R.id.skeleton_primary_title, 28);
        sViewsWithIds.put(R.id.skeleton_constraintLayout5, 29);
        sViewsWithIds.put(R.id.skeleton_secondary_title, 30);
        sViewsWithIds.put(R.id.skeleton_constraintLayout6, 31);
        sViewsWithIds.put(R.id.skeleton_teritary_title, 32);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentDetailsViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 slots means one for the root plus one for each of the 32 ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private FragmentDetailsViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order; for example
        // actionPlay is first but comes from slot 18. The three nulls stand for the views this
        // variant lacks.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (com.syrabex.create.mvvm.views.views.ThemableImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[17]
            , (com.syrabex.create.mvvm.views.views.ThemableImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (com.syrabex.create.custom.CustomTextView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.syrabex.create.mvvm.views.views.ThemableImageView) bindings[8]
            , (com.syrabex.create.custom.CustomTextView) bindings[9]
            , (com.syrabex.create.mvvm.views.views.ThemableImageView) bindings[6]
            , (com.syrabex.create.mvvm.views.views.ThemableImageView) bindings[11]
            , null
            , (com.syrabex.create.mvvm.views.views.ThemableImageView) bindings[19]
            , (com.syrabex.create.custom.CustomTextView) bindings[20]
            , (com.syrabex.create.custom.CustomTextView) bindings[15]
            , (com.syrabex.create.mvvm.views.views.ThemableImageView) bindings[2]
            , null
            , (com.syrabex.create.custom.CustomTextView) bindings[12]
            , (com.syrabex.create.custom.CustomTextView) bindings[16]
            , (com.syrabex.create.custom.CustomTextView) bindings[14]
            , (com.syrabex.create.mvvm.views.views.ThemableImageView) bindings[10]
            , (com.syrabex.create.custom.CustomTextView) bindings[23]
            , (android.widget.LinearLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , null
            , (com.syrabex.create.mvvm.views.views.ThemableImageView) bindings[25]
            , (com.syrabex.create.custom.CustomTextView) bindings[28]
            , (com.syrabex.create.custom.CustomTextView) bindings[30]
            , (com.syrabex.create.custom.CustomTextView) bindings[32]
            );
        // Slot 0 is the root ConstraintLayout, kept privately because no public field exposes it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag that was read while mapping the views.
        this.mboundView0.setTag(null);
        // Tags the root with this binding so the library can return it later for that view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every write and read of mDirtyFlags here, in hasPendingBindings and in executeBindings
        // takes this object's lock.
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // resets it to zero.
                mDirtyFlags = 0x2L;
        }
        // Asks the library to run executeBindings on a later frame instead of running it
        // immediately.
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
        // Only variable id 1 is accepted. Any other id returns false so the caller knows this
        // layout does not declare that variable.
        if (1 == variableId) {
            setViewModel((com.syrabex.create.mvvm.feature.detailsview.fragment.DetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrabex.create.mvvm.feature.detailsview.fragment.DetailsViewModel ViewModel) {
        // Stores the model without setting dirty bits or requesting a rebind, since nothing in
        // this class reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because with zero local fields nothing is observed and no change can dirty
        // the binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a rebind does here, after which hasPendingBindings reports
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
