/*
 * Creates, once at class initialization, two EventWriter codecs over different value factories and
 * one SharedRegistry, all shared through static final fields.
 */
package unnamed;

public abstract class CodecRegistry {
    public static final SharedRegistry defaultRegistry;
    public static final EventWriter primaryCodec;
    public static final EventWriter secondaryCodec;

    static {
        InitialValueFactory initialValueFactory = new InitialValueFactory((byte) 29);
        primaryCodec = new EventWriter(initialValueFactory);
        ProvidedValueFactory providedValueFactory = new ProvidedValueFactory((byte) 0);
        secondaryCodec = new EventWriter(providedValueFactory);
        defaultRegistry = new SharedRegistry();
    }
}
