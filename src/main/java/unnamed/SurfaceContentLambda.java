/*
 * Captures the full argument list of a Surface call and replays it when invoked with a Composer
 * and a changed-flags Integer. kind 0 forwards to SurfaceKt.c with callback read as a NodeFactory.
 * Any other kind forwards to SurfaceKt.f with callback read as a ToggleCallback. Every other
 * captured value, including the three changed ints, is passed through as is.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material.SurfaceKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class SurfaceContentLambda implements SuspendFunction2 {
   public final byte kind;
   public final boolean selected;
   /**
    * Typed as ComposableHolder but cast in invoke, so it must be a NodeFactory when kind is 0 and
    * a ToggleCallback otherwise.
    */
   public final ComposableHolder callback;
   public final Modifier modifier;
   public final boolean enabled;
   public final Shape shape;
   public final long color;
   public final long contentColor;
   public final BorderStroke border;
   public final float elevation;
   public final MutableInteractionSource interactionSource;
   public final SuspendFunction2 content;
   public final int changed;
   public final int changed2;
   public final int changed3;

   /**
    * Pick kind to match callback's type, since invoke chooses both the target and the cast from
    * kind alone.
    */
   public SurfaceContentLambda(boolean selected, ComposableHolder callback, Modifier modifier, boolean enabled, Shape shape, long color, long contentColor, BorderStroke border, float elevation, MutableInteractionSource interactionSource, SuspendFunction2 content, int changed, int changed2, int changed3, byte kind) {
      this.kind = kind;
      this.selected = selected;
      this.callback = callback;
      this.modifier = modifier;
      this.enabled = enabled;
      this.shape = shape;
      this.color = color;
      this.contentColor = contentColor;
      this.border = border;
      this.elevation = elevation;
      this.interactionSource = interactionSource;
      this.content = content;
      this.changed = changed;
      this.changed2 = changed2;
      this.changed3 = changed3;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (kind) {
         case 0: {
            NodeFactory onClick = (NodeFactory) this.callback;
            Composer composer = (Composer) composerArg;
            // changedArg must be a non-null Integer; it is unboxed before the call.
            int changedFlags = (Integer) changedArg;
            return SurfaceKt.c(selected, onClick, modifier, enabled, shape, color, contentColor, border, elevation, interactionSource, content, changed, changed2, changed3, composer, changedFlags);
         }
         default: {
            ToggleCallback onCheckedChange = (ToggleCallback) this.callback;
            Composer composer = (Composer) composerArg;
            int changedFlags = (Integer) changedArg;
            return SurfaceKt.f(selected, onCheckedChange, modifier, enabled, shape, color, contentColor, border, elevation, interactionSource, content, changed, changed2, changed3, composer, changedFlags);
         }
      }
   }
}
