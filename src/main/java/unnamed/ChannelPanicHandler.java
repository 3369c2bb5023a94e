/*
 * Logs an uncaught exception from the synchronization context at SEVERE, then, only for the first
 * such exception, puts the channel into a failed state. The sequence stops name resolution, leaves
 * idle mode, installs a PanicPicker carrying the exception and has the pending transport reprocess
 * with it. It then clears the resolver handler with null and sets TRANSIENT_FAILURE.
 */
package unnamed;

import java.util.logging.Level;

public final class ChannelPanicHandler implements Thread.UncaughtExceptionHandler {
    public final ChannelCore channel;

    public ChannelPanicHandler(ChannelCore channel) {
        this.channel = channel;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable e) {
        ChannelCore channelRef = channel;
        Level level = Level.SEVERE;
        ChannelCore.logger.log(level, "[" + channelRef.logId + "] Uncaught exception in the SynchronizationContext. Panic!", e);

        // panicMode is raised before the other steps, so later exceptions reaching this handler
        // are only logged and the failure sequence runs once per channel.
        if (!channel.panicMode) {
            channel.panicMode = true;
            channel.stopResolution(true);
            channel.updateIdleMode(false);

            final ChannelCore channelRef2 = channel;
            PanicPicker picker = new PanicPicker(e);
            channelRef2.panicPicker = picker;

            channelRef2.pendingTransport.reprocess(picker);

            channelRef2.resolverHandler.update(null);

            channelRef2.channelLog.log(LogSeverity.ERROR, "PANIC! Entering TRANSIENT_FAILURE");

            ChannelState failureState = ChannelState.TRANSIENT_FAILURE;

            channelRef2.stateTracker.setState(failureState);
        }
    }
}
