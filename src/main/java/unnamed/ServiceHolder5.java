/*
 * Holds a single EncryptionPrimitive that is fixed at construction.
 */
package unnamed;

public final class ServiceHolder5 {
    public final EncryptionPrimitive delegate;

    public ServiceHolder5(EncryptionPrimitive delegate) {
        this.delegate = delegate;
    }

}
