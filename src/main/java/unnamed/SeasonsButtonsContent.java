/*
 * Captures every argument of one seasons-buttons composable call so invoke can replay it later
 * with the Composer and flags it receives. kind picks among two common views and one TV view; all
 * three targets get the same fourteen stored values in the same order, so only kind decides which
 * layout runs. No field is recomputed or validated.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import rbak.dtv.foundation.android.common.CommonSeasonsButtonViewKt;
import rbak.dtv.foundation.android.screens.detail.ShowFocusStateMachine;
import rbak.dtv.foundation.android.views.tv.TvSeasonsButtonsViewKt;

public final class SeasonsButtonsContent implements ap4 {
    // Selects which seasons-buttons composable is re-invoked.
    public final byte kind;
    public final Modifier modifier;
    public final boolean enabled;
    public final BadgeSet firstState;
    public final BadgeSet secondState;
    public final int index;
    public final mo4 onFirstClick;
    public final mo4 onSecondClick;
    public final ko4 firstColors;
    public final BadgeSet focusState;
    public final ShowFocusStateMachine focusMachine;
    public final ko4 secondColors;
    /**
     * The three change masks pass through unaltered to whichever function invoke calls.
     */
    public final int changed;
    public final int changed2;
    public final int changed3;

    /**
     * kind is fixed at construction; 0 and 1 go to the common view functions and any other value,
     * including negatives, to the TV version.
     */
    public SeasonsButtonsContent(Modifier modifier, boolean enabled, BadgeSet firstState, BadgeSet secondState, int index, mo4 onFirstClick, mo4 onSecondClick, ko4 firstColors, BadgeSet focusState, ShowFocusStateMachine focusMachine, ko4 secondColors, int changed, int changed2, int changed3, byte kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.enabled = enabled;
        this.firstState = firstState;
        this.secondState = secondState;
        this.index = index;
        this.onFirstClick = onFirstClick;
        this.onSecondClick = onSecondClick;
        this.firstColors = firstColors;
        this.focusState = focusState;
        this.focusMachine = focusMachine;
        this.secondColors = secondColors;
        this.changed = changed;
        this.changed2 = changed2;
        this.changed3 = changed3;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (this.kind) {
            case 0:
                return CommonSeasonsButtonViewKt.composeSeasonsButtonViewUpdate(this.modifier, this.enabled, this.firstState, this.secondState, this.index, this.onFirstClick, this.onSecondClick, this.firstColors, this.focusState, this.focusMachine, this.secondColors, this.changed, this.changed2, this.changed3, (Composer) composer, (Integer) flags);
            case 1:
                return CommonSeasonsButtonViewKt.composeSeasonsButtonView(this.modifier, this.enabled, this.firstState, this.secondState, this.index, this.onFirstClick, this.onSecondClick, this.firstColors, this.focusState, this.focusMachine, this.secondColors, this.changed, this.changed2, this.changed3, (Composer) composer, (Integer) flags);
            default:
                return TvSeasonsButtonsViewKt.invokeTvSeasonsButtonsView(this.modifier, this.enabled, this.firstState, this.secondState, this.index, this.onFirstClick, this.onSecondClick, this.firstColors, this.focusState, this.focusMachine, this.secondColors, this.changed, this.changed2, this.changed3, (Composer) composer, (Integer) flags);
        }
    }
}
