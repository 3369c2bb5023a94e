/*
 * Implements a three-argument function whose invoke passes its captured values and the three call
 * arguments to one of two composable content functions, chosen by mode. The captured fields are
 * untyped and are cast again on every call. Which casts apply depends on mode, so the constructor
 * arguments must match the mode or invoke fails with a ClassCastException.
 */
package unnamed;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.SheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.unit.IntOffset;

import com.dorrilix.player.chromecast.ChromecastViewModel;
import com.dorrilix.player.chromecast.view.shared.ChromecastFullScreenPlayerKt;

import kotlin.jvm.functions.Function3;
import rbak.platform.feature.remoteconfig.impl.page.featureflags.FeatureFlagsScreenKt;

public final class ChromecastScreenLambda implements Function3 {
    // 0: full screen Chromecast player content, otherwise: feature flags screen content
    public final byte mode;
    /**
     * Holds an IntOffset in mode 0 and a ConfigPropertiesViewModel2 in any other mode.
     */
    public final Object offset;
    /**
     * Holds a ChromecastViewModel in mode 0 and a Function0 otherwise.
     */
    public final Object model;
    public final MutableState visibility;
    /**
     * Cast to MutableIntState in mode 0 and passed uncast in the other mode.
     */
    public final MutableState state;
    /**
     * In mode 0, this field and the next two are MutableIntState and stateFour is a State.
     * Otherwise this field is a SheetState and the other three are Function1 values.
     */
    public final Object stateOne;
    public final Object stateTwo;
    public final Object stateThree;
    public final Object stateFour;

    public ChromecastScreenLambda(Object offset, Object model, MutableState visibility, MutableState state, Object stateOne, Object stateTwo, Object stateThree, Object stateFour, byte mode) {
        this.mode = mode;
        this.offset = offset;
        this.model = model;
        this.visibility = visibility;
        this.state = state;
        this.stateOne = stateOne;
        this.stateTwo = stateTwo;
        this.stateThree = stateThree;
        this.stateFour = stateFour;
    }

    @Override
    public final Object invoke(Object animatedVisibilityScope, Object composer, Object changed) {
        switch (this.mode) {
            case 0:
                IntOffset intOffset = (IntOffset) this.offset;
                ChromecastViewModel chromecastViewModel = (ChromecastViewModel) this.model;
                MutableIntState mutableIntState = (MutableIntState) this.state;
                return ChromecastFullScreenPlayerKt.e(intOffset, chromecastViewModel, this.visibility, mutableIntState, (MutableIntState) this.stateOne, (MutableIntState) this.stateTwo, (MutableIntState) this.stateThree, (State) this.stateFour, (AnimatedVisibilityScope) animatedVisibilityScope, (Composer) composer, (Integer) changed);
            // Every mode other than 0 lands here, not only one particular value.
            default:
                ConfigPropertiesViewModel2 configPropertiesViewModel2 = (ConfigPropertiesViewModel2) this.offset;
                Function0 function0 = (Function0) this.model;
                return FeatureFlagsScreenKt.a(configPropertiesViewModel2, function0, this.visibility, this.state, (SheetState) this.stateOne, (Function1) this.stateTwo, (Function1) this.stateThree, (Function1) this.stateFour, (PaddingValues) animatedVisibilityScope, (Composer) composer, (Integer) changed);
        }
    }
}
