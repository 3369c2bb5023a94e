/*
 * Wraps a no-argument callback as a one-argument function whose behaviour is picked by kind. Some
 * kinds run the callback only when the argument meets a condition (focus gained, a true Boolean, a
 * given focus-exit direction). Others run it after checking only the argument's type or non-null,
 * and the rest pass callback and argument to a helper elsewhere and return that helper's result.
 * Kinds 13 and 14 work as a pair: 13 installs a kind-14 dispatcher as the focus exit handler.
 * Kinds that run the callback themselves mostly return the unit value; 17 and 20 return the
 * callback's own result instead.
 */
package unnamed;

import androidx.compose.foundation.gestures.DragGestureDetectorKt;
import androidx.compose.foundation.text.input.internal.TextFieldDragAndDropNode_androidKt;
import androidx.compose.foundation.text.selection.SelectionManager_androidKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt;
import androidx.compose.material.SwitchKt;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.DefaultTwoRowsTopAppBarOverride;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.NavigationItemKt;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.material3.SheetState;
import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.focus.FocusDirection;
import androidx.compose.ui.focus.FocusProperties;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.unit.Density;

import java.util.List;

import rbak.dtv.foundation.android.cards.shared.ChannelCardKt;
import rbak.dtv.foundation.android.cards.tv.TvEventSeriesCardKt;
import rbak.dtv.foundation.android.screens.epg.tv.v2.TvEpgTabLiveEventsViewKt;
import rbak.dtv.foundation.android.screens.pin.tv.TvNumberPadKt;

public final class FunctionDispatcher implements ValueFunction {
    /**
     * Values 0 to 28 select named cases; any other value falls to the number-pad branch, which
     * casts the argument to LayoutCoordinates.
     */
    public final byte kind;
    public final NodeFactory callback;

    public FunctionDispatcher(NodeFactory callback, byte kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        NodeFactory obj2 = this.callback;
        switch (b) {
            case 0:
                FocusState hasFocus = (FocusState) obj;
                // getClass() serves as a null check: a null argument throws NullPointerException
                // before the callback can run.
                hasFocus.getClass();
                // Kind 0 reacts to hasFocus, which is also true when a child holds focus, while
                // kinds 21 and 24 test isFocused, the node itself.
                if (hasFocus.getHasFocus()) {
                    obj2.invoke();
                }
                return unit;
            case 1:
                return AppBarKt.g(obj2, (GraphicsLayerScope) obj);
            case 2:
                return AppBarKt.d(obj2, (GraphicsLayerScope) obj);
            // Kinds 3 to 5 ignore the state's contents; the cast only checks that the argument has
            // the expected type.
            case 3:
                ((ViewStateIdle) obj).getClass();
                obj2.invoke();
                return unit;
            case 4:
                ((SuccessState) obj).getClass();
                obj2.invoke();
                return unit;
            case 5:
                ((ErrorState2) obj).getClass();
                obj2.invoke();
                return unit;
            case 6:
                return ChannelCardKt.onChannelCardFocusChanged(obj2, (FocusState) obj);
            case 7:
                // Unboxing a null Boolean throws NullPointerException; only true runs the
                // callback.
                if ((Boolean) obj) {
                    obj2.invoke();
                }
                return unit;
            case 8:
                return DefaultTwoRowsTopAppBarOverride.g(obj2, (DrawScope) obj);
            case 9:
                return DragGestureDetectorKt.i(obj2, (PointerInputChange) obj);
            case 10:
                // The offset is never read; any offset triggers the callback.
                Offset offset = (Offset) obj;
                obj2.invoke();
                return unit;
            case 11:
                return ModalBottomSheetKt.o(obj2, (Throwable) obj);
            case 12:
                return NavigationItemKt.d(obj2, (GraphicsLayerScope) obj);
            case 13:
                FocusProperties focusProperties = (FocusProperties) obj;
                focusProperties.getClass();
                // The new kind-14 dispatcher shares this callback, so it runs when focus tries to
                // leave in certain directions.
                focusProperties.setExit(new FunctionDispatcher(obj2, (byte) 14));
                return unit;
            case 14:
                int unbox_impl = ((FocusDirection) obj).unbox_impl();
                FocusDirection.Companion companion = FocusDirection.Companion;
                FocusRequester requester;
                // Example: exiting with Next, Down or Right runs the callback and returns Cancel,
                // so focus stays; Up, Left, Previous and other directions return Default and focus
                // moves normally.
                if (!FocusDirection.equals_impl0(unbox_impl, companion.getNext_dhqQ_8s())
                        && !FocusDirection.equals_impl0(unbox_impl, companion.getDown_dhqQ_8s())
                        && !FocusDirection.equals_impl0(unbox_impl, companion.getRight_dhqQ_8s())) {
                    requester = FocusRequester.Companion_2.getDefault();
                } else {
                    obj2.invoke();
                    requester = FocusRequester.Companion_2.getCancel();
                }
                return requester;
            case 15:
                return ProgressIndicatorKt.l(obj2, (SemanticsPropertyReceiver) obj);
            case 16:
                return ProgressIndicatorKt.z(obj2, (SemanticsPropertyReceiver) obj);
            // Unlike most callback kinds, 17 and 20 pass back whatever the callback returns.
            case 17:
                ((Cursor) obj).getClass();
                return obj2.invoke();
            case 18:
                return SelectionManager_androidKt.e(obj2, (Density) obj);
            case 19:
                return SemanticsPropertiesKt.a(obj2, (List) obj);
            case 20:
                obj.getClass();
                return obj2.invoke();
            case 21:
                FocusState focusState = (FocusState) obj;
                focusState.getClass();
                if (focusState.isFocused()) {
                    obj2.invoke();
                }
                return unit;
            case 22:
                return SheetState.c(obj2, (Float) obj);
            case 23:
                return SwitchKt.c(obj2, (Density) obj);
            case 24:
                if (((FocusState) obj).isFocused()) {
                    obj2.invoke();
                }
                return unit;
            case 25:
                return TextFieldDragAndDropNode_androidKt.a(obj2, (DragAndDropEvent) obj);
            case 26:
                return TextFieldSelectionManager_androidKt.d(obj2, (Density) obj);
            case 27:
                return TvEpgTabLiveEventsViewKt.focusChangeHandler(obj2, (FocusState) obj);
            case 28:
                return TvEventSeriesCardKt.handleFocusChange(obj2, (FocusState) obj);
            default:
                return TvNumberPadKt.onNumberPadPositioned(obj2, (LayoutCoordinates) obj);
        }
    }
}
