/*
 * Base record for a work item's UUID, state and tag set. Only the id is null-checked, through
 * getClass; state and tags are stored without any check.
 */
package unnamed;

import java.util.Set;
import java.util.UUID;

public abstract class WorkRecord {
    public final UUID id;
    public final WorkState state;
    public final Set tags;

    public WorkRecord(UUID id, WorkState state, Set tags) {
        id.getClass();
        this.id = id;
        this.state = state;
        this.tags = tags;
    }
}
