/*
 * A filter that matches no target. Its label is used only as the toString() text.
 */
package unnamed;

public final class StringLabelFilter implements EventFilter {

    public final String label;

    public StringLabelFilter(String label) {
        this.label = label;
    }

    @Override
    public final boolean matches(FilterTarget target) {
        return false;
    }

    @Override
    public final String toString() {
        return label;
    }
}
