/*
 * Packs many small one-argument callbacks into one class: the constructor captures two values and
 * a kind byte, and invoke casts those values and its argument to the types the chosen branch
 * needs. Most branches forward to a static helper on a Compose or app class and return its result.
 * The rest run inline and return the shared value c8c.a. The kind is fixed at construction, so an
 * instance always runs the same branch. Captured values that do not match the kind fail with
 * ClassCastException at the casts.
 */
package unnamed;

import androidx.compose.animation.core.Animatable;
import androidx.compose.foundation.AbstractClickableNode;
import androidx.compose.foundation.BorderModifierNode;
import androidx.compose.foundation.contextmenu.ContextMenuAreaKt;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.foundation.gestures.BringIntoViewRequestPriorityQueue;
import androidx.compose.foundation.gestures.ContentInViewNode;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.interaction.PressInteraction;
import androidx.compose.foundation.lazy.layout.AwaitFirstLayoutModifier;
import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;
import androidx.compose.material.BackdropScaffoldKt;
import androidx.compose.material.BackdropScaffoldState;
import androidx.compose.material.BottomSheetScaffoldKt;
import androidx.compose.material.BottomSheetState;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DateRangePickerDefaults;
import androidx.compose.material3.DefaultModalWideNavigationRailOverride;
import androidx.compose.material3.SelectedRangeInfo;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.BlockGraphicsLayerModifier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.platform.AndroidPlatformTextInputSession;
import androidx.compose.ui.platform.PlatformTextInputMethodRequest;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.spatial.RelativeLayoutBounds;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.viewinterop.AndroidViewHolder;
import androidx.compose.ui.window.AndroidPopup_androidKt;
import androidx.compose.ui.window.PopupLayout;
import androidx.compose.ui.window.PopupPositionProvider;

import com.dorrilix.player.chromecast.ChromecastViewModel;

import java.util.ArrayList;

import rbak.dtv.foundation.android.common.CommonHeaderCardKt;
import rbak.dtv.foundation.android.core.AppKt;

// One-argument lambda whose body is picked by kind, using the two captured values.
public final class ComposeLambda2 implements mo4 {
   public final byte kind;
   public final Object first;
   public final Object second;

