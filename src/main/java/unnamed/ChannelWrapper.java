/*
 * Final ChannelBase subclass that only passes its ChannelSource to the base constructor.
 */
package unnamed;

public final class ChannelWrapper extends ChannelBase {
    public ChannelWrapper(ChannelSource channelSource) {
        super(channelSource);
    }
}
