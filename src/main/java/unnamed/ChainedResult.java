/*
 * Wraps a BaseParseNode with a fixed parent and a fixed Identity range, while name and value stay
 * mutable. The copy constructors take parent, name and value from a source node. The range comes
 * from one of four places: an ExtendedResult's line and column, Identity.EMPTY, a parent
 * ChainedResult, or the caller.
 */
package unnamed;

public final class ChainedResult extends BaseParseNode {

   public final Identity range;
   public final BaseParseNode parent;
   public String name;
   public Object value;

   public ChainedResult(BaseParseNode source) {
      super(source);
      this.parent = source.getParent();
      this.name = source.getName();
      this.value = source.getValue();
      if (source instanceof ExtendedResult) {
         ExtendedResult extended = (ExtendedResult)source;
         // Only the line and column are carried over from the source; both long slots are filled
         // with -1L.
         this.range = new Identity(TimeSource2.DEFAULT, -1L, -1L, extended.lineNumber, extended.columnNumber);
      } else {
         this.range = Identity.EMPTY;
      }

   }

   /**
    * This root node has no parent and an empty range; name and value stay null until they are set.
    */
   public ChainedResult() {
      super(0);
      this.parent = null;
      this.range = Identity.EMPTY;
   }

   /**
    * A child node reuses its parent's range instead of building its own; name and value start
    * null.
    */
   public ChainedResult(ChainedResult parent, int type) {
      super(type);
      this.parent = parent;
      this.range = parent.range;
   }

   @Override
   public final BaseParseNode getParent() {
      return this.parent;
   }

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

   public ChainedResult(BaseParseNode source, Identity range) {
      super(source);
      this.parent = source.getParent();
      this.name = source.getName();
      this.value = source.getValue();
      this.range = range;
   }
}
