/*
 * Implements a one-argument function whose behaviour is picked by the kind byte fixed at
 * construction. Kinds 0 to 17 set Compose accessibility semantics on the receiver, namely
 * traversal index, traversal group or hiding, or they only null-check and ignore their argument.
 * Kinds 18 to 27 hand the argument to functions in other classes and return their result. Kind 28
 * reads unsent rows of module_tracking_events into entity objects, and any other kind deletes rows
 * already marked sent and returns the changed-row count.
 */
package unnamed;

import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.material.ModalBottomSheetValue;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.ModalWideNavigationRailState;
import androidx.compose.material3.SheetValue;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import java.util.ArrayList;

import rbak.dtv.foundation.android.views.mobile.MobileSearchContainerViewKt;
import rbak.dtv.foundation.android.views.mobile.MobileSearchResultsViewKt;
import rbak.dtv.foundation.android.views.mobile.MobileSeasonRailViewKt;
import rbak.dtv.foundation.android.views.mobile.MobileSuggestionViewKt;
import rbak.dtv.foundation.android.views.mobile.MobileTopBarViewKt;

public final class SemanticsCallbackRouter implements Function1 {
    /**
     * Final, so each instance keeps one branch of invoke for its whole lifetime.
     */
    public final byte kind;

    public SemanticsCallbackRouter(byte b) {
        this.kind = b;
    }

