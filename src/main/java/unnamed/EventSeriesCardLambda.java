/*
 * Captures the arguments of one composable call and replays them when invoked with a Composer and
 * a changed-flags Integer. kind 0 forwards to the mobile event series card, kind 1 to the tablet
 * one, and any other kind to the EPG program preview sheet. The data, label and shape slots hold a
 * product, title and Shape for the cards, but a Rect, NodeFactory and Function3 for the sheet.
 * invoke casts them back per branch.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function3;
import rbak.dtv.foundation.android.cards.mobile.MobileEventSeriesCardKt;
import rbak.dtv.foundation.android.cards.tablet.TabletEventSeriesCardKt;
import rbak.dtv.foundation.android.screens.epg.common.v2.EpgProgramPreviewSheetKt;

public final class EventSeriesCardLambda implements SuspendFunction2 {
   public final byte kind;
   public final Object data;
   public final float width;
   public final float height;
   public final Object label;
   public final Object shape;
   /**
    * Flags captured at construction. invoke passes them alongside the separate changed value it
    * receives.
    */
   public final int changedFlags;

   /**
    * Takes kind from the caller. With these card arguments it should be 0 or 1, because any other
    * value reaches the default branch, which casts the product to Rect.
    */
   public EventSeriesCardLambda(ProductModel product, String title, float width, float height, Shape shape, int changedFlags, byte kind) {
      this.kind = kind;
      this.data = product;
      this.label = title;
      this.width = width;
      this.height = height;
      this.shape = shape;
      this.changedFlags = changedFlags;
   }

   /**
    * Always kind 2, so data is a Rect, label a NodeFactory and shape a Function3.
    */
   public EventSeriesCardLambda(Rect data, float width, float height, NodeFactory label, Function3 shape, int changedFlags) {
      this.kind = 2;
      this.data = data;
      this.width = width;
      this.height = height;
      this.label = label;
      this.shape = shape;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (kind) {
         case 0: {
            ProductModel product = (ProductModel) this.data;
            String title = (String) this.label;
            Shape cardShape = (Shape) this.shape;
            Composer composer = (Composer) composerArg;
            // changedArg must be a non-null Integer, as it is unboxed here.
            int changed = (Integer) changedArg;
            return MobileEventSeriesCardKt.restartEventSeriesCard(product, title, width, height, cardShape, changedFlags, composer, changed);
         }
         case 1: {
            ProductModel product = (ProductModel) this.data;
            String title = (String) this.label;
            Shape cardShape = (Shape) this.shape;
            Composer composer = (Composer) composerArg;
            int changed = (Integer) changedArg;
            return TabletEventSeriesCardKt.restartEventSeriesCard(product, title, width, height, cardShape, changedFlags, composer, changed);
         }
         default: {
            Rect bounds = (Rect) this.data;
            NodeFactory factory = (NodeFactory) this.label;
            Function3 content = (Function3) this.shape;
            Composer composer = (Composer) composerArg;
            int changed = (Integer) changedArg;
            return EpgProgramPreviewSheetKt.restartProgramPreviewSheet(bounds, width, height, factory, content, changedFlags, composer, changed);
         }
      }
   }
}
