/*
 * Sends one three-argument function interface to one of thirty branches, chosen by the id byte
 * fixed at construction. Most branches are composable lambdas that take a scope or value, a
 * Composer and an Integer, and they return whatever the target returns. Ids 0, 1 and 5 are measure
 * blocks that take a MeasureScope, a Measurable and Constraints instead. Arguments are cast
 * without checks, so each id must be paired with the argument types its branch expects, or a
 * ClassCastException is thrown.
 */
package unnamed;

import android.content.Context;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.contextmenu.ComposableSingletons$ContextMenuUiKt;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.text.ComposableSingletons$BasicTextFieldKt;
import androidx.compose.material.ComposableSingletons$AppBarKt;
import androidx.compose.material.ComposableSingletons$BackdropScaffoldKt;
import androidx.compose.material.ComposableSingletons$BottomSheetScaffoldKt;
import androidx.compose.material.SnackbarHostState;
import androidx.compose.material3.BadgeKt;
import androidx.compose.material3.SliderState;
import androidx.compose.material3.SnackbarData;
import androidx.compose.material3.internal.AccessibilityUtilKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.unit.Constraints;
import androidx.tv.material3.BringIntoViewIfChildrenAreFocusedKt;
import androidx.tv.material3.ComposableSingletons$CarouselKt;

import com.dorrilix.analytics.ui.ComposableSingletons$AnalyticsLogsViewKt;
import com.dorrilix.player.chromecast.view.shared.ComposableSingletons$ChromecastFullScreenPlayerKt;

import kotlin.jvm.functions.Function3;
import rbak.dtv.foundation.android.core.ComposableSingletons$AppKt;
import rbak.dtv.foundation.android.player.chromecast.ComposableSingletons$ChromecastExtensionKt;
import rbak.dtv.foundation.android.screens.contentrestriction.ComposableSingletons$ContentRestrictionExternalConfigKt;
import rbak.dtv.foundation.android.views.shared.BadgeAnnotationViewKt;
import rbak.dtv.foundation.android.views.shared.ComposableSingletons$BadgeOverlayKt;
import rbak.platform.feature.remoteconfig.impl.organism.ComposableSingletons$ConfigPropertyBottomSheetKt;
import rbak.store.android.accountability.common.test.ComposableSingletons$AccountabilityTestViewKt;

public final class ComposeFunction3Dispatcher implements Function3 {
    /**
     * Any value outside 0 to 28, including negative bytes, falls to the default context menu
     * branch.
     */
    public final byte $id;

