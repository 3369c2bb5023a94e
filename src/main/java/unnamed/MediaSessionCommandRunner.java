/*
 * Runs a controller task for a media session only when the controller may use the given command.
 * Unavailable commands are dropped. For command 1 the legacy stub first gets handlePlayRequest,
 * and a warning is logged if play/pause is unavailable on the player. Available commands resolve
 * the controller, run the callback, log a RemoteException rather than propagate it, and optionally
 * send the controller an update.
 */
package unnamed;

import android.os.RemoteException;

public final class MediaSessionCommandRunner implements ControllerTask {
    public final ControllerTask callback;
    public final int commandCode;
    public final boolean notifyClient;
    public final SessionContext session;

    public MediaSessionCommandRunner(SessionContext session, int commandCode, ControllerTask callback, boolean notifyClient) {
        this.session = session;
        this.commandCode = commandCode;
        this.callback = callback;
        this.notifyClient = notifyClient;
    }

    @Override
    public final void execute(ControllerInfo controllerInfo) {
        MediaSessionLegacyStub2 legacyStub = this.session.legacyStub;
        ConnectionManager connectionManager = this.session.connections;
        int i = this.commandCode;
        if (!connectionManager.isCommandAvailable(controllerInfo, i)) {
            // Per the warning text, code 1 is the play command, which still gets handlePlayRequest
            // before returning.
            if (i == 1) {
                legacyStub.handlePlayRequest();
                if (!legacyStub.playerWrapper.isPlayPauseAvailable()) {
                    InfoFormatter.warn("MediaSessionLegacyStub", "Calling play() omitted due to COMMAND_PLAY_PAUSE not being available. If this play command has started the service for instance for playback resumption, this may prevent the service from being started into the foreground.");
                    return;
                }
                return;
            }
            return;
        }
        ObjectHolder objectHolder = legacyStub.controllerRegistry;
        legacyStub.resolveController(controllerInfo);
        objectHolder.getClass();
        try {
            // A RemoteException from the callback is logged and execution continues to the notify
            // step.
            this.callback.execute(controllerInfo);
        } catch (RemoteException e) {
            InfoFormatter.warnWithException("MediaSessionLegacyStub", "Exception in " + controllerInfo, e);
        }
        // When notifyClient is set, the controller gets an update after the callback, even if the
        // callback threw RemoteException.
        if (this.notifyClient) {
            PlayerCommandsBuilder commandsBuilder = new PlayerCommandsBuilder();
            commandsBuilder.flags.add(i);
            commandsBuilder.build();
            legacyStub.sendUpdate(controllerInfo);
        }
    }
}
