/*
 * Value object wrapping one int trigger, with equality based on that int alone.
 */
package unnamed;

public final class ProfilingTrigger extends ProfilingTriggerBase {
    public final int trigger;

    public ProfilingTrigger(int i) {
        this.trigger = i;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ProfilingTrigger{trigger=");
        return StringBuilderHelper.appendAndBuild(this.trigger, "}", builder);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ProfilingTriggerBase) {
            if (this.trigger == ((ProfilingTrigger) ((ProfilingTriggerBase) obj)).trigger) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Objects with the same trigger are equal and so hash the same. For example, trigger 1
        // gives 1 XOR 1000003, which is 1000002.
        return this.trigger ^ 1000003;
    }
}
