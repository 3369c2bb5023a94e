/*
 * Single-argument function whose behaviour is fixed at construction by kind. Most kinds cast the
 * argument and hand it to one library or screen helper. A few answer directly: they report night
 * mode, list distinct work spec ids from a database connection, or reset an options builder. Any
 * throwable raised inside, checked ones included, passes through sneakyThrow and leaves invoke
 * unwrapped.
 */
package unnamed;

import android.content.res.Resources;

import androidx.compose.foundation.gestures.TargetedFlingBehaviorKt;
import androidx.compose.foundation.text.TextFieldDelegateKt;
import androidx.compose.foundation.text.TextFieldKeyInput;
import androidx.compose.foundation.text.input.internal.TextFieldKeyEventHandler;
import androidx.compose.foundation.text.input.internal.selection.SelectionMovementDeletionContext;
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection;
import androidx.compose.material.DismissDirection;
import androidx.compose.material.DismissValue;
import androidx.compose.material.SwipeToDismissKt;
import androidx.compose.material.SwipeableKt;
import androidx.compose.material.SwipeableState;
import androidx.compose.material.SwitchKt;
import androidx.compose.material3.TabIndicatorOffsetNode;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import java.time.LocalDate;
import java.util.ArrayList;

import rbak.dtv.foundation.android.cards.shared.TalentCardKt;
import rbak.dtv.foundation.android.rows.TalentRailViewKt;
import rbak.dtv.foundation.android.screens.epg.common.EpgEventStopDay;
import rbak.dtv.foundation.android.screens.epg.tablet.v2.TabletEpgLiveEventsViewKt;
import rbak.dtv.foundation.android.views.shared.TalentHeaderMetadataViewKt;

public final class SwitchedFunction1 implements Lambda1 {
    /**
     * Values 0 to 28 have their own case; every other value falls to the default branch.
     */
    public final byte kind;

    public SwitchedFunction1(byte scope) {
        this.kind = scope;
    }

    @Override
    public final Object invoke(Object input) {
        try {
            switch (this.kind) {
                case 0:
                    return SwipeToDismissKt.d((DismissValue) input);
                case 1:
                    return SwipeToDismissKt.b((DismissDirection) input);
                case 2:
                    return SwipeableKt.f(input);
                case 3:
                    return SwipeableKt.b(input);
                case 4:
                    return SwipeableState.d(input);
                case 5:
                    // The input must be a Float; any other type throws ClassCastException, which
                    // the catch below passes on as is.
                    return SwitchKt.f((Float) input);
                case 6:
                    // Ignores the input and always answers true.
                    return Boolean.TRUE;
                // For example, uiMode 0x21 masks to 0x20, giving true, while 0x11 masks to 0x10,
                // giving false.
                case 7:
                    // true when the night-mode bits of uiMode say "night"
                    return (((Resources) input).getConfiguration().uiMode & 0x30) == 32;
                case 8: {
                    // Reads column 0 of each row into the list until step reports no more rows.
                    // The finally block closes the statement even when step or getText throws, and
                    // that exception then reaches the outer catch.
                    DatabaseStatement statement = ((DatabaseConnection) input)
                            .prepare("SELECT DISTINCT work_spec_id FROM SystemIdInfo");
                    ArrayList list;
                    try {
                        list = new ArrayList<>();
                        while (statement.step()) {
                            list.add(statement.getText(0));
                        }
                    } finally {
                        statement.close();
                    }
                    return list;
                }
                case 9:
                    return TabIndicatorOffsetNode.b((Placeable.PlacementScope) input);
                case 10:
                    return TabletEpgLiveEventsViewKt.ignoreDate((LocalDate) input);
                case 11:
                    return TabletEpgLiveEventsViewKt.ignoreEvent((ProductModel) input);
                case 12:
                    return TabletEpgLiveEventsViewKt.dayItemKey((EpgEventStopDay) input);
                case 13:
                    // Ignores the input and returns the Unit singleton.
                    return UnitResult.INSTANCE;
                case 14:
                    return TalentCardKt.noOpSemantics((SemanticsPropertyReceiver) input);
                case 15:
                    return TalentHeaderMetadataViewKt.clearSemanticsBlock((SemanticsPropertyReceiver) input);
                case 16:
                    return TalentHeaderMetadataViewKt.clearLabelSemanticsBlock((SemanticsPropertyReceiver) input);
                case 17:
                    return TalentRailViewKt.railContentKey((ProductModel) input);
                case 18:
                    return TalentRailViewKt.talentRailKey((ProductModel) input);
                case 19:
                    return TalentRailViewKt.itemKey((ProductModel) input);
                case 20:
                    return TargetedFlingBehaviorKt.a((Float) input);
                case 21: {
                    OptionsBuilder builder = (OptionsBuilder) input;
                    // Resets the builder to the default target with an id of -1 and no state
                    // saving. inclusive is written both before and after setTargetId, so the
                    // second write is the one that stays; here it is true.
                    builder.target = DefaultTarget.INSTANCE;
                    builder.inclusive = false;
                    builder.setTargetId(-1);
                    builder.inclusive = true;
                    builder.saveState = false;
                    return UnitResult.INSTANCE;
                }
                case 22: {
                    OptionsBuilder builder = (OptionsBuilder) input;
                    // Same steps as kind 21, except that inclusive ends up false.
                    builder.target = DefaultTarget.INSTANCE;
                    builder.inclusive = false;
                    builder.setTargetId(-1);
                    builder.inclusive = false;
                    builder.saveState = false;
                    return UnitResult.INSTANCE;
                }
                case 23:
                    return TextFieldDelegateKt.a((Integer) input);
                case 24:
                    return TextFieldKeyEventHandler.b((SelectionMovementDeletionContext) input);
                case 25:
                    return TextFieldKeyEventHandler.a((SelectionMovementDeletionContext) input);
                case 26:
                    return TextFieldKeyInput.a((TextFieldPreparedSelection) input);
                case 27:
                    return TextFieldKeyInput.j((TextFieldPreparedSelection) input);
                case 28:
                    return TextFieldKeyInput.f((TextFieldPreparedSelection) input);
                // Reached by kind 29 and by every other value beyond the listed cases, negative
                // bytes included.
                default:
                    return TextFieldKeyInput.e((TextFieldPreparedSelection) input);
            }
        } catch (Throwable thrown) {
            // Any exception from the cases, including a ClassCastException from a wrong input
            // type, leaves here as the same object rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
