/*
 * Abstract tree node with a fixed parent link and a mutable name and value; subclasses supply four
 * typed views of the node.
 */
package unnamed;

public abstract class ParseNode extends BaseParseNode {

  public final ParseNode parent;
  public String name;
  public Object value;

  @Override
  public final String getName() {
    return this.name;
  }

  @Override
  public final Object getValue() {
    return this.value;
  }

  @Override
  public final void setValue(Object value) {
    this.value = value;
  }

  public abstract JsonElement typeNode();

  public abstract JsonToken valueNode();

  public abstract TreeArrayIterator expressionNode();

  public abstract ObjectTreeContext statementNode();

  public ParseNode(int nodeType, ParseNode parent) {
    // nodeType and index are inherited fields. Index starts at -1 until something assigns a
    // position.
    this.nodeType = nodeType;
    index = -1;
    this.parent = parent;
  }
}
