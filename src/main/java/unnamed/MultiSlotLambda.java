/*
 * Stores the arguments of one of seven composable calls and replays them when invoked with a
 * Composer and an Integer. Each constructor fixes variant from 0 to 6 and fills the same generic
 * fields, whose stored types and call positions depend on the variant. invoke switches on variant,
 * casts each field back to what its constructor stored and forwards to BrowseViewKt,
 * ContextMenuAreaKt, ListItemKt, MobilePortraitPlayerDetailAndOptionsViewKt, PullToRefreshKt,
 * ScaffoldKt or SliderKt. Most branches return the callee's result, while variant 3 returns c8c.a
 * instead.
 */
package unnamed;

import androidx.compose.foundation.contextmenu.ContextMenuAreaKt;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material.ListItemKt;
import androidx.compose.material.ScaffoldKt;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderKt;
import androidx.compose.material3.SliderState;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;
import androidx.compose.material3.pulltorefresh.PullToRefreshState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import com.dorrilix.player.views.mobile.MobilePortraitPlayerDetailAndOptionsViewKt;

import rbak.dtv.foundation.android.screens.search.BrowseViewKt;
import rbak.dtv.foundation.android.screens.search.SearchFocusStateHolder;

public final class MultiSlotLambda implements ap4 {
   /**
    * Values 0 to 6, each set by exactly one constructor; 6 reaches the default branch of invoke.
    */
   public final byte variant;
   public final Object arg1;
   public final Object arg2;
   public final Object arg3;
   /**
    * Holds a Modifier in variants 0, 1, 2, 4 and 6, an ap4 in variant 5 and a LandscapeState in
    * variant 3.
    */
   public final Object modifierArg;
   public final boolean flag;
   public final Object arg4;
   public final dp4 arg5;
   /**
    * Passed raw in every variant except 3, where its lowest bit is set and it goes through
    * updateChangedFlags; in variant 5 it is the second call argument rather than a trailing flag.
    */
   public final int flags;
   public final int extraFlags;

   /**
    * Variant 0: arg4 holds the FocusRequester passed fourth, and arg3 holds the first mo4, passed
    * sixth.
    */
   public MultiSlotLambda(Modifier modifierArg, dl8 arg1, SearchFocusStateHolder arg2, FocusRequester arg4, boolean flag, mo4 arg3, mo4 arg5, int flags, int extraFlags) {
      super();
      this.variant = 0;
      this.modifierArg = modifierArg;
      this.arg1 = arg1;
      this.arg2 = arg2;
      this.arg4 = arg4;
      this.flag = flag;
      this.arg3 = arg3;
      this.arg5 = arg5;
      this.flags = flags;
      this.extraFlags = extraFlags;
   }

   public MultiSlotLambda(Modifier modifierArg, ap4 arg1, ap4 arg2, boolean flag, ap4 arg4, ap4 arg3, ap4 arg5, int flags, int extraFlags) {
      super();
      this.variant = 2;
      this.modifierArg = modifierArg;
      this.arg1 = arg1;
      this.arg2 = arg2;
      this.flag = flag;
      this.arg4 = arg4;
      this.arg3 = arg3;
      this.arg5 = arg5;
      this.flags = flags;
      this.extraFlags = extraFlags;
   }

   /**
    * Variant 1: unlike every other variant, invoke passes arg3 before arg4 here and puts
    * modifierArg fourth.
    */
   public MultiSlotLambda(ContextMenuState arg1, ko4 arg2, mo4 arg3, Modifier modifierArg, boolean flag, ko4 arg4, ap4 arg5, int flags, int extraFlags) {
      super();
      this.variant = 1;
      this.arg1 = arg1;
      this.arg2 = arg2;
      this.arg3 = arg3;
      this.modifierArg = modifierArg;
      this.flag = flag;
      this.arg4 = arg4;
      this.arg5 = arg5;
      this.flags = flags;
      this.extraFlags = extraFlags;
   }

   public MultiSlotLambda(boolean flag, ko4 arg1, Modifier modifierArg, PullToRefreshState arg2, Alignment arg4, cp4 arg3, cp4 arg5, int flags, int extraFlags) {
      super();
      this.variant = 4;
      this.flag = flag;
      this.arg1 = arg1;
      this.modifierArg = modifierArg;
      this.arg2 = arg2;
      this.arg4 = arg4;
      this.arg3 = arg3;
      this.arg5 = arg5;
      this.flags = flags;
      this.extraFlags = extraFlags;
   }

