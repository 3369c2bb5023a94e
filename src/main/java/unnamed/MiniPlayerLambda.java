/*
 * Implements a two-argument composable function that picks one of two content functions by mode.
 * The constructor that is used fixes the mode: the Modifier and ChromecastViewModel constructor
 * sets 0, and the MainActivity and NavController constructor sets 1. Captured values sit in shared
 * untyped fields and are cast back on each invoke, so the same field holds different types in each
 * mode.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import androidx.navigation.NavController;
import com.dorrilix.player.chromecast.ChromecastViewModel;
import com.dorrilix.player.chromecast.view.shared.ChromecastMiniPlayerKt;

import rbak.dtv.foundation.android.core.MainActivity;
import rbak.dtv.foundation.android.interfaces.AppStateInterface;
import rbak.dtv.foundation.android.screens.main.MainViewModel;

public final class MiniPlayerLambda implements Function2 {
    // 0: Chromecast mini player content, otherwise: main activity content
    public final byte mode;
    /**
     * Holds a Modifier in mode 0 and the MainActivity in mode 1.
     */
    public final Object primary;
    /**
     * Holds a ChromecastViewModel in mode 0 and the NavController in mode 1.
     */
    public final Object secondary;
    /**
     * Holds a MutableState in mode 0 and the MainViewModel in mode 1.
     */
    public final Object state;
    public final Object appState;
    /**
     * leftState and rightState are MutableState in mode 0 and are cast back to that type for the
     * mini player. In mode 1 they are plain State values.
     */
    public final State leftState;
    public final State rightState;
    public final State miniPlayerState;
    public final State queueState;

    /**
     * The argument order differs from the field order, because miniPlayerState comes third. The
     * default branch of invoke passes the fields back in this same constructor order.
     */
    public MiniPlayerLambda(MainActivity primary, NavController secondary, State miniPlayerState, MainViewModel state, AppStateInterface appState, State queueState, State leftState, State rightState) {
        this.mode = 1;
        this.primary = primary;
        this.secondary = secondary;
        this.miniPlayerState = miniPlayerState;
        this.state = state;
        this.appState = appState;
        this.queueState = queueState;
        this.leftState = leftState;
        this.rightState = rightState;
    }

    public MiniPlayerLambda(Modifier primary, ChromecastViewModel secondary, MutableState state, MutableState appState, MutableState leftState, MutableState rightState, State miniPlayerState, State queueState) {
        this.mode = 0;
        this.primary = primary;
        this.secondary = secondary;
        this.state = state;
        this.appState = appState;
        this.leftState = leftState;
        this.rightState = rightState;
        this.miniPlayerState = miniPlayerState;
        this.queueState = queueState;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Only the constructors set mode, to 0 or 1. Any value other than 0 takes the default
        // branch.
        switch (this.mode) {
            case 0:
                return ChromecastMiniPlayerKt.a((Modifier) this.primary, (ChromecastViewModel) this.secondary, (MutableState) this.state, (MutableState) this.appState, (MutableState) this.leftState, (MutableState) this.rightState, this.miniPlayerState, this.queueState, (Composer) composer, (Integer) changed);
            default:
                return MainActivity.q((MainActivity) this.primary, (NavController) this.secondary, this.miniPlayerState, (MainViewModel) this.state, (AppStateInterface) this.appState, this.queueState, this.leftState, this.rightState, (Composer) composer, (Integer) changed);
        }
    }
}
