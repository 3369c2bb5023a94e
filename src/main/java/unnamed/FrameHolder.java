package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public final class FrameHolder {
   public final FrameLayout frame;

   public FrameHolder(Context context) {
      this.frame = new FrameLayout(context.getApplicationContext());
   }
}