   public MultiSlotLambda(SliderState arg1, Modifier modifierArg, boolean flag, SliderColors arg2, MutableInteractionSource arg4, cp4 arg3, cp4 arg5, int flags, int extraFlags) {
      super();
      this.variant = 6;
      this.arg1 = arg1;
      this.modifierArg = modifierArg;
      this.flag = flag;
      this.arg2 = arg2;
      this.arg4 = arg4;
      this.arg3 = arg3;
      this.arg5 = arg5;
      this.flags = flags;
      this.extraFlags = extraFlags;
   }

   /**
    * Variant 5: flags is taken second and modifierArg holds an ap4, matching the argument order of
    * ScaffoldKt.h.
    */
   public MultiSlotLambda(boolean flag, int flags, ap4 modifierArg, cp4 arg1, ap4 arg2, ap4 arg4, WindowInsets arg3, ap4 arg5, int extraFlags) {
      super();
      this.variant = 5;
      this.flag = flag;
      this.flags = flags;
      this.modifierArg = modifierArg;
      this.arg1 = arg1;
      this.arg2 = arg2;
      this.arg4 = arg4;
      this.arg3 = arg3;
      this.arg5 = arg5;
      this.extraFlags = extraFlags;
   }

   /**
    * Variant 3: modifierArg holds a LandscapeState, and flag comes after the ap4 and the two ko4
    * fields.
    */
   public MultiSlotLambda(LandscapeState modifierArg, dl8 arg1, LayoutState arg2, ap4 arg4, ko4 arg3, ko4 arg5, boolean flag, int flags, int extraFlags) {
      super();
      this.variant = 3;
      this.modifierArg = modifierArg;
      this.arg1 = arg1;
      this.arg2 = arg2;
      this.arg4 = arg4;
      this.arg3 = arg3;
      this.arg5 = arg5;
      this.flag = flag;
      this.flags = flags;
      this.extraFlags = extraFlags;
   }

   public final Object invoke(Object first, Object second) {
      switch(this.variant) {
      case 0:
         return BrowseViewKt.invokeBrowseView((Modifier)this.modifierArg, (dl8)this.arg1, (SearchFocusStateHolder)this.arg2, (FocusRequester)this.arg4, this.flag, (mo4)this.arg3, (mo4)this.arg5, this.flags, this.extraFlags, (Composer)first, (Integer)second);
      case 1:
         return ContextMenuAreaKt.e((ContextMenuState)this.arg1, (ko4)this.arg2, (mo4)this.arg3, (Modifier)this.modifierArg, this.flag, (ko4)this.arg4, (ap4)this.arg5, this.flags, this.extraFlags, (Composer)first, (Integer)second);
      case 2:
         return ListItemKt.c((Modifier)this.modifierArg, (ap4)this.arg1, (ap4)this.arg2, this.flag, (ap4)this.arg4, (ap4)this.arg3, (ap4)this.arg5, this.flags, this.extraFlags, (Composer)first, (Integer)second);
      case 3:
         // Only this branch sets the lowest bit of flags and runs it through updateChangedFlags,
         // passes extraFlags after it and ignores the Integer argument.
         MobilePortraitPlayerDetailAndOptionsViewKt.MobilePortraitPlayerDetailAndOptionsView((LandscapeState)this.modifierArg, (dl8)this.arg1, (LayoutState)this.arg2, (ap4)this.arg4, (ko4)this.arg3, (ko4)this.arg5, this.flag, (Composer)first, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
         return c8c.a;
      case 4:
         return PullToRefreshKt.a(this.flag, (ko4)this.arg1, (Modifier)this.modifierArg, (PullToRefreshState)this.arg2, (Alignment)this.arg4, (cp4)this.arg3, (cp4)this.arg5, this.flags, this.extraFlags, (Composer)first, (Integer)second);
      case 5:
         return ScaffoldKt.h(this.flag, this.flags, (ap4)this.modifierArg, (cp4)this.arg1, (ap4)this.arg2, (ap4)this.arg4, (WindowInsets)this.arg3, (ap4)this.arg5, this.extraFlags, (Composer)first, (Integer)second);
      // Reached only by variant 6.
      default:
         return SliderKt.c((SliderState)this.arg1, (Modifier)this.modifierArg, this.flag, (SliderColors)this.arg2, (MutableInteractionSource)this.arg4, (cp4)this.arg3, (cp4)this.arg5, this.flags, this.extraFlags, (Composer)first, (Integer)second);
      }
   }
}
