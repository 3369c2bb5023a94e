/*
 * Packs seven different two-argument composable callbacks into one class. A constructor captures
 * six values and a kind code, and invoke switches on kind to forward those values, plus its own
 * two arguments, to one of seven target functions. Kinds 0, 2, 3, 5 and 6 have typed constructors
 * that fix the code, while kinds 1 and 4 are built only through the generic constructor. The
 * captured values reach their target only when invoke is called.
 */
package unnamed;

import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.material.ExposedDropdownMenuBoxScope;
import androidx.compose.material3.SearchBarColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.tv.material3.SurfaceKt;

import com.dorrilix.player.chromecast.view.tablet.ChromecastTabletFullScreenPlayerViewKt;

import kotlin.jvm.functions.Function3;
import rbak.dtv.foundation.android.core.carousel.FeaturedCarouselKt;
import rbak.dtv.foundation.android.extensions.HeaderCollapseState;
import rbak.dtv.foundation.android.models.shared.EpgLiveEventsUiState;
import rbak.dtv.foundation.android.screens.epg.EpgTab;
import rbak.dtv.foundation.android.screens.epg.common.EpgDisplayedMonthState;
import rbak.dtv.foundation.android.screens.epg.common.EpgScrollAnchorState;
import rbak.dtv.foundation.android.screens.epg.common.v2.CommonEpgContainerViewV2Kt;
import rbak.dtv.foundation.android.screens.epg.common.v2.EpgHeaderBandState;
import rbak.dtv.foundation.android.views.mobile.MobileSearchContainerViewKt;

public final class ComposeLambdaAdapter2 implements ComposableFunction2 {
   /**
    * Selects the switch branch in invoke; each typed constructor fixes it, and the generic
    * constructor takes it as an argument.
    */
   public final byte kind;
   /**
    * Slot names do not always match call positions: kind 3 passes first as the fifth argument, and
    * kind 5 passes first, sixth, second in that order.
    */
   public final Object second;
   public final Object fourth;
   public final Object third;
   public final Object fifth;
   public final Object first;
   public final Object sixth;

   /**
    * Stores kind 6, which invoke handles in its default branch along with any kind outside 0 to 5.
    */
   public ComposeLambdaAdapter2(final SurfaceColors second, final Modifier first, final Shape third, final SurfaceStyle fourth, final BorderParams fifth, final Function3 sixth) {
      this.kind = 6;
      this.second = second;
      this.first = first;
      this.third = third;
      this.fourth = fourth;
      this.fifth = fifth;
      this.sixth = sixth;
   }

   @Override
   public final Object invoke(final Object arg1, final Object arg2) {
      // Every branch casts the slots to the types its target expects, so a slot holding another
      // type makes the cast throw ClassCastException.
      final byte kind = this.kind;
      final Object sixth = this.sixth;
      final Object fifth = this.fifth;
      final Object fourth = this.fourth;
      final Object third = this.third;
      final Object first = this.first;
      final Object second = this.second;
      switch (kind) {
         default: {
            // Passes the six slots, plus the Composer and Integer arguments, to SurfaceKt.a.
            return SurfaceKt.a((SurfaceColors)second, (Modifier)first, (Shape)third, (SurfaceStyle)fourth, (BorderParams)fifth, (Function3)sixth, (Composer)arg1, (Integer)arg2);
         }
         case 5: {
            return MobileSearchContainerViewKt.composeSearchBarContent((String)first, (ValueCallback)sixth, (ValueCallback)second, (SoftwareKeyboardController)third, (SearchBarColors)fifth, (NodeFactory)fourth, (Composer)arg1, (Integer)arg2);
         }
         case 4: {
            // Unlike every other branch, this one treats arg1 as an Integer and arg2 as a String
            // rather than a Composer and an Integer.
            return FeaturedCarouselKt.onCarouselItemSelected((CarouselState)first, (String)second, (State)third, (State)fourth, (CarouselConfig)fifth, (State)sixth, (Integer)arg1, (String)arg2);
         }
         case 3: {
            return ExposedDropdownMenuBoxScope.b((MutableTransitionState)second, (MutableState)third, (ScrollState)fourth, (ExposedDropdownMenuBoxScope)fifth, (Modifier)first, (Function3)sixth, (Composer)arg1, (Integer)arg2);
         }
         case 2: {
            return CommonEpgContainerViewV2Kt.liveEventsListContent((EpgLiveEventsUiState)first, (EpgDisplayedMonthState)second, (ComposableFunction2)fourth, (ValueCallback)sixth, (EpgScrollAnchorState)fifth, (MutableState)third, (Composer)arg1, (Integer)arg2);
         }
         case 1: {
            return CommonEpgContainerViewV2Kt.epgScreenColumnContent((ColumnScope)first, (HeaderCollapseState)second, (EpgTab)third, (Function3)fourth, (EpgHeaderBandState)fifth, (ComposableFunction2)sixth, (Composer)arg1, (Integer)arg2);
         }
         case 0: {
            return ChromecastTabletFullScreenPlayerViewKt.fullScreenPlayerContent((Modifier)first, (RoundedCornerShape)second, (MutableState)third, (NodeFactory)fourth, (ValueCallback)sixth, (NodeFactory)fifth, (Composer)arg1, (Integer)arg2);
         }
      }
   }

   /**
    * Kind 3: the Modifier is stored in first although the branch passes it after the four
    * transition, state, scroll and scope values.
    */
   public ComposeLambdaAdapter2(final MutableTransitionState second, final MutableState third, final ScrollState fourth, final ExposedDropdownMenuBoxScope fifth, final Modifier first, final Function3 sixth) {
      this.kind = 3;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.fifth = fifth;
      this.first = first;
      this.sixth = sixth;
   }

   /**
    * Kind 0: the two NodeFactory values go into fourth and fifth, and the branch passes sixth, the
    * ValueCallback, before fifth.
    */
   public ComposeLambdaAdapter2(final Modifier first, final RoundedCornerShape second, final MutableState third, final NodeFactory fourth, final ValueCallback sixth, final NodeFactory fifth) {
      this.kind = 0;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.sixth = sixth;
      this.fifth = fifth;
   }

   /**
    * The only way to build kinds 1 and 4; the caller must place each value in the slot that kind's
    * branch reads for its argument position.
    */
   public ComposeLambdaAdapter2(final Object first, final Object second, final Object third, final Object fourth, final Object fifth, final Object sixth, final byte kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.fifth = fifth;
      this.sixth = sixth;
   }

   /**
    * Kind 5: the String goes in first and the two callbacks in sixth and second, matching the
    * order the branch reads them.
    */
   public ComposeLambdaAdapter2(final String first, final ValueCallback sixth, final ValueCallback second, final SoftwareKeyboardController third, final SearchBarColors fifth, final NodeFactory fourth) {
      this.kind = 5;
      this.first = first;
      this.sixth = sixth;
      this.second = second;
      this.third = third;
      this.fifth = fifth;
      this.fourth = fourth;
   }

   /**
    * Kind 2: the nested ComposableFunction2 sits in fourth and the MutableState in third, which
    * the branch passes last.
    */
   public ComposeLambdaAdapter2(final EpgLiveEventsUiState first, final EpgDisplayedMonthState second, final ComposableFunction2 fourth, final ValueCallback sixth, final EpgScrollAnchorState fifth, final MutableState third) {
      this.kind = 2;
      this.first = first;
      this.second = second;
      this.fourth = fourth;
      this.sixth = sixth;
      this.fifth = fifth;
      this.third = third;
   }
}