    public ComposeFunction3Dispatcher(byte id) {
        this.$id = id;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.$id) {
            case 0:
                // Ids 0 and 1 share the measure signature but call two different helpers.
                return AccessibilityUtilKt.f((MeasureScope) obj, (Measurable) obj2, (Constraints) obj3);
            case 1:
                return AccessibilityUtilKt.d((MeasureScope) obj, (Measurable) obj2, (Constraints) obj3);
            case 2:
                {
                    String s = (String) obj;
                    // The helper takes the context first and the string second, the reverse of the
                    // order invoke receives them in.
                    return BadgeAnnotationViewKt.resolveMaturityRatingImageUrl((Context) obj2, s, (Integer) obj3);
                }
            // Ids 3 and 4 have identical bodies, and each returns its string argument unchanged.
            case 3:
                {
                    String s = (String) obj;
                    Context context = (Context) obj2;
                    ((Integer) obj3).intValue();
                    s.getClass();
                    context.getClass();
                    return s;
                }
            case 4:
                {
                    String s = (String) obj;
                    Context context = (Context) obj2;
                    ((Integer) obj3).intValue();
                    s.getClass();
                    context.getClass();
                    return s;
                }
            case 5:
                return BadgeKt.c((MeasureScope) obj, (Measurable) obj2, (Constraints) obj3);
            case 6:
                // Unlike its neighbours, this branch takes a Modifier rather than a scope as its
                // first argument.
                return BringIntoViewIfChildrenAreFocusedKt.a((Modifier) obj, (Composer) obj2, (Integer) obj3);
            case 7:
                // Ids 7 to 9 do not follow the button order: 7 gives the second button, 8 the
                // third and 9 the first.
                return ComposableSingletons$AccountabilityTestViewKt.secondButtonContent((RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 8:
                return ComposableSingletons$AccountabilityTestViewKt.thirdButtonContent((RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 9:
                return ComposableSingletons$AccountabilityTestViewKt.firstButtonContent((RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 10:
                // Ids 10 and 11 follow the button order: 10 gives the first button and 11 the
                // second.
                return ComposableSingletons$AnalyticsLogsViewKt.firstButtonContent((RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 11:
                return ComposableSingletons$AnalyticsLogsViewKt.secondButtonContent((RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 12:
                // Id 12 calls helper b and id 13 calls helper a, the reverse of the id order.
                return ComposableSingletons$AppBarKt.b((RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 13:
                return ComposableSingletons$AppBarKt.a((RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 14:
                // Ids 14 and 15 differ in their first argument: a composable function for the
                // screen content, and snackbar data for the snackbar slot.
                return ComposableSingletons$AppKt.screenContent((ComposableFunction2) obj, (Composer) obj2, (Integer) obj3);
            case 15:
                return ComposableSingletons$AppKt.snackbarContent((SnackbarData) obj, (Composer) obj2, (Integer) obj3);
            case 16:
                // Ids 16 and 22 both take a SnackbarHostState but call helpers of different
                // scaffolds.
                return ComposableSingletons$BackdropScaffoldKt.a((SnackbarHostState) obj, (Composer) obj2, (Integer) obj3);
            case 17:
                return ComposableSingletons$BadgeOverlayKt.previewBadgeOverlayContent((ColumnScope) obj, (Composer) obj2, (Integer) obj3);
            case 18:
                // Ids 18 to 21 call the four text field helpers in the order c, d, a, b, and each
                // passes a composable inner lambda.
                return ComposableSingletons$BasicTextFieldKt.c((ComposableFunction2) obj, (Composer) obj2, (Integer) obj3);
            case 19:
                return ComposableSingletons$BasicTextFieldKt.d((ComposableFunction2) obj, (Composer) obj2, (Integer) obj3);
            case 20:
                return ComposableSingletons$BasicTextFieldKt.a((ComposableFunction2) obj, (Composer) obj2, (Integer) obj3);
            case 21:
                return ComposableSingletons$BasicTextFieldKt.b((ComposableFunction2) obj, (Composer) obj2, (Integer) obj3);
            case 22:
                return ComposableSingletons$BottomSheetScaffoldKt.c((SnackbarHostState) obj, (Composer) obj2, (Integer) obj3);
            case 23:
                // The first argument is cast to Boolean, so a value of any other type throws here.
                return ComposableSingletons$CarouselKt.a((Boolean) obj, (Composer) obj2, (Integer) obj3);
            case 24:
                return ComposableSingletons$ChromecastExtensionKt.animatedContent((AnimatedVisibilityScope) obj, (Composer) obj2,
                        (Integer) obj3);
            case 25:
                return ComposableSingletons$ChromecastFullScreenPlayerKt.sliderContent((SliderState) obj, (Composer) obj2, (Integer) obj3);
            case 26:
                // Ids 26 and 27 give the second and third button content of the bottom sheet.
                return ComposableSingletons$ConfigPropertyBottomSheetKt.secondButtonContent((RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 27:
                return ComposableSingletons$ConfigPropertyBottomSheetKt.thirdButtonContent((RowScope) obj, (Composer) obj2, (Integer) obj3);
            case 28:
                return ComposableSingletons$ContentRestrictionExternalConfigKt.modifierContent((Modifier) obj, (Composer) obj2,
                        (Integer) obj3);
            // Id 29 and every unlisted value land here.
            default:
                return ComposableSingletons$ContextMenuUiKt.a((ContextMenuColors) obj, (Composer) obj2, (Integer) obj3);
        }
    }
}
