/*
 * Holds analog time picker arguments so that one class can serve as two composable lambdas; invoke
 * receives the Composer and an Integer and forwards them with the captured values.
 */
package unnamed;

import androidx.compose.material3.AnalogTimePickerState;
import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TimePickerLambda implements ap4 {
    public final byte kind;
    public final AnalogTimePickerState state;
    public final Modifier modifier;
    public final TimePickerColors colors;
    public final boolean is24Hour;
    public final int currentHour;
    public final int selection;

    public TimePickerLambda(AnalogTimePickerState state, Modifier modifier, TimePickerColors colors, boolean is24Hour, int currentHour, int selection, byte n) {
        kind = n;
        this.state = state;
        this.modifier = modifier;
        this.colors = colors;
        this.is24Hour = is24Hour;
        this.currentHour = currentHour;
        this.selection = selection;
    }

    @Override
    public final Object invoke(Object p10, Object p11) {
        // kind 0 calls TimePickerKt.J and every other kind calls I, both with identical arguments;
        // a wrapper built with n = 1, for example, goes to I.
        switch (kind){
            case 0:{
                // Unboxing p11 to int throws NullPointerException when it is null, and a p10 that
                // is not a Composer fails the cast.
                Composer it = (Composer)p10;int it2 = (Integer)p11;

                return TimePickerKt.J(state, modifier, colors, is24Hour, currentHour, selection, it, it2);

            }
            default:{
                Composer it = (Composer)p10;int it2 = (Integer)p11;

                return TimePickerKt.I(state, modifier, colors, is24Hour, currentHour, selection, it, it2);
            }
        }
    }
}
