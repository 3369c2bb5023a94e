/*
 * Base class for page component views. It maps a component's sub-type string to a view type and
 * declares the binding and lifecycle hooks that subclasses implement.
 */
package com.syrabex.create.mvvm.views.views;

import android.content.Context;
import android.widget.FrameLayout;

import com.syrabex.create.mvvm.views.models.view.PageComponent;

public abstract class ComponentView extends FrameLayout {



  public enum Type {
    NONE,
    HERO_SLIDER,
    RECENTLY_WATCHED,
  }

  public static final String TYPE_NONE = "none";
  public static final String TYPE_HERO_SLIDER = "heroSlider";
  public static final String TYPE_RECENTLY_WATCHED = "recentlyWatched";

  public ComponentView(Context context) {
    super(context);
  }



  /**
   * The sub-type is matched ignoring case, so "HeroSlider" gives HERO_SLIDER. A null component,
   * null dimensions, a null sub-type or any unmatched value gives NONE.
   */
  public static Type getType(PageComponent component) {
    if (component != null && component.getDimensions() != null && component.getDimensions().getSubType() != null) {
      if (TYPE_HERO_SLIDER.equalsIgnoreCase(component.getDimensions().getSubType())) {
        return Type.HERO_SLIDER;
      } else if (TYPE_RECENTLY_WATCHED.equalsIgnoreCase(component.getDimensions().getSubType())) {
        return Type.RECENTLY_WATCHED;
      }
    }
    return Type.NONE;
  }



  /**
   * Subclasses fill their content from the given component here.
   */
  public abstract void bindComponent(PageComponent component);

  public abstract void onResume();

  public abstract void onPause();
}
