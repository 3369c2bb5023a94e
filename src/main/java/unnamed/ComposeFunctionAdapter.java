/*
 * Routes a single-argument call to one of many small functions, chosen by the byte index fixed at
 * construction. invoke casts its argument to the type the chosen branch expects and returns that
 * branch's result. Most branches pass the argument to a static helper in Compose or app view code,
 * and a few compute their result inline. The index never changes, so an instance acts as the same
 * function on every call. An argument of the wrong type fails with a ClassCastException at the
 * cast.
 */
package unnamed;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

import androidx.compose.animation.core.AnimationKt;
import androidx.compose.animation.core.AnimationVector;
import androidx.compose.foundation.AndroidExternalSurface_androidKt;
import androidx.compose.foundation.text.BasicSecureTextFieldKt;
import androidx.compose.foundation.text.BasicSecureTextField_androidKt;
import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.material.BackdropScaffoldKt;
import androidx.compose.material.BackdropScaffoldState;
import androidx.compose.material.BackdropValue;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.BadgeKt;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.layout.RulerScope;
import androidx.compose.ui.node.BackwardsCompatNode;
import androidx.compose.ui.node.BackwardsCompatNodeKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.AnnotatedStringKt;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.compose.ui.viewinterop.AndroidViewHolder;
import androidx.compose.ui.viewinterop.AndroidViewHolder$layoutNode$1$5;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import androidx.compose.ui.window.AndroidPopup_androidKt;

import rbak.dtv.foundation.android.core.AppKt;
import rbak.dtv.foundation.android.views.shared.AnimatedDescriptionCardViewKt;
import rbak.dtv.foundation.android.views.shared.AnimatedPillViewKt;

public final class ComposeFunctionAdapter implements Function1 {
    /**
     * Selects the branch in invoke. Values 0 to 28 pick a named case, and every other value,
     * including negative bytes, falls to the default branch.
     */
    public final byte index;

    /**
     * The index is stored without a range check, so any byte is accepted and out-of-range values
     * act like the default case.
     */
    public ComposeFunctionAdapter(byte index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each case casts obj to the type its target takes. A null argument passes the cast and is
        // handed on as is, except where a branch calls getClass or unboxes it.
        switch (this.index) {
            case 0:
                Context context = (Context) obj;
                // Cases 0 to 14 and 20 to 28 only adapt the argument type and forward it to a
                // static helper, whose result is returned unchanged.
                return AndroidExternalSurface_androidKt.c(context);
            case 1:
                TextureView textureView = (TextureView) obj;
                return AndroidExternalSurface_androidKt.a(textureView);
            case 2:
                SemanticsPropertyReceiver popupReceiver = (SemanticsPropertyReceiver) obj;
                return AndroidPopup_androidKt.j(popupReceiver);
            case 3:
                AndroidViewHolder viewHolder = (AndroidViewHolder) obj;
                return AndroidViewHolder.p(viewHolder);
            case 4:
                SemanticsPropertyReceiver holderReceiver = (SemanticsPropertyReceiver) obj;
                return AndroidViewHolder.j(holderReceiver);
            case 5:
                Placeable.PlacementScope placementScope = (Placeable.PlacementScope) obj;
                return AndroidViewHolder$layoutNode$1$5.a(placementScope);
            case 6:
                View view = (View) obj;
                return AndroidView_androidKt.c(view);
            case 7:
                Boolean flag = (Boolean) obj;
                return AnimatedDescriptionCardViewKt.noOpBooleanCallback(flag);
            case 8:
                GraphicsLayerScope graphicsLayerScope = (GraphicsLayerScope) obj;
                return AnimatedPillViewKt.useOffscreenCompositing(graphicsLayerScope);
            case 9:
                AnimationVector vector = (AnimationVector) obj;
                return AnimationKt.b(vector);
            case 10:
                AnimationVector vector2 = (AnimationVector) obj;
                return AnimationKt.a(vector2);
            case 11:
                AnnotatedString.Annotation annotation = (AnnotatedString.Annotation) obj;
                return AnnotatedStringKt.e(annotation);
            case 12:
                SemanticsPropertyReceiver appBarReceiver = (SemanticsPropertyReceiver) obj;
                return AppBarKt.E(appBarReceiver);
            case 13:
                SemanticsPropertyReceiver appBarReceiver2 = (SemanticsPropertyReceiver) obj;
                return AppBarKt.v(appBarReceiver2);
            case 14:
                NavigationGraphScope navigationGraphScope = (NavigationGraphScope) obj;
                return AppKt.configureMainNavigationRoute(navigationGraphScope);
            case 15:
                CharSequence sequence = (CharSequence) obj;
                // getClass acts as a null check here: a null argument throws NullPointerException
                // before length is read.
                sequence.getClass();
                // Returns the length boxed as an Integer, for example 3 for "abc".
                return Integer.valueOf(sequence.length());
            case 16:
                // Identity branch: the argument comes back unchanged after a cast that only checks
                // its type.
                return (ViewState2) obj;
            case 17:
                // Unboxing throws NullPointerException if the argument is null.
                boolean enabled = (Boolean) obj;
                // Builds a model with "Off" in all three string slots and the flag as its last
                // argument.
                return new AudioSubtitleModel("Off", "Off", "Off", enabled);
            case 18:
                AudioSubtitleModel audioSubtitleModel = (AudioSubtitleModel) obj;
                audioSubtitleModel.getClass();
                // After the null check above, returns the model's selected field directly.
                return audioSubtitleModel.selected;
            case 19:
                Throwable throwable = (Throwable) obj;
                throwable.getClass();
                // Returns the direct cause, which is null when the throwable has none.
                return throwable.getCause();
            case 20:
                BackdropValue backdropValue = (BackdropValue) obj;
                return BackdropScaffoldKt.d(backdropValue);
            case 21:
                BackdropValue backdropValue2 = (BackdropValue) obj;
                return BackdropScaffoldKt.j(backdropValue2);
            case 22:
                // Same pattern as the two cases above, with the cast written inline in the call.
                return BackdropScaffoldState.a((BackdropValue) obj);
            case 23:
                BackwardsCompatNode node = (BackwardsCompatNode) obj;
                return BackwardsCompatNodeKt.b(node);
            case 24:
                BackwardsCompatNode node2 = (BackwardsCompatNode) obj;
                return BackwardsCompatNodeKt.a(node2);
            case 25:
                RulerScope rulerScope = (RulerScope) obj;
                return BadgeKt.e(rulerScope);
            case 26:
                SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) obj;
                return BasicSecureTextFieldKt.b(semanticsPropertyReceiver);
            case 27:
                Context context2 = (Context) obj;
                return BasicSecureTextField_androidKt.e(context2);
            case 28:
                Context context3 = (Context) obj;
                return BasicSecureTextField_androidKt.c(context3);
            default:
                // Reached for every index outside 0 to 28, so an argument that is not a
                // TextLayoutResult throws ClassCastException here.
                TextLayoutResult textLayoutResult = (TextLayoutResult) obj;
                return BasicTextFieldKt.e(textLayoutResult);
        }
    }
}
