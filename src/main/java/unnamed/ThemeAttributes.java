/*
 * Reads a ColorStateList or Drawable from a styled attribute array. It first looks the value up by
 * resource id through a context-aware helper, then falls back to TypedArray's own getter.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public abstract class ThemeAttributes {

    public static ColorStateList resolveColorStateList(Context context, TypedArray attributes, int index) {
        if (attributes.hasValue(index)) {
            int resid = attributes.getResourceId(index, 0);
            // The helper is skipped when the attribute is missing or its id is 0, as getResourceId
            // returns for a value that is not a resource reference. A null from the helper also
            // falls through to getColorStateList.
            if (resid != 0) {
                ColorStateList colorStateList = ww.h(resid, context);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return attributes.getColorStateList(index);
    }

    public static Drawable resolveDrawable(Context context, TypedArray attributes, int index) {
        if (attributes.hasValue(index)) {
            int id = attributes.getResourceId(index, 0);
            if (id != 0) {
                Drawable drawable = qi8.k(context, id);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return attributes.getDrawable(index);
    }
}
