/*
 * A two-argument callback that holds one object, a boolean and an int. On invoke it passes them
 * with a Composer to one of six composable functions chosen by switching_field, casting the stored
 * object to the type that function takes. The two constructors differ only in parameter order, so
 * a call site can pass either the object or the boolean first.
 */
package unnamed;

import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.material3.ExposedDropdownMenuDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.dorrilix.player.views.spatial.PlayerPopupHost;
import com.dorrilix.player.views.spatial.SpatialVolumeContainerKt;

import rbak.account.ui.components.RoundCheckboxKt;
import rbak.dtv.foundation.android.views.tv.TvProductButtonsViewKt;
import rbak.platform.feature.remoteconfig.impl.atom.FeatureFlagStateTextKt;

public final class ComposeDispatcher implements SuspendFunction2 {
    /**
     * Holds whatever the chosen branch needs: a FeatureFlagOverrideSource, Function1,
     * PlayerPopupHost, TextFieldSelectionManager, ExposedDropdownMenuDefaults or String. A
     * mismatch throws ClassCastException in invoke.
     */
    public final Object WebView;
    public final int bucketCount;
    public final boolean expanded;
    /**
     * Values 0 through 4 each select a branch; any other value falls to the default, which renders
     * the TV product button text.
     */
    public final byte switching_field;

    public ComposeDispatcher(boolean expanded, Object WebView, int bucketCount, byte b) {
        switching_field = b;
        this.expanded = expanded;
        this.WebView = WebView;
        this.bucketCount = bucketCount;
    }

    public ComposeDispatcher(Object WebView, boolean expanded, int bucketCount, byte b) {
        switching_field = b;
        this.WebView = WebView;
        this.expanded = expanded;
        this.bucketCount = bucketCount;
    }

    @Override
    public final Object invoke(Object composer, Object obj) {
        Unit unit = Unit.INSTANCE;
        Object WebView = this.WebView;
        int bucketCount = this.bucketCount;
        boolean expanded = this.expanded;
        switch (this.switching_field) {
            // Cases 2 to 4 cast obj to Integer but discard its value. They pass bucketCount with
            // its lowest bit set through updateChangedFlags, so 4 becomes 5 and 5 stays 5, then
            // return Unit.
            case 2:
                Composer composer2 = (Composer) composer;
                ((Integer) obj).intValue();
                FeatureFlagStateTextKt.FeatureFlagStateText(expanded, (FeatureFlagOverrideSource) WebView, composer2, RecomposeScopeImplKt.updateChangedFlags(bucketCount | 1));
                return unit;
            case 3:
                Composer composer3 = (Composer) composer;
                ((Integer) obj).intValue();
                RoundCheckboxKt.RoundCheckbox(expanded, (Function1) WebView, composer3, RecomposeScopeImplKt.updateChangedFlags(bucketCount | 1));
                return unit;
            case 4:
                Composer composer4 = (Composer) composer;
                ((Integer) obj).intValue();
                SpatialVolumeContainerKt.SpatialVolumeContainer((PlayerPopupHost) WebView, expanded, composer4, RecomposeScopeImplKt.updateChangedFlags(bucketCount | 1));
                return unit;
            // Cases 0, 1 and the default hand the raw Composer and Integer to helpers and return
            // whatever those helpers return.
            case 0:
                return CoreTextFieldKt.q((TextFieldSelectionManager) WebView, expanded, bucketCount, (Composer) composer, (Integer) obj);
            case 1:
                return ExposedDropdownMenuDefaults.a((ExposedDropdownMenuDefaults) WebView, expanded, bucketCount, (Composer) composer, (Integer) obj);
            default:
                return TvProductButtonsViewKt.productButtonTextContent((String) WebView, expanded, bucketCount, (Composer) composer, (Integer) obj);
        }
    }
}
