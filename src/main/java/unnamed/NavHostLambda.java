/*
 * Holds every argument of a NavHostKt.NavHost call and replays it when invoked with a Composer,
 * returning c8c.a. Before the call, the lowest bit of changedFlags is set and both change words go
 * through RecomposeScopeImplKt.updateChangedFlags. extraFlags is passed unchanged, and the Integer
 * second argument of invoke is never read.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.navigation.compose.NavHostKt;

public final class NavHostLambda implements ap4 {
   /**
    * Chosen by the caller, but all three switch branches make the same call, so its value does not
    * change behaviour.
    */
   public final byte variant;
   public final rs7 navGraph;
   public final ns7 navController;
   public final Modifier modifier;
   public final Alignment alignment;
   public final mo4 enterTransition;
   public final mo4 exitTransition;
   public final mo4 popEnterTransition;
   public final mo4 popExitTransition;
   public final ap4 content;
   public final ap4 sizeTransform;
   public final mo4 popSizeTransform;
   /**
    * Only changedFlags gets bit 1 set before updateChangedFlags; this word goes through
    * updateChangedFlags without it.
    */
   public final int changedFlags;
   public final int changedFlags1;
   public final int extraFlags;

   public NavHostLambda(rs7 navGraph, ns7 navController, Modifier modifier, Alignment alignment, mo4 enterTransition, mo4 exitTransition, mo4 popEnterTransition, mo4 popExitTransition, ap4 content, ap4 sizeTransform, mo4 popSizeTransform, int changedFlags, int changedFlags1, int extraFlags, byte variant) {
      super();
      this.variant = variant;
      this.navGraph = navGraph;
      this.navController = navController;
      this.modifier = modifier;
      this.alignment = alignment;
      this.enterTransition = enterTransition;
      this.exitTransition = exitTransition;
      this.popEnterTransition = popEnterTransition;
      this.popExitTransition = popExitTransition;
      this.content = content;
      this.sizeTransform = sizeTransform;
      this.popSizeTransform = popSizeTransform;
      this.changedFlags = changedFlags;
      this.changedFlags1 = changedFlags1;
      this.extraFlags = extraFlags;
   }

   public final Object invoke(Object first, Object second) {
      Composer composer;
      int updateChangedFlags;
      int updateChangedFlags1;
      // Branches 0, 1 and default are line-for-line identical, so any change to the call has to be
      // repeated in all three to keep the variants interchangeable.
      switch(this.variant) {
      case 0:
         // A first argument that is not a Composer throws ClassCastException before NavHost runs.
         composer = (Composer)first;
         updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
         updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
         // Arguments follow the constructor's parameter order from navGraph through
         // popSizeTransform, then the composer and the three flag words.
         NavHostKt.NavHost(this.navGraph, this.navController, this.modifier, this.alignment, this.enterTransition, this.exitTransition, this.popEnterTransition, this.popExitTransition, this.content, this.sizeTransform, this.popSizeTransform, composer, updateChangedFlags, updateChangedFlags1, this.extraFlags);
         return c8c.a;
      case 1:
         composer = (Composer)first;
         updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
         updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
         NavHostKt.NavHost(this.navGraph, this.navController, this.modifier, this.alignment, this.enterTransition, this.exitTransition, this.popEnterTransition, this.popExitTransition, this.content, this.sizeTransform, this.popSizeTransform, composer, updateChangedFlags, updateChangedFlags1, this.extraFlags);
         return c8c.a;
      default:
         composer = (Composer)first;
         updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
         updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
         NavHostKt.NavHost(this.navGraph, this.navController, this.modifier, this.alignment, this.enterTransition, this.exitTransition, this.popEnterTransition, this.popExitTransition, this.content, this.sizeTransform, this.popSizeTransform, composer, updateChangedFlags, updateChangedFlags1, this.extraFlags);
         return c8c.a;
      }
   }
}
