/*
 * Encrypts plaintext with associated data along one of several paths chosen by the variant byte.
 * Variant 0 wraps a primitive set and puts a key identifier in front of the ciphertext from its
 * entry. Variant 1 uses the jsg primitive with a fresh 12-byte nonce. Variants 2 and 3 write a
 * random nonce of 12 or 24 bytes into a buffer, and the osg primitive then fills in the rest. The
 * first constructor builds variant 0, and the second builds the other variants from raw key bytes.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class AeadWrapper implements amg {
    /**
     * zza casts delegate according to this value, so it must agree with the constructor that set
     * it: 0 goes with an apg, 1 with a jsg, and 2 or 3 with an osg.
     */
    public final byte variant;
    public final Object delegate;

    public AeadWrapper(apg primitives) {
        this.variant = (byte) 0;
        this.delegate = primitives;
        // The monitor lookup runs only when the set's c holds a non-empty a; when cxg.b.a.get()
        // yields null, cxg.c is used instead.
        if (!((s0h) primitives.c).a.isEmpty()) {
            axg monitor = (axg) cxg.b.a.get();
            if (monitor == null) {
                monitor = cxg.c;
            }
            ri2.G(primitives);
            monitor.getClass();
        }
    }

    public AeadWrapper(byte[] key, byte variant) {
        this.variant = variant;
        // Variants 2 and 3 both build an osg and differ only in its second argument; every other
        // value falls to the default branch.
        switch (variant) {
            case 2:
                this.delegate = new osg(key, (byte) 0);
                return;
            case 3:
                this.delegate = new osg(key, (byte) 1);
                return;
            default:
                if (eu0.D(2)) {
                    this.delegate = new jsg(key, true);
                    return;
                } else {
                    vfd.r("Can not use AES-GCM in FIPS-mode, as BoringCrypto module is not available.");
                    // The throw ends this path, so the final field delegate never has to be
                    // assigned here.
                    throw null;
                }
        }
    }

    @Override
    public final byte[] zza(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        switch (this.variant) {
            case 0:
                apg primitives = (apg) this.delegate;
                iog entry = (iog) primitives.b;
                // The output is the key id bytes followed by the entry's ciphertext, joined by
                // v5a.h0. The key id is a copy made with Arrays.copyOf.
                byte[][] parts = new byte[2][];
                byte[] keyId = entry.b;
                int length = keyId.length;
                parts[0] = Arrays.copyOf(keyId, length);
                parts[1] = ((amg) entry.a).zza(plaintext, associatedData);
                byte[] concatenated = v5a.h0(parts);
                int keyIndex = entry.c;
                int plaintextLength = plaintext.length;
                return concatenated;
            case 1:
                byte[] nonce = zdh.a(12);
                // jsg.a takes the nonce as a separate argument, and its output is returned
                // unchanged.
                return ((jsg) this.delegate).a(nonce, plaintext, associatedData);
            case 2:
                // The size is 12 nonce bytes plus the plaintext plus 16 more for osg.u to write: a
                // 100-byte plaintext gives a 128-byte array.
                ByteBuffer buffer = ByteBuffer.allocate(plaintext.length + 28);
                byte[] nonce2 = zdh.a(12);
                buffer.put(nonce2);
                ((osg) this.delegate).u(buffer, nonce2, plaintext, associatedData);
                return buffer.array();
            default:
                // The same layout with a 24-byte nonce: 40 is 24 plus 16, so a 100-byte plaintext
                // gives 140 bytes.
                ByteBuffer buffer2 = ByteBuffer.allocate(plaintext.length + 40);
                byte[] nonce3 = zdh.a(24);
                buffer2.put(nonce3);
                ((osg) this.delegate).u(buffer2, nonce3, plaintext, associatedData);
                return buffer2.array();
        }
    }
}
