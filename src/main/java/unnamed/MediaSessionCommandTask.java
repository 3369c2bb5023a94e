/*
 * Runs one custom command that a media controller sent over binder. It finds the caller, turns the
 * command into a predefined command, and routes it either as session command 40010 or as a player
 * command. A failed conversion replies with result -3 and a command that cannot run replies with
 * -6. Nothing happens unless the caller is found and still connected.
 */
package unnamed;

import android.os.IBinder;

import java.util.Objects;

public final class MediaSessionCommandTask implements Runnable {
    public final BinderHost stub;
    public final IBinder callerBinder;
    public final my6 controller;
    public final CustomCommand command;
    public final ControllerInfo2 controllerInfo;
    public final int sequence;

    public MediaSessionCommandTask(BinderHost binderHost, IBinder iBinder, CustomCommand customCommand, my6 mediaSessionImpl, int i, ControllerInfo2 controllerInfo2) {
        this.stub = binderHost;
        this.callerBinder = iBinder;
        this.command = customCommand;
        this.controller = mediaSessionImpl;
        this.sequence = i;
        this.controllerInfo = controllerInfo2;
    }

    @Override
    public final void run() {
        CustomCommand customCommand = this.command;
        String str = customCommand.customAction;
        my6 mediaSessionImpl = this.controller;
        int i = this.sequence;
        BinderHost binderHost = this.stub;
        ConnectionManager connectionManager = binderHost.connectionManager;
        u07 caller = connectionManager.findController(this.callerBinder);
        boolean z = false;
        // A caller that cannot be found, or is no longer connected, gets no reply at all.
        boolean z2 = caller != null && connectionManager.isConnected(caller);
        if (!z2) {
            return;
        }
        androidx.media3.session.a predefined;
        try {
            // A RuntimeException during conversion is logged, and the caller receives result -3
            // instead of an exception.
            predefined = androidx.media3.session.a.c(customCommand);
        } catch (RuntimeException e) {
            InfoFormatter.logWarningWithCause("MediaSessionStub", "Failed to convert predefined custom command: ".concat(String.valueOf(str)), e);
            BinderHost.sendError(mediaSessionImpl, caller, i, new CommandResult(-3));
            return;
        }
        Object obj = predefined.j;
        int i2 = predefined.b;
        if (!predefined.a()) {
            InfoFormatter.logWarning("MediaSessionStub", "Can't execute predefined custom command: ".concat(String.valueOf(str)));
            BinderHost.sendError(mediaSessionImpl, caller, i, new CommandResult(-6));
            return;
        }
        // A predefined command that carries its own CustomCommand must use code 40010, which
        // checkArgument enforces, and it is sent as a session command.
        CustomCommand customCommand2 = predefined.a;
        if (customCommand2 != null) {
            if (customCommand2.commandCode == 40010) {
                z = true;
            }
            Preconditions2.checkArgument(z);
            PredefinedCommandHandler commandHandler = new PredefinedCommandHandler(predefined);
            SessionTaskAdapter adapter = new SessionTaskAdapter(commandHandler, (byte) 1);
            binderHost.dispatchSessionCommand(this.controllerInfo, i, null, 40010, adapter);
        } else {
            mediaSessionImpl.F();
            ResultHandler resultHandler = mediaSessionImpl.t;
            // For code 1, an explicit Boolean argument decides whether to play. With no argument
            // the command toggles: it plays only when playWhenReady is currently false. Example:
            // with a null argument and playWhenReady true, z stays false and code 1 goes to the
            // generic handler branch.
            if (i2 == 1) {
                if (obj == null) {
                    if (!resultHandler.getPlayWhenReady()) {
                        z = true;
                    }
                } else {
                    z = ((Boolean) obj).booleanValue();
                }
            }
            if (z) {
                binderHost.handlePlayRequest(caller, i);
            } else if (i2 == 31) {
                // Code 31 requires a FormatItem argument; a null argument throws here before
                // anything is dispatched.
                Objects.requireNonNull(obj);
                binderHost.dispatchPlayerCommand(caller, i, 31, new SessionTaskAdapter(new ChainedTask(new ItemListAction((FormatItem) obj, (byte) 16), new PostProcessor((byte) 4), (byte) 3), (byte) 1));
            } else {
                PredefinedCommandHandler commandHandler2 = new PredefinedCommandHandler(predefined);
                binderHost.dispatchPlayerCommand(caller, i, i2, BinderHost.wrapHandler(commandHandler2));
            }
            // The queue is flushed after every player-command path, but not after the
            // session-command path above.
            connectionManager.flushCommandQueue(caller);
        }
    }
}
