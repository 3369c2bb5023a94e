/*
 * Array adapter for a dropdown that gives the entry matching the dropdown's current text a
 * selected-item background. updateColors derives ripple and tint color lists from the dropdown's
 * colors and caches them in fields. getView reads those caches for every row, so updateColors must
 * run again after the dropdown's colors change.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.material.focus.FocusRingDrawable;

public final class TintedArrayAdapter extends ArrayAdapter {
   public final DropdownTextView config;
   public ColorStateList rippleColorList;
   public ColorStateList tintList;

   public TintedArrayAdapter(DropdownTextView config, Context context, int resource, String[] items) {
      super(context, resource, items);
      this.config = config;
      // Runs before any row is bound, so the first getView already sees lists that match the
      // dropdown's colors.
      this.updateColors();
   }

   public final void updateColors() {
      ColorStateList tint = null;
      ColorStateList ripple;
      if (this.config.itemRippleColor != null) {
         int[] pressedState = new int[]{android.R.attr.state_pressed};
         int[] defaultState = new int[0];
         int pressedColor = this.config.itemRippleColor.getColorForState(pressedState, 0);
         // Only the pressed color is kept. The empty state set matches every other state and maps
         // to 0, so the ripple shows only while pressed.
         ripple = new ColorStateList(new int[][]{pressedState, defaultState}, new int[]{pressedColor, 0});
      } else {
         ripple = null;
      }

      this.rippleColorList = ripple;
      if (this.config.selectedItemColor != 0 && this.config.itemRippleColor != null) {
         // State sets are matched in order and the empty set catches the rest, so selected wins
         // over hovered. Both sets exclude pressed, so a pressed row falls back to the plain
         // selected color.
         int[] hoveredState = new int[]{android.R.attr.state_hovered, -android.R.attr.state_pressed};
         int[] selectedState = new int[]{android.R.attr.state_selected, -android.R.attr.state_pressed};
         int[] defaultState = new int[0];
         int selectedColor = this.config.itemRippleColor.getColorForState(selectedState, 0);
         int hoveredColor = this.config.itemRippleColor.getColorForState(hoveredState, 0);
         // The selected and hovered colors are each composited with selectedItemColor through
         // ColorMath.composite; the fallback entry is selectedItemColor itself.
         int[] colors = new int[]{ColorMath.composite(selectedColor, this.config.selectedItemColor), ColorMath.composite(hoveredColor, this.config.selectedItemColor), this.config.selectedItemColor};
         tint = new ColorStateList(new int[][]{selectedState, hoveredState, defaultState}, colors);
      }

      this.tintList = tint;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      View view = super.getView(position, convertView, parent);
      if (view instanceof TextView) {
         TextView textView = (TextView) view;
         // Null is set when the row does not match, which clears a background left on a recycled
         // view.
         Drawable background = null;
         // Only the entry matching the current text gets the selected-item background.
         if (this.config.getText().toString().contentEquals(textView.getText()) && this.config.selectedItemColor != 0) {
            background = new ColorDrawable(this.config.selectedItemColor);
            // Without a ripple list the row gets the plain color. With one, the tinted color
            // drawable becomes the content of a RippleDrawable.
            if (this.rippleColorList != null) {
               background.setTintList(this.tintList);
               RippleDrawable rippleDrawable = new RippleDrawable(this.rippleColorList, background, null);
               FocusRingDrawable focusRing = FocusRingDrawable.e(this.getContext(), rippleDrawable);
               if (focusRing != null) {
                  int[] focusRingState = this.config.focusRingState;
                  focusRing.o.x = focusRingState;
               }
               background = rippleDrawable;
            }
         }

         textView.setBackground(background);
      }

      return view;
   }
}
