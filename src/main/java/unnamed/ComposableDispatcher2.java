/*
 * Adapts many composable lambdas to one three-argument Function3 type, choosing the target by a
 * byte fixed at construction. invoke casts the first argument to the type that target expects, the
 * second to Composer and the third to Integer, then returns the target's own result unchanged. Ids
 * 0 through 28 each select a listed branch, and every other byte value, including negative ones,
 * reaches the final call after the switch. No state is shared between instances, and since the id
 * is final one object always routes to the same target.
 */
package unnamed;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.text.ComposableSingletons$CoreTextFieldKt;
import androidx.compose.material.ComposableSingletons$ScaffoldKt;
import androidx.compose.material.ComposableSingletons$SnackbarHostKt;
import androidx.compose.material.SnackbarHostState;
import androidx.compose.material3.SnackbarData;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.navigation.compose.ComposableSingletons$DialogNavigatorKt;

import com.dorrilix.player.views.common.ComposableSingletons$PlayerViewKt;
import com.dorrilix.player.views.shared.ComposableSingletons$NetworkOutageReminderViewKt;
import com.dorrilix.player.views.spatial.ComposableSingletons$SpatialVolumeContainerKt;
import com.brarito.core.mol.molgameicc.presentation.ComposableSingletons$MolCardItemWithAnimationKt;

import java.util.List;

import kotlin.jvm.functions.Function3;
import rbak.account.ui.settings.ComposableSingletons$ManageAccountScreenMobileKt;
import rbak.dtv.foundation.android.screens.main.mobile.ComposableSingletons$MobileMainViewKt;
import rbak.dtv.foundation.android.screens.onboarding.shared.ComposableSingletons$OnboardingModalContentKt;
import rbak.dtv.foundation.android.themes.mobile.ComposableSingletons$MobileTypographyKt;
import rbak.dtv.foundation.android.views.mobile.ComposableSingletons$MobileSearchContainerViewKt;
import rbak.dtv.foundation.android.views.mobile.ComposableSingletons$MobileSearchResultsViewKt;
import rbak.dtv.foundation.android.views.mobile.ComposableSingletons$MobileSearchSuggestionsViewKt;
import rbak.platform.feature.remoteconfig.api.ComposableSingletons$RemoteConfigNavigationKt;
import rbak.platform.feature.remoteconfig.impl.organism.ComposableSingletons$FeatureFlagBottomSheetKt;
import rbak.store.android.inapppurchase.ui.components.ComposableSingletons$MobilePurchasedProductsViewKt;
import rbak.views.android.common.views.mobile.ComposableSingletons$MobileFullDescriptionViewKt;

public final class ComposableDispatcher2 implements Function3 {
    /**
     * Selects the invoke branch; callers must pair each id with arguments of the types that branch
     * casts to.
     */
    public final byte id;

    public ComposableDispatcher2(byte id) {
        this.id = id;
    }

