/*
 * Builds an error message naming the owner's expected value and the character actually read; the
 * string is only built when invoke runs.
 */
package unnamed;

public final class ExpectationMessage implements Function0 {
    public final char actual;
    public final Expectation owner;

    public ExpectationMessage(Expectation tokenKind, char actual) {
        this.owner = tokenKind;
        this.actual = actual;
    }

    @Override
    public Object invoke() {
        return "Expected " + this.owner.expected + " but got " + this.actual;
    }
}
