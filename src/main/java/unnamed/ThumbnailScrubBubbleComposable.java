/*
 * Captures the arguments of one ThumbnailScrubPreviewBubble call so it can be run again later.
 * invoke receives the composer and re-runs the bubble with the stored values, passing the stored
 * changed flags through updateChangedFlags, and returns c8c.a. Every field is final, so each
 * replay uses exactly the values given at construction.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.dorrilix.player.views.common.ThumbnailScrubPreviewBubbleKt;

public final class ThumbnailScrubBubbleComposable implements ap4 {
   public final ScrubPreview scrubState;
   public final float bubbleX;
   public final long timestamp;
   public final oc5 scrubController;
   public final float bubbleWidth;
   public final float bubbleHeight;
   public final Modifier modifier;
   public final boolean isVisible;
   /**
    * Changed and default bitmasks from the original call, replayed as is apart from the bit added
    * in invoke.
    */
   public final int changedFlags;
   public final int defaultFlags;

   public ThumbnailScrubBubbleComposable(ScrubPreview scrubState, float bubbleX, long timestamp, oc5 scrubController, float bubbleWidth, float bubbleHeight, Modifier modifier, boolean isVisible, int changedFlags, int defaultFlags) {
      this.scrubState = scrubState;
      this.bubbleX = bubbleX;
      this.timestamp = timestamp;
      this.scrubController = scrubController;
      this.bubbleWidth = bubbleWidth;
      this.bubbleHeight = bubbleHeight;
      this.modifier = modifier;
      this.isVisible = isVisible;
      this.changedFlags = changedFlags;
      this.defaultFlags = defaultFlags;
   }

   @Override
   public final Object invoke(Object composerObject, Object changedObject) {
      Composer composer = (Composer) composerObject;
      ((Integer) changedObject).intValue();
      ScrubPreview preview = this.scrubState;
      float x = this.bubbleX;
      long time = this.timestamp;
      oc5 controller = this.scrubController;
      float width = this.bubbleWidth;
      float height = this.bubbleHeight;
      Modifier modifier = this.modifier;
      boolean visible = this.isVisible;
      // Bit 1 is set on top of the originally recorded flags before updateChangedFlags adjusts
      // them; e.g. stored flags of 6 become 7.
      int flags = this.changedFlags | 1;
      float bubbleSize = ThumbnailScrubPreviewBubbleKt.bubbleSize;
      ThumbnailScrubPreviewBubbleKt.ThumbnailScrubPreviewBubble_tOXsyB8(preview, x, time, controller, width, height, modifier, visible, composer, RecomposeScopeImplKt.updateChangedFlags(flags), this.defaultFlags);
      return c8c.a;
   }
}
