/*
 * Value holder that pairs a session state with a start position; equality, hashing and toString
 * all use both fields.
 */
package unnamed;

public final class PageState {
    public final SessionState2 state;
    public final long start;

    public PageState(SessionState2 state, long start) {
        this.state = state;
        this.start = start;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PageState)) {
            return false;
        }
        PageState page = (PageState) other;

        // States are compared by reference rather than by equals, so two PageStates match only
        // when they hold the same state object and the same start.
        if (this.state != page.state) {
            return false;
        }
        return this.start == page.start;
    }

    @Override
    public final int hashCode() {
        // The hash is the start's hash plus 31 times the state's hash; a null state throws
        // NullPointerException here.
        return Long.hashCode(this.start) + this.state.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "PageState(state=" + this.state + ", start=" + this.start + ")";
    }
}
