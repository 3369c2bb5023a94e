/*
 * LinearLayout layout parameters with no added behavior, exposing four inherited constructors:
 * explicit width and height, XML attributes, or a copy of generic or margin layout parameters.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class LinearLayoutParams extends LinearLayout.LayoutParams {

    public LinearLayoutParams(final int n, final int n2) {
        super(n, n2);
    }

    public LinearLayoutParams(final Context context, final AttributeSet set) {
        super(context, set);
    }

    public LinearLayoutParams(final ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public LinearLayoutParams(final ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }
}
