/*
 * Packs thirty single-argument functions into one class. kind, fixed at construction, selects
 * which body invoke runs, and each body casts its argument to the type its target expects. Most
 * cases forward to a static helper in a Compose, accessibility or Alexa module, while cases 5, 7
 * and 8 are written out inline. Any kind outside 0 to 28, including negative bytes, runs the
 * default body, and a kind paired with the wrong argument type fails with a ClassCastException at
 * the cast.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.SurfaceView;

import androidx.compose.foundation.AndroidExternalSurface_androidKt;
import androidx.compose.foundation.gestures.AbstractScrollableNodeKt;
import androidx.compose.foundation.gestures.AnchoredDraggableDefaults;
import androidx.compose.foundation.gestures.AnchoredDraggableKt;
import androidx.compose.material3.internal.AccessibilityServiceStateProvider_androidKt;
import androidx.compose.material3.internal.AccessibilityUtilKt;
import androidx.compose.material3.internal.AnchoredDraggableState;
import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager;
import androidx.compose.ui.focus.FocusProperties;
import androidx.compose.ui.focus.FocusTargetNode;
import androidx.compose.ui.input.pointer.PointerType;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;
import androidx.compose.ui.platform.AndroidComposeView_androidKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.input.PlatformTextInputService;
import androidx.compose.ui.window.AndroidDialog_androidKt;

import com.dorrilix.analytics.models.LogEntry;

import rbak.dtv.foundation.android.amazon.alexa.vsk.modules.AlexaVskModule;
import rbak.views.android.common.extensions.AccessibilityExtensionsKt;

// Single-argument function whose body is selected by kind.
public final class MultiFunction1 implements mo4 {
    /**
     * Values 0 to 28 select a specific body; every other byte value selects the default.
     */
    public final byte kind;

    /**
     * The value is not checked here, so an out-of-range kind shows up only as the default body
     * running.
     */
    public MultiFunction1(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Cases 0 and 12 both take a PointerType but forward to different helpers.
                return AbstractScrollableNodeKt.a((PointerType) obj);
            case 1:
                return AccessibilityExtensionsKt.ignoreSwitchState((Boolean) obj);
            case 2:
                return AccessibilityServiceStateProvider_androidKt.c((LifecycleEvent) obj);
            case 3:
                return AccessibilityUtilKt.c((SemanticsPropertyReceiver) obj);
            case 4:
                return AccessibilityUtilKt.a((SemanticsPropertyReceiver) obj);
            case 5:
                Context context = (Context) obj;
                // getClass throws a NullPointerException on a null context before the wrapper test
                // runs.
                context.getClass();
                boolean z = context instanceof ContextWrapper;
                // Unwraps only one level: an Activity, which is a ContextWrapper, yields its base
                // context, and a plain Context yields null.
                return z ? ((ContextWrapper) context).getBaseContext() : null;
            case 6:
                return AlexaVskModule.configureDirectiveProcessor((DirectiveProcessorConfig) obj);
            case 7:
                FocusProperties focusProperties = (FocusProperties) obj;
                // The properties are only null-checked and left unchanged, and the shared c8c.a
                // value is returned.
                focusProperties.getClass();
                return c8c.a;
            case 8:
                LogEntry logEntry = (LogEntry) obj;
                // A null entry throws a NullPointerException here, so the id is read only from a
                // real entry.
                logEntry.getClass();
                return logEntry.getId();
            case 9:
                // Cases 9 to 22 forward to anchored-drag helpers; cases 14 and 16 use the
                // material3 internal state, 15 and 18 the foundation gestures state, and 17 and 19
                // the material state.
                return AnchoredDraggableDefaults.a((Float) obj);
            case 10:
                return AnchoredDraggableKt.c(obj);
            case 11:
                return AnchoredDraggableKt.e(obj);
            case 12:
                return AnchoredDraggableKt.b((PointerType) obj);
            case 13:
                return AnchoredDraggableKt.a((Integer) obj);
            case 14:
                return AnchoredDraggableState.b(obj);
            case 15:
                return androidx.compose.foundation.gestures.AnchoredDraggableState.c(obj);
            case 16:
                return AnchoredDraggableState.d(obj);
            case 17:
                return androidx.compose.material.AnchoredDraggableState.b(obj);
            case 18:
                return androidx.compose.foundation.gestures.AnchoredDraggableState.b(obj);
            case 19:
                return androidx.compose.material.AnchoredDraggableState.c(obj);
            case 20:
                return ((androidx.compose.foundation.gestures.AnchoredDraggableState.Companion) null).f(obj);
            case 21:
                return ((androidx.compose.foundation.gestures.AnchoredDraggableState.Companion) null).e(obj);
            case 22:
                return ((androidx.compose.foundation.gestures.AnchoredDraggableState.Companion) null).c(obj);
            case 23:
                return AndroidComposeView.j((FocusTargetNode) obj);
            case 24:
                return AndroidComposeViewAccessibilityDelegateCompat.b((SemanticsNode) obj);
            case 25:
                return AndroidComposeView_androidKt.a((PlatformTextInputService) obj);
            case 26:
                return AndroidCompositionLocals_androidKt.f((CompositionLocalAccessorScope) obj);
            case 27:
                return AndroidContentCaptureManager.d((SemanticsNode) obj);
            case 28:
                return AndroidDialog_androidKt.c((SemanticsPropertyReceiver) obj);
            default:
                // The default body treats the argument as a SurfaceView.
                return AndroidExternalSurface_androidKt.f((SurfaceView) obj);
        }
    }
}
