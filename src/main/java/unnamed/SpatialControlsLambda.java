/*
 * Holds fifteen captured values and two change masks, with kind supplied by the caller, and
 * replays one of three calls when invoked with a Composer and an int. Kind 0 hands everything,
 * including the int, to ComposableLambdaImpl.k and returns its result. Kind 1, and any other kind,
 * cast the captured values to the parameter types of SpatialFullSpaceControlButtons or
 * SpatialFullSpacePlayerControlView, ignore the int and return c8c.a. What each slot holds
 * therefore depends on kind, so the constructor's argument order must follow the target function's
 * parameter order.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.focus.FocusRequester;

import com.dorrilix.player.views.spatial.PlayerPopupHost;
import com.dorrilix.player.views.spatial.SpatialFullSpaceControlButtonsKt;
import com.dorrilix.player.views.spatial.SpatialFullSpacePlayerControlViewKt;

// Restart lambda shared by several composables; kind selects which one is invoked again.
public final class SpatialControlsLambda implements ap4 {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    public final Object eighth;
    public final Object ninth;
    public final Object tenth;
    public final Object eleventh;
    public final Object twelfth;
    public final Object thirteenth;
    public final Object fourteenth;
    public final Object fifteenth;
    /**
     * Kind 1 and the default branch set bit 0 of this mask before updateChangedFlags, while
     * changed1 goes through without it.
     */
    public final int changed;
    public final int changed1;

    public SpatialControlsLambda(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh, Object eighth, Object ninth, Object tenth, Object eleventh, Object twelfth, Object thirteenth, Object fourteenth, Object fifteenth, int changed, int changed1, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.ninth = ninth;
        this.tenth = tenth;
        this.eleventh = eleventh;
        this.twelfth = twelfth;
        this.thirteenth = thirteenth;
        this.fourteenth = fourteenth;
        this.fifteenth = fifteenth;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Here both masks are passed unmodified, and the received int is forwarded as the
                // last argument.
                return ComposableLambdaImpl.k((ComposableLambdaImpl) this.first, this.second, this.third, this.fourth, this.fifth, this.sixth, this.seventh, this.eighth, this.ninth, this.tenth, this.eleventh, this.twelfth, this.thirteenth, this.fourteenth, this.fifteenth, this.changed, this.changed1, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                // For example, first must be a ColumnScope and fifteenth a PlayerPopupHost, or the
                // cast throws ClassCastException.
                SpatialFullSpaceControlButtonsKt.SpatialFullSpaceControlButtons((ColumnScope) this.first, (PlayerCallbacks) this.second, (TvControlState) this.third, (BadgeSet) this.fourth, (FocusRequester) this.fifth, (PlayerConfig) this.sixth, (mo4) this.seventh, (ko4) this.eighth, (ko4) this.ninth, (ko4) this.tenth, (ko4) this.eleventh, (ko4) this.twelfth, (ko4) this.thirteenth, (ap4) this.fourteenth, (PlayerPopupHost) this.fifteenth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
                return c8c.a;
            default:
                // This branch orders the slots differently: first is a BadgeSet, and fifteenth is
                // again a PlayerPopupHost.
                SpatialFullSpacePlayerControlViewKt.SpatialFullSpacePlayerControlView((BadgeSet) this.first, (PlayerConfig) this.second, (PlayerCallbacks) this.third, (ko4) this.fourth, (ko4) this.fifth, (ko4) this.sixth, (ko4) this.seventh, (mo4) this.eighth, (ko4) this.ninth, (ap4) this.tenth, (ko4) this.eleventh, (mo4) this.twelfth, (ko4) this.thirteenth, (FocusRequester) this.fourteenth, (PlayerPopupHost) this.fifteenth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
                return c8c.a;
        }
    }
}
