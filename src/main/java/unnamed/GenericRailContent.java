/*
 * Captures a rail item's context so a later call with the selected ProductModel can be forwarded
 * to GenericRailViewKt. invoke casts its argument to ProductModel and passes it last, after every
 * stored field, to one of two functions chosen by kind.
 */
package unnamed;

import rbak.dtv.foundation.android.rows.GenericRailViewKt;

public final class GenericRailContent implements UnaryFunction {
   /**
    * 0 routes to trackAndClickSecondary, and every other value routes to trackAndClickOther.
    */
   public final byte kind;
   public final int railIndex;
   public final ComposableFunction2 itemContent;
   public final RailConfig config;
   public final ProductModel product;
   public final int itemIndex;
   public final Rail rail;
   public final UnaryFunction onItemClick;
   public final RailItemCallback onItemEvent;
   public final String railId;

   public GenericRailContent(byte kind, int railIndex, int itemIndex, UnaryFunction onItemClick, ComposableFunction2 itemContent, RailItemCallback onItemEvent, RailConfig config, ProductModel product, Rail rail, String railId) {
      this.kind = kind;
      this.railIndex = railIndex;
      this.itemContent = itemContent;
      this.config = config;
      this.product = product;
      this.itemIndex = itemIndex;
      this.rail = rail;
      this.onItemClick = onItemClick;
      this.onItemEvent = onItemEvent;
      this.railId = railId;
   }

   @Override
   public final Object invoke(Object item) {
      switch (this.kind) {
         case 0:
            // An argument that is not a ProductModel fails the cast with ClassCastException before
            // either function runs.
            return GenericRailViewKt.trackAndClickSecondary(this.railIndex, this.itemContent, this.config, this.product, this.itemIndex, this.rail, this.onItemClick, this.onItemEvent, this.railId, (ProductModel) item);
         default:
            return GenericRailViewKt.trackAndClickOther(this.railIndex, this.itemContent, this.config, this.product, this.itemIndex, this.rail, this.onItemClick, this.onItemEvent, this.railId, (ProductModel) item);
      }
   }
}
