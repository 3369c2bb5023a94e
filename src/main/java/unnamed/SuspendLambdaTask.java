/*
 * Packs twenty coroutine lambda bodies into one SuspendLambda class. kind picks the body: 0 to 18
 * each have their own, and any other value runs the last one. capture is the one object that body
 * closes over. invoke builds a fresh copy through create, bound to the caller's continuation, and
 * runs invokeSuspend on it with Unit; kinds 0, 2, 7, 8 and 13 pass the body's result back, and the
 * rest return Unit. Each body first rethrows a failed resume value through throwOnFailure, then
 * works on the capture: logging, emitting screen events, starting the consent SDK, loading an
 * index under a lock, attaching player listeners, bumping a count, sorting a list or tearing down
 * LiveData observers.
 */
package unnamed;

import android.content.res.AssetManager;

import androidx.compose.runtime.MutableState;

import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.lansano.otpublishers.headless.Public.DataModel.OTUXParams;
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.dorrilix.analytics.models.Event;
import com.brarito.core.mol.molgameicc.presentation.splashscreen.viewmodel.SplashViewModel;
import com.brarito.core.mol.molgameicc.presentation.webview.WebViewViewModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Locale;

import kotlinx.serialization.KSerializer;

import org.json.JSONException;
import org.json.JSONObject;

import rbak.account.ui.changepassword.ChangePasswordViewModel;
import timber.log.Timber;

public final class SuspendLambdaTask extends SuspendLambda implements Function2 {
    public final byte kind;
    public final Object capture;

