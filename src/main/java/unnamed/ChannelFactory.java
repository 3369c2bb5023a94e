/*
 * Declares the hook that builds a ChannelHandle from channel info plus metadata headers;
 * subclasses supply the construction.
 */
package unnamed;

public abstract class ChannelFactory {
    public abstract ChannelHandle createChannel(ChannelInfo channelInfo, MetadataHeaders headers);
}
