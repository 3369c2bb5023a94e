/*
 * Cursor over a JSON array node's elements. Each valueNode call advances the iterator, stores the
 * element in currentNode and returns its token, or returns END_ARRAY with currentNode null once
 * the array is exhausted. expressionNode and statementNode then open array or object child cursors
 * on that element, with this as parent.
 */
package unnamed;

import java.util.Iterator;

public final class TreeArrayIterator extends ParseNode
{
    public final Iterator iterator;

    public JsonElement currentNode;

    public TreeArrayIterator(JsonElement node, ParseNode parent)
    {
        super(1, parent);
        this.iterator = node.elementIterator();
    }

    @Override
    public final BaseParseNode getValueType()
    {
        return this.parent;
    }

    @Override
    public final JsonElement typeNode()
    {
        return currentNode;
    }

    @Override
    public final JsonToken valueNode()
    {
        if (!iterator.hasNext())
        {
            this.currentNode = null;
            return JsonToken.END_ARRAY;
        }
        // index counts consumed elements and is incremented only when one exists.
        index++;
        this.currentNode =
                (JsonElement)
                        this.iterator.next();
        return (this.currentNode).asToken();
    }

    @Override
    public final TreeArrayIterator expressionNode()
    {
        return new TreeArrayIterator(
                currentNode,
                this);
    }

    @Override
    public final ObjectTreeContext statementNode()
    {
        return new
                ObjectTreeContext(
                currentNode,
                this);
    }
}