    public SuspendLambdaTask(Object o, Continuation continuation, byte type) {
        // Arity 2 matches Function2: one argument plus the continuation.
        super(2, continuation);
        this.kind = type;
        this.capture = o;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        byte kind = this.kind;
        Object captured = this.capture;
        // Each branch casts the capture to the type its kind expects; a mismatched capture throws
        // ClassCastException here.
        switch (kind) {
            case 0:
                return new SuspendLambdaTask((AgeVerificationData) captured, continuation, (byte) 0);
            case 1:
                return new SuspendLambdaTask((Event) captured, continuation, (byte) 1);
            case 2:
                return new SuspendLambdaTask((ResultHolder) captured, continuation, (byte) 2);
            case 3:
                return new SuspendLambdaTask((ChangePasswordViewModel) captured, continuation, (byte) 3);
            case 4:
                return new SuspendLambdaTask((ConsentManager2) captured, continuation, (byte) 4);
            case 5:
                return new SuspendLambdaTask((ConstraintsEvent) captured, continuation, (byte) 5);
            case 6:
                return new SuspendLambdaTask((TerritoryHolder) captured, continuation, (byte) 6);
            case 7:
                return new SuspendLambdaTask((SerializedRequest) captured, continuation, (byte) 7);
            case 8:
                return new SuspendLambdaTask((ErrorState3) captured, continuation, (byte) 8);
            case 9:
                return new SuspendLambdaTask((ExoPlayerHolder) captured, continuation, (byte) 9);
            case 10:
                return new SuspendLambdaTask((SourceOwner) captured, continuation, (byte) 10);
            case 11:
                return new SuspendLambdaTask((LivePlayerListener) captured, continuation, (byte) 11);
            case 12:
                return new SuspendLambdaTask((ViewModelHolder) captured, continuation, (byte) 12);
            case 13:
                return new SuspendLambdaTask((DataHolder) captured, continuation, (byte) 13);
            case 14:
                return new SuspendLambdaTask((SplashViewModel) captured, continuation, (byte) 14);
            case 15:
                return new SuspendLambdaTask((ListHolder) captured, continuation, (byte) 15);
            case 16:
                return new SuspendLambdaTask((Function1) captured, continuation, (byte) 16);
            case 17:
                return new SuspendLambdaTask((MutableState) captured, continuation, (byte) 17);
            case 18:
                return new SuspendLambdaTask((ObserverHolder) captured, continuation, (byte) 18);
            default:
                return new SuspendLambdaTask((WebViewViewModel) captured, continuation, (byte) 19);
        }
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        byte kind = this.kind;
        Continuation continuation = (Continuation) completion;
        Unit unit = Unit.INSTANCE;
        // Each kind casts value to the type its body is declared for, so a wrong argument throws
        // ClassCastException before create runs; kind 15 passes it unchecked.
        switch (kind) {
            case 0:
                return ((SuspendLambdaTask) create((AgeVerificationData) value, continuation)).invokeSuspend(unit);
            case 1:
                ((SuspendLambdaTask) create((Unit) value, continuation)).invokeSuspend(unit);
                return unit;
            case 2:
                return ((SuspendLambdaTask) create((CoroutineScope) value, continuation)).invokeSuspend(unit);
            case 3:
                ((SuspendLambdaTask) create((CoroutineScope) value, continuation)).invokeSuspend(unit);
                return unit;
            case 4:
                ((SuspendLambdaTask) create((CoroutineScope) value, continuation)).invokeSuspend(unit);
                return unit;
            case 5:
                ((SuspendLambdaTask) create((ProducerScope) value, continuation)).invokeSuspend(unit);
                return unit;
            case 6:
                ((SuspendLambdaTask) create((FlowProducerScope) value, continuation)).invokeSuspend(unit);
                return unit;
            case 7:
                return ((SuspendLambdaTask) create((Unit) value, continuation)).invokeSuspend(unit);
            case 8:
                return ((SuspendLambdaTask) create((CoroutineScope) value, continuation)).invokeSuspend(unit);
            case 9:
                ((SuspendLambdaTask) create((FlowCollector) value, continuation)).invokeSuspend(unit);
                return unit;
            case 10:
                ((SuspendLambdaTask) create((FlowCollector) value, continuation)).invokeSuspend(unit);
                return unit;
            case 11:
                ((SuspendLambdaTask) create((CoroutineScope) value, continuation)).invokeSuspend(unit);
                return unit;
            case 12:
                ((SuspendLambdaTask) create((FlowCollector) value, continuation)).invokeSuspend(unit);
                return unit;
            case 13:
                return ((SuspendLambdaTask) create((DataHolder) value, continuation)).invokeSuspend(unit);
            case 14:
                ((SuspendLambdaTask) create((CoroutineScope) value, continuation)).invokeSuspend(unit);
                return unit;
            case 15:
                ((SuspendLambdaTask) create(value, continuation)).invokeSuspend(unit);
                return unit;
            case 16:
                ((SuspendLambdaTask) create((CoroutineScope) value, continuation)).invokeSuspend(unit);
                return unit;
            case 17:
                ((SuspendLambdaTask) create((CoroutineScope) value, continuation)).invokeSuspend(unit);
                return unit;
            case 18:
                ((SuspendLambdaTask) create((CoroutineScope) value, continuation)).invokeSuspend(unit);
                return unit;
            default:
                ((SuspendLambdaTask) create((CoroutineScope) value, continuation)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        byte kind = this.kind;
        switch (kind) {
            case 0:
                // A failed Result is rethrown here, so the body below never runs on a failed
                // resume.
                ResultKt.throwOnFailure(result);
                // Kind 0 hands back its capture unchanged, and invoke returns it.
                return (AgeVerificationData) this.capture;
            case 1:
                ResultKt.throwOnFailure(result);
                // Kind 1 only logs the event; invoke discards the body's result and returns Unit.
                Timber.logger.debug("Event to track: " + (Event) this.capture);
                return Unit.INSTANCE;
            case 2:
                ResultKt.throwOnFailure(result);
                // Kind 2's result is whatever the holder's source fetches; the cast assumes that
                // source is a ResultSource.
                return ((ResultSource) ((ResultHolder) this.capture).source).fetch();
            case 3:
                ResultKt.throwOnFailure(result);
                ((ChangePasswordViewModel) this.capture).emitAction(ViewAction.INSTANCE);
                return Unit.INSTANCE;
            case 4: {
                ResultKt.throwOnFailure(result);
                ConsentManager2 consentManager2 = (ConsentManager2) this.capture;
                ConsentConfig consentConfig = consentManager2.config;
                OTUXParams uxParams = null;
                // SDK logging is set from debugEnabled before anything else, so it covers the
                // start below.
                OTPublishersHeadlessSDK.enableOTSDKLog(consentConfig.debugEnabled ? 2 : -1);
                OTPublishersHeadlessSDK sdk = consentManager2.sdk;
                String domainId = consentConfig.domainId;
                String languageCode = consentConfig.languageCode;
                // The default locale's language goes to startSDK alongside the configured
                // languageCode.
                String language = Locale.getDefault().getLanguage();
                String jsonString;
                try {
                    jsonString = null;
                    AssetManager assetManager = consentConfig.appContext.getAssets();
                    if (assetManager != null) {
                        // UI parameters come from the ot_ui_params.json asset; a missing asset
                        // makes open throw, and the outer catch logs it.
                        InputStream stream = assetManager.open("ot_ui_params.json");
                        if (stream != null) {
                            Charset charset = CharsetConstants.DEFAULT;
                            InputStreamReader inputStreamReader = new InputStreamReader(stream, charset);
                            BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
                            // On a read failure the reader is closed with the failure attached as
                            // suppressed, and the original error reaches the outer catch.
                            try {
                                jsonString = CrashReporter2.readFully(bufferedReader);
                            } catch (Throwable error) {
                                try {
                                    throw error;
                                } catch (Throwable rethrown) {
                                    FlowCombiner.closeSuppressed(bufferedReader, error);
                                    throw rethrown;
                                }
                            }
                            // This close covers only a successful read; the failure path closes
                            // the reader in the catch above.
                            bufferedReader.close();
                        }
                    }
                    // A missing asset manager or asset still yields a (empty) document.
                    if (jsonString == null) {
                        jsonString = "";
                    }
                } catch (Exception e) {
                    Timber.logger.error(e, "Error getting OneTrust json UI");
                    jsonString = null;
                }

                if (jsonString != null) {
                    // A document that JSONObject can't parse is logged and uxParams stays null;
                    // the SDK still starts, just without UX params.
                    try {
                        uxParams = OTUXParams.OTUXParamsBuilder.newInstance().setOTSDKTheme("NO_SDK_THEME_OVERRIDE")
                                .setUXParams(new JSONObject(jsonString)).build();
                    } catch (JSONException e) {
                        Timber.logger.error(e, "Error setting up the OneTrust UI parameters");
                    }
                }
                OTSdkParams.SdkParamsBuilder sdkParamsBuilder = OTSdkParams.SdkParamsBuilder.newInstance();
                if (uxParams != null) {
                    sdkParamsBuilder.setOTUXParams(uxParams);
                }
                // startSDK runs whether or not UX params were built, and it receives the manager's
                // initCallback.
                sdk.startSDK(domainId, languageCode, language, sdkParamsBuilder.build(), false, consentManager2.initCallback);
                return Unit.INSTANCE;
            }
            case 5: {
                ResultKt.throwOnFailure(result);
                String tag = LogTags.TAG;
                ConstraintsEvent constraintsEvent = (ConstraintsEvent) this.capture;
                // Kind 5 only logs the changed constraints through WorkLogger under the shared
                // tag.
                WorkLogger.get().debug(tag, "Constraints changed for " + constraintsEvent);
                return Unit.INSTANCE;
            }
            case 6:
                ResultKt.throwOnFailure(result);
                ((TerritoryMonitor) ((TerritoryHolder) this.capture).repository).requestRevalidation(RevalidationReason.NETWORK);
                return Unit.INSTANCE;
            case 7: {
                ResultKt.throwOnFailure(result);
                Dispatcher dispatcher = DispatcherHolder.dispatcher;
                // Kind 7 returns a flow instead of doing work. The flow is a channel flow driven
                // by a SerializingProducer over the request's key, value and source with the
                // ContentPayload serializer, wrapped in an OperatorFlowCollector of kind 5.
                SerializedRequest serializedRequest = (SerializedRequest) this.capture;
                String key = serializedRequest.key;
                String value = serializedRequest.value;
                String source = serializedRequest.source;
                KSerializer serializer = ContentPayload.Companion.serializer();
                return new OperatorFlowCollector(
                        ArrayUtils.channelFlowOf(new SerializingProducer(key, value, source, serializer, null)), (byte) 5);
            }
            case 8: {
                ResultKt.throwOnFailure(result);
                ErrorState3 errorState3 = (ErrorState3) this.capture;
                // Both steps run while holding errorState3.lock, so they don't interleave with
                // other code holding that lock.
                synchronized (errorState3.lock) {
                    // Nothing happens unless the state is open and not yet closed.
                    if (!errorState3.opened || errorState3.closed) {
                        return Unit.INSTANCE;
                    }
                    try {
                        // Makes the IOException handler below legal for a callee without a throws clause.
                        if (false) {
                            throw (IOException) null;
                        }
                        errorState3.loadIndex();
                    } catch (IOException e) {
                        // A failed load is recorded in indexFailed but doesn't stop the rebuild
                        // step.
                        errorState3.indexFailed = true;
                    }
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        // The rebuild runs only from version 2000 up.
                        if (errorState3.version >= 2000) {
                            errorState3.rebuildIndex();
                        }
                    } catch (IOException e) {
                        // On a failed rebuild the state is flagged, and source switches to a
                        // FileSource over a new ByteStore.
                        errorState3.rebuildFailed = true;
                        errorState3.source = new FileSource(new ByteStore());
                    }
                }
                return Unit.INSTANCE;
            }
            case 9: {
                ResultKt.throwOnFailure(result);
                ExoPlayerHolder exoPlayerHolder = (ExoPlayerHolder) this.capture;
                // listenerAttached guards the add, so repeat runs don't attach the listener again.
                if (!exoPlayerHolder.listenerAttached) {
                    ((ExoPlayerImpl) exoPlayerHolder.player).addListener(exoPlayerHolder.listener);
                    exoPlayerHolder.listenerAttached = true;
                }
                return Unit.INSTANCE;
            }
            case 10:
                ResultKt.throwOnFailure(result);
                ((SourceOwner) this.capture).refCount.incrementAndGet();
                return Unit.INSTANCE;
            case 11: {
                ResultKt.throwOnFailure(result);
                LivePlayerListener livePlayerListener = (LivePlayerListener) this.capture;
                Player player = livePlayerListener.player;
                // Plays only when a player is set and not released. The field is read again before
                // play, so a player cleared in between is skipped.
                if (player != null && !player.isReleased()) {
                    Player player2 = livePlayerListener.player;
                    if (player2 != null) {
                        player2.play();
                    }
                }
                return Unit.INSTANCE;
            }
            case 12:
                // Kind 12 does nothing beyond the failure check.
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            case 13:
                ResultKt.throwOnFailure(result);
                return (DataHolder) this.capture;
            case 14:
                ResultKt.throwOnFailure(result);
                ((SplashViewModel) this.capture).setEvent(SplashEventInitialize.INSTANCE);
                return Unit.INSTANCE;
            case 15:
                ResultKt.throwOnFailure(result);
                ListUtils.sortWith(ItemComparators.DEFAULT, ((ListHolder) this.capture).items);
                return Unit.INSTANCE;
            case 16:
                ResultKt.throwOnFailure(result);
                ((Function1) this.capture).invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            case 17:
                ResultKt.throwOnFailure(result);
                ((MutableState) this.capture).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 18: {
                ResultKt.throwOnFailure(result);
                ObserverHolder observerHolder = (ObserverHolder) this.capture;
                LiveDataObserver liveDataObserver = observerHolder.observer;
                if (liveDataObserver != null) {
                    LiveData liveData = liveDataObserver.liveData;
                    // The observer's job is cancelled first. Then the forwarder and the observer
                    // itself are removed from the LiveData, each only when the LiveData and that
                    // observer exist.
                    liveDataObserver.job.cancel(null);
                    ForwardingObserver forwardingObserver = liveDataObserver.forwarder;
                    if (!(forwardingObserver == null || liveData == null)) {
                        liveData.removeObserver(forwardingObserver);
                    }
                    if (liveData != null) {
                        liveData.removeObserver(liveDataObserver);
                    }
                }
                // The holder's reference is cleared even when no observer was set, so this
                // teardown can run more than once.
                observerHolder.observer = null;
                return Unit.INSTANCE;
            }
            default:
                ResultKt.throwOnFailure(result);
                ((WebViewViewModel) this.capture).setEvent(WebViewEvent.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
