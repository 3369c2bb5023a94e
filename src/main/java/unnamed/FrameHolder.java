package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class FrameHolder {
   public final FrameLayout frame;

   public FrameHolder(Context context) {
      this.frame = new FrameLayout(context.getApplicationContext());
   }

   /**
    * The ad controls' view for the player screen: the frame, taken out of any earlier screen.
    */
   public View createAdControlsView(Context context) {
      if (this.frame.getParent() instanceof ViewGroup) {
         ((ViewGroup) this.frame.getParent()).removeView(this.frame);
      }
      return this.frame;
   }

   /** The ad controls are hidden while the player is in picture-in-picture. */
   public void setPipModeInactivity(boolean isInPipMode) {
      this.frame.setVisibility(isInPipMode ? View.GONE : View.VISIBLE);
   }
}
