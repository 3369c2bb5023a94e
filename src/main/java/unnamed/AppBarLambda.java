/*
 * Holds every argument of an app bar call so that call can be repeated later with a fresh
 * Composer. The constructor only stores values. invoke unpacks the Composer and the changed-flags
 * Integer it is given, picks one of four AppBarKt functions by kind, and forwards the stored
 * arguments plus those two values. No field changes after construction, so one instance can be
 * invoked any number of times.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function3;

public final class AppBarLambda implements ComposableFunction2 {
   /**
    * Selects the target in invoke: 0, 1 and 2 each have their own function, and every other value
    * falls through to the default branch.
    */
   public final byte kind;
   public final ComposableFunction2 title;
   public final Modifier modifier;
   public final ComposableFunction2 navigationIcon;
   public final Function3 actions;
   public final WindowInsets windowInsets;
   public final TopAppBarColors colors;
   public final TopAppBarScrollBehavior scrollBehavior;
   /**
    * Both stored flag values are passed through unchanged and stay fixed for this instance, while
    * the changed value handed to invoke may differ on each call.
    */
   public final int changedFlags;
   public final int defaultFlags;

   public AppBarLambda(ComposableFunction2 title, Modifier modifier, ComposableFunction2 navigationIcon, Function3 actions, WindowInsets windowInsets, TopAppBarColors colors, TopAppBarScrollBehavior scrollBehavior, int changedFlags, int defaultFlags, byte kind) {
      this.kind = kind;
      this.title = title;
      this.modifier = modifier;
      this.navigationIcon = navigationIcon;
      this.actions = actions;
      this.windowInsets = windowInsets;
      this.colors = colors;
      this.scrollBehavior = scrollBehavior;
      this.changedFlags = changedFlags;
      this.defaultFlags = defaultFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      int changed = (Integer) changedArg;
      switch (this.kind) {
         case 0:
            return AppBarKt.s(this.title, this.modifier, this.navigationIcon, this.actions, this.windowInsets, this.colors, this.scrollBehavior, this.changedFlags, this.defaultFlags, composer, changed);
         case 1:
            return AppBarKt.c(this.title, this.modifier, this.navigationIcon, this.actions, this.windowInsets, this.colors, this.scrollBehavior, this.changedFlags, this.defaultFlags, composer, changed);
         case 2:
            return AppBarKt.h(this.title, this.modifier, this.navigationIcon, this.actions, this.windowInsets, this.colors, this.scrollBehavior, this.changedFlags, this.defaultFlags, composer, changed);
         default:
            return AppBarKt.k(this.title, this.modifier, this.navigationIcon, this.actions, this.windowInsets, this.colors, this.scrollBehavior, this.changedFlags, this.defaultFlags, composer, changed);
      }
   }
}
