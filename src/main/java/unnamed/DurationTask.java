/*
 * Duration source that reads the owning session's duration field on every call.
 */
package unnamed;

public final class DurationTask extends DurationSource {
    public final TimedSession owner;

    public DurationTask(TimedSession owner, SourceParams params) {
        super(params);
        this.owner = owner;
    }

    @Override
    public final long getDuration() {
        return this.owner.duration;
    }
}
