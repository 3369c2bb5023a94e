/*
 * Connects layout resources to their data binding classes. getLayoutId turns a root view's tag
 * string into a layout resource id through LayoutIdLookup. getDataBinder maps that resource id to
 * a small internal id through INTERNAL_LAYOUT_ID_LOOKUP, checks the view's tag and constructs the
 * matching binding. collectDependencies passes on the library's base-adapter mapper, and
 * convertBrIdToString turns variable ids into names.
 */
package com.syrabex.createtv;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.ActivityHomeBindingImpl;
import databinding.ViewPlayerBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import laola1.wrc.R;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can mean
   * "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYHOME = 1;

  private static final int LAYOUT_VIEWPLAYER = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_player, LAYOUT_VIEWPLAYER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localizedId) {
    return VariableNameLookup.variableNamesById.get(localizedId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not in the table gives 0, skips the switch and returns null.
    int localizedId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedId) {
        case  LAYOUT_ACTIVITYHOME: {
          // The tag must match exactly. A tagged view whose tag differs throws instead of
          // returning null.
          if("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPLAYER: {
          if("layout/view_player_0".equals(tag)) {
            return new ViewPlayerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_player is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout this only checks that the first view has a tag. Every path returns null,
    // because no case here builds a binding from several views.
    int localizedId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag yields 0, the same value used for "no layout".
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static final class VariableNameLookup {
    public static final SparseArray<String> variableNamesById = new SparseArray<String>(1);

    static {
      // Id 0 is the only entry and maps to "_all". Any other id gives null.
      variableNamesById.put(0 , "_all");
    }

    private VariableNameLookup() {}
  }

  public static final class LayoutIdLookup {
    public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(2);

    static {
      layoutIdsByTag.put("layout/activity_home_0", R.layout.activity_home);
      layoutIdsByTag.put("layout/view_player_0", R.layout.view_player);
    }

    private LayoutIdLookup() {}
  }
}
