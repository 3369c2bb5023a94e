/*
 * Holds the arguments of one of two Compose calls so they can be run later as a two-argument
 * function that takes a Composer and an Integer of changed flags. The kind byte, set by the
 * constructor used, picks the call: kind 0 goes to NavigationDrawerKt.D and kind 1 to
 * SliderDefaults.h. The fields are shared by both kinds, so their names only fit the drawer case,
 * and each branch casts them back to the types its constructor stored.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/* Composable lambda: kind 0 renders a navigation drawer, any other kind a slider part. */
public final class DrawerSliderLambda implements ap4 {
    public final byte kind;
    /**
     * Holds the drawer's content lambda for kind 0 and the SliderDefaults receiver for kind 1.
     */
    public final Object content;
    public final Object drawerContent;
    public final Modifier modifier;
    /**
     * Holds a DrawerState for kind 0 and a SliderColors for kind 1, and invoke casts it by kind.
     */
    public final Object drawerState;
    public final boolean gesturesEnabled;
    public final long velocityThreshold;
    public final int changed;
    public final int changedDefault;

    public DrawerSliderLambda(ap4 content, Modifier modifier, DrawerState drawerState, boolean gesturesEnabled, long velocityThreshold, ap4 drawerContent, int changed, int changedDefault) {
        this.kind = 0;
        this.content = content;
        this.modifier = modifier;
        this.drawerState = drawerState;
        this.gesturesEnabled = gesturesEnabled;
        this.velocityThreshold = velocityThreshold;
        this.drawerContent = drawerContent;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    /**
     * Puts the interaction source in drawerContent and the colors in drawerState, so invoke must
     * pass them back in the order the slider call expects.
     */
    public DrawerSliderLambda(SliderDefaults sliderDefaults, MutableInteractionSource interactionSource, Modifier modifier, SliderColors sliderColors, boolean gesturesEnabled, long velocityThreshold, int changed, int changedDefault) {
        this.kind = 1;
        this.content = sliderDefaults;
        this.drawerContent = interactionSource;
        this.modifier = modifier;
        this.drawerState = sliderColors;
        this.gesturesEnabled = gesturesEnabled;
        this.velocityThreshold = velocityThreshold;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        switch (this.kind) {
            case 0:
                // The second argument arrives boxed and is unboxed as the call's last int
                // argument, so a value that is not an Integer fails the cast.
                return NavigationDrawerKt.D((ap4) this.content, this.modifier, (DrawerState) this.drawerState, this.gesturesEnabled, this.velocityThreshold, (ap4) this.drawerContent, this.changed, this.changedDefault, (Composer) composer, ((Integer) changedArg).intValue());
            default:
                return SliderDefaults.h((SliderDefaults) this.content, (MutableInteractionSource) this.drawerContent, this.modifier, (SliderColors) this.drawerState, this.gesturesEnabled, this.velocityThreshold, this.changed, this.changedDefault, (Composer) composer, ((Integer) changedArg).intValue());
        }
    }
}