    /**
     * The argument type depends on kind: semantics receiver, Boolean, Float, Offset,
     * ContainerState, Integer, String, sheet value or DatabaseConnection. A mismatched argument
     * throws ClassCastException at the cast.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                SemanticsPropertyReceiver $this$semantics = (SemanticsPropertyReceiver) obj;
                // getClass serves only as a null check: a null receiver throws
                // NullPointerException here before any semantics are set.
                $this$semantics.getClass();
                // Traversal index orders sibling nodes for accessibility, lower first. The indexes
                // used in this switch are 0, 1, 2, 3 and 4.
                SemanticsPropertiesKt.setTraversalIndex($this$semantics, 1.0f);
                return Unit.INSTANCE;
            // Kinds 1, 2, 6, 7 and 9 check their argument for null and return Unit without doing
            // anything else.
            case 1:
                $this$semantics = (SemanticsPropertyReceiver) obj;
                $this$semantics.getClass();
                return Unit.INSTANCE;
            case 2:
                ((Boolean) obj).getClass();
                return Unit.INSTANCE;
            case 3:
                $this$semantics = (SemanticsPropertyReceiver) obj;
                $this$semantics.getClass();
                // Making the node a traversal group lets its children be ordered as one unit, and
                // the unit takes index 2 among its siblings.
                SemanticsPropertiesKt.setTraversalGroup($this$semantics, true);
                SemanticsPropertiesKt.setTraversalIndex($this$semantics, 2.0f);
                return Unit.INSTANCE;
            case 4:
                $this$semantics = (SemanticsPropertyReceiver) obj;
                $this$semantics.getClass();
                SemanticsPropertiesKt.setTraversalIndex($this$semantics, 2.0f);
                return Unit.INSTANCE;
            case 5:
                $this$semantics = (SemanticsPropertyReceiver) obj;
                $this$semantics.getClass();
                SemanticsPropertiesKt.setTraversalIndex($this$semantics, 3.0f);
                return Unit.INSTANCE;
            case 6:
                ((Float) obj).getClass();
                return Unit.INSTANCE;
            case 7:
                ((Boolean) obj).getClass();
                return Unit.INSTANCE;
            case 8:
                $this$semantics = (SemanticsPropertyReceiver) obj;
                $this$semantics.getClass();
                SemanticsPropertiesKt.setTraversalGroup($this$semantics, true);
                SemanticsPropertiesKt.setTraversalIndex($this$semantics, 4.0f);
                return Unit.INSTANCE;
            case 9:
                $this$semantics = (SemanticsPropertyReceiver) obj;
                $this$semantics.getClass();
                return Unit.INSTANCE;
            case 10:
                $this$semantics = (SemanticsPropertyReceiver) obj;
                $this$semantics.getClass();
                SemanticsPropertiesKt.setTraversalGroup($this$semantics, true);
                return Unit.INSTANCE;
            case 11:
                // The Offset is cast but neither null-checked nor read, so null passes while a
                // non-Offset argument throws ClassCastException.
                Offset offset = (Offset) obj;
                return Unit.INSTANCE;
            case 12:
                $this$semantics = (SemanticsPropertyReceiver) obj;
                $this$semantics.getClass();
                SemanticsPropertiesKt.setTraversalGroup($this$semantics, true);
                SemanticsPropertiesKt.setTraversalIndex($this$semantics, 0.0f);
                return Unit.INSTANCE;
            case 13:
                $this$semantics = (SemanticsPropertyReceiver) obj;
                $this$semantics.getClass();
                SemanticsPropertiesKt.setTraversalIndex($this$semantics, 1.0f);
                return Unit.INSTANCE;
            case 14:
                $this$semantics = (SemanticsPropertyReceiver) obj;
                $this$semantics.getClass();
                SemanticsPropertiesKt.setTraversalIndex($this$semantics, 2.0f);
                return Unit.INSTANCE;
            case 15:
                $this$semantics = (SemanticsPropertyReceiver) obj;
                $this$semantics.getClass();
                // Removes this node from what accessibility services are shown.
                SemanticsPropertiesKt.hideFromAccessibility($this$semantics);
                return Unit.INSTANCE;
            case 16:
                $this$semantics = (SemanticsPropertyReceiver) obj;
                $this$semantics.getClass();
                SemanticsPropertiesKt.setTraversalGroup($this$semantics, true);
                return Unit.INSTANCE;
            case 17:
                $this$semantics = (SemanticsPropertyReceiver) obj;
                $this$semantics.getClass();
                SemanticsPropertiesKt.setTraversalIndex($this$semantics, 2.0f);
                return Unit.INSTANCE;
            // Kinds 18 to 23 delegate to functions in the mobile view classes and return whatever
            // those return.
            case 18:
                return MobileSearchContainerViewKt.ignoreBooleanValue((Boolean) obj);
            case 19:
                return MobileSearchContainerViewKt.ignoreBooleanChange((Boolean) obj);
            case 20:
                return MobileSearchResultsViewKt.productId((ContainerState) obj);
            case 21:
                return MobileSeasonRailViewKt.ignoreSeasonIndex((Integer) obj);
            case 22:
                return MobileSuggestionViewKt.ignoreSuggestionText((String) obj);
            case 23:
                return MobileTopBarViewKt.applyTraversalSemantics((SemanticsPropertyReceiver) obj);
            // Kinds 24 to 27 pass the value to static members of the Material bottom-sheet and
            // navigation-rail classes and return their result.
            case 24:
                return ModalBottomSheetKt.g((SheetValue) obj);
            case 25:
                return androidx.compose.material.ModalBottomSheetKt.n((ModalBottomSheetValue) obj);
            case 26:
                return ModalBottomSheetState.c((ModalBottomSheetValue) obj);
            case 27:
                return ModalWideNavigationRailState.a((Float) obj);
            // Kind 28 returns an ArrayList of ModuleTrackingEntity, empty when no row matches.
            case 28:
                DatabaseConnection $this$query = (DatabaseConnection) obj;
                $this$query.getClass();
                // Only rows with is_sent = 0 are selected, ordered by batch_id and then id, so the
                // events of one batch stay together in id order.
                QueryCursor query = $this$query.prepare("SELECT * FROM module_tracking_events WHERE is_sent = 0 ORDER BY batch_id ASC, id ASC");
                try {
                    ArrayList arrayList;
                    // Column positions are resolved by name once, before iteration, so the column
                    // order of the select-star result does not matter.
                    int columnIndexId = CursorUtils.getColumnIndex(query, "id");
                    int columnIndexSession = CursorUtils.getColumnIndex(query, "session_id");
                    int columnIndexEvent = CursorUtils.getColumnIndex(query, "event_type");
                    int columnIndexId2 = CursorUtils.getColumnIndex(query, "promotion_id");
                    int columnIndexName = CursorUtils.getColumnIndex(query, "promotion_name");
                    int columnIndexSlot = CursorUtils.getColumnIndex(query, "creative_slot");
                    int columnIndexModule = CursorUtils.getColumnIndex(query, "promotion_module");
                    int columnIndexBatchId = CursorUtils.getColumnIndex(query, "batch_id");
                    int columnIndexVisitId = CursorUtils.getColumnIndex(query, "visit_id");
                    int columnIndexIsSent = CursorUtils.getColumnIndex(query, "is_sent");
                    int columnIndexCreatedAt = CursorUtils.getColumnIndex(query, "created_at");
                    ArrayList result = new ArrayList();
                    while (query.moveToNext()) {
                        long id = query.getLong(columnIndexId);
                        String sessionId = query.getString(columnIndexSession);
                        String eventType = query.getString(columnIndexEvent);
                        String promotionId = query.getString(columnIndexId2);
                        String promotionName = query.getString(columnIndexName);
                        String creativeSlot = query.getString(columnIndexSlot);
                        String promotionModule = query.getString(columnIndexModule);
                        // batch_id is the only column read with a null check; the other text
                        // columns go straight through getString.
                        String batchId = query.isNull(columnIndexBatchId) ? null : query.getString(columnIndexBatchId);
                        String visitId = query.getString(columnIndexVisitId);
                        // is_sent is stored as an integer and any nonzero value maps to true, so
                        // every row the filter admits maps to false.
                        boolean isSent = ((int) query.getLong(columnIndexIsSent)) != 0;
                        long createdAt = query.getLong(columnIndexCreatedAt);
                        result.add(new ModuleTrackingEntity(id, sessionId, eventType, promotionId, promotionName, creativeSlot, promotionModule, batchId, visitId, isSent, createdAt));
                    }
                    arrayList = result;
                    return arrayList;
                } finally {
                    query.close();
                }
            // Default runs for kind 29 and any other byte, negatives included, and expects a
            // DatabaseConnection.
            default:
                int i;
                DatabaseConnection $this$query2 = (DatabaseConnection) obj;
                $this$query2.getClass();
                // Deletes the rows already marked sent, the counterpart of the unsent read in kind
                // 28.
                QueryCursor query2 = $this$query2.prepare("DELETE FROM module_tracking_events WHERE is_sent = 1");
                try {
                    // Stepping the prepared statement once executes the DELETE; the boolean the
                    // step returns is ignored.
                    query2.moveToNext();
                    // The count is read from the connection after the step and before close, and
                    // the int is boxed to Integer for the Object return.
                    i = EmptySerializers.getChangedRowCount($this$query2);
                    return i;
                } finally {
                    query2.close();
                }
        }
    }
}
