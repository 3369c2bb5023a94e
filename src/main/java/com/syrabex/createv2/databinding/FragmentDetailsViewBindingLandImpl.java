/*
 * Concrete binding for a second variant of the details-view layout. This variant includes
 * guideline, mediaImageContainer and skeletonGuideline. A static table maps 33 view ids to slots 1
 * through 33, and mapBindings fills a 34-slot array with the root in slot 0.
 * skeleton_secondary_title and skeleton_teritary_title are not in the table, so
 * skeletonSecondaryTitle and skeletonTeritaryTitle are passed to the base as null. As in the other
 * variant, a rebind only clears the dirty flags.
 */
package com.syrabex.createv2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrabex.createv2.R;

public class FragmentDetailsViewBindingLandImpl extends FragmentDetailsViewBinding  {

    /**
     * Null because this layout has no included layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * View id to slot index; the slot numbers differ from the other variant because this layout
     * has extra views early in the table.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.details_layout, 1);
        sViewsWithIds.put(R.id.guideline, 2);
        sViewsWithIds.put(R.id.media_image_container, 3);
        sViewsWithIds.put(R.id.media_image, 4);
        sViewsWithIds.put(R.id.details_view, 5);
        sViewsWithIds.put(R.id.constraintLayout4, 6);
        sViewsWithIds.put(R.id.category_logo, 7);
        sViewsWithIds.put(R.id.event_flag, 8);
        sViewsWithIds.put(R.id.availability_type, 9);
        sViewsWithIds.put(R.id.download_icon, 10);
        sViewsWithIds.put(R.id.episode_download_progress, 11);
        sViewsWithIds.put(R.id.share_icon, 12);
        sViewsWithIds.put(R.id.favorite_icon, 13);
        sViewsWithIds.put(R.id.primary_title, 14);
        sViewsWithIds.put(R.id.constraintLayout5, 15);
        sViewsWithIds.put(R.id.secondary_title, 16);
        sViewsWithIds.put(R.id.media_duration, 17);
        sViewsWithIds.put(R.id.resolution_tag, 18);
        sViewsWithIds.put(R.id.button_layout, 19);
        sViewsWithIds.put(R.id.action_play, 20);
        sViewsWithIds.put(R.id.icon_play, 21);
        sViewsWithIds.put(R.id.icon_play_text, 22);
        sViewsWithIds.put(R.id.detail_description, 23);
        sViewsWithIds.put(R.id.show_more_layout, 24);
        sViewsWithIds.put(R.id.show_description_label, 25);
        sViewsWithIds.put(R.id.details_skeleton_layout, 26);
        sViewsWithIds.put(R.id.skeleton_guideline, 27);
        sViewsWithIds.put(R.id.skeleton_media_image, 28);
        sViewsWithIds.put(R.id.skeleton_details_view, 29);
        sViewsWithIds.put(R.id.skeleton_constraintLayout4, 30);
        sViewsWithIds.put(R.id.skeleton_primary_title, 31);
        sViewsWithIds.put(R.id.skeleton_constraintLayout5, 32);
        sViewsWithIds.put(R.id.skeleton_constraintLayout6, 33);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentDetailsViewBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 slots means the root in slot 0 plus one for each of the 33 listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private FragmentDetailsViewBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must match the base parameter order; for example guideline is the fifteenth
        // argument and comes from slot 2. The two trailing nulls are the skeleton titles this
        // variant has no slot for.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (com.syrabex.create.mvvm.views.views.ThemableImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[19]
            , (com.syrabex.create.mvvm.views.views.ThemableImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (com.syrabex.create.custom.CustomTextView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.syrabex.create.mvvm.views.views.ThemableImageView) bindings[10]
            , (com.syrabex.create.custom.CustomTextView) bindings[11]
            , (com.syrabex.create.mvvm.views.views.ThemableImageView) bindings[8]
            , (com.syrabex.create.mvvm.views.views.ThemableImageView) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (com.syrabex.create.mvvm.views.views.ThemableImageView) bindings[21]
            , (com.syrabex.create.custom.CustomTextView) bindings[22]
            , (com.syrabex.create.custom.CustomTextView) bindings[17]
            , (com.syrabex.create.mvvm.views.views.ThemableImageView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (com.syrabex.create.custom.CustomTextView) bindings[14]
            , (com.syrabex.create.custom.CustomTextView) bindings[18]
            , (com.syrabex.create.custom.CustomTextView) bindings[16]
            , (com.syrabex.create.mvvm.views.views.ThemableImageView) bindings[12]
            , (com.syrabex.create.custom.CustomTextView) bindings[25]
            , (android.widget.LinearLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.Guideline) bindings[27]
            , (com.syrabex.create.mvvm.views.views.ThemableImageView) bindings[28]
            , (com.syrabex.create.custom.CustomTextView) bindings[31]
            , null
            , null
            );
        // Slot 0 is the root ConstraintLayout, which has no public field.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag that was read while mapping the views.
        this.mboundView0.setTag(null);
        // Associates this binding with the root so the library can find it from the view.
        setRootTag(root);
        // Sets the dirty flag and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings for later rather than running it here.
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
        // Variable id 1 is the only one this layout accepts; any other id yields false.
        if (1 == variableId) {
            setViewModel((com.syrabex.create.mvvm.feature.detailsview.fragment.DetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrabex.create.mvvm.feature.detailsview.fragment.DetailsViewModel ViewModel) {
        // Only stores the model; no dirty bit is set because no expression here depends on it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the base was given zero local fields to observe.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No views are updated here; resetting the flags ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
