/*
 * A single Runnable that holds three untyped payload objects and a kind byte; run() casts the
 * payloads by kind and performs one small deferred action. The actions include releasing an audio
 * track, forwarding feed updates, logging a personalization assignment once per arm, and setting
 * Crashlytics keys or persisting non-fatal events. Others write and read a two-record
 * type-length-value file, deliver HTTP and listener callbacks, run media session controller
 * operations, and do job-completion bookkeeping. What each payload means depends entirely on the
 * kind, so a caller must pass objects of the types that case casts to, or run() throws
 * ClassCastException. The runner never changes its own fields; all shared state lives in the
 * objects it is given.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;

import androidx.media3.common.Player;
import com.braze.events.FeedUpdatedEvent;
import com.braze.ui.BrazeFeedFragment;
import com.braze.ui.BrazeXamarinFormsFeedFragment;
import com.braze.ui.inappmessage.views.InAppMessageImmersiveBaseView;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import timber.log.Timber;

/**
 * Every field is final and set only by a constructor, so an instance always performs one fixed
 * action on the same three objects, however often it is posted or run.
 */
public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run(): values 0 to 28 have their own cases, and any other value falls
     * through to the job-completion default branch.
     */
    public final byte kind;

    /**
     * The three payloads are read in this order by every case, but their types differ per kind; a
     * case that needs fewer objects leaves the rest unread.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The general constructor stores b without checking it, so the caller must pair the kind with
     * payloads of the types that branch casts to.
     */
    public TaskRunner(Object p, Object p0, Object p1, byte b) {
        this.kind = b;
        this.first = p;
        this.second = p0;
        this.third = p1;
    }

    /**
     * Fixes kind 6, the non-fatal exception path; third holds an empty map here, but case 6 builds
     * its own empty map and never reads third.
     */
    public TaskRunner(CrashlyticsCore crashlyticsCore, Throwable throwable) {
        this.kind = (byte) 6;
        Map map = Collections.EMPTY_MAP;
        this.first = crashlyticsCore;
        this.second = throwable;
        this.third = map;
    }

    /**
     * Fixes kind 19; the stub, controller key and result sink are stored in the order case 19
     * reads them.
     */
    public TaskRunner(SessionServiceStub stub, ControllerKey key, ResultSink sink, String s) {
        this.kind = (byte) 19;
        this.first = stub;
        this.second = key;
        this.third = sink;
    }

    /**
     * Fixes kind 22 and stores the facade, action name and arguments that case 22 uses to look up
     * and send a custom command.
     */
    public TaskRunner(androidx.media3.session.d session, ControllerFacade facade, String action, Bundle args) {
        this.kind = (byte) 22;
        this.first = facade;
        this.second = action;
        this.third = args;
    }

    /**
     * Loads the emoji font configuration from the initializer's context and gives the thread pool
     * to the font provider, so the provider loads on that pool. It then starts the load with a
     * callback that receives the same error handler and pool. Any throwable on this path,
     * including a missing provider, goes to handleError and shuts the pool down, so the pool does
     * not keep threads alive when no load will follow.
     */
    private void initEmojiCompat() {
        EmojiInitializer emojiInitializer = (EmojiInitializer) this.first;
        CommonUtils commonUtils = (CommonUtils) this.second;
        ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
        try {
            FontResult loadEmojiFontConfig = ItemMapper.loadEmojiFontConfig((Context) emojiInitializer.context);
            if (loadEmojiFontConfig == null) {
                // Throwing here instead of returning sends the missing-provider case through the
                // same catch block as every other failure.
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }
            FontProvider fontProvider = (FontProvider) loadEmojiFontConfig.provider;
            // The executor is assigned while holding the provider's lock, so the write is ordered
            // with any other code that synchronizes on that lock before reading it.
            synchronized (fontProvider.lock) {
                fontProvider.executor = threadPoolExecutor;
            }
            loadEmojiFontConfig.provider.loadFont(new EmojiLoadCallback(commonUtils, threadPoolExecutor));
        } catch (Throwable th) {
            commonUtils.handleError(th);
            // Shutdown only happens on failure; on success the pool stays open for the load
            // callback, which is given the pool too.
            threadPoolExecutor.shutdown();
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Flushes, then releases, the track. The finally block makes sure the holder is
                // notified and the pending-release count goes down even if flush or release
                // throws.
                AudioTrack audioTrack = (AudioTrack) this.first;
                Handler handler = (Handler) this.second;
                ResourceHolder resourceHolder = (ResourceHolder) this.third;
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // Posting only while the handler's looper thread is alive avoids queueing a
                    // message that a finished looper would never deliver.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new ReleaseTask(resourceHolder, (byte) 9));
                    }
                    // The count is shared by every release task, so the decrement and the zero
                    // test must happen together under releaseLock.
                    synchronized (AudioOutput.releaseLock) {
                        // the shared release executor is shut down once the last pending release finishes
                        if (--AudioOutput.pendingReleaseCount == 0) {
                            ExecutorService releaseExecutor = AudioOutput.releaseExecutor;
                            // getClass() is used here as a null check, throwing
                            // NullPointerException before shutdown if the executor field is null.
                            releaseExecutor.getClass();
                            releaseExecutor.shutdown();
                            // The field is cleared after shutdown so it no longer points at the
                            // stopped executor.
                            AudioOutput.releaseExecutor = null;
                        }
                    }
                }
                return;
            }
            case 1: {
                BrazeFeedFragment brazeFeedFragment = (BrazeFeedFragment) this.first;
                FeedUpdatedEvent feedUpdatedEvent = (FeedUpdatedEvent) this.second;
                // Passes the list view, event and fragment to the static helper in that order,
                // which is not the order they are stored in.
                BrazeFeedFragment.C((ListView) this.third, feedUpdatedEvent, brazeFeedFragment);
                return;
            }
            case 2: {
                BrazeXamarinFormsFeedFragment brazeXamarinFormsFeedFragment = (BrazeXamarinFormsFeedFragment) this.first;
                FeedUpdatedEvent feedUpdatedEvent = (FeedUpdatedEvent) this.second;
                // Same forwarding as case 1, for the other fragment type, again with the list view
                // first and the fragment last.
                BrazeXamarinFormsFeedFragment.e((ListView) this.third, feedUpdatedEvent, brazeXamarinFormsFeedFragment);
                return;
            }
            case 3: {
                // Logs a personalization assignment for one arm key. It returns quietly when there
                // is no analytics logger, when the metadata or config values object has no keys,
                // when the arm has no metadata object, or when its choiceId is missing.
                ExperimentHolder experimentHolder = (ExperimentHolder) this.first;
                String armKey = (String) this.second;
                RolloutConfig rolloutConfig = (RolloutConfig) this.third;
                AssignmentCache cache = experimentHolder.cache;
                AnalyticsLogger analyticsLogger = (AnalyticsLogger) ((AnalyticsProvider) cache.analyticsProvider).get();
                if (analyticsLogger == null) {
                    return;
                }
                JSONObject personalizationMetadata = rolloutConfig.personalizationMetadata;
                // JSONObject.length() counts keys, so a value below 1 means the object is empty.
                if (personalizationMetadata.length() < 1) {
                    return;
                }
                JSONObject configValues = rolloutConfig.configValues;
                if (configValues.length() < 1) {
                    return;
                }
                // optJSONObject returns null both when the key is absent and when its value is not
                // a JSON object, so both cases end here.
                JSONObject armMetadata = personalizationMetadata.optJSONObject(armKey);
                if (armMetadata == null) {
                    return;
                }
                // optString returns an empty string for a missing key, which the next check treats
                // as no choice.
                String choiceId = armMetadata.optString("choiceId");
                if (choiceId.isEmpty()) {
                    return;
                }
                Map loggedChoices = (Map) cache.loggedChoices;
                // The check and the put run under one lock, so two tasks for the same arm cannot
                // both log. For example, arm a with choice c1 logs and stores c1; a second c1 run
                // returns early; a later c2 run logs again and replaces the stored value.
                synchronized (loggedChoices) {
                    // each choice is logged only once per arm
                    if (choiceId.equals(((Map) cache.loggedChoices).get(armKey))) {
                        return;
                    }
                    ((Map) cache.loggedChoices).put(armKey, choiceId);
                }
                Bundle bundle = new Bundle();
                bundle.putString("arm_key", armKey);
                bundle.putString("arm_value", configValues.optString(armKey));
                bundle.putString("personalization_id", armMetadata.optString("personalizationId"));
                // A missing armIndex is sent as -1 rather than left out of the bundle.
                bundle.putInt("arm_index", armMetadata.optInt("armIndex", -1));
                bundle.putString("group", armMetadata.optString("group"));
                FirebaseAnalyticsLogger firebaseAnalyticsLogger = (FirebaseAnalyticsLogger) analyticsLogger;
                // Two events are sent: the assignment with all arm details, then a second event
                // that carries only the choice id.
                firebaseAnalyticsLogger.logEvent("fp", "personalization_assignment", bundle);
                Bundle choiceBundle = new Bundle();
                choiceBundle.putString("_fpid", choiceId);
                firebaseAnalyticsLogger.logEvent("fp", "_fpc", choiceBundle);
                return;
            }
            case 4: {
                ConnectionManager connectionManager = (ConnectionManager) this.first;
                MediaSessionImpl mediaSessionImpl = (MediaSessionImpl) this.second;
                SessionRef sessionRef = (SessionRef) this.third;
                // No work happens here; a kind-18 task holding the connection manager and session
                // reference is handed to the session's executor through postOrRun.
                AtomTypes.postOrRun(mediaSessionImpl.executor, new TaskRunnable2(connectionManager, sessionRef, (byte) 18));
                return;
            }
            case 5: {
                // Sets a Crashlytics custom key through the controller's metadata store. An
                // IllegalArgumentException from the store is treated as a null key: it is logged
                // and ignored, except in debuggable builds.
                CrashlyticsCore crashlyticsCore = (CrashlyticsCore) this.first;
                String key = (String) this.second;
                String value = (String) this.third;
                CrashlyticsController controller = crashlyticsCore.controller;
                // getClass() acts as a null check on the controller before it is used.
                controller.getClass();
                try {
                    ((ResultCallback) controller.metadata.store).setCustomAttribute(key, value);
                } catch (IllegalArgumentException illegalArgumentException) {
                    // With no context the debuggable flag cannot be read, so the exception is
                    // always logged and never rethrown in that case.
                    Context context = controller.context;
                    // debuggable builds rethrow
                    if (context != null && (context.getApplicationInfo().flags & 2) != 0) {
                        throw illegalArgumentException;
                    }
                    Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null);
                }
                return;
            }
            case 6: {
                // Records a non-fatal exception for the open session. The thread and time come
                // from when the task runs, not from when it was created, so a queued task is
                // stamped with its run time.
                CrashlyticsCore crashlyticsCore = (CrashlyticsCore) this.first;
                Throwable throwable = (Throwable) this.second;
                Map map = Collections.EMPTY_MAP;
                CrashlyticsController crashlyticsController = crashlyticsCore.controller;
                Thread thread = Thread.currentThread();
                crashlyticsController.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                SessionController sessionController = crashlyticsController.sessionController;
                // A missing session controller does not block the write; only a controller whose
                // closed flag is set causes the event to be skipped.
                if (sessionController == null || !sessionController.closed.get()) {
                    // Integer division turns milliseconds into whole seconds; for example 12345 ms
                    // becomes 12 s.
                    long timestampSeconds = currentTimeMillis / 1000L;
                    String sessionId = crashlyticsController.getSessionId();
                    if (sessionId == null) {
                        Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null);
                    } else {
                        EventMetadata eventMetadata = new EventMetadata(sessionId, timestampSeconds, map);
                        EventPersister persister = crashlyticsController.persister;
                        String message = "Persisting non-fatal event for session ".concat(sessionId);
                        // The verbose message is emitted only when verbose logging is enabled for
                        // the tag, although the string is built either way.
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", message, null);
                        }
                        // The event is persisted with the thread captured when this case began and
                        // the metadata's empty attribute map.
                        persister.persistEvent(throwable, thread, "error", eventMetadata, false);
                    }
                }
                return;
            }
            case 7: {
                // Writes a value to the store's file as two encoded records, a version record and
                // a data record, behind the store's header. If either record fails to encode,
                // nothing is written and nothing is logged here.
                AdInfo2 adInfo2 = (AdInfo2) this.first;
                Object value = this.second;
                ValueSerializer serializer = (ValueSerializer) this.third;
                AdInfo2 store = (AdInfo2) adInfo2.fileStore;
                String name = (String) adInfo2.fileName;
                TelemetryContext telemetryContext = new TelemetryContext(name, null);
                // getClass() makes a null value fail before any file work starts.
                value.getClass();
                FileLocator fileLocator = (FileLocator) store.fileLocator;
                File directory = (File) store.source;
                String fileName = (String) store.fileName;
                File file = fileLocator.resolveFile(directory, fileName);
                // ByteBuffer is big-endian by default, so version 0 is written as the four bytes
                // 00 00 00 00.
                byte[] versionBytes = ByteBuffer.allocate(4).putInt(0).array();
                versionBytes.getClass();
                TlvType versionType = TlvType.VERSION_CODE;
                EventLogger eventLogger = (EventLogger) store.logger;
                byte[] versionRecord = TlvRecord.encode(new TlvRecord(versionType, versionBytes, eventLogger), new TelemetryContext(fileName, null));
                // The serializer's string is stored as UTF-8, matching the UTF-8 decode in case 8.
                byte[] dataBytes = serializer.serialize(value).getBytes(CharsetHolder.utf8);
                dataBytes.getClass();
                TlvType dataType = TlvType.DATA;
                byte[] dataRecord = TlvRecord.encode(new TlvRecord(dataType, dataBytes, eventLogger), new TelemetryContext(fileName, null));
                if (versionRecord != null && dataRecord != null) {
                    // The records are joined in version-then-data order, which case 8 checks when
                    // it reads the file back.
                    byte[] encoded = BatchSizeChecker.encodeAll((Collection) IndexOverflowHelper.asList(new byte[][]{versionRecord, dataRecord}), AdInfo2.HEADER, new byte[0], new byte[0], eventLogger);
                    // The dispatcher is used only to find the logging target if the write fails.
                    ActionDispatcher dispatcher = (ActionDispatcher) store.fileStore;
                    file.getClass();
                    encoded.getClass();
                    try {
                        // I/O and security failures are logged with the file path and encoded
                        // length, then swallowed, so the caller gets no sign that the write
                        // failed.
                        ActionDispatcher.writeFileLocked(file, encoded);
                    } catch (IOException iOException) {
                        EventLogger target = (EventLogger) dispatcher.target;
                        LogLevel2 level = LogLevel2.ERROR;
                        List audiences = IndexOverflowHelper.asList(new Audience[]{Audience.MAINTAINER, Audience.TELEMETRY});
                        DefaultValueProvider defaultValueProvider = new DefaultValueProvider((byte) 15);
                        int length = encoded.length;
                        ObjectPair[] attributes = new ObjectPair[1];
                        String path = file.getPath();
                        attributes[0] = new ObjectPair("telemetry.file.path", path);
                        SharedUtils.logToTargets(target, level, audiences, defaultValueProvider, iOException, telemetryContext.attributes(length, attributes), 16);
                    } catch (SecurityException securityException) {
                        EventLogger target = (EventLogger) dispatcher.target;
                        LogLevel2 level = LogLevel2.ERROR;
                        List audiences = IndexOverflowHelper.asList(new Audience[]{Audience.MAINTAINER, Audience.TELEMETRY});
                        DefaultValueProvider defaultValueProvider = new DefaultValueProvider((byte) 16);
                        int length = encoded.length;
                        ObjectPair[] attributes = new ObjectPair[1];
                        String path = file.getPath();
                        attributes[0] = new ObjectPair("telemetry.file.path", path);
                        SharedUtils.logToTargets(target, level, audiences, defaultValueProvider, securityException, telemetryContext.attributes(length, attributes), 16);
                    }
                }
                return;
            }
            case 8: {
                // Reads the store's file back, parses its records, and passes the decoded UUID to
                // the callback. Every failure, including a missing file, a malformed record, a
                // wrong record count or a wrong record order, ends with callback.invoke(null).
                AdInfo2 adInfo2 = (AdInfo2) this.first;
                ValueParser valueParser = (ValueParser) this.second;
                ValueCallback callback = (ValueCallback) ((ActionDispatcher) this.third).target;
                AdInfo2 store = (AdInfo2) adInfo2.source;
                String name = (String) adInfo2.fileName;
                TelemetryContext telemetryContext = new TelemetryContext(name, null);
                File file = ((FileLocator) store.fileLocator).resolveFile((File) store.source, (String) store.fileName);
                // A missing file is reported as a null value straight away, without reading or
                // logging a parse error.
                if (!EmptyObjectArrays.exists(file, (EventLogger) store.logger)) {
                    callback.invoke(null);
                    return;
                }
                TlvFileReader reader = (TlvFileReader) store.fileStore;
                byte[] bytes = (byte[]) ((ActionDispatcher) reader.dispatcher).readFileWithTelemetry(file, telemetryContext);
                ArrayList records = new ArrayList<>();
                TlvResult recordResult;
                // each record: 2-byte type, 4-byte length, then the data
                for (int offset = 0; offset < bytes.length; offset = recordResult.nextOffset) {
                    int typeEnd = offset + 2;
                    TlvResult typeResult;
                    // Fewer than two bytes remain for a type code; the warning reports the needed
                    // and available byte counts, and parsing stops. For example, with 7 bytes and
                    // offset 6, typeEnd is 8, which is more than 7.
                    if (typeEnd > bytes.length) {
                        EventLogger eventLogger = (EventLogger) reader.logger;
                        LogLevel2 level = LogLevel2.WARN;
                        List audiences = IndexOverflowHelper.asList(new Audience[]{Audience.USER, Audience.TELEMETRY});
                        LazyValueSupplier2 messageSupplier = new LazyValueSupplier2((byte) 21);
                        int remaining = bytes.length - offset;
                        ObjectPair[] attributes = new ObjectPair[2];
                        Integer headerLength = 2;
                        attributes[0] = new ObjectPair("telemetry.tlv.header.length", headerLength);
                        Integer headerLimit = bytes.length - offset;
                        attributes[1] = new ObjectPair("telemetry.tlv.header.limit", headerLimit);
                        SharedUtils.logToTargets(eventLogger, level, audiences, messageSupplier, null, telemetryContext.attributes(remaining, attributes), 24);
                        typeResult = null;
                    } else {
                        byte[] typeBytes;
                        try {
                            typeBytes = ByteArrays.slice(offset, bytes, typeEnd);
                        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                            typeBytes = new byte[0];
                        } catch (IllegalArgumentException illegalArgumentException) {
                            typeBytes = new byte[0];
                        }
                        typeBytes.getClass();
                        // The two type bytes are read as a big-endian short and looked up in the
                        // known-type table; an unknown code logs a warning and stops parsing.
                        short typeCode = ByteBuffer.wrap(typeBytes).getShort();
                        TlvType.Companion.getClass();
                        TlvType tlvType = (TlvType) TlvType.byCode().get(new ShortKey(typeCode));
                        if (tlvType != null) {
                            typeResult = new TlvResult(tlvType, typeEnd);
                        } else {
                            EventLogger eventLogger = (EventLogger) reader.logger;
                            LogLevel2 level = LogLevel2.WARN;
                            List audiences = IndexOverflowHelper.asList(new Audience[]{Audience.MAINTAINER, Audience.TELEMETRY});
                            LazyValueSupplier2 messageSupplier = new LazyValueSupplier2((byte) 22);
                            int remaining = bytes.length - offset;
                            ObjectPair[] attributes = new ObjectPair[1];
                            Short boxedTypeCode = typeCode;
                            attributes[0] = new ObjectPair("telemetry.tlv.type", boxedTypeCode);
                            SharedUtils.logToTargets(eventLogger, level, audiences, messageSupplier, null, telemetryContext.attributes(remaining, attributes), 24);
                            typeResult = null;
                        }
                    }
                    if (typeResult != null) {
                        int lengthStart = typeResult.nextOffset;
                        int remaining = bytes.length - offset;
                        int lengthEnd = lengthStart + 4;
                        TlvResult dataResult;
                        // The four length bytes after the type do not fit in the remaining bytes,
                        // so a warning with the limit is logged and parsing stops.
                        if (lengthEnd > bytes.length) {
                            EventLogger eventLogger = (EventLogger) reader.logger;
                            LogLevel2 level = LogLevel2.WARN;
                            List audiences = IndexOverflowHelper.asList(new Audience[]{Audience.USER, Audience.TELEMETRY});
                            LazyValueSupplier2 messageSupplier = new LazyValueSupplier2((byte) 18);
                            ObjectPair[] attributes = new ObjectPair[2];
                            Integer dataLength = 4;
                            attributes[0] = new ObjectPair("telemetry.tlv.data.length", dataLength);
                            Integer dataLimit = bytes.length - lengthStart;
                            attributes[1] = new ObjectPair("telemetry.tlv.data.limit", dataLimit);
                            SharedUtils.logToTargets(eventLogger, level, audiences, messageSupplier, null, telemetryContext.attributes(remaining, attributes), 24);
                            dataResult = null;
                        } else {
                            byte[] lengthBytes;
                            try {
                                lengthBytes = ByteArrays.slice(lengthStart, bytes, lengthEnd);
                            } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                                lengthBytes = new byte[0];
                            } catch (IllegalArgumentException illegalArgumentException) {
                                lengthBytes = new byte[0];
                            }
                            lengthBytes.getClass();
                            // Example: a type at bytes 0 to 1 and a length of 5 at bytes 2 to 5
                            // put the data at 6 to 10, and the next record starts at offset 11.
                            int dataSize = ByteBuffer.wrap(lengthBytes).getInt();
                            // A negative length or one above 10485760 bytes is rejected before
                            // dataEnd is computed, so the end offset stays within a small range of
                            // lengthEnd.
                            if (dataSize >= 0 && dataSize <= 10485760) {
                                int dataEnd = lengthEnd + dataSize;
                                // The declared length runs past the end of the file, so the record
                                // is treated as truncated: an error is logged and parsing stops.
                                if (dataEnd <= bytes.length) {
                                    byte[] data;
                                    try {
                                        data = ByteArrays.slice(lengthEnd, bytes, dataEnd);
                                    } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
                                        data = new byte[0];
                                    } catch (IllegalArgumentException illegalArgumentException) {
                                        data = new byte[0];
                                    }
                                    dataResult = new TlvResult(data, dataEnd);
                                } else {
                                    EventLogger eventLogger = (EventLogger) reader.logger;
                                    LogLevel2 level = LogLevel2.ERROR;
                                    List audiences = IndexOverflowHelper.asList(new Audience[]{Audience.USER, Audience.TELEMETRY});
                                    LazyValueSupplier2 messageSupplier = new LazyValueSupplier2((byte) 20);
                                    Integer dataLength = dataSize;
                                    ObjectPair lengthAttribute = new ObjectPair("telemetry.tlv.data.length", dataLength);
                                    Integer dataLimit = bytes.length - lengthEnd;
                                    SharedUtils.logToTargets(eventLogger, level, audiences, messageSupplier, null,
                                            telemetryContext.attributes(remaining, lengthAttribute, new ObjectPair("telemetry.tlv.data.limit", dataLimit)), 24);
                                    dataResult = null;
                                }
                            } else {
                                ObjectPair[] attributes = new ObjectPair[2];
                                EventLogger eventLogger = (EventLogger) reader.logger;
                                LogLevel2 level = LogLevel2.ERROR;
                                List audiences = IndexOverflowHelper.asList(new Audience[]{Audience.USER, Audience.TELEMETRY});
                                LazyValueSupplier2 messageSupplier = new LazyValueSupplier2((byte) 19);
                                Integer dataLength = dataSize;
                                attributes[0] = new ObjectPair("telemetry.tlv.data.length", dataLength);
                                Integer dataLimit = 10485760;
                                attributes[1] = new ObjectPair("telemetry.tlv.data.limit", dataLimit);
                                SharedUtils.logToTargets(eventLogger, level, audiences, messageSupplier, null, telemetryContext.attributes(remaining, attributes), 24);
                                dataResult = null;
                            }
                        }
                        if (dataResult != null) {
                            TlvType recordType = (TlvType) typeResult.value;
                            byte[] recordData = (byte[]) dataResult.value;
                            EventLogger eventLogger = (EventLogger) reader.logger;
                            TlvRecord tlvRecord = new TlvRecord(recordType, recordData, eventLogger);
                            int nextOffset = dataResult.nextOffset;
                            recordResult = new TlvResult(tlvRecord, nextOffset);
                        } else {
                            recordResult = null;
                        }
                    } else {
                        recordResult = null;
                    }
                    // The first malformed record ends the loop; records parsed before it are kept,
                    // but the count check below then fails unless the count happens to match.
                    if (recordResult == null) {
                        break;
                    }
                    records.add(recordResult.value);
                }
                int size = records.size();
                // The file must hold exactly one record per known type; extra trailing records
                // also fail this check, because the loop only stops at the end of the data or on
                // an error.
                int expectedSize = TlvType.all().size();
                if (size != expectedSize) {
                    SharedUtils.log((EventLogger) store.logger, LogLevel2.ERROR, Audience.MAINTAINER, new CountMismatch(size, expectedSize, (byte) 0), null, false,
                            null, 56);
                    callback.invoke(null);
                    return;
                }
                DataStoreContent content;
                // Records must come in write order, version first and then data; any other order
                // logs an error and gives a null result.
                if (((TlvRecord) records.get(0)).type != TlvType.VERSION_CODE || ((TlvRecord) records.get(1)).type != TlvType.DATA) {
                    SharedUtils.log((EventLogger) store.logger, LogLevel2.ERROR, Audience.MAINTAINER, new ErrorMessageProvider((byte) 14), null, false, null, 56);
                    content = null;
                } else {
                    TlvRecord versionRecord = (TlvRecord) records.get(0);
                    TlvRecord dataRecord = (TlvRecord) records.get(1);
                    byte[] versionData = versionRecord.data;
                    versionData.getClass();
                    // The version is decoded and stored with the content, but only the parsed
                    // value is passed on below.
                    int version = ByteBuffer.wrap(versionData).getInt();
                    byte[] data = dataRecord.data;
                    Charset charset = CharsetHolder.utf8;
                    // The data record is decoded as UTF-8 before parsing, matching the encoding
                    // used in case 7.
                    Object parsed = valueParser.parse(new String(data, charset));
                    content = new DataStoreContent(version, parsed);
                }
                if (content == null) {
                    callback.invoke(null);
                    return;
                }
                // The parsed value is cast to UUID, so the parser given to this kind must produce
                // a UUID.
                callback.invoke((UUID) content.value);
                return;
            }
            case 9: {
                ObjectHolder2 objectHolder2 = (ObjectHolder2) this.first;
                HttpCallback httpCallback = (HttpCallback) this.second;
                DmcResponse response = (DmcResponse) this.third;
                HttpCall call = (HttpCall) objectHolder2.secondary;
                // A canceled call gets a Canceled IOException instead of its response, even when
                // the response has already arrived.
                if (call.delegate.isCanceled()) {
                    httpCallback.onFailure(call, new IOException("Canceled"));
                } else {
                    httpCallback.onResponse(call, response);
                }
                return;
            }
            case 10: {
                ObjectHolder2 objectHolder2 = (ObjectHolder2) this.first;
                HttpCallback httpCallback = (HttpCallback) this.second;
                Throwable throwable = (Throwable) this.third;
                // The stored throwable is sent to onFailure together with the holder's call
                // object.
                httpCallback.onFailure((HttpCall) objectHolder2.secondary, throwable);
                return;
            }
            case 11: {
                androidx.fragment.app.c0 c0 = (androidx.fragment.app.f) this.first;
                View view = (View) this.second;
                androidx.fragment.app.e e = (androidx.fragment.app.d) this.third;
                // The view transition is ended before the third object's method is called, in that
                // order.
                c0.a.endViewTransition(view);
                e.a();
                return;
            }
            case 12: {
                ListenerNotifier listenerNotifier = (ListenerNotifier) this.first;
                ListenerCallback listenerCallback = (ListenerCallback) this.second;
                Exception exception = (Exception) this.third;
                // Forwards the failure together with the notifier's priority and callback, so the
                // listener can tell which registration it belongs to.
                listenerCallback.onFailure(listenerNotifier.priority, listenerNotifier.callback, exception);
                return;
            }
            case 13: {
                ListenerNotifier listenerNotifier = (ListenerNotifier) this.first;
                ListenerCallback listenerCallback = (ListenerCallback) this.second;
                ListenerEvent listenerEvent = (ListenerEvent) this.third;
                // Forwards the event with the notifier's priority and callback, the same way case
                // 12 forwards failures.
                listenerCallback.onEvent(listenerNotifier.priority, listenerNotifier.callback, listenerEvent);
                return;
            }
            case 14: {
                this.initEmojiCompat();
                return;
            }
            case 15: {
                ServiceHandler serviceHandler = (ServiceHandler) this.first;
                Intent intent = (Intent) this.second;
                SignalSdkCallback signalSdkCallback = (SignalSdkCallback) this.third;
                try {
                    // complete is called in finally, so whoever waits on the callback is released
                    // even when handleIntent throws; the exception still propagates after that.
                    serviceHandler.handleIntent(intent);
                } finally {
                    signalSdkCallback.complete(null);
                }
                return;
            }
            case 16: {
                FirebaseMessaging.a((FirebaseMessaging) this.first, (SignalSdkCallback) this.second, (TokenRequest) this.third);
                return;
            }
            case 17: {
                InAppMessageImmersiveBaseView.a((View) this.first, (InAppMessageImmersiveBaseView) this.second, (ViewParent) this.third);
                return;
            }
            case 18: {
                AdRequest adRequest = (AdRequest) this.first;
                AbstractResult result = (SettableResult) this.second;
                CacheKeyPart cacheKeyPart = (CacheKeyPart) this.third;
                Bitmap bitmap = null;
                try {
                    // Blocks until the bitmap is ready. Only cancellation and execution failures
                    // are caught; they are logged, and the result is then built with a null
                    // bitmap.
                    bitmap = (Bitmap) FlowHelper.await(adRequest);
                } catch (CancellationException | ExecutionException exception) {
                    InfoFormatter.logError("MLSLegacyStub", "failed to get bitmap", exception);
                }
                // The result is set on both the success path and the caught-failure paths, so code
                // waiting on it is not left pending.
                result.set(androidx.media3.session.c.a(cacheKeyPart, bitmap));
                return;
            }
            case 19: {
                SessionServiceStub stub = (SessionServiceStub) this.first;
                ControllerKey key = (ControllerKey) this.second;
                ResultSink resultSink = (ResultSink) this.third;
                ConnectionManager connections = stub.connections;
                // An unknown controller, or one without permission 50004, gets a null result
                // straight away.
                ControllerRecord controller = connections.findController(key);
                if (controller == null) {
                    resultSink.setResult(null);
                } else if (!connections.isAllowed(controller, 50004)) {
                    resultSink.setResult(null);
                } else {
                    MediaSessionImpl session = stub.session;
                    PlayerWrapper playerWrapper = session.playerWrapper;
                    // The controller is added to the session before the result is built, and the
                    // result is an immediate one carrying error code -6.
                    session.addController(controller);
                    playerWrapper.getClass();
                    ResultFuture future = FlowHelper.immediate(SessionResults.ofError(-6));
                    future.addListener(new ControllerConnectListener(session, future, controller, (byte) 0), new ConnectFailureListener(session, (byte) 0));
                    // The future's outcome is transformed through the stub and then forwarded to
                    // the sink on the direct executor, so the sink gets the transformed value.
                    SettableResult transformed = AtomTypes.transform(future, new OwnerTransform(stub, (byte) 0));
                    transformed.addListener(new ResultForwarder(transformed, resultSink, (byte) 0), DirectExecutor.INSTANCE);
                }
                return;
            }
            case 20: {
                SessionServiceStub stub = (SessionServiceStub) this.first;
                ControllerKey key = (ControllerKey) this.second;
                String title = (String) this.third;
                ConnectionManager connections = stub.connections;
                ControllerRecord controller = connections.findController(key);
                // The title is set only for a known controller with permission 50002; otherwise
                // the request is dropped without any reply.
                if (controller != null && connections.isAllowed(controller, 50002)) {
                    stub.session.setTitle(controller, title);
                    String tag = AtomTypes.TAG;
                }
                return;
            }
            case 21: {
                ((MediaSessionImpl) this.first).removeController((ControllerRecord) this.second, (String) this.third);
                return;
            }
            case 22: {
                ControllerFacade facade = (ControllerFacade) this.first;
                String action = (String) this.second;
                Bundle args = (Bundle) this.third;
                // ensureThread runs before the controller is touched; it is called again before
                // sending, because the command lookup and the send are separate steps.
                facade.ensureThread();
                Player controller = facade.impl;
                // A disconnected controller is searched against the empty command set, so only the
                // static action check below can allow the send.
                Iterator iterator = (!controller.isConnected() ? CommandSet.EMPTY : controller.getAvailableCommands()).commands.iterator();
                CustomCommand match = null;
                while (iterator.hasNext()) {
                    CustomCommand customCommand = (CustomCommand) iterator.next();
                    // Only commands with code 0 are compared, and they are matched by action name;
                    // the loop ends at the first match.
                    if (customCommand.commandCode == 0 && customCommand.customAction.equals(action)) {
                        match = customCommand;
                        break;
                    }
                }
                // The command is sent if the action was found among the available commands or if
                // the static check accepts it; otherwise nothing happens.
                if (match != null || androidx.media3.session.a.m(action)) {
                    CustomCommand customCommand = new CustomCommand(args, action);
                    facade.ensureThread();
                    AdRequest result;
                    if (controller.isConnected()) {
                        result = controller.sendCustomCommand(customCommand, args);
                    } else {
                        // When disconnected, the send is replaced by an immediate result with
                        // error code -100, so the listener below still runs.
                        result = FlowHelper.immediate(new ErrorResult(-100));
                    }
                    CommandKey commandKey = new CommandKey(action, (byte) 3);
                    DirectExecutor directExecutor = DirectExecutor.INSTANCE;
                    result.addListener(new FocusRequest(result, commandKey, (byte) 13), directExecutor);
                }
                return;
            }
            case 23: {
                AnalyticsHost host = (AnalyticsHost) this.first;
                PeriodQueue periodQueue = (PeriodQueue) this.second;
                // Refreshes the analytics queue tracker from the player's period queue. For
                // example, ids [p0, p1] with reading period p1 set playing to p0 and reading to
                // p1.
                MediaPeriodId2 readingPeriodId = (MediaPeriodId2) this.third;
                PlayerAnalyticsListener analyticsListener = (PlayerAnalyticsListener) host.analytics;
                PeriodIdList periodIds = periodQueue.periodIds();
                PeriodQueueTracker tracker = analyticsListener.queueTracker;
                PlayerHandle player = analyticsListener.player;
                player.getClass();
                // The tracker keeps its own copy of the ids, so later changes to the queue's list
                // do not affect it.
                tracker.queue = PeriodIdCollection.copyOf(periodIds);
                if (!periodIds.isEmpty()) {
                    tracker.playingPeriodId = (MediaPeriodId2) periodIds.get(0);
                    // The reading id is null-checked only when the queue is not empty; with an
                    // empty queue the playing and reading ids keep their old values.
                    readingPeriodId.getClass();
                    tracker.readingPeriodId = readingPeriodId;
                }
                // The current period is found only when none is set, so an existing current period
                // is kept across queue updates.
                if ((MediaPeriodId2) tracker.currentPeriodId == null) {
                    tracker.currentPeriodId = PeriodQueueTracker.findCurrentPeriodId(player, (PeriodIdCollection) tracker.queue, (MediaPeriodId2) tracker.playingPeriodId, (PeriodInfo) tracker.period);
                }
                tracker.updateTimelines(player.getCurrentTimeline());
                return;
            }
            case 24: {
                // Detaches the session's player listener and, only once, releases the legacy stub
                // and disconnects the session connection.
                MediaSessionImpl session = (MediaSessionImpl) this.first;
                AtomicBoolean released = (AtomicBoolean) this.second;
                CountDownLatch latch = (CountDownLatch) this.third;
                SessionPlayerListener playerListener = session.playerListener;
                if (playerListener != null) {
                    session.player.removeListener(playerListener);
                }
                // compareAndSet on the shared flag lets only the first task that sees false do the
                // release, even when several tasks share the flag.
                if (released.compareAndSet(false, true)) {
                    session.legacyStub.release();
                    session.connection.disconnect();
                }
                // The latch is counted down whether or not this task did the release, so a waiting
                // thread is released after the listener is removed.
                latch.countDown();
                return;
            }
            case 25: {
                KeyHolder holder = (KeyHolder) this.first;
                ControllerRecord controller = (ControllerRecord) this.second;
                KeyEvent keyEvent = (KeyEvent) this.third;
                MediaSessionImpl session = (MediaSessionImpl) holder.session;
                // A media-key controller has the key dispatched directly; any other controller has
                // it routed through the legacy stub with code 1 and a stub task.
                if (session.isMediaKeyController(controller)) {
                    session.dispatchMediaKey(keyEvent, false, false);
                } else {
                    LegacySessionStub legacyStub = session.legacyStub;
                    ControllerKey key = controller.key;
                    key.getClass();
                    legacyStub.getClass();
                    legacyStub.dispatch(1, new StubTask(legacyStub, (byte) 0), key, true);
                }
                // The holder's pending event is cleared after either dispatch path, so the same
                // event is not sent again.
                holder.pendingEvent = null;
                return;
            }
            case 26: {
                MediaSessionImpl session = (MediaSessionImpl) this.first;
                SessionListenerBinding binding = (SessionListenerBinding) this.third;
                // Binding is skipped once the session is released; this case never reads second.
                if (!session.isReleased()) {
                    ListenerHelper.attach(session.player, binding);
                }
                return;
            }
            case 27: {
                ActionHolder actionHolder = (ActionHolder) this.first;
                Pair pair = (Pair) this.second;
                ListenerEvent listenerEvent = (ListenerEvent) this.third;
                ((PlayerAnalyticsListener) actionHolder.owner.analytics).onMediaPeriodCreated((Integer) pair.first, (MediaPeriodId2) pair.second, listenerEvent);
                return;
            }
            case 28: {
                ActionHolder actionHolder = (ActionHolder) this.first;
                Pair pair = (Pair) this.second;
                Exception exception = (Exception) this.third;
                ((PlayerAnalyticsListener) actionHolder.owner.analytics).onMediaPeriodError((Integer) pair.first, (MediaPeriodId2) pair.second, exception);
                return;
            }
            default: {
                // Waits for a job's result, removes the job from the running set, and tells each
                // listener whether the job should be rescheduled.
                JobExecutor jobExecutor = (JobExecutor) this.first;
                JobFuture jobFuture = (JobFuture) this.second;
                JobInfo jobInfo = (JobInfo) this.third;
                jobExecutor.getClass();
                // Starting with true means an interrupted wait or a failed job is reported as
                // needing a reschedule.
                boolean reschedule = true;
                try {
                    // get() blocks this thread until the job's future completes.
                    reschedule = (Boolean) jobFuture.result.get();
                } catch (InterruptedException | ExecutionException exception) {
                    // a failed or interrupted job is rescheduled
                }
                synchronized (jobExecutor.lock) {
                    JobKey jobKey = JobKeys.keyOf(jobInfo.spec);
                    String id = jobKey.id;
                    // The running entry is removed only if it is still this job's info, so a newer
                    // run registered under the same id is left in place.
                    if (jobExecutor.findRunning(id) == jobInfo) {
                        jobExecutor.removeRunning(id);
                    }
                    Timber.getInstance().debug(JobExecutor.TAG, JobExecutor.class.getSimpleName() + " " + id + " executed; reschedule = " + reschedule);
                    // Listeners are called while the lock is still held, in list order, each with
                    // the job key and the reschedule decision.
                    for (JobListener listener : (ArrayList<JobListener>) jobExecutor.listeners) {
                        listener.onJobFinished(jobKey, reschedule);
                    }
                }
                return;
            }
        }
    }
}
