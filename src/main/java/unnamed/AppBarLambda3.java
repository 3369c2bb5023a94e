/*
 * Captures the arguments of one of three composable calls so they can be replayed later through
 * invoke, which receives a Composer and an Integer. The constructor used sets variant to 0, 1 or 2
 * and fills one shared set of fields whose stored types differ by variant. invoke switches on
 * variant, casts those fields back and forwards everything, in that callee's own argument order,
 * to AppBarKt.p, AppBarKt.a or NavigationDrawerKt.w, returning whatever the callee returns. Each
 * cast in invoke must match what the matching constructor stored, or invoke throws
 * ClassCastException.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.BottomAppBarScrollBehavior;
import androidx.compose.material3.DrawerPredictiveBackState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.internal.FloatProducer;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class AppBarLambda3 implements ap4 {
   /**
    * Only the constructors set this, to 0, 1 or 2, and it alone picks the switch branch in invoke.
    */
   public final byte variant;
   /**
    * Holds an ap4 for variant 0, an Arrangement.Horizontal for variant 1 and a
    * DrawerPredictiveBackState for variant 2.
    */
   public final Object slotArg;
   public final WindowInsets insets;
   public final Modifier modifier;
   /**
    * PaddingValues for variants 0 and 1, Shape for variant 2.
    */
   public final Object paddingOrShape;
   public final long firstLong;
   public final long secondLong;
   public final float floatArg;
   /**
    * BottomAppBarScrollBehavior for variants 0 and 1, FloatProducer for variant 2.
    */
   public final Object scrollOrProducer;
   public final cp4 contentSlot;
   public final int intArg1;
   public final int intArg2;

   /**
    * Variant 0, replayed through AppBarKt.p with contentSlot as the first argument.
    */
   public AppBarLambda3(cp4 contentSlot, Modifier modifier, ap4 slotArg, long firstLong, long secondLong, float floatArg, PaddingValues paddingOrShape, WindowInsets insets, BottomAppBarScrollBehavior scrollOrProducer, int intArg1, int intArg2) {
      super();
      this.variant = 0;
      this.contentSlot = contentSlot;
      this.modifier = modifier;
      this.slotArg = slotArg;
      this.firstLong = firstLong;
      this.secondLong = secondLong;
      this.floatArg = floatArg;
      this.paddingOrShape = paddingOrShape;
      this.insets = insets;
      this.scrollOrProducer = scrollOrProducer;
      this.intArg1 = intArg1;
      this.intArg2 = intArg2;
   }

   /**
    * Variant 2, replayed through NavigationDrawerKt.w with the back state first and contentSlot
    * near the end.
    */
   public AppBarLambda3(DrawerPredictiveBackState slotArg, WindowInsets insets, Modifier modifier, Shape paddingOrShape, long firstLong, long secondLong, float floatArg, FloatProducer scrollOrProducer, cp4 contentSlot, int intArg1, int intArg2) {
      super();
      this.variant = 2;
      this.slotArg = slotArg;
      this.insets = insets;
      this.modifier = modifier;
      this.paddingOrShape = paddingOrShape;
      this.firstLong = firstLong;
      this.secondLong = secondLong;
      this.floatArg = floatArg;
      this.scrollOrProducer = scrollOrProducer;
      this.contentSlot = contentSlot;
      this.intArg1 = intArg1;
      this.intArg2 = intArg2;
   }

   /**
    * Variant 1, replayed through AppBarKt.a with contentSlot placed after the scroll behavior.
    */
   public AppBarLambda3(Modifier modifier, long firstLong, long secondLong, PaddingValues paddingOrShape, Arrangement.Horizontal slotArg, float floatArg, WindowInsets insets, BottomAppBarScrollBehavior scrollOrProducer, cp4 contentSlot, int intArg1, int intArg2) {
      super();
      this.variant = 1;
      this.modifier = modifier;
      this.firstLong = firstLong;
      this.secondLong = secondLong;
      this.paddingOrShape = paddingOrShape;
      this.slotArg = slotArg;
      this.floatArg = floatArg;
      this.insets = insets;
      this.scrollOrProducer = scrollOrProducer;
      this.contentSlot = contentSlot;
      this.intArg1 = intArg1;
      this.intArg2 = intArg2;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      // No constructor stores any value other than 0, 1 or 2, so the default branch runs exactly
      // for variant 2.
      switch(this.variant) {
      case 0: {
         ap4 slot = (ap4)this.slotArg;
         PaddingValues padding = (PaddingValues)this.paddingOrShape;
         BottomAppBarScrollBehavior scrollBehavior = (BottomAppBarScrollBehavior)this.scrollOrProducer;
         // first is cast to Composer and second to Integer, while intArg1 and intArg2 are passed
         // through unchanged in every branch.
         return AppBarKt.p(this.contentSlot, this.modifier, slot, this.firstLong, this.secondLong, this.floatArg, padding, this.insets, scrollBehavior, this.intArg1, this.intArg2, (Composer)first, (Integer)second);
      }
      case 1: {
         PaddingValues padding = (PaddingValues)this.paddingOrShape;
         Arrangement.Horizontal arrangement = (Arrangement.Horizontal)this.slotArg;
         BottomAppBarScrollBehavior scrollBehavior = (BottomAppBarScrollBehavior)this.scrollOrProducer;
         return AppBarKt.a(this.modifier, this.firstLong, this.secondLong, padding, arrangement, this.floatArg, this.insets, scrollBehavior, this.contentSlot, this.intArg1, this.intArg2, (Composer)first, (Integer)second);
      }
      default: {
         DrawerPredictiveBackState backState = (DrawerPredictiveBackState)this.slotArg;
         Shape shape = (Shape)this.paddingOrShape;
         FloatProducer producer = (FloatProducer)this.scrollOrProducer;
         return NavigationDrawerKt.w(backState, this.insets, this.modifier, shape, this.firstLong, this.secondLong, this.floatArg, producer, this.contentSlot, this.intArg1, this.intArg2, (Composer)first, (Integer)second);
      }
      }
   }
}
