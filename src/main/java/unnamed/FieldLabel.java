/*
 * Four field labels, each recording whether it is list-valued; only VECTOR and PACKED_VECTOR are.
 */
package unnamed;

public enum FieldLabel {
    SCALAR(/* isList= */ false),
    VECTOR(/* isList= */ true),
    PACKED_VECTOR(/* isList= */ true),
    MAP(/* isList= */ false);

    private final boolean isList;

    FieldLabel(boolean isList) {
        this.isList = isList;
    }
}
