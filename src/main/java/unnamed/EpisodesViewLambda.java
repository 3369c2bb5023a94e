/*
 * Captures the arguments for a seasons-and-episodes composable and replays them when invoked with
 * a Composer and an Integer. The variant picks the target: 0 is the common update view, 1 the
 * common view, and any other value the TV view. Every branch passes the same fields in the same
 * order, with leadingData before focusStateMachine, so only the chosen function differs. The two
 * constructors differ only in parameter order and in whether the variant is given or fixed to 2.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import rbak.dtv.foundation.android.common.CommonSeasonsEpisodesViewKt;
import rbak.dtv.foundation.android.common.EpisodeViewParams;
import rbak.dtv.foundation.android.common.SeasonsEpisodesState;
import rbak.dtv.foundation.android.screens.detail.ShowFocusStateMachine;
import rbak.dtv.foundation.android.views.tv.TvSeasonEpisodesViewKt;

public final class EpisodesViewLambda implements ap4 {
    public final byte variant;
    public final Modifier modifier;
    public final EpisodeViewParams params;
    public final SeasonsEpisodesState state;
    public final dl8 leadingData;
    public final ShowFocusStateMachine focusStateMachine;
    public final dl8 trailingData;
    public final mo4 callback;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final int changed;
    public final int defaults;

    /**
     * Takes the variant explicitly and lists the focus state machine before leadingData, unlike
     * invoke's argument order; the fields are matched by name, so the order does not change what
     * is passed.
     */
    public EpisodesViewLambda(Modifier modifier, EpisodeViewParams episodeViewParams, SeasonsEpisodesState seasonsEpisodesState, ShowFocusStateMachine showFocusStateMachine, dl8 leadingData, dl8 trailingData, mo4 callback, boolean firstFlag, boolean secondFlag, int changed, int defaults, byte variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.params = episodeViewParams;
        this.state = seasonsEpisodesState;
        this.focusStateMachine = showFocusStateMachine;
        this.leadingData = leadingData;
        this.trailingData = trailingData;
        this.callback = callback;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Values 2 and above all reach the TV view, so this constructor given 2 behaves exactly
        // like the second constructor.
        switch (this.variant) {
            case 0:
                // The first argument must be a Composer and the second an Integer, or the casts
                // throw.
                return CommonSeasonsEpisodesViewKt.composeSeasonsEpisodesViewUpdate(this.modifier, this.params, this.state, this.leadingData, this.focusStateMachine, this.trailingData, this.callback, this.firstFlag, this.secondFlag, this.changed, this.defaults, (Composer) obj, (Integer) obj2);
            case 1:
                return CommonSeasonsEpisodesViewKt.composeSeasonsEpisodesView(this.modifier, this.params, this.state, this.leadingData, this.focusStateMachine, this.trailingData, this.callback, this.firstFlag, this.secondFlag, this.changed, this.defaults, (Composer) obj, (Integer) obj2);
            default:
                return TvSeasonEpisodesViewKt.renderTvSeasonEpisodesView(this.modifier, this.params, this.state, this.leadingData, this.focusStateMachine, this.trailingData, this.callback, this.firstFlag, this.secondFlag, this.changed, this.defaults, (Composer) obj, (Integer) obj2);
        }
    }

    /**
     * Always builds the TV variant; its parameters follow the order in which invoke passes them.
     */
    public EpisodesViewLambda(Modifier modifier, EpisodeViewParams episodeViewParams, SeasonsEpisodesState seasonsEpisodesState, dl8 leadingData, ShowFocusStateMachine showFocusStateMachine, dl8 trailingData, mo4 callback, boolean firstFlag, boolean secondFlag, int changed, int defaults) {
        this.variant = (byte) 2;
        this.modifier = modifier;
        this.params = episodeViewParams;
        this.state = seasonsEpisodesState;
        this.leadingData = leadingData;
        this.focusStateMachine = showFocusStateMachine;
        this.trailingData = trailingData;
        this.callback = callback;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.changed = changed;
        this.defaults = defaults;
    }
}
