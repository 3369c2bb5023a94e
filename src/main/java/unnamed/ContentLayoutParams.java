/*
 * Layout parameters that add a mutable layout policy to the base class. The four constructors
 * match the standard ViewGroup.LayoutParams forms and pass straight to the superclass.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ContentLayoutParams extends BaseLayoutParams {

  /**
   * No constructor sets this field, so it starts null and must be assigned afterwards.
   */
  public LayoutPolicy2 layoutPolicy;

  public ContentLayoutParams(
      int width, int height) {
    super(width, height);
  }

  public ContentLayoutParams(
      Context context,
      AttributeSet attrs) {
    super(context, attrs);
  }

  public ContentLayoutParams(
      ViewGroup.LayoutParams source) {
    super(source);
  }

  public ContentLayoutParams(
      ViewGroup.MarginLayoutParams source) {
    super(source);
  }
}
