/*
 * Data binding for the home layout. A static table maps each view id to a slot, and mapBindings
 * fills those slots from the inflated root. The private constructor hands slots 3, 1 and 2 to the
 * base class as the splash view, the overlay and the web view. The layout binds no variables, so
 * the dirty flag is the only state: invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings reads it under the same lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syrabex.createtv.databinding.ActivityHomeBinding;

import laola1.wrc.R;

/**
 * Binding for the TV app's activity_home: the web view, the loader and the preview overlay. The layout binds no
 * expression.
 */
public class ActivityHomeBindingImpl extends ActivityHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and slots 1 to 3 are the views below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.overlayLayout, 1);
        sViewsWithIds.put(R.id.webView, 2);
        sViewsWithIds.put(R.id.loaderView, 3);
    }

    public ActivityHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 4 is the root plus the three ids in sViewsWithIds; a slot index outside
        // that range would not be filled.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.syrabex.createtv.custom.CustomSplashView) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (com.syrabex.createtv.custom.CustomWebView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        // The root's tag is cleared first and then set to this binding, so the binding can be
        // found again from its root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag. Any non-zero value makes hasPendingBindings report true
                // until executeBindings runs.
                mDirtyFlags = 0x1L;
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
        // The layout declares no variables, so every variable id is reported as not handled.
        return false;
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
