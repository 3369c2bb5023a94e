/*
 * One class serves several roles, and the byte kind chosen at construction picks the behavior.
 * resolveValue maps a kind to a flag read from FlagStore, SecondaryFlagStore or DeepLinkFlags,
 * using a key and a default value. dispatch maps a kind to one listener call on the target it is
 * given. The static constants cover the flag kinds. The same kind field drives both switches, so a
 * kind number means a flag in one method and a listener call in the other.
 */
package unnamed;

import android.net.Uri;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConfigFlag implements ErrorHandler2, FlagResolver, Dispatcher, VideoEventListener, SignalSource {
   public static final ConfigFlag realtimeEventsLimit;
   public static final ConfigFlag uploadUrl;
   public static final ConfigFlag sgtmRetryInterval;
   public static final ConfigFlag sgtmBatchLimit;
   public static final ConfigFlag configCacheTime;
   public static final ConfigFlag minimumUploadDelay;
   public static final ConfigFlag uploadRetryCount;
   public static final ConfigFlag currencyTrackedLimit;
   public static final ConfigFlag testStringFlag;
   public static final ConfigFlag testCachedLongFlag;
   public static final ConfigFlag itemScopedParamLimit;
   public static final ConfigFlag attributionCacheTtl;
   public static final ConfigFlag attributionMinAdServicesVersion;
   public static final ConfigFlag attributionUriScheme;
   public static final ConfigFlag attributionAppAllowlist;
   public static final ConfigFlag triggerRegistrationLimit;
   public static final ConfigFlag sdkFlag;
   public static final ConfigFlag fallbackFlag;
   /**
    * This value selects the branch in both resolveValue and dispatch. It is fixed per instance, so
    * one instance always resolves the same flag or fires the same callback.
    */
   public final byte kind;

   static {
      // The dispatch kinds 9 to 14 and 16 have no constant here, so instances for them can only
      // come from the public constructor.
      realtimeEventsLimit = new ConfigFlag((byte)0);
      uploadUrl = new ConfigFlag((byte)1);
      sgtmRetryInterval = new ConfigFlag((byte)4);
      sgtmBatchLimit = new ConfigFlag((byte)5);
      configCacheTime = new ConfigFlag((byte)6);
      minimumUploadDelay = new ConfigFlag((byte)8);
      uploadRetryCount = new ConfigFlag((byte)15);
      currencyTrackedLimit = new ConfigFlag((byte)18);
      testStringFlag = new ConfigFlag((byte)19);
      testCachedLongFlag = new ConfigFlag((byte)20);
      itemScopedParamLimit = new ConfigFlag((byte)21);
      attributionCacheTtl = new ConfigFlag((byte)22);
      attributionMinAdServicesVersion = new ConfigFlag((byte)23);
      attributionUriScheme = new ConfigFlag((byte)24);
      attributionAppAllowlist = new ConfigFlag((byte)25);
      triggerRegistrationLimit = new ConfigFlag((byte)27);
      sdkFlag = new ConfigFlag((byte)28);
      fallbackFlag = new ConfigFlag((byte)29);
   }

   public ConfigFlag(byte kind) {
      this.kind = kind;
   }

   @Override
   public final Extractor[] createExtractors(Uri uri, Map map) {
      AtomicInteger counter = ExoHolder.counter;
      return new Extractor[]{new ExtractorA(), new ExtractorB()};
   }

   @Override
   public final void handle(Object value) {
      // Any value that is not an EventPayload fails the cast with a ClassCastException. Nothing
      // else happens.
      EventPayload payload = (EventPayload)value;
   }

   @Override
   public final Object resolveValue() {
      // Arrow cases never fall through, so the default branch placed in the middle does not stop
      // kinds 5, 6, 8, 15 and 4 from matching below it. The boxed result type depends on the kind
      // (Integer, Long, String or Boolean), and callers must cast to match.
      switch(this.kind) {
         case 0 -> {
            List flags = FlagRegistry.flags;
            // The supplier is queried before the store is read, and its result is discarded, so
            // only a side effect of get() matters here. Keep that order when adding a case.
            FlagStoreHolder.supplier.get();
            // The stored long is narrowed with an int cast. A value outside the int range would
            // wrap, so the default of 10 only stays exact because it is small.
            return (int)((Long)FlagStore.instance.getLong(74, 10L, "measurement.upload.max_realtime_events_per_day").get()).longValue();
         }
         case 1 -> {
            List flags = FlagRegistry.flags;
            FlagStoreHolder.supplier.get();
            return (String)FlagStore.instance.getString(78, "measurement.upload.url", "https://app-measurement.com/a").get();
         }
         case 18 -> {
            List flags = FlagRegistry.flags;
            FlagStoreHolder.supplier.get();
            return (int)((Long)FlagStore.instance.getLong(17, 4L, "measurement.lifetimevalue.max_currency_tracked").get()).longValue();
         }
         case 19 -> {
            List flags = FlagRegistry.flags;
            // Kinds 19 and 20 read from the secondary store, which is prepared through its own
            // holder. Kind 20 returns -1 when the flag is unset.
            SecondaryFlagStoreHolder.supplier.get();
            return (String)SecondaryFlagStore.instance.getString(5, "measurement.test.string_flag", "---").get();
         }
         case 20 -> {
            List flags = FlagRegistry.flags;
            SecondaryFlagStoreHolder.supplier.get();
            return (Long)SecondaryFlagStore.instance.getLong(1, -1L, "measurement.test.cached_long_flag").get();
         }
         case 21 -> {
            List flags = FlagRegistry.flags;
            FlagStoreHolder.supplier.get();
            return (int)((Long)FlagStore.instance.getLong(23, 27L, "measurement.upload.max_item_scoped_custom_parameters").get()).longValue();
         }
         case 22 -> {
            List flags = FlagRegistry.flags;
            FlagStoreHolder.supplier.get();
            return (Long)FlagStore.instance.getLong(61, 604800000L, "measurement.sdk.attribution.cache.ttl").get();
         }
         case 23 -> {
            List flags = FlagRegistry.flags;
            FlagStoreHolder.supplier.get();
            return (int)((Long)FlagStore.instance.getLong(26, 7L, "measurement.rb.attribution.client.min_ad_services_version").get()).longValue();
         }
         case 24 -> {
            List flags = FlagRegistry.flags;
            FlagStoreHolder.supplier.get();
            return (String)FlagStore.instance.getString(60, "measurement.rb.attribution.uri_scheme", "https").get();
         }
         case 25 -> {
            List flags = FlagRegistry.flags;
            FlagStoreHolder.supplier.get();
            return (String)FlagStore.instance.getString(32, "measurement.rb.attribution.app_allowlist", "").get();
         }
         case 27 -> {
            List flags = FlagRegistry.flags;
            FlagStoreHolder.supplier.get();
            return (int)((Long)FlagStore.instance.getLong(24, 1000L, "measurement.rb.max_trigger_registrations_per_day").get()).longValue();
         }
         case 28 -> {
            List flags = FlagRegistry.flags;
            FlagStoreHolder.supplier.get();
            return (Long)FlagStore.instance.getLong(11, 3600000L, "45769094").get();
         }
         // This branch handles kind 29 and also any kind without its own case, including the
         // dispatch kinds. It returns the static DeepLinkFlags value and reads no key.
         default -> {
            List flags = FlagRegistry.flags;
            DeepLinkFlags deepLinkFlags = (DeepLinkFlags)DeepLinkHolder.instance.flagStore.flags;
            return (Boolean)DeepLinkFlags.lastDeepLinkReferrerCampaign.get();
         }
         case 5 -> {
            List flags = FlagRegistry.flags;
            FlagStoreHolder.supplier.get();
            return (int)((Long)FlagStore.instance.getLong(46, 5L, "measurement.sgtm.upload.batches_retrieval_limit").get()).longValue();
         }
         case 6 -> {
            List flags = FlagRegistry.flags;
            FlagStoreHolder.supplier.get();
            return (Long)FlagStore.instance.getLong(5, 86400000L, "measurement.config.cache_time").get();
         }
         case 8 -> {
            List flags = FlagRegistry.flags;
            FlagStoreHolder.supplier.get();
            return (Long)FlagStore.instance.getLong(28, 500L, "measurement.upload.minimum_delay").get();
         }
         case 15 -> {
            List flags = FlagRegistry.flags;
            FlagStoreHolder.supplier.get();
            return (int)((Long)FlagStore.instance.getLong(76, 6L, "measurement.upload.retry_count").get()).longValue();
         }
         case 4 -> {
            List flags = FlagRegistry.flags;
            FlagStoreHolder.supplier.get();
            return (Long)FlagStore.instance.getLong(41, 1800000L, "measurement.sgtm.batch.retry_interval").get();
         }
      }
   }

   @Override
   public final IRemotePlayer buildSignal() {
      return null;
   }

   @Override
   public final void dispatch(Object target) {
      // The target must match the kind's listener type, or the cast throws ClassCastException. For
      // example, kind 14 needs a VideoErrorListener and always passes the fixed text
      // "MalformedJson".
      switch(this.kind) {
         case 9:
            ((PlaybackListener2)target).onPlaybackEnd();
            return;
         case 10:
            ((PlayerListener)target).onUpdate();
            return;
         case 11:
            ((ReadyListener)target).onReady();
            return;
         // The holder's lock is taken first and the stateHolder's lock second. The state is copied
         // under the inner lock, but report runs after that lock is released, while the outer lock
         // is still held.
         case 12: {
            ControllerHolder holder = (ControllerHolder)target;
            synchronized(holder) {
               Controller controller = holder.controller;
               if (controller.isEmpty()) {
                  controller.clear();
               } else {
                  StateHolder stateHolder = controller.stateHolder;
                  ResultSink resultSink = controller.resultSink;
                  int state;
                  synchronized(stateHolder) {
                     state = stateHolder.state;
                  }
                  resultSink.report(state);
               }
            }
            return;
         }
         case 13:
            ((CompletionListener)target).onComplete();
            return;
         case 14:
            ((VideoErrorListener)target).onError("MalformedJson");
            return;
         case 16:
            ((AdViewable)target).onViewable();
            return;
         // This branch covers every kind not listed above, including the flag kinds. If the remote
         // player is null, or fetching its callback throws RemoteException, nothing is notified.
         default: {
            IRemotePlayer remotePlayer = ((VideoAdHolder)target).player.getRemotePlayer();
            VideoCallback callback = null;
            if (remotePlayer != null) {
               try {
                  callback = remotePlayer.getCallback();
               } catch (RemoteException e) {
                  // no callback is notified when it cannot be fetched
               }
            }

            // A RemoteException from onVideoEnd is logged as a warning and not rethrown, so
            // dispatch still returns normally.
            if (callback != null) {
               try {
                  callback.onVideoEnd();
               } catch (RemoteException e) {
                  AdsLogger.logWarning("Unable to call onVideoEnd()", e);
               }
            }

            return;
         }
      }
   }
}
