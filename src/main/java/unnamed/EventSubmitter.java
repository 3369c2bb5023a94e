/*
 * Maps the given shared services through its own EventMapper and passes the result to
 * throwIfNotNull.
 */
package unnamed;

public final class EventSubmitter {

  public final EventMapper mapper = new EventMapper();

  public final void submit(SharedServices media) {
    SharedFlowBuilder result = this.mapper.map(media);
    VectorPathBuildersKt.throwIfNotNull(result);
  }
}
