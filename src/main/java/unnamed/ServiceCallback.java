package unnamed;

public final class ServiceCallback extends CastDevice2 {

  public ServiceCallback(Dispatcher dispatcher) {
    super(dispatcher);
  }
}
