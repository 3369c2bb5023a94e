/*
 * Finds the views of an inflated activity_on_demand layout once, hands them to the base binding
 * and tracks whether a rebind is pending. The public constructor collects the views into a
 * four-slot array through mapBindings. The private one then passes slots 2, 3 and 1 on in the
 * order the base constructor takes them. setVariable and setViewModel store the OnDemandModel, and
 * executeBindings writes nothing to the views and only clears the dirty flags.
 */
package com.syrabex.createv2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrabex.createv2.R;

/**
 * Binding for activity_on_demand: the toolbar, the fragment container and the mini controller wrapper. The
 * view model is only stored; the layout binds no expression to it.
 */
public class ActivityOnDemandBindingImpl extends ActivityOnDemandBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and slots 1 to 3 are the views below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.fragment_container, 2);
        sViewsWithIds.put(R.id.miniControllerWrapper, 3);
    }

    public ActivityOnDemandBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count: the root plus the three ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityOnDemandBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base binding that no observable fields are watched, which matches
        // onFieldChange always answering false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.view.View) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        // The root's tag is cleared first and then set by setRootTag, which ties this binding to
        // its root view.
        setRootTag(root);
        // Sets a non-zero dirty flag and asks for a rebind, so hasPendingBindings reports true
        // until executeBindings runs.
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
            // Any non-zero value counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false, and a value that is not an
        // OnDemandModel fails the cast with a ClassCastException.
        if (1 == variableId) {
            setViewModel((com.syrabex.create.mvvm.onDemand.fragment.OnDemandModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.syrabex.create.mvvm.onDemand.fragment.OnDemandModel ViewModel) {
        // Only stores the model: it sets no dirty flag and requests no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
