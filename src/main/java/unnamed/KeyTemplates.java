/*
 * Builds four static converters once, when the class loads. The parameters serializer and the key
 * serializer are tied to Java classes, and the parameters parser and the key parser are tied to
 * the type URL bytes.
 */
package unnamed;

import java.security.GeneralSecurityException;

/**
 * Serializers and parsers for the "XAesGcmKey" key type, plus the mapping from a proto output prefix
 * type to the matching {@link OutputPrefix}.
 */
public abstract class KeyTemplates {

  public static final ParametersSerializer PARAMETERS_SERIALIZER;
  public static final ParametersParser PARAMETERS_PARSER;
  public static final KeySerializer KEY_SERIALIZER;
  public static final KeyParser KEY_PARSER;

  static {
    // The same byte form of the URL is given to both parsers, while the serializers receive
    // classes instead.
    ImmutableBytes typeUrl =
        AsciiBytes.fromPrintableAscii("type.googleapis.com/google.crypto.tink.XAesGcmKey");
    Class<XAesGcmParameters> parametersClass = XAesGcmParameters.class;
    ParametersSerializingFunction serializeParameters = new ParametersSerializingFunction((byte) 16);
    PARAMETERS_SERIALIZER = new ParametersSerializer(parametersClass, serializeParameters);
    ParametersParsingFunction parseParameters = new ParametersParsingFunction((byte) 16);
    PARAMETERS_PARSER = new ParametersParser(typeUrl, parseParameters);
    Class<XAesGcmKey> keyClass = XAesGcmKey.class;
    KeySerializingFunction serializeKey = new KeySerializingFunction((byte) 16);
    KEY_SERIALIZER = new KeySerializer(keyClass, serializeKey);
    KeyParsingFunction parseKey = new KeyParsingFunction((byte) 16);
    KEY_PARSER = new KeyParser(typeUrl, parseKey);
  }

  public static OutputPrefix toOutputPrefix(OutputPrefixType outputPrefixType)
      throws GeneralSecurityException {
    // The mapping goes by enum ordinal, not by proto number: ordinal 1 gives TINK, ordinal 3 gives
    // RAW, and every other ordinal throws.
    int ordinal = outputPrefixType.ordinal();
    if (ordinal != 1) {
      if (ordinal != 3) {
        // For example, an ordinal of 2 ends here, and the error message carries that value's proto
        // number from getNumber().
        throw new GeneralSecurityException(
            ComposeErrors.format(outputPrefixType.getNumber(), "Unable to parse OutputPrefixType: "));
      }
      return OutputPrefix.RAW;
    }
    return OutputPrefix.TINK;
  }

}
