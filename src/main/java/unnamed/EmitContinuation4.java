/*
 * Continuation for a suspending emit on MappingCollector: on resume it stores the result, sets the
 * sign bit of label and calls emit again with itself.
 */
package unnamed;

public final class EmitContinuation4 extends Continuation2 {
  public final MappingCollector flow;
  public Object result;
  public int label;

  public EmitContinuation4(MappingCollector mappingCollector, Continuation continuation) {
    super(continuation);
    this.flow = mappingCollector;
  }

  @Override
  public final Object invokeSuspend(Object value) {
    this.result = value;
    this.label |= Integer.MIN_VALUE;
    return this.flow.emit(null, this);
  }
}
