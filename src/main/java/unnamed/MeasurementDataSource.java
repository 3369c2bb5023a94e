/*
 * Adapts the callback-based MeasurementManager API to Kotlin suspend functions. Each public method
 * forwards to a static Impl. Where the call completes, that Impl wraps the caller's intercepted
 * continuation in a CoroutineContinuation and initializes it. It then gives MeasurementManager a
 * DirectExecutor and a ContinuationOutcomeReceiver that resume the continuation, and returns what
 * getResult yields: either COROUTINE_SUSPENDED or the ready value.
 */
package unnamed;

import android.adservices.measurement.MeasurementManager;
import android.net.Uri;
import android.view.InputEvent;

public abstract class MeasurementDataSource extends FileUtils {
    public final MeasurementManager measurementManager;

    public MeasurementDataSource(MeasurementManager measurementManager) {
        super(0);
        // A null manager is rejected here by the NullPointerException from getClass(), so the
        // field is never null.
        measurementManager.getClass();
        this.measurementManager = measurementManager;
    }

    public static Object deleteRegistrationsImpl(MeasurementDataSource measurementDataSource, DeletionRequest deletionRequest, Continuation<? super Unit> continuation) {
        new CoroutineContinuation(1, BatchSizeChecker.intercepted(continuation)).initialize();
        MeasurementManager measurementManager = measurementDataSource.measurementManager;
        throw null;
    }

    public static Object getMeasurementApiStatusImpl(MeasurementDataSource measurementDataSource, Continuation<? super Integer> continuation) {
        // initialize() is called before the manager gets the receiver, so the continuation is set
        // up by the time the callback resumes it.
        CoroutineContinuation v = new CoroutineContinuation(1, BatchSizeChecker.intercepted(continuation));
        v.initialize();
        measurementDataSource.measurementManager.getMeasurementApiStatus(new DirectExecutor((byte) 2), new ContinuationOutcomeReceiver(v));
        // Returned as is: either the Integer status once delivered, or COROUTINE_SUSPENDED, which
        // tells the caller to wait for resumption.
        return v.getResult();
    }

    public static Object processRequestImpl(MeasurementDataSource measurementDataSource, SourceRegistrationRequest sourceRegistrationRequest, Continuation<? super Unit> continuation) {
        Object execute = AnimatorEndListener2.execute(new EffectSuspendLambda(measurementDataSource, null, (byte) 22), continuation);
        // A suspended marker is passed straight up so the caller resumes later; any finished
        // result is reported as Unit, whatever value the lambda produced.
        if (execute == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return execute;
        }
        return Unit.INSTANCE;
    }

    public static Object registerSourceImpl(MeasurementDataSource measurementDataSource, Uri uri, InputEvent inputEvent, Continuation<? super Unit> continuation) {
        CoroutineContinuation v = new CoroutineContinuation(1, BatchSizeChecker.intercepted(continuation));
        v.initialize();
        measurementDataSource.measurementManager.registerSource(uri, inputEvent, new DirectExecutor((byte) 2), new ContinuationOutcomeReceiver(v));
        Object result = v.getResult();
        // Uses the same suspended-or-Unit mapping as processRequestImpl: the delivered value is
        // discarded, and callers see Unit once registration completes.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public static Object registerTriggerImpl(MeasurementDataSource measurementDataSource, Uri uri, Continuation<? super Unit> continuation) {
        CoroutineContinuation v = new CoroutineContinuation(1, BatchSizeChecker.intercepted(continuation));
        v.initialize();
        // Unlike registerSource, no InputEvent is passed; trigger registration takes only the URI.
        measurementDataSource.measurementManager.registerTrigger(uri, new DirectExecutor((byte) 2), new ContinuationOutcomeReceiver(v));
        Object result = v.getResult();
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public static Object registerWebSourceImpl(MeasurementDataSource measurementDataSource, WebSourceRegistrationRequest webSourceRegistrationRequest, Continuation<? super Unit> continuation) {
        new CoroutineContinuation(1, BatchSizeChecker.intercepted(continuation)).initialize();
        MeasurementManager measurementManager = measurementDataSource.measurementManager;
        throw null;
    }

    public static Object registerWebTriggerImpl(MeasurementDataSource measurementDataSource, WebTriggerRegistrationRequest webTriggerRegistrationRequest, Continuation<? super Unit> continuation) {
        new CoroutineContinuation(1, BatchSizeChecker.intercepted(continuation)).initialize();
        MeasurementManager measurementManager = measurementDataSource.measurementManager;
        throw null;
    }

    /**
     * Like every instance method here, it passes this and its arguments unchanged to the matching
     * static Impl.
     */
    @Override
    public Object registerTrigger(Uri uri, Continuation<? super Unit> continuation) {
        return registerTriggerImpl(this, uri, continuation);
    }

    public Object deleteRegistrations(DeletionRequest deletionRequest, Continuation<? super Unit> continuation) {
        return deleteRegistrationsImpl(this, deletionRequest, continuation);
    }

    public Object processRequest(SourceRegistrationRequest sourceRegistrationRequest, Continuation<? super Unit> continuation) {
        return processRequestImpl(this, sourceRegistrationRequest, continuation);
    }

    public Object registerWebSource(WebSourceRegistrationRequest webSourceRegistrationRequest, Continuation<? super Unit> continuation) {
        return registerWebSourceImpl(this, webSourceRegistrationRequest, continuation);
    }

    public Object registerWebTrigger(WebTriggerRegistrationRequest webTriggerRegistrationRequest, Continuation<? super Unit> continuation) {
        return registerWebTriggerImpl(this, webTriggerRegistrationRequest, continuation);
    }

    @Override
    public Object getMeasurementApiStatus(Continuation<? super Integer> continuation) {
        return getMeasurementApiStatusImpl(this, continuation);
    }

    @Override
    public Object registerSource(Uri uri, InputEvent inputEvent, Continuation<? super Unit> continuation) {
        return registerSourceImpl(this, uri, inputEvent, continuation);
    }
}
