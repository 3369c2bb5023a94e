package unnamed;

/**
 * Receives a single string value.
 */
public interface StringConsumer {
  void accept(String input);
}
