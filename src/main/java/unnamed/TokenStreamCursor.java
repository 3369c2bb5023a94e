/*
 * A cursor over a single JSON element. The first valueNode() call returns the element's token,
 * bumps index and marks the cursor started. The next call clears currentToken and returns null,
 * which ends the sequence. typeNode() returns the element only after that first call.
 * expressionNode() and statementNode() wrap currentToken with this cursor as parent.
 */
package unnamed;

public final class TokenStreamCursor extends ParseNode {

    public JsonElement currentToken;
    public boolean hasStarted;

    @Override
    public final BaseParseNode context() {
        return this.parent;
    }

    @Override
    public final JsonElement typeNode() {
        if (this.hasStarted) {
            return this.currentToken;
        }
        return null;
    }

    @Override
    public final JsonToken valueNode() {
        if (!this.hasStarted) {
            // index advances only on the first call, since each cursor yields exactly one value.
            this.index++;
            this.hasStarted = true;
            return this.currentToken.asToken();
        }
        // After the single value the element is dropped. From then on typeNode() returns null and
        // the wrapper methods receive null.
        this.currentToken = null;
        return null;
    }

    @Override
    public final TreeArrayIterator expressionNode() {
        return new TreeArrayIterator(this.currentToken, this);
    }

    @Override
    public final ObjectTreeContext statementNode() {
        return new ObjectTreeContext(this.currentToken, this);
    }

    public TokenStreamCursor(int type, ParseNode parent) {
        super(type, parent);
    }
}
