/*
 * Layout parameters for child views that add nothing to BaseLayoutParams: each of the five
 * constructors hands its arguments straight to the matching superclass constructor, covering
 * explicit sizes, inflated XML attributes and copies of existing parameter objects.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ChildLayoutParams extends BaseLayoutParams{
    public ChildLayoutParams(int width, int height) {
        super(width, height);
    } // ChildLayoutParams
    
    public ChildLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    } // ChildLayoutParams
    
    public ChildLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    } // ChildLayoutParams
    
    public ChildLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    } // ChildLayoutParams
    
    public ChildLayoutParams(BaseLayoutParams source) {
        super(source);
    } // ChildLayoutParams
    
} //class ChildLayoutParams
