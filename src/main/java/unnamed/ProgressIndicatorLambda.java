/*
 * An ap4 function that calls a progress-indicator composable with the stored modifier, two longs,
 * two ints and the incoming Composer and flags. switchId 0 selects the material
 * ProgressIndicatorKt.o; any other value selects the material3 ProgressIndicatorKt.A. Both calls
 * return their result directly.
 */
package unnamed;

import androidx.compose.material.ProgressIndicatorKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ProgressIndicatorLambda implements ap4
{
    public final byte switchId;
    public final long color;
    public final long trackColor;
    public final Modifier modifier;
    public final int strokeWidth;
    public final int changed;
    
    public ProgressIndicatorLambda(final Modifier modifier, final long color, final long trackColor, final int strokeWidth, final int changed, final byte switchId) {
        this.switchId = switchId;
        this.modifier = modifier;
        this.color = color;
        this.trackColor = trackColor;
        this.strokeWidth = strokeWidth;
        this.changed = changed;
    }
    
    @Override
    public final Object invoke(final Object composerArg, final Object flagsArg) {
        // The default label comes first, but Java matches by value, so only switchId 0 reaches the
        // material call; flagsArg is unboxed from Integer, so a null flagsArg throws
        // NullPointerException.
        switch (this.switchId) {
            default: {
                return androidx.compose.material3.ProgressIndicatorKt.A(this.modifier, this.color, this.trackColor, this.strokeWidth, this.changed, (Composer)composerArg, (int)flagsArg);
            }
            case 0: {
                return ProgressIndicatorKt.o(this.modifier, this.color, this.trackColor, this.strokeWidth, this.changed, (Composer)composerArg, (int)flagsArg);
            }
        }
    }
}
