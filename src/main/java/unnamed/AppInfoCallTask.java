/*
 * Wraps one remote measurement-service query as a task, with the opcode choosing the query.
 * dispatchCall forwards the stored callback to the remote service currently held by the client, so
 * the remote side delivers the answer to that callback. notifyEmpty answers the same callback with
 * null instead, whatever the opcode. Both constructors store the same three fields and pass true
 * to the superclass. Only the three-argument constructor checks the service for null.
 */
package unnamed;

import java.util.Objects;

public final class AppInfoCallTask extends GmpTask {
    /**
     * Picks the query in dispatchCall: 0 to 3 name fixed queries, and any other byte value,
     * negatives included, falls to the default branch.
     */
    public final byte opcode;
    /**
     * Receives the result in both paths: the remote reply in dispatchCall, or null in notifyEmpty.
     */
    public final ResultCallback callback;
    public final MeasurementService client;

    /**
     * Rejects a null service before the superclass constructor runs, so a task built this way
     * always has a usable client reference.
     */
    public AppInfoCallTask(MeasurementService measurementService, ResultCallback callback, byte opcode) {
        this.opcode = opcode;
        this.callback = callback;
        Objects.requireNonNull(measurementService);
        this.client = measurementService;
        super(measurementService, true);
    }

    @Override
    public final void dispatchCall() {
        // Each branch reads client.service at dispatch time rather than at construction, so the
        // call goes to whatever remote service is connected when the task runs.
        switch (this.opcode) {
            case 0: {
                RemoteMeasurementService remote = this.client.service;
                EmptyObjectArrays.checkNotNull(remote);
                remote.getGmpAppId(this.callback);
                return;
            }
            case 1: {
                RemoteMeasurementService remote = this.client.service;
                EmptyObjectArrays.checkNotNull(remote);
                remote.getCachedAppInstanceId(this.callback);
                return;
            }
            case 2: {
                RemoteMeasurementService remote = this.client.service;
                EmptyObjectArrays.checkNotNull(remote);
                remote.generateEventId(this.callback);
                return;
            }
            case 3: {
                RemoteMeasurementService remote = this.client.service;
                EmptyObjectArrays.checkNotNull(remote);
                remote.getCurrentScreenName(this.callback);
                return;
            }
            // Covers opcode 4 and every value outside 0 to 4, all sent to getCurrentScreenClass.
            default: {
                RemoteMeasurementService remote = this.client.service;
                EmptyObjectArrays.checkNotNull(remote);
                remote.getCurrentScreenClass(this.callback);
                return;
            }
        }
    }

    @Override
    public final void notifyEmpty() {
        // Every branch passes null, so the callback gets the same empty answer whichever query was
        // requested.
        switch (this.opcode) {
            case 0:
                this.callback.onResult(null);
                return;
            case 1:
                this.callback.onResult(null);
                return;
            case 2:
                this.callback.onResult(null);
                return;
            case 3:
                this.callback.onResult(null);
                return;
            default:
                this.callback.onResult(null);
                return;
        }
    }

    /**
     * Same as the first constructor but without the requireNonNull check, so a null service is
     * stored as given.
     */
    public AppInfoCallTask(MeasurementService measurementService, ResultCallback callback, byte opcode, boolean skipNullCheck) {
        this.opcode = opcode;
        this.callback = callback;
        this.client = measurementService;
        super(measurementService, true);
    }
}