    @Override 
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        // A wrong argument type for the chosen id fails at the cast with ClassCastException before
        // the target runs, while null passes every cast unchanged.
        switch (id) {
            case 0: 
                return ComposableSingletons$CoreTextFieldKt.a((SuspendFunction2)arg1, (Composer)arg2, (Integer)arg3);
            case 1: 
                return ComposableSingletons$DialogNavigatorKt.a((LifecycleHolder)arg1, (Composer)arg2, (Integer)arg3);
            case 2: 
                return ComposableSingletons$FeatureFlagBottomSheetKt.a((RowScope)arg1, (Composer)arg2, (Integer)arg3);
            case 3: 
                // Ids 3 to 6 reach four methods of one class, but not in letter order: 5 calls d
                // and 6 calls c, so renumbering by method name would swap them.
                return ComposableSingletons$ManageAccountScreenMobileKt.a((Modifier)arg1, (Composer)arg2, (Integer)arg3);
            case 4: 
                return ComposableSingletons$ManageAccountScreenMobileKt.b((Modifier)arg1, (Composer)arg2, (Integer)arg3);
            case 5: 
                return ComposableSingletons$ManageAccountScreenMobileKt.d((Modifier)arg1, (Composer)arg2, (Integer)arg3);
            case 6: 
                return ComposableSingletons$ManageAccountScreenMobileKt.c((Modifier)arg1, (Composer)arg2, (Integer)arg3);
            case 7: 
                return ComposableSingletons$MobileFullDescriptionViewKt.b((ColumnScope)arg1, (Composer)arg2, (Integer)arg3);
            case 8: 
                // Ids 8 to 12 map to f, n, a, o and c of the same class, in that order.
                return ComposableSingletons$MobileMainViewKt.f((Function1)arg1, (Composer)arg2, (Integer)arg3);
            case 9: 
                return ComposableSingletons$MobileMainViewKt.n((Function1)arg1, (Composer)arg2, (Integer)arg3);
            case 10: 
                return ComposableSingletons$MobileMainViewKt.a((Function1)arg1, (Composer)arg2, (Integer)arg3);
            case 11: 
                return ComposableSingletons$MobileMainViewKt.o((Function1)arg1, (Composer)arg2, (Integer)arg3);
            case 12: 
                return ComposableSingletons$MobileMainViewKt.c((Function1)arg1, (Composer)arg2, (Integer)arg3);
            case 13: 
                return ComposableSingletons$MobilePurchasedProductsViewKt.a((ColumnScope)arg1, (Composer)arg2, (Integer)arg3);
            case 14: 
                return ComposableSingletons$MobileSearchContainerViewKt.c((ColumnScope)arg1, (Composer)arg2, (Integer)arg3);
            case 15: 
                return ComposableSingletons$MobileSearchResultsViewKt.b((List)arg1, (Composer)arg2, (Integer)arg3);
            case 16: 
                return ComposableSingletons$MobileSearchSuggestionsViewKt.a((LazyItemScope)arg1, (Composer)arg2, (Integer)arg3);
            case 17: 
                // Ids 17, 18 and 19 call classes with the same simple name from three different
                // packages; 18 and 19 are written with full package names because only one of them
                // can be imported.
                return ComposableSingletons$MobileTypographyKt.a((LazyItemScope)arg1, (Composer)arg2, (Integer)arg3);
            case 18: 
                return rbak.theme.android.themes.mobile.ComposableSingletons$MobileTypographyKt.a((LazyItemScope)arg1, (Composer)arg2, (Integer)arg3);
            case 19: 
                return com.rendaro.rallytv.themes.mobile.ComposableSingletons$MobileTypographyKt.a((LazyItemScope)arg1, (Composer)arg2, (Integer)arg3);
            case 20: 
                return ComposableSingletons$MolCardItemWithAnimationKt.a((AnimatedVisibilityScope)arg1, (Composer)arg2, (Integer)arg3);
            case 21: 
                // Id 21 takes the material3 SnackbarData imported above, while id 27 names the
                // material package's SnackbarData explicitly; passing one where the other is
                // expected fails the cast.
                return ComposableSingletons$NetworkOutageReminderViewKt.a((SnackbarData)arg1, (Composer)arg2, (Integer)arg3);
            case 22: 
                // The Boolean for id 22 arrives boxed, since Function3 passes only objects.
                return ComposableSingletons$OnboardingModalContentKt.a((Boolean)arg1, (Composer)arg2, (Integer)arg3);
            case 23: 
                return ComposableSingletons$PlayerViewKt.b((SnackbarData)arg1, (Composer)arg2, (Integer)arg3);
            case 24: 
                return ComposableSingletons$RemoteConfigNavigationKt.a((SuspendFunction2)arg1, (Composer)arg2, (Integer)arg3);
            case 25: 
                // Ids 25 and 26 share the argument type SnackbarHostState but call different
                // methods, b and c.
                return ComposableSingletons$ScaffoldKt.b((SnackbarHostState)arg1, (Composer)arg2, (Integer)arg3);
            case 26: 
                return ComposableSingletons$ScaffoldKt.c((SnackbarHostState)arg1, (Composer)arg2, (Integer)arg3);
            case 27: 
                return ComposableSingletons$SnackbarHostKt.a((androidx.compose.material.SnackbarData)arg1, (Composer)arg2, (Integer)arg3);
            case 28: 
                return ComposableSingletons$SpatialVolumeContainerKt.a((NodeFactory)arg1, (Composer)arg2, (Integer)arg3);
        }
        // Fallback for every id outside 0 to 28, for example 29 or -1: calls c on the same class
        // whose a is used by id 28.
        return ComposableSingletons$SpatialVolumeContainerKt.c((NodeFactory)arg1, (Composer)arg2, (Integer)arg3);
    }
}
