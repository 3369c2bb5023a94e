/*
 * Channel factory that either wraps a channel built by its delegate in an InterceptedChannel tied
 * to this object or, with no delegate, returns a DirectChannel tied to this object.
 */
package unnamed;

public final class ChainedInterceptor extends ChannelFactory {
    public final ChannelInterceptor interceptor;
    public final ChannelFactory delegate;

    public ChainedInterceptor(ChannelInterceptor interceptor, ChannelFactory delegate) {
        this.interceptor = interceptor;
        this.delegate = delegate;
    }

    @Override
    public final ChannelHandle createChannel(ChannelTarget serverInfo, ChannelOptions options) {
        ChannelFactory channelFactory = this.delegate;
        // The target and options reach only the delegate; the DirectChannel path receives neither.
        if (channelFactory != null) {
            ChannelHandle channel = channelFactory.createChannel(serverInfo, options);
            return new InterceptedChannel(this, channel);
        }
        return new DirectChannel(this);
    }
}
