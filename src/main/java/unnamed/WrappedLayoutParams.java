/*
 * Layout params subclass that adds an orientation byte. Each constructor passes its arguments to
 * the matching superclass constructor and leaves orientation at 0.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class WrappedLayoutParams extends e9 {
    public byte orientation;

    public WrappedLayoutParams(int i, int i2) {
        super(i, i2);
    }

    public WrappedLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrappedLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public WrappedLayoutParams(e9 source) {
        super(source);
    }

}
