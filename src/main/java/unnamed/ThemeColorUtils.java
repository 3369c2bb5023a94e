/*
 * Resolves colors from the theme attributes of a Context and checks that an AppCompat theme is in
 * use. resolveColor and resolveColorStateList write the attribute into a shared one-element array
 * and read slot 0 of the styled attributes. resolveDisabledColor builds on both. It uses the state
 * list's disabled color when the list has states, and otherwise fades the plain color by the
 * theme's disabledAlpha.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.R;

public abstract class ThemeColorUtils {
  /**
   * Holds one reusable TypedValue per thread, created lazily in resolveDisabledColor.
   */
  public static final ThreadLocal typedValueCache;
  public static final int[] disabledStateSet;
  public static final int[] focusedStateSet;
  public static final int[] pressedStateSet;
  public static final int[] checkedStateSet;
  public static final int[] emptyStateSet;
  public static final int[] singleAttrBuffer;

  static {
    ThreadLocal t = new ThreadLocal();
    typedValueCache = t;
    int[] disabled = new int[1];
    // A negated state attribute matches when that state is absent, so this set means not enabled.
    disabled[0] = -android.R.attr.state_enabled;
    disabledStateSet = disabled;
    int[] focused = new int[1];
    focused[0] = android.R.attr.state_focused;
    focusedStateSet = focused;
    int[] pressed = new int[1];
    pressed[0] = android.R.attr.state_pressed;
    pressedStateSet = pressed;
    int[] checked = new int[1];
    checked[0] = android.R.attr.state_checked;
    checkedStateSet = checked;
    emptyStateSet = new int[0];
    int[] buffer = new int[1];
    singleAttrBuffer = buffer;
  }

  public static void checkAppCompatTheme(Context context, View view) {
    TypedArray a = context.obtainStyledAttributes(R.styleable.AppCompatTheme);
    try {
      // When the theme lacks windowActionBar, this only logs an error. Nothing is thrown.
      if (!a.hasValue(R.styleable.AppCompatTheme_windowActionBar)) {
        String s = "View " + view.getClass() + " is an AppCompat widget that can only be used with a Theme.AppCompat theme (or descendant).";
        Log.e("ThemeUtils", s);
      }
    } finally {
      // Recycling in finally returns the TypedArray even if a lookup throws.
      a.recycle();
    }
  }

  public static int resolveDisabledColor(final int attr, final Context context) {
    ColorStateList colorStateList = resolveColorStateList(attr, context);
    if (colorStateList != null && colorStateList.isStateful()) {
      return colorStateList.getColorForState(disabledStateSet, colorStateList.getDefaultColor());
    } else {
      ThreadLocal cache = typedValueCache;
      TypedValue tv = (TypedValue) cache.get();
      if (tv == null) {
        tv = new TypedValue();
        cache.set(tv);
      }

      Resources.Theme theme = context.getTheme();
      theme.resolveAttribute(android.R.attr.disabledAlpha, tv, true);
      float disabledAlpha = tv.getFloat();
      int baseColor = resolveColor(attr, context);
      // Scales the base color's alpha: alpha 255 with disabledAlpha 0.5 gives Math.round(127.5) =
      // 128.
      int alpha = Math.round((float) Color.alpha(baseColor) * disabledAlpha);
      return ColorUtils.setAlphaComponent(baseColor, alpha);
    }
  }

  public static int resolveColor(int attr, Context context) {
    int[] buffer = singleAttrBuffer;
    buffer[0] = attr;
    TypedArray a = context.obtainStyledAttributes(null, buffer);
    try {
      // An unset attribute gives 0. The return value is computed before the finally block recycles
      // the array.
      return a.getColor(0, 0);
    } finally {
      a.recycle();
    }
  }

  public static ColorStateList resolveColorStateList(int attr, Context context) {
    int[] buffer = singleAttrBuffer;
    buffer[0] = attr;
    TypedArray a = context.obtainStyledAttributes(null, buffer);
    try {
      // Prefers a list loaded by resource id through ThemeResources. It falls back to the
      // TypedArray's own list when there is no id or that lookup gives null.
      if (a.hasValue(0)) {
        int resourceId = a.getResourceId(0, 0);
        if (resourceId != 0) {
          ColorStateList stateList = ThemeResources.getColorStateList(resourceId, context);
          if (stateList != null) {
            return stateList;
          }
        }
      }
      return a.getColorStateList(0);
    } finally {
      a.recycle();
    }
  }
}