   public ComposeLambda2(Object first, Object second, byte kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object arg) {
      // This is the shared return value for the inline branches, which produce no result of their
      // own.
      c8c unit = c8c.a;
      Object second = this.second;
      Object first = this.first;
      // Kinds 0 to 28 each pick one branch; any other kind, including negative bytes, falls
      // through to default.
      switch(this.kind) {
      case 0:
         return AbstractClickableNode.d((MutableInteractionSource)first, (PressInteraction.Cancel)second, (Throwable)arg);
      case 1:
         return AndroidPlatformTextInputSession.a((PlatformTextInputMethodRequest)first, (AndroidPlatformTextInputSession)second, (fc2)arg);
      case 2:
         return AndroidPopup_androidKt.m((PopupLayout)first, (PopupPositionProvider)second, (DisposableEffectScope)arg);
      case 3:
         return AndroidViewHolder.o((LayoutNode)first, (Modifier)second, (Modifier)arg);
      case 4:
         return AppKt.selectTabByProductId((dl8)first, (mo4)second, (String)arg);
      case 5:
         return AwaitFirstLayoutModifier.Node.b((AwaitFirstLayoutModifier.Node)first, (AwaitFirstLayoutModifier)second, (RelativeLayoutBounds)arg);
      case 6:
         ObserverRegistry registry = (ObserverRegistry)first;
         StateObserver observer = (StateObserver)second;
         // The observer is registered before the disposer is built, and the returned
         // ObserverDisposer (kind 3) holds that same registry and observer pair.
         registry.addObserver(observer);
         return new ObserverDisposer(registry, observer, (byte)3);
      case 7:
         Placeable placeable = (Placeable)first;
         ArrayList list = (ArrayList)second;
         // The argument goes first here, ahead of both captured values, unlike the other
         // forwarding branches.
         return BackdropScaffoldKt.C((Placeable.PlacementScope)arg, placeable, list);
      case 8:
         return BackdropScaffoldKt.z((BackdropScaffoldState)first, (fc2)second, (SemanticsPropertyReceiver)arg);
      case 9:
         return BasicTextFieldKt.q((TextFieldValue)first, (mo4)second, (TextFieldValue)arg);
      case 10:
         return BasicTooltipKt.e((fc2)first, (TooltipState)second, (FocusState)arg);
      case 11:
         return BlockGraphicsLayerModifier.b((Placeable)first, (BlockGraphicsLayerModifier)second, (Placeable.PlacementScope)arg);
      case 12:
         return BorderModifierNode.b((Path)first, (Brush)second, (ContentDrawScope)arg);
      case 13:
         return BorderModifierNode.f((Outline.Generic)first, (Brush)second, (ContentDrawScope)arg);
      case 14:
         return BottomSheetScaffoldKt.m((BottomSheetState)first, (fc2)second, (SemanticsPropertyReceiver)arg);
      case 15:
         return androidx.compose.material3.BottomSheetScaffoldKt.i((fc2)first, (SheetState)second, (Float)arg);
      case 16:
         return BringIntoViewRequestPriorityQueue.a((BringIntoViewRequestPriorityQueue)first, (ContentInViewNode.Request)second, (Throwable)arg);
      case 17:
         jy0 context = (jy0)first;
         tw0 target = (tw0)second;
         Throwable error = (Throwable)arg;
         // A null throwable is ignored. A real error is passed to h83.d with the context first,
         // and only then to the target.
         if (error != null) {
            h83.d(context, error);
            target.a(error);
         }

         return unit;
      case 18:
         tw0 firstTarget = (tw0)first;
         tw0 secondTarget = (tw0)second;
         Throwable failure = (Throwable)arg;
         // Same null check, but the error goes to both targets in order, first then second.
         if (failure != null) {
            firstTarget.a(failure);
            secondTarget.a(failure);
         }

         return unit;
      case 19:
         MutableState shown = (MutableState)first;
         MutableFloatState progress = (MutableFloatState)second;
         float value = (Float)arg;
         // The shown flag is written only while it is false. For example, calls with 0.4f and then
         // 0.7f set shown once and progress twice.
         if (!(Boolean)shown.getValue()) {
            shown.setValue(true);
         }

         progress.setFloatValue(value);
         return unit;
      case 20:
         ChromecastViewModel viewModel = (ChromecastViewModel)first;
         MutableState menu = (MutableState)second;
         ChromecastMediaTrack track = (ChromecastMediaTrack)arg;
         // Only SUBTITLE selects a subtitle track; any other menu value, NONE included, selects an
         // audio track.
         if ((TrackMenuType)menu.getValue() == TrackMenuType.SUBTITLE) {
            viewModel.selectSubtitleTrack(track);
         } else {
            viewModel.selectAudioTrack(track);
         }

         // The menu is reset to NONE after either choice.
         menu.setValue(TrackMenuType.NONE);
         return unit;
      case 21:
         return CommonHeaderCardKt.talentHeaderOpenUrlLambda((ap4)first, (HeaderCardData)second, (String)arg);
      case 22:
         return ContextMenuAreaKt.c((ko4)first, (ContextMenuState)second, (Offset)arg);
      case 23:
         return CoreTextFieldKt.m((LegacyTextFieldState)first, (Brush)second, (ContentDrawScope)arg);
      case 24:
         return CoreTextFieldSemanticsModifierNode.c((CoreTextFieldSemanticsModifierNode)first, (SemanticsPropertyReceiver)second, (AnnotatedString)arg);
      case 25:
         ErrorReportingHost host = (ErrorReportingHost)first;
         ReportContext reportContext = (ReportContext)second;
         ErrorEvent event = (ErrorEvent)arg;
         ((CrashReporter)host.reporter).report(event, reportContext, ReportMode.DEFAULT);
         return unit;
      case 26:
         return DatePickerKt.A((SelectedRangeInfo)first, (DatePickerColors)second, (ContentDrawScope)arg);
      case 27:
         return DateRangePickerDefaults.d((String)first, (String)second, (SemanticsPropertyReceiver)arg);
      case 28:
         return DefaultModalWideNavigationRailOverride.c((fc2)first, (Animatable)second, (Float)arg);
      default:
         // This branch is reached by kind 29 and above and by any negative kind. The call passes
         // the argument first and the captured config second, the reverse of the capture order.
         na3 owner = (na3)first;
         ia3 config = (ia3)second;
         c1a db = (c1a)arg;
         owner.b.s(db, config);
         return unit;
      }
   }
}
