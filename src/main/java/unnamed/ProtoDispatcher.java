/*
 * Serves as one implementation of several key-management and protobuf interfaces, where the byte
 * type fixed at construction picks a case inside each switching method. Two static UTF-8 decoders
 * turn byte arrays or ByteBuffers into strings, and mutableListAt swaps an immutable list field
 * for a growable copy. The instance methods serialize and parse Tink-style key protos identified
 * by type URLs, read boolean measurement flags, register handlers on a component registry and
 * build AEAD cipher objects. The six shared instances carry types 0 to 5. Outside getFlagValue,
 * those values reach each switch's default branch.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgzk;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.List;

import javax.crypto.Cipher;

public final class ProtoDispatcher implements ErrorHandler2, PrimitiveFactory, KeyManager, ParametersParser, KeySerializer, ParametersSerializer, ProtoSerializer, KeyTypeRegistrar, ProtoSerializerRegistry {
    public static final ProtoDispatcher TYPE_0_INSTANCE = new ProtoDispatcher((byte) 0);
    public static final ProtoDispatcher TYPE_1_INSTANCE = new ProtoDispatcher((byte) 1);
    public static final ProtoDispatcher TYPE_2_INSTANCE = new ProtoDispatcher((byte) 2);
    public static final ProtoDispatcher TYPE_3_INSTANCE = new ProtoDispatcher((byte) 3);
    public static final ProtoDispatcher TYPE_4_INSTANCE = new ProtoDispatcher((byte) 4);
    public static final ProtoDispatcher TYPE_5_INSTANCE = new ProtoDispatcher((byte) 5);
    /**
     * Selects the case in every switching method. parseParameters, createKeyPairGenerator,
     * getSerializer and isSupported ignore it.
     */
    public final byte type;

    public ProtoDispatcher(byte type) {
        this.type = type;
    }

    /**
     * Returns the list stored at field offset j of obj, making sure it can be modified. An
     * immutable list is replaced by a mutable copy: an empty list gets capacity 10 and others
     * double, so a list of 4 gets capacity 8. The cast to ProtoArrayList makes a list of any other
     * class fail here.
     */
    public static final ProtoMap mutableListAt(long j, Object obj) {
        ProtoMap protoMap = (ProtoMap) UnsafeUtil.getObject(j, obj);
        ProtoArrayList protoArrayList = (ProtoArrayList) protoMap;
        if (!protoArrayList.isMutable) {
            int size = protoMap.size();
            if (size == 0) {
                size = 10;
            } else {
                size += size;
            }
            protoMap = protoMap.mutableCopyWithCapacity(size);
            // Writing the copy back into the field means later calls see a mutable list and skip
            // the copy.
            UnsafeUtil.putObject(obj, j, protoMap);
        }
        return protoMap;
    }

    /**
     * Decodes size bytes starting at offset as UTF-8. The result is null after a report when the
     * bounds are out of range or a multi-byte sequence is cut off by the end of the range.
     */
    public static String decodeUtf8Array(int offset, byte[] bytes, int size) {
        int length = bytes.length;
        // One test covers all bounds: the OR is negative if offset, size or the bytes left after
        // the range is negative. For length 10, offset 4 and size 8, length minus offset minus
        // size is -2, so the call is rejected.
        if ((length - offset - size | (offset | size)) >= 0) {
            int byteLimit = offset + size;
            // UTF-8 never yields more UTF-16 chars than input bytes, so size chars always suffice.
            // The string is cut to outIndex at the end.
            char[] chars = new char[size];
            int outIndex = 0;
            // Fast path for leading ASCII bytes.
            while (offset < byteLimit) {
                byte value = bytes[offset];
                // Java bytes are signed, so any byte with the high bit set is negative and ends
                // the ASCII run.
                if (value < 0) {
                    break;
                }
                offset++;
                chars[outIndex] = (char) value;
                outIndex++;
            }
            // Each pass of this loop handles either one run of ASCII bytes or one multi-byte
            // sequence, and advances offset by the bytes it consumed.
            while (offset < byteLimit) {
                int next = offset + 1;
                byte byte1 = bytes[offset];
                // An ASCII byte found after multi-byte text restarts the tight ASCII loop.
                if (byte1 >= 0) {
                    chars[outIndex] = (char) byte1;
                    outIndex++;
                    offset = next;
                    while (offset < byteLimit) {
                        byte value = bytes[offset];
                        if (value < 0) {
                            break;
                        }
                        offset++;
                        chars[outIndex] = (char) value;
                        outIndex++;
                    }
                    continue;
                }
                int nextOut;
                // Lead bytes are sorted by signed value. Below -32 (unsigned below 0xE0) takes two
                // bytes, -32 to -17 (0xE0 to 0xEF) takes three, and -16 or more (0xF0 and up)
                // takes four.
                if (byte1 < -32) {
                    // A two-byte lead that is the last byte in range means the input is cut off.
                    if (next >= byteLimit) {
                        Logger3.reportProtocolError("Protocol message had invalid UTF-8.");
                        return null;
                    }
                    // Two- and three-byte sequences each add one char, written at outIndex before
                    // it advances.
                    nextOut = outIndex + 1;
                    offset += 2;
                    Utf8Utils.decodeTwoBytes(byte1, bytes[next], chars, outIndex);
                } else {
                    if (byte1 >= -16) {
                        // next below byteLimit - 2 means offset + 3 is still in range, so all four
                        // bytes exist. For example, with byteLimit 10, offset 6 passes and offset
                        // 7 does not.
                        if (next < byteLimit - 2) {
                            byte byte2 = bytes[next];
                            int fourthIndex = offset + 3;
                            byte byte3 = bytes[offset + 2];
                            offset += 4;
                            Utf8Utils.decodeFourBytes(byte1, byte2, byte3, bytes[fourthIndex], chars, outIndex);
                            // Four-byte sequences decode to a surrogate pair.
                            outIndex += 2;
                            continue;
                        }
                        Logger3.reportProtocolError("Protocol message had invalid UTF-8.");
                        return null;
                    }
                    // A three-byte sequence needs offset + 2 in range, so next must be below
                    // byteLimit - 1.
                    if (next >= byteLimit - 1) {
                        Logger3.reportProtocolError("Protocol message had invalid UTF-8.");
                        return null;
                    }
                    nextOut = outIndex + 1;
                    int thirdIndex = offset + 2;
                    byte byte2 = bytes[next];
                    offset += 3;
                    Utf8Utils.decodeThreeBytes(byte1, byte2, bytes[thirdIndex], chars, outIndex);
                }
                outIndex = nextOut;
            }
            return new String(chars, 0, outIndex);
        }
        // offset still holds the caller's value here, because the bounds test runs before any
        // decoding.
        ErrorUtil.reportIndexOutOfBounds("buffer length=%d, index=%d, size=%d", new Object[]{length, offset, size});
        return null;
    }

    /**
     * Same decoding as decodeUtf8Array, but over a ByteBuffer and checked against its limit. Only
     * absolute get(index) calls are used, so the buffer's position is left unchanged.
     */
    public static final String decodeUtf8Buffer(ByteBuffer byteBuffer, int offset, int size) {
        // Same sign-OR bounds test, with the buffer's limit taking the place of the array length.
        if ((byteBuffer.limit() - offset - size | (offset | size)) >= 0) {
            int byteLimit = offset + size;
            char[] chars = new char[size];
            int outIndex = 0;
            // Fast path for leading ASCII bytes.
            while (offset < byteLimit) {
                byte value = byteBuffer.get(offset);
                if (value < 0) {
                    break;
                }
                offset++;
                chars[outIndex] = (char) value;
                outIndex++;
            }
            while (offset < byteLimit) {
                int next = offset + 1;
                byte byte1 = byteBuffer.get(offset);
                if (byte1 >= 0) {
                    chars[outIndex] = (char) byte1;
                    outIndex++;
                    offset = next;
                    while (offset < byteLimit) {
                        byte value = byteBuffer.get(offset);
                        if (value < 0) {
                            break;
                        }
                        offset++;
                        chars[outIndex] = (char) value;
                        outIndex++;
                    }
                    continue;
                }
                int nextOut;
                // Lead-byte classes and cut-off checks match the array decoder exactly.
                if (byte1 < -32) {
                    if (next >= byteLimit) {
                        Logger3.reportProtocolError("Protocol message had invalid UTF-8.");
                        return null;
                    }
                    nextOut = outIndex + 1;
                    offset += 2;
                    Utf8Utils.decodeTwoBytes(byte1, byteBuffer.get(next), chars, outIndex);
                } else {
                    if (byte1 >= -16) {
                        if (next < byteLimit - 2) {
                            byte byte2 = byteBuffer.get(next);
                            int fourthIndex = offset + 3;
                            byte byte3 = byteBuffer.get(offset + 2);
                            offset += 4;
                            Utf8Utils.decodeFourBytes(byte1, byte2, byte3, byteBuffer.get(fourthIndex), chars, outIndex);
                            // Four-byte sequences decode to a surrogate pair.
                            outIndex += 2;
                            continue;
                        }
                        Logger3.reportProtocolError("Protocol message had invalid UTF-8.");
                        return null;
                    }
                    if (next >= byteLimit - 1) {
                        Logger3.reportProtocolError("Protocol message had invalid UTF-8.");
                        return null;
                    }
                    nextOut = outIndex + 1;
                    int thirdIndex = offset + 2;
                    byte byte2 = byteBuffer.get(next);
                    offset += 3;
                    Utf8Utils.decodeThreeBytes(byte1, byte2, byteBuffer.get(thirdIndex), chars, outIndex);
                }
                outIndex = nextOut;
            }
            return new String(chars, 0, outIndex);
        }
        ErrorUtil.reportIndexOutOfBounds("buffer limit=%d, index=%d, limit=%d", new Object[]{byteBuffer.limit(), offset, size});
        return null;
    }

    /**
     * Turns a key object into a KeyData record for its type URL. Type 15 builds a ChaCha20Poly1305
     * proto, type 17 returns the KeyData it already holds, and every other type builds an AES-CMAC
     * proto. Both built keys are marked SYMMETRIC and keep the source key's ID requirement.
     */
    @Override
    public final KeyData serializeKey(CursorUtils cursorUtils) throws GeneralSecurityException {
        switch (this.type) {
            case 15:
                KeyFormat keyFormat = (KeyFormat) cursorUtils;
                ForwardingBase keyBuilder = ChaCha20Poly1305Key.newBuilder();
                // Raw key bytes are copied out of the holder into a new ByteString.
                byte[] keyBytes = ((ByteStringHolder) keyFormat.keyBytes.bytes).toByteArray();
                LiteralByteString byteString = ByteString.copyFrom(0, keyBytes, keyBytes.length);
                keyBuilder.copyOnWrite();
                ChaCha20Poly1305Key.setKeyValue((ChaCha20Poly1305Key) keyBuilder.instance, byteString);
                ChaCha20Poly1305Key chaCha20Poly1305Key = (ChaCha20Poly1305Key) keyBuilder.build();
                KeyMaterialType keyMaterialType = KeyMaterialType.SYMMETRIC;
                // The output prefix type follows the parameters' variant.
                OutputPrefixType outputPrefixType = OutputPrefixUtil.toOutputPrefixType(keyFormat.parameters.variant);
                return KeyData.create("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key", chaCha20Poly1305Key.toByteString(), keyMaterialType, outputPrefixType, keyFormat.idRequirement);
            case 17:
                // The result of the ordinal call is discarded. Its only effect is a
                // NullPointerException when keyMaterialType is null.
                KeyData f = ((KeyDataHolder) cursorUtils).keyData;
                ((KeyMaterialType) f.keyMaterialType).ordinal();
                return f;
            default:
                AesCmacKeyFormat aesCmacKeyFormat = (AesCmacKeyFormat) cursorUtils;
                ForwardingBase keyBuilder2 = AesCmacKey.newBuilder();
                AesCmacParams aesCmacParams = aesCmacKeyFormat.parameters;
                ForwardingBase paramsBuilder = AesCmacParamsProto.newBuilder();
                // The tag size goes into a nested params proto, which is built first and then set
                // on the key.
                int tagSize = aesCmacParams.tagSizeBytes;
                paramsBuilder.copyOnWrite();
                AesCmacParamsProto.setTagSize((AesCmacParamsProto) paramsBuilder.instance, tagSize);
                AesCmacParamsProto aesCmacParamsProto = (AesCmacParamsProto) paramsBuilder.build();
                keyBuilder2.copyOnWrite();
                AesCmacKey.setParams((AesCmacKey) keyBuilder2.instance, aesCmacParamsProto);
                byte[] keyBytes2 = ((ByteStringHolder) aesCmacKeyFormat.keyBytes.bytes).toByteArray();
                LiteralByteString byteString2 = ByteString.copyFrom(0, keyBytes2, keyBytes2.length);
                keyBuilder2.copyOnWrite();
                AesCmacKey.setKeyValue((AesCmacKey) keyBuilder2.instance, byteString2);
                AesCmacKey aesCmacKey = (AesCmacKey) keyBuilder2.build();
                KeyMaterialType keyMaterialType2 = KeyMaterialType.SYMMETRIC;
                OutputPrefixType outputPrefixType2 = AesCmacVariantUtil.toOutputPrefixType(aesCmacKeyFormat.parameters.variant);
                return KeyData.create("type.googleapis.com/google.crypto.tink.AesCmacKey", aesCmacKey.toByteString(), keyMaterialType2, outputPrefixType2, aesCmacKeyFormat.idRequirement);
        }
    }

    /**
     * Uses the JCA default provider search when provider is null, and otherwise asks that
     * provider. An unknown algorithm throws NoSuchAlgorithmException.
     */
    @Override
    public final Object createKeyPairGenerator(String str, Provider provider) throws NoSuchAlgorithmException {
        return provider == null ? KeyPairGenerator.getInstance(str) : KeyPairGenerator.getInstance(str, provider);
    }

    /**
     * Reads AES-GCM-SIV parameters from a key template. The type URL must match, the parsed format
     * must be version 0, and the key size must be 16 or 32 bytes. The variant comes from the
     * template's output prefix type.
     */
    @Override
    public final KeyParameters parseParameters(ObjectHolder objectHolder) throws GeneralSecurityException {
        KeyProto keyProto = (KeyProto) objectHolder.keyTemplate;
        if (!keyProto.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
            Errors.reportIllegalArgument("Wrong type URL in call to AesGcmSivProtoSerialization.parseParameters: ".concat(String.valueOf(keyProto.getTypeUrl())));
            return null;
        }
        try {
            ByteString value = keyProto.getValue();
            ConfigHolder5 defaultRegistry = ConfigHolder5.defaultInstance;
            ProtobufSchemas schemas = ProtobufSchemas.instance;
            AesGcmSivKeyFormat format = AesGcmSivKeyFormat.parseFrom(value, ConfigHolder5.emptyInstance);
            // Any other version is reported and yields null, while an unsupported key size below
            // throws.
            if (format.getVersion() != 0) {
                Logger3.reportSecurityError("Only version 0 parameters are accepted");
                return null;
            }
            int keySize = format.getKeySize();
            if (keySize != 16 && keySize != 32) {
                throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", Integer.valueOf(keySize)));
            }
            return new AesGcmSivParameters(keySize, AesGcmSivVariantUtil.fromOutputPrefixType(keyProto.getOutputPrefixType()));
        } catch (zzgzk e) {
            throw new GeneralSecurityException("Parsing AesGcmSivParameters failed: ", e);
        }
    }

    /**
     * Rebuilds a key object from KeyData. Type 16 expects an XAesGcmKey and every other type an
     * HmacKey. A wrong type URL is reported and yields null.
     */
    @Override
    public final CursorUtils parseKey(KeyData keyData) throws GeneralSecurityException {
        switch (this.type) {
            case 16:
                if (!((String) keyData.typeUrl).equals("type.googleapis.com/google.crypto.tink.XAesGcmKey")) {
                    Errors.reportIllegalArgument("Wrong type URL in call to XAesGcmProtoSerialization.parseKey");
                    return null;
                }
                try {
                    ByteString value = (ByteString) keyData.value;
                    ConfigHolder5 defaultRegistry = ConfigHolder5.defaultInstance;
                    ProtobufSchemas schemas = ProtobufSchemas.instance;
                    XAesGcmKeyProto xAesGcmKeyProto = XAesGcmKeyProto.parseFrom(value, ConfigHolder5.emptyInstance);
                    // A version or size GeneralSecurityException thrown inside the try is not
                    // caught by the zzgzk handler, so it reaches the caller.
                    if (xAesGcmKeyProto.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // Only exactly 32 key bytes are accepted. The salt size comes from the proto
                    // params and the variant from the KeyData output prefix.
                    if (xAesGcmKeyProto.getKeyValue().size() == 32) {
                        return XAesGcmKey.create(XAesGcmParameters.create(OutputPrefixUtil2.toVariant((OutputPrefixType) keyData.outputPrefixType), xAesGcmKeyProto.getParams().getSaltSize()), Errors2.copyFrom(xAesGcmKeyProto.getKeyValue().toByteArray()), (Integer) keyData.idRequirement);
                    }
                    throw new GeneralSecurityException("Only 32 byte key size is accepted");
                } catch (zzgzk e) {
                    Logger3.reportSecurityError("Parsing XAesGcmKey failed");
                    return null;
                }
            default:
                if (!((String) keyData.typeUrl).equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
                    Errors.reportIllegalArgument("Wrong type URL in call to HmacProtoSerialization.parseKey");
                    return null;
                }
                try {
                    ByteString value = (ByteString) keyData.value;
                    ConfigHolder5 defaultRegistry = ConfigHolder5.defaultInstance;
                    ProtobufSchemas schemas = ProtobufSchemas.instance;
                    HmacKeyProto hmacKeyProto = HmacKeyProto.parseFrom(value, ConfigHolder5.emptyInstance);
                    if (hmacKeyProto.getVersion() != 0) {
                        throw new GeneralSecurityException("Only version 0 keys are accepted");
                    }
                    // HMAC parameters are assembled through a builder: key size from the length of
                    // the key bytes, tag size and hash from the proto params, and variant from the
                    // output prefix.
                    ReferenceCleaner referenceCleaner = new ReferenceCleaner((byte) 24);
                    referenceCleaner.setKeySizeBytes(hmacKeyProto.getKeyValue().size());
                    referenceCleaner.setTagSizeBytes(hmacKeyProto.getParams().getTagSize());
                    referenceCleaner.hashType = (HashType) HashTypeUtil.hashTypes.fromProto(hmacKeyProto.getParams().getHash());
                    referenceCleaner.variant = (HmacVariant) HashTypeUtil.variants.fromProto((OutputPrefixType) keyData.outputPrefixType);
                    // Key bytes are copied before they are attached, and the ID requirement is
                    // taken from KeyData.
                    AuthRequest authRequest = new AuthRequest((byte) 29, (byte) 0);
                    authRequest.parameters = referenceCleaner.build();
                    authRequest.keyBytes = Errors2.copyFrom(hmacKeyProto.getKeyValue().toByteArray());
                    authRequest.idRequirement = (Integer) keyData.idRequirement;
                    return authRequest.build();
                } catch (IllegalArgumentException | zzgzk e) {
                    Logger3.reportSecurityError("Parsing HmacKey failed");
                    return null;
                }
        }
    }

    /**
     * Writes key parameters into a KeyProto template holding a type URL, serialized format bytes
     * and an output prefix type. Type 10 handles KMS envelope keys, type 12 handles AES-EAX and
     * every other type handles AES-GCM.
     */
    @Override
    public final ObjectHolder serializeParameters(KeyParameters keyParameters) throws GeneralSecurityException {
        switch (this.type) {
            case 10:
                KmsEnvelopeAeadKey kmsEnvelopeAeadKey = (KmsEnvelopeAeadKey) keyParameters;
                ProtoBuilder protoBuilder = KeyProto.newBuilder();
                protoBuilder.setTitle("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey");
                protoBuilder.setContent(KmsEnvelopeAeadKeyFormat.toKeyFormat(kmsEnvelopeAeadKey).toByteString());
                ProcessingResult variant = kmsEnvelopeAeadKey.variant;
                OutputPrefixType outputPrefixType;
                // Only TINK and NO_PREFIX map to a prefix type. NO_PREFIX becomes RAW, and any
                // other variant throws.
                if (ProcessingResult.TINK != variant) {
                    if (ProcessingResult.NO_PREFIX != variant) {
                        throw new GeneralSecurityException("Unable to serialize variant: ".concat(String.valueOf(variant)));
                    }
                    outputPrefixType = OutputPrefixType.RAW;
                } else {
                    outputPrefixType = OutputPrefixType.TINK;
                }
                protoBuilder.setMetadata(outputPrefixType);
                return ObjectHolder.create((KeyProto) protoBuilder.build());
            case 12:
                AesEaxKey aesEaxKey = (AesEaxKey) keyParameters;
                ProtoBuilder protoBuilder2 = KeyProto.newBuilder();
                protoBuilder2.setTitle("type.googleapis.com/google.crypto.tink.AesEaxKey");
                ForwardingBase formatBuilder = StatusUpdate.newBuilder();
                ForwardingBase paramsBuilder = AesEaxParams.newBuilder();
                // The IV size goes into nested params, which are set on the format together with
                // the key size.
                int ivSize = aesEaxKey.ivSizeBytes;
                paramsBuilder.copyOnWrite();
                AesEaxParams.setIvSize((AesEaxParams) paramsBuilder.instance, ivSize);
                AesEaxParams aesEaxParams = (AesEaxParams) paramsBuilder.build();
                formatBuilder.copyOnWrite();
                StatusUpdate.setParams((StatusUpdate) formatBuilder.instance, aesEaxParams);
                int keySize = aesEaxKey.keySizeBytes;
                formatBuilder.copyOnWrite();
                StatusUpdate.setKeySize((StatusUpdate) formatBuilder.instance, keySize);
                protoBuilder2.setContent(((StatusUpdate) formatBuilder.build()).toByteString());
                protoBuilder2.setMetadata(AesEaxVariantUtil.toOutputPrefixType(aesEaxKey.variant));
                return ObjectHolder.create((KeyProto) protoBuilder2.build());
            default:
                AesGcmKey aesGcmKey = (AesGcmKey) keyParameters;
                ProtoBuilder protoBuilder3 = KeyProto.newBuilder();
                protoBuilder3.setTitle("type.googleapis.com/google.crypto.tink.AesGcmKey");
                ForwardingBase formatBuilder2 = AesGcmKeyProto.newBuilder();
                // The AES-GCM format carries only the key size.
                int keySize2 = aesGcmKey.keySizeBytes;
                formatBuilder2.copyOnWrite();
                AesGcmKeyProto.setKeySize((AesGcmKeyProto) formatBuilder2.instance, keySize2);
                protoBuilder3.setContent(((AesGcmKeyProto) formatBuilder2.build()).toByteString());
                protoBuilder3.setMetadata(AesGcmVariantUtil.toOutputPrefixType(aesGcmKey.variant));
                return ObjectHolder.create((KeyProto) protoBuilder3.build());
        }
    }

    /**
     * Returns one boolean flag per type. Types 0 to 5 match the six shared instances, and type 5
     * together with any other value reaches the default branch.
     */
    @Override
    public final Object getFlagValue() {
        switch (this.type) {
            case 0:
                List flags = FlagDefaults.flags;
                MeasurementFlagsImpl measurementFlags = (MeasurementFlagsImpl) MeasurementFlags.holder.supplier.value;
                return (Boolean) MeasurementFlagsImpl.flag.get();
            case 1:
                List flags2 = FlagDefaults.flags;
                // Types 1 and 2 create their flag by name on every call instead of reading a
                // stored flag field.
                RbAttributionFlags.supplier.get();
                return (Boolean) RbAttributionFlagsImpl.flagFactory.createFlag("measurement.rb.attribution.service", 6, true).get();
            case 2:
                List flags3 = FlagDefaults.flags;
                RbAttributionFlags.supplier.get();
                return (Boolean) RbAttributionFlagsImpl.flagFactory.createFlag("measurement.rb.attribution.service.enable_max_trigger_uris_queried_at_once", 4, true).get();
            case 3:
                List flags4 = FlagDefaults.flags;
                MeasurementConfigFlagsImpl configFlags = (MeasurementConfigFlagsImpl) MeasurementConfigFlags.holder.supplier.value;
                return (Boolean) MeasurementConfigFlagsImpl.flag.get();
            case 4:
                MeasurementClientFlagsImpl clientFlags = (MeasurementClientFlagsImpl) MeasurementClientFlags.holder.supplier.value;
                // The value is unboxed and then boxed again into a new Boolean. A null flag value
                // throws NullPointerException when unboxed.
                boolean clientValue = (Boolean) MeasurementClientFlagsImpl.flag.get();
                return new Boolean(clientValue);
            default:
                MeasurementSdkFlagsImpl sdkFlags = (MeasurementSdkFlagsImpl) MeasurementSdkFlags.holder.supplier.value;
                boolean sdkValue = (Boolean) MeasurementSdkFlagsImpl.flag.get();
                return new Boolean(sdkValue);
        }
    }

    /**
     * Always throws. isSupported below answers false for every class, so a caller that checks it
     * first never gets here.
     */
    @Override
    public final MessageInfo getSerializer(Class cls) {
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public final boolean isSupported(Class cls) {
        return false;
    }

    /**
     * Type 25 registers a handler under key 24 in the registry's primary scope, and type 26
     * registers a callback under key 1 in its secondary scope. Type 28 and all other types only
     * cast, which fails for an object that is not a ComponentConfig.
     */
    @Override
    public final void validate(Object obj) {
        switch (this.type) {
            case 25:
                ComponentRegistry registry = (ComponentRegistry) obj;
                int baseValue = RegistryDefaults.baseValue;
                registry.register(registry.primaryScope(), 24, new RegistryHandler((byte) 6));
                break;
            case 26:
                ComponentRegistry registry2 = (ComponentRegistry) obj;
                int baseValue2 = RegistryDefaults.baseValue;
                registry2.register(registry2.secondaryScope(), 1, new RegistryCallback((byte) 29));
                break;
            case 28:
            default:
                ComponentConfig config = (ComponentConfig) obj;
                break;
        }
    }

    /**
     * Builds the primitive for a key object. Type 7 handles ChaCha20Poly1305, type 8 delegates for
     * wrapped keys, and the default handles AES-CTR-HMAC. Both cipher cases pick an implementation
     * by whether NativeAeadCipher.localCipher currently yields a cipher.
     */
    @Override
    public final Object getPrimitive(CursorUtils cursorUtils) {
        switch (this.type) {
            case 7:
                KeyFormat keyFormat = (KeyFormat) cursorUtils;
                PrimitiveConstructor constructor = ChaCha20Poly1305Registration.constructor;
                if (NativeAeadCipher.localCipher.get() != null) {
                    // Key bytes and the output prefix are copied to fresh arrays for each new
                    // cipher object.
                    return new NativeAeadCipher(((ByteStringHolder) keyFormat.keyBytes.bytes).toByteArray(), keyFormat.outputPrefix.toByteArray());
                }
                return new FallbackAeadCipher(((ByteStringHolder) keyFormat.keyBytes.bytes).toByteArray(), keyFormat.outputPrefix.toByteArray(), (byte) 3);
            case 8:
                return WrappedKeyPrimitives.create((WrappedKey) cursorUtils);
            case 9:
                AesGcmProcessor aesGcmProcessor = (AesGcmProcessor) cursorUtils;
                PrimitiveCreator creator = AesGcmRegistration.creator;
                PrimitiveChecks.requireSupported(aesGcmProcessor.parameters.algorithm);
                throw null;
            default:
                AesCtrHmacDataProcessor aesCtrHmacDataProcessor = (AesCtrHmacDataProcessor) cursorUtils;
                PrimitiveProvider provider = AesCtrHmacRegistration.provider;
                // When a cipher is available, the fallback class is built with flag 1, and
                // otherwise with flag 4.
                if ((Cipher) NativeAeadCipher.localCipher.get() != null) {
                    return new FallbackAeadCipher(((ByteStringHolder) aesCtrHmacDataProcessor.keyBytes.bytes).toByteArray(), aesCtrHmacDataProcessor.outputPrefix.toByteArray(), (byte) 1);
                }
                return new FallbackAeadCipher(((ByteStringHolder) aesCtrHmacDataProcessor.keyBytes.bytes).toByteArray(), aesCtrHmacDataProcessor.outputPrefix.toByteArray(), (byte) 4);
        }
    }
}
