/*
 * Declares one boolean flag, false by default, created through the shared FlagFactory under a
 * measurement collection key.
 */
package unnamed;

public final class DeepLinkFlags {

   public static final BooleanFlag2 lastDeepLinkReferrerCampaign =
           FlagFactory.instance.create("measurement.sdk.collection.last_deep_link_referrer_campaign2",
                   false);
}
