/*
 * Converts PolicyLinksModel to and from kotlinx.serialization structures under a fixed serial
 * name, using eight string elements, of which the last two are marked optional.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/**
 * Serializer for PolicyLinksModel.
 */
public final class PolicyLinksModelSerializer implements ar4 {

  public static final PolicyLinksModelSerializer INSTANCE = new PolicyLinksModelSerializer();

  private static final kotlinx.serialization.descriptors.SerialDescriptor descriptor;

  static {
    // The order of addElement calls sets the indices 0 to 7 that deserialize and serialize use, so
    // reordering here shifts every field.
    PluginGeneratedSerialDescriptor d = new PluginGeneratedSerialDescriptor(
        "rbak.dtv.api.android.models.common.PolicyLinksModel",
        INSTANCE, 8);
    d.addElement("policy", false);
    d.addElement("terms", false);
    d.addElement("imprint", false);
    d.addElement("do_not_sell", false);
    d.addElement("limit_use", false);
    d.addElement("accessibility", false);
    d.addElement("content_restriction", true);
    d.addElement("missing_browser", true);
    descriptor = d;
  }

  @Override
  public kotlinx.serialization.KSerializer[] childSerializers() {
    // Every element uses the same c7b.a serializer wrapped by nog.n, one entry per element in
    // descriptor order.
    c7b s = c7b.a;
    return new kotlinx.serialization.KSerializer[]{
        nog.n(s), nog.n(s), nog.n(s),
        nog.n(s), nog.n(s), nog.n(s),
        nog.n(s), nog.n(s)
    };
  }

  @Override
  public Object deserialize(Decoder decoder) {
    SerialDescriptor d = descriptor;
    nw1 c = decoder.beginStructure(d);
    boolean z = true;
    // Bitmask of the elements read: bit k is set when index k is decoded. For example, reading
    // only policy and imprint gives 1 | 4 = 5, and that mask goes to the model constructor.
    int i = 0;
    String policy = null, terms = null, imprint = null, doNotSell = null;
    String limitUse = null, accessibility = null, contentRestriction = null, missingBrowser = null;

    while (z) {
      // Indices arrive in whatever order the decoder yields them. An index of -1 ends the loop.
      int idx = c.n(d);
      switch (idx) {
        case -1: z = false; break;
        case 0: policy = (String) c.g(d, 0, c7b.a, policy); i |= 1; break;
        case 1: terms = (String) c.g(d, 1, c7b.a, terms); i |= 2; break;
        case 2: imprint = (String) c.g(d, 2, c7b.a, imprint); i |= 4; break;
        case 3: doNotSell = (String) c.g(d, 3, c7b.a, doNotSell); i |= 8; break;
        case 4: limitUse = (String) c.g(d, 4, c7b.a, limitUse); i |= 16; break;
        case 5: accessibility = (String) c.g(d, 5, c7b.a, accessibility); i |= 32; break;
        case 6: contentRestriction = (String) c.g(d, 6, c7b.a, contentRestriction); i |= 64; break;
        case 7: missingBrowser = (String) c.g(d, 7, c7b.a, missingBrowser); i |= 128; break;
        // An index outside 0 to 7 is reported and returns null before the structure is ended.
        default: SerializationErrors.onUnknownField(idx); return null;
      }
    }
    // The structure is closed only after every element has been consumed.
    c.b(d);
    return new PolicyLinksModel(i, policy, terms, imprint, doNotSell, limitUse, accessibility, contentRestriction, missingBrowser);
  }

  @Override
  public SerialDescriptor getDescriptor() {
    return descriptor;
  }

  @Override
  public void serialize(Encoder encoder, Object obj) {
    PolicyLinksModel v = (PolicyLinksModel) obj;
    SerialDescriptor d = descriptor;
    ow1 c = encoder.beginStructure(d);
    c7b s = c7b.a;
    c.k(d, 0, s, v.policy);
    c.k(d, 1, s, v.terms);
    c.k(d, 2, s, v.imprint);
    c.k(d, 3, s, v.doNotSell);
    c.k(d, 4, s, v.limitUse);
    c.k(d, 5, s, v.accessibility);
    // Optional elements are written only when c.m(d) returns true or the value is non-null, so a
    // null here is otherwise left out of the output.
    if (c.m(d) || v.contentRestriction != null) c.k(d, 6, s, v.contentRestriction);
    if (c.m(d) || v.missingBrowser != null) c.k(d, 7, s, v.missingBrowser);
    c.b(d);
  }
}
