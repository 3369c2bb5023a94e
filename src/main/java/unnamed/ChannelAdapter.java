/*
 * Passes the generated message to ChannelAdapterBase and adds no behavior.
 */
package unnamed;

public final class ChannelAdapter extends ChannelAdapterBase
{

    public ChannelAdapter(GeneratedMessageBase generatedmessagebase)
    {
        super(generatedmessagebase);
    }
}
