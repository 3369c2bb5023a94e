/*
 * Turns an inflated view and its layout id into the matching binding object, and turns a root tag
 * back into a layout id, for six layouts of this module. getDataBinder first narrows the resource
 * id to a small local number through INTERNAL_LAYOUT_ID_LOOKUP. It then compares the view's tag
 * with the tag strings that layout may carry before it builds the binding. getLayoutId runs the
 * other way through InnerLayoutIdLookup, and convertBrIdToString names binding variables through
 * InnerBrLookup. The two layout lookups have to agree with the switch in getDataBinder, so adding
 * a layout means adding it in all three places.
 */
package com.syrabex.createv2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrabex.createv2.databinding.ActivityArchiveViewBindingImpl;
import com.syrabex.createv2.databinding.ActivityDetailsViewBindingImpl;
import com.syrabex.createv2.databinding.ActivityOnDemandBindingImpl;
import com.syrabex.createv2.databinding.FragmentArchiveViewBindingImpl;
import com.syrabex.createv2.databinding.FragmentDetailsViewBindingImpl;
import com.syrabex.createv2.databinding.FragmentDetailsViewBindingLandImpl;
import com.syrabex.createv2.databinding.FragmentOnDemandBindingImpl;

import java.util.HashMap;

/**
 * Maps this module's data-bound layouts to their binding classes by the tag on the layout's root
 * ("layout/<name>_0", or "layout-land/..." for the landscape variant).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers for the six layouts start at 1, so 0, which the lookup returns for an id it
     * does not hold, can never match one of them.
     */
    private static final int LAYOUT_ACTIVITYARCHIVEVIEW = 1;
    private static final int LAYOUT_ACTIVITYDETAILSVIEW = 2;
    private static final int LAYOUT_ACTIVITYONDEMAND = 3;
    private static final int LAYOUT_FRAGMENTARCHIVEVIEW = 4;
    private static final int LAYOUT_FRAGMENTDETAILSVIEW = 5;
    private static final int LAYOUT_FRAGMENTONDEMAND = 6;

    /** SparseIntArray gives 0 for a layout that is not one of these. */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

    static {
        // Each resource id maps to exactly one local number; the landscape variant of
        // fragment_details_view shares its resource id, so it needs no entry of its own here.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_archive_view, LAYOUT_ACTIVITYARCHIVEVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_details_view, LAYOUT_ACTIVITYDETAILSVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_on_demand, LAYOUT_ACTIVITYONDEMAND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_archive_view, LAYOUT_FRAGMENTARCHIVEVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_details_view, LAYOUT_FRAGMENTDETAILSVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_on_demand, LAYOUT_FRAGMENTONDEMAND);
    }

    /**
     * Returns null when the layout id is not one of these six; throws when the layout is known but
     * the view has no tag, or has a tag that matches none of that layout's variants.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.fragment_on_demand gives 6 and leads to the fragment_on_demand
        // case, while any unknown id gives 0 and skips straight to the null return.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The tag, not only the layout id, picks the class: it must equal exactly the string
            // that the layout's root carries.
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYARCHIVEVIEW:
                    if ("layout/activity_archive_view_0".equals(tag)) {
                        return new ActivityArchiveViewBindingImpl(component, view);
                    }
                    break;
                case LAYOUT_ACTIVITYDETAILSVIEW:
                    if ("layout/activity_details_view_0".equals(tag)) {
                        return new ActivityDetailsViewBindingImpl(component, view);
                    }
                    break;
                case LAYOUT_ACTIVITYONDEMAND:
                    if ("layout/activity_on_demand_0".equals(tag)) {
                        return new ActivityOnDemandBindingImpl(component, view);
                    }
                    break;
                case LAYOUT_FRAGMENTARCHIVEVIEW:
                    if ("layout/fragment_archive_view_0".equals(tag)) {
                        return new FragmentArchiveViewBindingImpl(component, view);
                    }
                    break;
                case LAYOUT_FRAGMENTDETAILSVIEW:
                    if ("layout/fragment_details_view_0".equals(tag)) {
                        return new FragmentDetailsViewBindingImpl(component, view);
                    }
                    // fragment_details_view is the only layout here with two variants; a view
                    // inflated from the landscape folder carries the layout-land tag and gets a
                    // binding class of its own.
                    if ("layout-land/fragment_details_view_0".equals(tag)) {
                        return new FragmentDetailsViewBindingLandImpl(component, view);
                    }
                    break;
                case LAYOUT_FRAGMENTONDEMAND:
                    if ("layout/fragment_on_demand_0".equals(tag)) {
                        return new FragmentOnDemandBindingImpl(component, view);
                    }
                    break;
                default:
                    break;
            }
            // Reached by a known layout whose tag matches none of its variants, e.g. a
            // fragment_on_demand view tagged "layout/fragment_archive_view_0".
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        return null;
    }

    /**
     * Always returns null, whatever the layout id or the views.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of these layouts has a merge root, so none binds several views.
        return null;
    }

    /**
     * Maps a root tag back to its layout resource id, giving 0 for a null or unknown tag; both
     * fragment_details_view tags give the same id.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns the variable name for an id, or null for any id other than 0 and 1.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Id 1, viewModel, is the only variable id that the binding classes' setVariable accepts.
     */
    private static class InnerBrLookup {
        static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(2);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "viewModel");
        }
    }

    /**
     * Seven tags for six layouts, since fragment_details_view has a default and a landscape tag.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

        static {
            sKeys.put("layout/activity_archive_view_0", R.layout.activity_archive_view);
            sKeys.put("layout/activity_details_view_0", R.layout.activity_details_view);
            sKeys.put("layout/activity_on_demand_0", R.layout.activity_on_demand);
            sKeys.put("layout/fragment_archive_view_0", R.layout.fragment_archive_view);
            sKeys.put("layout/fragment_details_view_0", R.layout.fragment_details_view);
            sKeys.put("layout-land/fragment_details_view_0", R.layout.fragment_details_view);
            sKeys.put("layout/fragment_on_demand_0", R.layout.fragment_on_demand);
        }
    }
}
