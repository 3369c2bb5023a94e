/*
 * Applies one of a fixed set of conversions to a single value, chosen by the operation code given
 * at construction: plain casts, null-filtering of lists, wrapping values in signal or cache result
 * objects, reading fields, and turning errors into fixed strings or null. Each case casts its
 * input to the type it expects, so the wrong type throws ClassCastException. Case 24 builds a
 * second instance with code 26 to map nested entries.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public final class ResultMapper2 implements ValueTransform {

    /**
     * Values 0 to 25 pick a case; any other value, such as 26, runs the default branch that
     * returns a DetailEntry's name.
     */
    public final byte operation;

    public ResultMapper2(byte operation) {
        this.operation = operation;
    }

    @Override
    public final Object apply(Object obj) {
        byte op = this.operation;
        // Returned instead of a real identifier while debug-log masking is on
        String defaultPlaceholder = "fakeForAdDebugLog";
        switch (op) {
            case 0:
                return (AdResponse) obj;
            case 1:
                return (AdResponse) obj;
            case 2:
                JSONObject json = (JSONObject) obj;
                ArrayList signals = NativeAdSignals.pendingSignals;
                // optString returns an empty string rather than null when the "nas" key is
                // missing.
                return json.optString("nas");
            case 3:
                Exception exception = (Exception) obj;
                ArrayList queuedSignals = NativeAdSignals.pendingSignals;
                // Logs the exception with an empty message and yields null.
                AdsLogger.logError("", exception);
                return null;
            case 4:
                Throwable attestationError = (Throwable) obj;
                FlagRegistry flagRegistry = FlagRegistries.DEFAULT;
                // The error is reported only when the attestation flag is on, but the same failure
                // string is returned either way, just as case 6 returns it without reporting.
                if (((Boolean) AdFlags.attestationLogging.get()).booleanValue()) {
                    Config.instance.crashReporter.report("prepareClickUrl.attestation1", attestationError);
                }
                return "failure_click_attok";
            case 5:
                String ignoredValue = (String) obj;
                List loaders = AdLoaderDefaults.loaders;
                return null;
            case 6:
                Throwable clickError = (Throwable) obj;
                return "failure_click_attok";
            case 7:
                return new CacheResult((List) obj);
            case 8:
                return new CacheResult((CacheListener) obj);
            case 9:
                AdConfigResult configResult = (AdConfigResult) obj;
                ConfigSpec defaultSpec = AdConfigDefaults.DEFAULT_SPEC;
                return configResult.config;
            case 10:
                List<AdSlot> slots = (List) obj;
                // Null slots are dropped and the rest keep their order, so [a, null, b] becomes a
                // new list [a, b]; case 11 does the same for sources. A null input list throws
                // NullPointerException in the loop.
                ArrayList nonNullSlots = new ArrayList();
                for (AdSlot slot : slots) {
                    if (slot != null) {
                        nonNullSlots.add(slot);
                    }
                }
                return nonNullSlots;
            case 11:
                List<AdSource> sources = (List) obj;
                ArrayList nonNullSources = new ArrayList();
                for (AdSource source : sources) {
                    if (source != null) {
                        nonNullSources.add(source);
                    }
                }
                return nonNullSources;
            case 12:
                return Collections.singletonList(qe2.I((AdSignal) obj));
            case 13:
                ArrayList signalList = (ArrayList) obj;
                // An empty list is passed on as null, so SignalListResult never receives an empty
                // list from here.
                ArrayList nonEmptySignals = signalList.isEmpty() ? null : signalList;
                return new SignalListResult(nonEmptySignals, (byte) 1);
            case 14:
                ValuePair pair = (ValuePair) obj;
                return new SignalPairResult(pair.first, pair.second, (byte) 0);
            case 15:
                // Cases 15 and 17 build the same result type from a string and differ only in the
                // byte tag, 4 or 5.
                return new StringSignalResult((String) obj, (byte) 4);
            case 16:
                return new BundleSignalResult((Bundle) obj, (byte) 4);
            case 17:
                return new StringSignalResult((String) obj, (byte) 5);
            case 18:
                Exception ignoredError = (Exception) obj;
                return null;
            case 19:
                return (AdSettings) obj;
            case 20:
                String primaryId = ((AdIds) obj).primaryId;
                // Three outcomes: a null or empty id gives "", masking on gives the placeholder,
                // otherwise the id itself; for primaryId "abc" with masking off the result is
                // "abc". Case 21 applies the same rule to secondaryId.
                if (TextUtils.isEmpty(primaryId)) {
                    defaultPlaceholder = "";
                } else if (!AdDebugLog.isMaskingEnabled()) {
                    defaultPlaceholder = primaryId;
                }
                return defaultPlaceholder;
            case 21:
                String secondaryId = ((AdIds) obj).secondaryId;
                if (TextUtils.isEmpty(secondaryId)) {
                    defaultPlaceholder = "";
                } else if (!AdDebugLog.isMaskingEnabled()) {
                    defaultPlaceholder = secondaryId;
                }
                return defaultPlaceholder;
            case 22:
                return new AdRequestWrapper((AdRequestInfo) obj);
            case 23:
                AdComponent component = (AdComponent) obj;
                component.getClass();
                // getSimpleName returns an empty string for anonymous classes, so the result can
                // be empty.
                return component.getClass().getSimpleName();
            case 24:
                EventDetails details = ((AdEventSource) obj).getDetails();
                ResultMapper2 entryMapper = new ResultMapper2((byte) 26);
                // Each entry in details.entries is mapped to its name by the code-26 instance,
                // then the outcome is copied through ListUtils.copyOf.
                return ListUtils.copyOf(InfoFormatter.transform(details.entries, entryMapper));
            case 25:
                StringPairKey stringPairKey = (StringPairKey) obj;
                int errorCode = AdErrorCodes.CODE;
                // The pair's two strings are handed to HashUtils.concat with ": " placed between
                // them in argument order.
                return HashUtils.concat(stringPairKey.first, ": ", stringPairKey.second);
            default:
                DetailEntry entry = (DetailEntry) obj;
                EventDetails defaultDetails = EventDetails.DEFAULT;
                return entry.name;
        }
    }
}
